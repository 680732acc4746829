/*
 * Maps a GoodsUnits row: code, owner, name, TextECR text, a price stored as DECIMAL(15,4) and a
 * ratio stored as DECIMAL(15,3). On load, typed values come straight from the cursor. The text
 * accessors used by generic code turn numbers into strings with String.valueOf and parse them back
 * with Double.parseDouble. A parse failure falls back to the same defaults that clearFields sets,
 * so bad text never leaves the previous number in place.
 */
package com.valrilix.kkt.model.dao;

import android.database.Cursor;

public class GoodsUnit_dao extends GenericDAO {

    public final static String FIELD_NAME = "Name";
    public final static String FIELD_TEXT_ECR = "TextECR";
    public final static String FIELD_PRICE = "Price";
    public final static String FIELD_RATIO = "Ratio";

    final static private String TABLE_NAME = "GoodsUnits";
    final static private String[][] FIELDS = {{"Code", "TEXT"},
            {"Owner", "TEXT"},
            {FIELD_NAME, "TEXT"},
            {FIELD_TEXT_ECR, "TEXT"},
            {FIELD_PRICE, "DECIMAL(15,4)"},
            {FIELD_RATIO, "DECIMAL(15,3)"}};

    private String name;
    private String textECR;
    private double price;
    private double ratio;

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

    public double getPrice() {
        return price;
    }

    public double getRatio() {
        return ratio;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTextECR(String textECR) {
        this.textECR = textECR;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setRatio(double ratio) {
        this.ratio = ratio;
    }

    public GoodsUnit_dao(DAOFactoryImpl factory) {
        super(factory);
    }

    @Override
    protected void clearFields() {
        name = "";
        textECR = "";
        price = 0.0;
        // The ratio defaults to 1.0, not zero, which matches the fallback used when parsing fails.
        ratio = 1.0;
    }

    @Override
    protected void parseQueryResult(Cursor c) {
        name = c.getString(c.getColumnIndex(FIELD_NAME));
        textECR = c.getString(c.getColumnIndex(FIELD_TEXT_ECR));
        price = c.getDouble(c.getColumnIndex(FIELD_PRICE));
        ratio = c.getDouble(c.getColumnIndex(FIELD_RATIO));
    }

    @Override
    protected String getFieldValue(String fieldName) {
        if (fieldName.equalsIgnoreCase(FIELD_NAME))
            return name;
        else if (fieldName.equalsIgnoreCase(FIELD_TEXT_ECR))
            return textECR;
        else if (fieldName.equalsIgnoreCase(FIELD_PRICE))
            return String.valueOf(price);
        else if (fieldName.equalsIgnoreCase(FIELD_RATIO))
            return String.valueOf(ratio);
        else
            return null;
    }

    @Override
    protected boolean setFieldValue(String fieldName, String value) {
        if (fieldName.equalsIgnoreCase(FIELD_NAME))
            name = value;
        else if (fieldName.equalsIgnoreCase(FIELD_TEXT_ECR))
            textECR = value;
        else if (fieldName.equalsIgnoreCase(FIELD_PRICE)) {
            try {
                price = Double.parseDouble(value);
            } catch (Exception e) {
                price = 0.0;
            }
        } else if (fieldName.equalsIgnoreCase(FIELD_RATIO)) {
            try {
                ratio = Double.parseDouble(value);
            } catch (Exception e) {
                ratio = 1.0;
            }
        } else
            return false;
        // Reached for each known name even when the value fell back to a default, so a failed
        // parse still reports true.
        return true;
    }

    @Override
    protected String getTableName() {
        return TABLE_NAME;
    }

}
