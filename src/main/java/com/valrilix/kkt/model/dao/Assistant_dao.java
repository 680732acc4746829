/*
 * Maps one row of the Assistants table, holding a name and the text sent to the register. Only
 * Name and TextECR are handled by the field accessors. Code is listed in FIELDS but is neither
 * read nor reset here.
 */
package com.valrilix.kkt.model.dao;

import android.database.Cursor;

public class Assistant_dao extends GenericDAO {
    public static final String FIELD_NAME = "Name";
    public static final String FIELD_TEXT_ECR = "TextECR";
    private static final String TABLE_NAME = "Assistants";

    private static final String[][] FIELDS = { { "Code", "TEXT" }, { FIELD_NAME, "TEXT" },
            { FIELD_TEXT_ECR, "TEXT" } };

    private String name;
    private String textECR;

    public Assistant_dao(DAOFactoryImpl daoFactoryImpl) {
        super(daoFactoryImpl);
    }

    public String getName() {
        return name;
    }

    public String getTextECR() {
        return textECR;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTextECR(String textECR) {
        this.textECR = textECR;
    }

    @Override
    public String[][] getFields() {
        return FIELDS;
    }

    @Override
    protected void clearFields() {
        // Resets to "" rather than null and leaves the inherited code as it is.
        name = "";
        textECR = "";
    }

    @Override
    protected void parseQueryResult(Cursor c) {
        // Values are taken as stored, so a SQL NULL stays null in the field.
        name = c.getString(c.getColumnIndex(FIELD_NAME));
        textECR = c.getString(c.getColumnIndex(FIELD_TEXT_ECR));
    }

    @Override
    public String getFieldValue(String fieldName) {
        // The call is made on fieldName, so a null name throws NullPointerException. Code and any
        // other name give null here.
        if (fieldName.equalsIgnoreCase(FIELD_NAME))
            return name;
        else if (fieldName.equalsIgnoreCase(FIELD_TEXT_ECR))
            return textECR;
        return null;
    }

    @Override
    public boolean setFieldValue(String fieldName, String fieldValue) {
        // Returns false, with no change, for any name other than Name or TextECR.
        if (fieldName.equalsIgnoreCase(FIELD_NAME))
            name = fieldValue;
        else if (fieldName.equalsIgnoreCase(FIELD_TEXT_ECR))
            textECR = fieldValue;
        else
            return false;
        return true;
    }

    @Override
    protected String getTableName() {
        return TABLE_NAME;
    }
}
