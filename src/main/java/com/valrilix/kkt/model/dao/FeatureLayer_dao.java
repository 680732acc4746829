/*
 * Holds one FeatureLayers row that pairs an attribute code with a feature value; the Code and
 * Owner columns are not mapped by this class. The Attribute column is returned both as the
 * compound key field and as the indexed field for the GenericDAO base. TABLE_NAME and FIELDS are
 * private, so outside code reaches the layout only through getFields.
 */
package com.valrilix.kkt.model.dao;

import android.database.Cursor;

public class FeatureLayer_dao extends GenericDAO {
    /**
     * Holds the Attribute column value. It starts as an empty string, and clearFields resets it to
     * one.
     */
    private String attributeCode = "";
    private String value = "";

    private final static String TABLE_NAME = "FeatureLayers";

    public final static String FIELD_ATTRIBUTE = "Attribute";
    public final static String FIELD_FEATURE_VALUE = "FeatureValue";

    private final static String[][] FIELDS = {
            {"Code", "TEXT"},
            {"Owner", "TEXT"},
            {FIELD_ATTRIBUTE, "TEXT"},
            {FIELD_FEATURE_VALUE, "TEXT"}
    };

    public FeatureLayer_dao(DAOFactoryImpl factory) {
        super(factory);
    }

    @Override
    public String[][] getFields() {
        return FIELDS;
    }

    @Override
    protected String[] getCompoundKeyFields() {
        return new String[]{FIELD_ATTRIBUTE};
    }

    @Override
    protected void clearFields() {
        attributeCode = "";
        value = "";
    }

    /**
     * Reads both columns by name from the current cursor row, replacing the empty strings with
     * whatever the cursor returns.
     */
    @Override
    protected void parseQueryResult(Cursor c) {
        attributeCode = c.getString(c.getColumnIndex(FIELD_ATTRIBUTE));
        value = c.getString(c.getColumnIndex(FIELD_FEATURE_VALUE));
    }

    @Override
    protected String[] getIndexedFields() {
        return new String[]{FIELD_ATTRIBUTE};
    }

    @Override
    public String getFieldValue(String fieldName) {
        if (fieldName.equalsIgnoreCase(FIELD_ATTRIBUTE)) return attributeCode;
        else if (fieldName.equalsIgnoreCase(FIELD_FEATURE_VALUE)) return value;
        else return null;
    }

    /**
     * Matches names without regard to case. For Owner, Code or any other name it returns false and
     * leaves the fields unchanged.
     */
    @Override
    public boolean setFieldValue(String fieldName, String fieldValue) {
        if (fieldName.equalsIgnoreCase(FIELD_ATTRIBUTE)) attributeCode = fieldValue;
        else if (fieldName.equalsIgnoreCase(FIELD_FEATURE_VALUE)) value = fieldValue;
        else return false;
        return true;
    }

    public void setAttributeCode(String attributeCode) { this.attributeCode = attributeCode; }

    public void setValue(String value) { this.value = value; }

    public String getAttributeCode() { return attributeCode; }

    public String getValue() { return value; }

    @Override
    protected String getTableName() {
        return TABLE_NAME;
    }
}
