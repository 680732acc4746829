/*
 * Holds the Name of one FeatureValues row; the Code and Owner columns are not mapped by this
 * class. It gives the GenericDAO base the table name, the column layout and the reset value, and
 * its string accessors are protected overrides.
 */
package com.valrilix.kkt.model.dao;

import android.database.Cursor;

public class FeatureValue_dao extends GenericDAO {
    private String name = "";

    private final static String TABLE_NAME = "FeatureValues";

    public final static String FIELD_NAME = "Name";

    private final static String[][] FIELDS = {
            {"Code", "TEXT"},
            {"Owner", "TEXT"},
            {FIELD_NAME, "TEXT"}
    };

    public FeatureValue_dao(DAOFactoryImpl factory) {
        super(factory);
    }

    @Override
    public String[][] getFields() {
        return FIELDS;
    }

    @Override
    protected void clearFields() {
        name = "";
    }

    @Override
    protected void parseQueryResult(Cursor c) {
        name = c.getString(c.getColumnIndex(FIELD_NAME));
    }

    /**
     * Recognises only Name, in any case; other names give null.
     */
    @Override
    protected String getFieldValue(String fieldName) {
        if (fieldName.equalsIgnoreCase(FIELD_NAME)) return name;
        else return null;
    }

    /**
     * Returns false without any change for every name except Name.
     */
    @Override
    protected boolean setFieldValue(String fieldName, String fieldValue) {
        if (fieldName.equalsIgnoreCase(FIELD_NAME)) name = fieldValue;
        else return false;
        return true;
    }

    public void setName(String name) { this.name = name; }

    public String getName() { return name; }

    @Override
    protected String getTableName() {
        return TABLE_NAME;
    }
}
