package ru.obvonex.drivers10.fptr.settings;

/**
 * Класс, описывающий элемент настройки.
 */
public abstract class SettingItem {

    /** Перечисление возможных типов параметров настроек. */
    public enum ItemType {itNone, itNumericEdit, itCheckBox, itDevice, itSpinner, itLineEdit, itHeader}

    /**
     * The base constructor sets itNone, so subclasses set their own type. The activities cast by
     * type (itCheckBox to CheckBoxItem, itDevice to DeviceItem), so the type must match the class.
     */
    protected ItemType type;
    private String key;
    private String title;
    private String description;
    private boolean readOnly = false;

    /**
     * Конструктор.
     * @param key Ключ.
     * @param title Заголовок.
     * @param description Описание.
     */
    public SettingItem(String key, String title, String description) {
        this.key = key;
        this.type = ItemType.itNone;
        this.title = title;
        this.description = description;
    }

    /**
     * Функция получения типа.
     * @return Тип.
     */
    public ItemType getType () {
        return type;
    }

    /**
     * Функция получения заголовка.
     * @return Заголовок.
     */
    public String getTitle () {
        return title;
    }

    /**
     * Функция получения описания.
     * @return Описание.
     */
    public String getDescription () {
        return description;
    }

    /**
     * Функция получения ключа.
     * @return Ключ.
     */
    public String getKey() {
        return key;
    }

    /**
     * Функция получения свойства ReadOnly.
     * @return Признак только для чтения.
     */
    public boolean isReadOnly() {
        return readOnly;
    }

    /**
     * Функция установки свойства ReadOnly.
     * @param value Значение.
     */
    public void setReadOnly(boolean value) {
        this.readOnly = value;
    }

    /**
     * Values are exchanged as strings, and the activities store them under getKey().
     */
    public abstract void setValue(String value);

    public abstract String getValue();
}
