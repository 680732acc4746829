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
    boolean isEmpty3();

    /**
     * Признак "запись только для чтения"
     */
    boolean isReadOnly();

    /**
     * Получение кода записи
     */
    String getCode2();

    /**
     * Получение значения владельца
     */
    String getOwner();
}
