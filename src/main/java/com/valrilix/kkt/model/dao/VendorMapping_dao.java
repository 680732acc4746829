package com.valrilix.kkt.model.dao;

import android.database.Cursor;

/**
 * Формат таблицы:
 *
 * Поле [Code], тип TEXT: код
 *
 * Поле [Owner], тип TEXT: владелец
 *
 * Поле [vendor_good_id], тип TEXT: код товара
 */
public class VendorMapping_dao extends GenericDAO {

    public static final String FIELD_VENDOR_GOOD_ID = "vendor_good_id";

    private static final String TABLE_NAME = "VendorMapping";

    /**
     * Only vendor_good_id has a field. For Code and Owner, getFieldValue returns null and
     * setFieldValue returns false.
     */
    private static final String[][] FIELDS= {
            {"Code", "TEXT"},
            {"Owner", "TEXT"},
            {FIELD_VENDOR_GOOD_ID, "TEXT"}
    };

    public String getVendorGoodId() {
        return vendorGoodId;
    }

    public void setVendorGoodId(String vendorGoodId) {
        this.vendorGoodId = vendorGoodId;
    }

    public VendorMapping_dao(DAOFactoryImpl factory) {
        super(factory);
    }

    private String vendorGoodId;

    @Override
    public String[][] getFields() {
        return FIELDS;
    }

    /**
     * Сброс данных объекта в "чистый" вид.
     */
    @Override
    protected void clearFields() {
        vendorGoodId = null;
    }

    /**
     * Сборка объекта из набора данных, полученного запросом к БД.
     *
     * @param dataSet набор данных
     */
    @Override
    protected void parseQueryResult(final Cursor dataSet) {
        // Loading a row reads only this column.
        vendorGoodId = dataSet.getString(dataSet.getColumnIndex(FIELD_VENDOR_GOOD_ID));
    }

    /**
     * Получение значения поля по его имени.
     *
     * @param fieldName Имя поля
     * @return Значение поля, если поле не найдено - null
     */
    @Override
    protected String getFieldValue(final String fieldName) {
        // Matching is exact and case-sensitive, unlike Transaction_dao. A differently cased name
        // is treated as unknown.
        if (FIELD_VENDOR_GOOD_ID.equals(fieldName)) {
            return vendorGoodId;
        } else {
            return null;
        }
    }

    /**
     * Установка значения поля объекта по имени поля.
     *
     * @param fieldName   Имя поля
     * @param fieldValue  Значение поля
     * @return TRUE - если полю удалось присвоить значение
     */
    @Override
    protected boolean setFieldValue(final String fieldName, final String fieldValue) {
        // Same exact, case-sensitive match as getFieldValue. Any other name leaves vendorGoodId
        // unchanged and returns false.
        if (FIELD_VENDOR_GOOD_ID.equals(fieldName)) {
            vendorGoodId = fieldValue;
        } else {
            return false;
        }
        return true;
    }

    /**
     * Получение наименования таблицы текущего класса БД.
     *
     * @return Наименование таблицы
     */
    @Override
    protected String getTableName() {
        return TABLE_NAME;
    }

}
