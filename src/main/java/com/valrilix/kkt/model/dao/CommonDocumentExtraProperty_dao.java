/*
 * Maps one row of the CommonDocumentExtraProperties table, holding a single text value. Only the
 * Value column is handled by the field accessors, although FIELDS also lists Code and Owner.
 */
package com.valrilix.kkt.model.dao;

import android.database.Cursor;

public class CommonDocumentExtraProperty_dao extends GenericDAO {
    public static final String FIELD_VALUE = "Value";
    private static final String TABLE_NAME = "CommonDocumentExtraProperties";

    private static final String[][] FIELDS = { { "Code", "TEXT" }, { "Owner", "TEXT" },
            { FIELD_VALUE, "TEXT" } };

    private String value;

    public CommonDocumentExtraProperty_dao(DAOFactoryImpl daoFactoryImpl) {
        super(daoFactoryImpl);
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
        // Resets to "", not null. The inherited fields are left as they are.
        value = "";
    }

    @Override
    protected void parseQueryResult(Cursor cursor) {
        value = cursor.getString(cursor.getColumnIndex(FIELD_VALUE));
    }

    @Override
    protected String getFieldValue(String fieldName) {
        // Owner, Code and other names give null. A null fieldName throws, because the call is made
        // on it.
        if (fieldName.equalsIgnoreCase(FIELD_VALUE))
            return value;
        else
            return null;
    }

    @Override
    protected boolean setFieldValue(String fieldName, String fieldValue) {
        // Returns true only for Value, matched without regard to case.
        if (fieldName.equalsIgnoreCase(FIELD_VALUE))
            value = fieldValue;
        else
            return false;
        return true;
    }

    @Override
    protected String getTableName() {
        return TABLE_NAME;
    }
}
