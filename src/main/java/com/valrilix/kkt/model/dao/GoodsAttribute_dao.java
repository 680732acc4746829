/*
 * Maps one row of the GoodsAttributes table, which has the columns Code and Name, onto a DAO whose
 * only own state is the name. Its GenericDAO overrides reset the name, fill it from a cursor, and
 * expose it by column name so that generic code can get or set it as text.
 */
package com.valrilix.kkt.model.dao;

import android.database.Cursor;

public class GoodsAttribute_dao extends GenericDAO {

    public final static String FIELD_NAME = "Name";

    final static private String TABLE_NAME = "GoodsAttributes";
    final static private String[][] FIELDS = {{"Code", "TEXT"},
            {FIELD_NAME, "TEXT"}};

    /**
     * Starts as an empty string rather than null, and clearFields restores the same value.
     */
    private String name = "";

    public GoodsAttribute_dao(DAOFactoryImpl factory) {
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

    @Override
    protected String getFieldValue(String fieldName) {
        // The match ignores case, so "name" also matches. Every other column, Code included,
        // yields null here.
        if (fieldName.equalsIgnoreCase(FIELD_NAME))
            return name;
        return null;
    }

    @Override
    protected boolean setFieldValue(String fieldName, String value) {
        if (fieldName.equalsIgnoreCase(FIELD_NAME)) {
            name = value;
            return true;
        }
        return false;
    }

    public void setName(String value) {
        name = value;
    }

    public String getName() {
        return name;
    }

    @Override
    protected String getTableName() {
        return TABLE_NAME;
    }

}
