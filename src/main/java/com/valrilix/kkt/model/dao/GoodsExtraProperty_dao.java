/*
 * Maps a GoodsExtraProperties row, with columns Code, Owner and Value, onto a DAO that holds only
 * the value string. Its overrides let generic code read or write that value under the column name
 * Value, matched without regard to case, and return null or false for every other name.
 */
package com.valrilix.kkt.model.dao;

import android.database.Cursor;

public class GoodsExtraProperty_dao extends GenericDAO {

    public final static String FIELD_VALUE = "Value";

    final static private String TABLE_NAME = "GoodsExtraProperties";
    final static private String[][] FIELDS = {{"Code", "TEXT"},
            {"Owner", "TEXT"},
            {FIELD_VALUE, "TEXT"}};

    private String value;

    public GoodsExtraProperty_dao(DAOFactoryImpl factory) {
        super(factory);
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String[][] getFields() {
        return FIELDS;
    }

    @Override
    protected void clearFields() {
        // Clearing leaves an empty string, not null.
        value = "";
    }

    @Override
    protected void parseQueryResult(Cursor c) {
        value = c.getString(c.getColumnIndex(FIELD_VALUE));
    }

    @Override
    protected String getFieldValue(String fieldName) {
        if (fieldName.equalsIgnoreCase(FIELD_VALUE))
            return value;
        return null;
    }

    @Override
    protected boolean setFieldValue(String fieldName, String value) {
        // Returns true only when the name matched, so the caller can tell an accepted column from
        // an unknown one.
        if (fieldName.equalsIgnoreCase(FIELD_VALUE)) {
            this.value = value;
            return true;
        }
        return false;
    }

    @Override
    protected String getTableName() {
        return TABLE_NAME;
    }

}
