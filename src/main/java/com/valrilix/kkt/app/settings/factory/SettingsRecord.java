package com.valrilix.kkt.app.settings.factory;

/**
 * Строка из источника настроечных записей
 */
public interface SettingsRecord {

    /**
     * Получение значения колонки
     */
    String getField(String _column);

    /**
     * Признак "пустая" запись
     */
    boolean isEmpty();

    /**
     * Признак "запись только для чтения"
     */
    boolean isReadOnly();

    /**
     * Получение кода записи
     */
    String getCode();

    /**
     * Получение значения владельца
     */
    String getOwner();
}
