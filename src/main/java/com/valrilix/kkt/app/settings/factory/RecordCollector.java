package com.valrilix.kkt.app.settings.factory;

import java.util.List;

/**
 * Добавление значений
 */
public interface RecordCollector {

    /**
     * Добавление значений в список
     *
     * @param sdList  список полученных значений
     * @param _owner  владелец записей
     */
    void fill(List<SettingsRecord> sdList, String _owner) ;
}
