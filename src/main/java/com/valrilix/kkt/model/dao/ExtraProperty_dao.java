/*
 * Maps one row of the ExtraProperties table between Cursor columns, name-keyed string values and
 * typed accessors. It gives the GenericDAO base the table name, the column layout and the reset
 * values. Besides Code, five columns are mapped, and setFieldValue here does not accept Code.
 */
package com.valrilix.kkt.model.dao;

import android.database.Cursor;

public class ExtraProperty_dao extends GenericDAO {
    private String name;
    private int type;
    private String subtype;
    private String exportName;
    private boolean useForGood;

    public final static String TABLE_NAME = "ExtraProperties";

    public final static String FIELD_NAME = "Name";
    public final static String FIELD_TYPE = "Type";
    public final static String FIELD_SUBTYPE = "Subtype";
    public final static String FIELD_EXPORT_NAME = "ExportName";
    public final static String FIELD_USE_FOR_GOOD = "UseForGood";

    /**
     * Column name and SQL type pairs. UseForGood is BOOLEAN and reads back as true only for a
     * stored 1.
     */
    public final static String[][] FIELDS = {
            {"Code", "TEXT"},
            {FIELD_NAME, "TEXT"},
            {FIELD_TYPE, "INT"},
            {FIELD_SUBTYPE, "TEXT"},
            {FIELD_EXPORT_NAME, "TEXT"},
            {FIELD_USE_FOR_GOOD, "BOOLEAN"}
    };

    public ExtraProperty_dao(DAOFactoryImpl factory) {
        super(factory);
    }

    public String getName() { return name; }

    public int getType() { return type; }

    public String getSubtype() { return subtype; }

    public String getExportName() { return exportName; }

    public boolean getUseForGood() { return useForGood; }

    public void setName(String name) { this.name = name; }

    public void setType(int type) { this.type = type; }

    public void setSubtype(String subtype) { this.subtype = subtype; }

    public void setExportName(String exportName) { this.exportName = exportName; }

    public void setUseForGood(boolean useForGood) { this.useForGood = useForGood; }

    @Override
    public String[][] getFields() {
        return FIELDS;
    }

    /**
     * Resets the fields to empty strings, zero and false.
     */
    @Override
    protected void clearFields() {
        name = "";
        type = 0;
        subtype = "";
        exportName = "";
        useForGood = false;
    }

    /**
     * Looks each column up by name in the current cursor row; any UseForGood integer other than 1
     * becomes false.
     */
    @Override
    protected void parseQueryResult(Cursor c) {
        name = c.getString(c.getColumnIndex(FIELD_NAME));
        type = c.getInt(c.getColumnIndex(FIELD_TYPE));
        subtype = c.getString(c.getColumnIndex(FIELD_SUBTYPE));
        exportName = c.getString(c.getColumnIndex(FIELD_EXPORT_NAME));
        useForGood = c.getInt(c.getColumnIndex(FIELD_USE_FOR_GOOD)) == 1;
    }

    /**
     * Looks up the column by name without regard to case. The boolean goes through the inherited
     * b2s helper, and unknown names give null.
     */
    @Override
    public String getFieldValue(String fieldName) {
        if (fieldName.equalsIgnoreCase(FIELD_NAME)) return name;
        else if (fieldName.equalsIgnoreCase(FIELD_TYPE)) return String.valueOf(type);
        else if (fieldName.equalsIgnoreCase(FIELD_SUBTYPE)) return subtype;
        else if (fieldName.equalsIgnoreCase(FIELD_EXPORT_NAME)) return exportName;
        else if (fieldName.equalsIgnoreCase(FIELD_USE_FOR_GOOD)) return b2s(useForGood);
        else return null;
    }

    /**
     * Returns false for unknown names. Type is parsed with Integer.valueOf and no catch, so "x"
     * throws NumberFormatException to the caller and leaves type unchanged. UseForGood is true
     * only for "true" in any case, so null or "1" gives false.
     */
    @Override
    public boolean setFieldValue(String fieldName, String fieldValue) {
        if (fieldName.equalsIgnoreCase(FIELD_NAME)) name = fieldValue;
        else if (fieldName.equalsIgnoreCase(FIELD_TYPE)) type = Integer.valueOf(fieldValue);
        else if (fieldName.equalsIgnoreCase(FIELD_SUBTYPE)) subtype = fieldValue;
        else if (fieldName.equalsIgnoreCase(FIELD_EXPORT_NAME)) exportName = fieldValue;
        else if (fieldName.equalsIgnoreCase(FIELD_USE_FOR_GOOD)) useForGood = "true".equalsIgnoreCase(fieldValue);
        else return false;
        return true;
    }

    @Override
    protected String getTableName() {
        return TABLE_NAME;
    }
}
