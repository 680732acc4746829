package com.valrilix.kkt.app.settings.factory;

/**
 * Реестр провайдеров
 */
public interface SourceRegistry {

    /**
     * Получение источника настроечных записей
     */
    RecordSource getSource(String code);

    /**
     * Получение обработчика настроечной записи
     */
    RecordEditor getEditor(String code);
}
