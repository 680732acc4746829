package com.valrilix.kkt.app.settings.factory;

/**
 * Editable settings record; implementations here locate the stored record from the values given to
 * setCode and setOwner.
 */
public interface RecordEditor extends SettingsRecord {

    /**
     * Установка значения кода записи
     */
    void setCode(String _code);

    /**
     * Сохранение записи
     */
    boolean save();

    /**
     * Установка значений колонок
     */
    boolean setField(String _column, String _value);


    /**
     * Удаление записи
     */
    void delete();

    /**
     * Установка значения владельца
     */
    void setOwner(String _owner);
}
