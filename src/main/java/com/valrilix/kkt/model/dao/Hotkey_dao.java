/*
 * Maps a HotKeys row with its own code, a name, TextECR text, an integer key code and an integer
 * flag. On load, the overrides read typed values from a cursor. For generic access by column name,
 * they turn the two integers into text with String.valueOf and back with Integer.valueOf. Column
 * names are compared without regard to case, and unknown names yield null or false.
 */
package com.valrilix.kkt.model.dao;

import android.database.Cursor;

public class Hotkey_dao extends GenericDAO {

    public static final String FIELD_NAME = "Name";
    public static final String FIELD_TEXT_ECR = "TextECR";
    public static final String FIELD_KEY_CODE = "KeyCode";
    public static final String FIELD_FLAG = "Flag";

    private static final String TABLE_NAME = "HotKeys";
    /**
     * Unlike the HotKeyGoods rows, this table has no Owner column.
     */
    private static final String[][] FIELDS = {{"Code", "TEXT"},
            {FIELD_NAME, "TEXT"},
            {FIELD_TEXT_ECR, "TEXT"},
            {FIELD_KEY_CODE, "INT"},
            {FIELD_FLAG, "INT"}};

    private String name;
    private String textECR;
    private int keyCode;
    private int flag;

    @Override
    public String[][] getFields() {
        return FIELDS;
    }

    public String getName() {
        return name;
    }

    public String getTextECR() {
        return textECR;
    }

    public int getKeyCode() {
        return keyCode;
    }

    public int getFlag() {
        return flag;
    }

    public void setName(String Name) {
        this.name = Name;
    }

    public void setTextECR(String value) {
        textECR = value;
    }

    public void setKeyCode(int value) {
        keyCode = value;
    }

    public void setFlag(int value) {
        flag = value;
    }

    public Hotkey_dao(DAOFactoryImpl factory) {
        super(factory);
    }

    @Override
    protected void clearFields() {
        name = "";
        textECR = "";
        keyCode = 0;
        // Both integers reset to zero, which is also what a failed parse of either one yields.
        flag = 0;
    }

    @Override
    protected void parseQueryResult(Cursor c) {
        name = c.getString(c.getColumnIndex(FIELD_NAME));
        textECR = c.getString(c.getColumnIndex(FIELD_TEXT_ECR));
        keyCode = c.getInt(c.getColumnIndex(FIELD_KEY_CODE));
        flag = c.getInt(c.getColumnIndex(FIELD_FLAG));
    }

    @Override
    protected String getFieldValue(String fieldName) {
        // Comparing from the constant side means a null field name falls through to null instead
        // of throwing.
        if (FIELD_NAME.equalsIgnoreCase(fieldName))
            return name;
        else if (FIELD_TEXT_ECR.equalsIgnoreCase(fieldName))
            return textECR;
        else if (FIELD_KEY_CODE.equalsIgnoreCase(fieldName))
            return String.valueOf(keyCode);
        else if (FIELD_FLAG.equalsIgnoreCase(fieldName))
            return String.valueOf(flag);
        else
            return null;
    }

    @Override
    protected boolean setFieldValue(String fieldName, String value) {
        if (FIELD_NAME.equalsIgnoreCase(fieldName))
            name = value;
        else if (FIELD_TEXT_ECR.equalsIgnoreCase(fieldName))
            textECR = value;
        else if (FIELD_KEY_CODE.equalsIgnoreCase(fieldName)) {
            try {
                // Any exception, including the one for null, leaves 0. For example, "65" gives 65
                // and "" gives 0.
                keyCode = Integer.valueOf(value);
            } catch (Exception e) {
                keyCode = 0;
            }
        } else if (FIELD_FLAG.equalsIgnoreCase(fieldName)) {
            try {
                flag = Integer.valueOf(value);
            } catch (Exception e) {
                flag = 0;
            }
        } else {
            // Unknown names return false without touching any field.
            return false;
        }
        // A known name returns true even when the number fell back to zero.
        return true;
    }

    @Override
    protected String getTableName() {
        return TABLE_NAME;
    }

}
