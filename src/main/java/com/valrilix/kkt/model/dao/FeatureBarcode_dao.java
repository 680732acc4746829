/*
 * Maps a row of the FeatureBarcodes table, whose columns are Code, Owner and Barcode, to a single
 * barcode string. The Barcode column is returned by both getCompoundKeyFields and getIndexedFields
 * for the GenericDAO base.
 */
package com.valrilix.kkt.model.dao;

import android.database.Cursor;

public class FeatureBarcode_dao extends GenericDAO {
    private String barcode = "";

    public final static String TABLE_NAME = "FeatureBarcodes";

    public final static String FIELD_BARCODE = "Barcode";

    /**
     * Owner is listed as a column but has no field here, so getFieldValue gives null for it and
     * setFieldValue gives false.
     */
    public final static String[][] FIELDS = {
            {"Code", "TEXT"},
            {"Owner", "TEXT"},
            {FIELD_BARCODE, "TEXT"}
    };

    public FeatureBarcode_dao(DAOFactoryImpl factory) {
        super(factory);
    }

    @Override
    public String[][] getFields() {
        return FIELDS;
    }

    /**
     * Builds a new one-element array on each call.
     */
    @Override
    protected String[] getCompoundKeyFields() {
        return new String[]{FIELD_BARCODE};
    }

    @Override
    protected void clearFields() {
        barcode = "";
    }

    @Override
    protected void parseQueryResult(Cursor c) {
        barcode = c.getString(c.getColumnIndex(FIELD_BARCODE));
    }

    @Override
    protected String[] getIndexedFields() {
        return new String[]{FIELD_BARCODE};
    }

    @Override
    public String getFieldValue(String fieldName) {
        if (fieldName.equalsIgnoreCase(FIELD_BARCODE)) return barcode;
        else return null;
    }

    @Override
    public boolean setFieldValue(String fieldName, String fieldValue) {
        if (fieldName.equalsIgnoreCase(FIELD_BARCODE)) barcode = fieldValue;
        else return false;
        return true;
    }

    public void setBarcode(String barcode) { this.barcode = barcode; }

    public String getBarcode() { return barcode; }

    @Override
    protected String getTableName() {
        return TABLE_NAME;
    }
}
