/*
 * Maps a HotKeyGoods row, which carries its own code, an owner, the code of a good, a name,
 * TextECR text, a barcode and an integer flag. Unlike most of the sibling DAOs here, its table
 * name and column list are public. Values are loaded with typed cursor reads. Generic text access
 * matches the field constants without regard to case and converts only the flag between text and
 * int, falling back to zero on bad input.
 */
package com.valrilix.kkt.model.dao;

import android.database.Cursor;

public class HotkeyGood_dao extends GenericDAO {

    public final static String FIELD_GOOD_CODE = "GoodCode";
    public final static String FIELD_NAME = "Name";
    public static final String FIELD_TEXT_ECR = "TextECR";
    public static final String FIELD_BARCODE = "Barcode";
    public static final String FIELD_FLAG = "Flag";

    public static final String TABLE_NAME = "HotKeyGoods";
    /**
     * Owner is a column of the table but has no field in this class, so neither text accessor
     * handles it.
     */
    public static final String[][] FIELDS = {{"Code", "TEXT"},
            {"Owner", "TEXT"},
            {FIELD_GOOD_CODE, "TEXT"},
            {FIELD_NAME, "TEXT"},
            {FIELD_TEXT_ECR, "TEXT"},
            {FIELD_BARCODE, "TEXT"},
            {FIELD_FLAG, "INT"}};

    /**
     * Holds a good's code as plain text; nothing in this class looks the good up.
     */
    private String goodCode;
    private String name;
    private String textECR;
    private String barcode;
    private int flag;

    @Override
    public String[][] getFields() {
        return FIELDS;
    }

    public String getName() {
        return name;
    }

    public String getGoodCode() {
        return goodCode;
    }

    public String getTextECR() {
        return textECR;
    }

    public String getBarcode() {
        return barcode;
    }

    public int getFlag() {
        return flag;
    }

    public void setGoodCode(String code) {
        this.goodCode = code;
    }

    public void setName(String Name) {
        this.name = Name;
    }

    public void setTextECR(String value) {
        textECR = value;
    }

    public void setBarcode(String value) {
        barcode = value;
    }

    public void setFlag(int value) {
        flag = value;
    }

    public HotkeyGood_dao(DAOFactoryImpl factory) {
        super(factory);
    }

    @Override
    protected void clearFields() {
        goodCode = "";
        name = "";
        textECR = "";
        barcode = "";
        // Every text field starts as an empty string and the flag as zero, the same value a failed
        // flag parse produces.
        flag = 0;
    }

    @Override
    protected void parseQueryResult(Cursor c) {
        goodCode = c.getString(c.getColumnIndex(FIELD_GOOD_CODE));
        name = c.getString(c.getColumnIndex(FIELD_NAME));
        textECR = c.getString(c.getColumnIndex(FIELD_TEXT_ECR));
        barcode = c.getString(c.getColumnIndex(FIELD_BARCODE));
        flag = c.getInt(c.getColumnIndex(FIELD_FLAG));
    }

    @Override
    protected String getFieldValue(String fieldName) {
        // The constant is the receiver of equalsIgnoreCase, so a null name fails every test and
        // returns null instead of throwing.
        if (FIELD_NAME.equalsIgnoreCase(fieldName))
            return name;
        else if (FIELD_GOOD_CODE.equalsIgnoreCase(fieldName))
            return goodCode;
        else if (FIELD_TEXT_ECR.equalsIgnoreCase(fieldName))
            return textECR;
        else if (FIELD_BARCODE.equalsIgnoreCase(fieldName))
            return barcode;
        else if (FIELD_FLAG.equalsIgnoreCase(fieldName))
            return String.valueOf(flag);
        else
            return null;
    }

    @Override
    protected boolean setFieldValue(String fieldName, String value) {
        if (FIELD_NAME.equalsIgnoreCase(fieldName))
            name = value;
        else if (FIELD_GOOD_CODE.equalsIgnoreCase(fieldName))
            goodCode = value;
        else if (FIELD_TEXT_ECR.equalsIgnoreCase(fieldName))
            textECR = value;
        else if (FIELD_BARCODE.equalsIgnoreCase(fieldName))
            barcode = value;
        else if (FIELD_FLAG.equalsIgnoreCase(fieldName)) {
            try {
                // Integer.valueOf throws NumberFormatException for null or non-numeric text. For
                // example, "7" gives 7 and "7a" gives 0.
                flag = Integer.valueOf(value);
            } catch (Exception e) {
                flag = 0;
            }
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected String getTableName() {
        return TABLE_NAME;
    }

}
