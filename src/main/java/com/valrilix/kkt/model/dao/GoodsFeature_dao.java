/*
 * Maps a GoodsFeatures row: a code, an owner, a name, TextECR text, an integer department, a price
 * stored as DECIMAL(15,4) and a balance stored as DECIMAL(15,3). On load, values are read from the
 * cursor in their native types. The text accessors used by generic code convert numbers through
 * the domain helpers: Money and Quantity when writing out, NumberFormat when parsing in. Column
 * names are matched without regard to case, and unknown names give null or false.
 */
package com.valrilix.kkt.model.dao;

import android.database.Cursor;

import com.valrilix.kkt.model.domainobjects.Money;
import com.valrilix.kkt.model.domainobjects.NumberFormat;
import com.valrilix.kkt.model.domainobjects.Quantity;

public class GoodsFeature_dao extends GenericDAO {

    public final static String FIELD_NAME = "Name";
    public final static String FIELD_TEXT_ECR = "TextECR";
    public final static String FIELD_DEPARTMENT = "Department";
    public final static String FIELD_PRICE = "Price";
    public final static String FIELD_BALANCE = "Balance";

    final static private String TABLE_NAME = "GoodsFeatures";
    /**
     * Each entry pairs a column name with its SQL type. Code and Owner are listed for the table
     * but have no field of their own in this class.
     */
    final static private String[][] FIELDS = {{"Code", "TEXT"},
            {"Owner", "TEXT"},
            {FIELD_NAME, "TEXT"},
            {FIELD_TEXT_ECR, "TEXT"},
            {FIELD_DEPARTMENT, "INT"},
            {FIELD_PRICE, "DECIMAL(15,4)"},
            {FIELD_BALANCE, "DECIMAL(15,3)"}};

    private String name;
    private String textECR;
    private int department;
    /**
     * Held as a double even though the column keeps four decimal places. Its text form goes
     * through Money rather than String.valueOf.
     */
    private double price;
    private double balance;

    @Override
    public String[][] getFields() {
        return FIELDS;
    }

    public GoodsFeature_dao(DAOFactoryImpl factory) {
        super(factory);
    }

    public String getName() {
        return name;
    }

    public String getTextECR() {
        return textECR;
    }

    public int getDepartment() {
        return department;
    }

    public double getPrice() {
        return price;
    }

    public double getBalance() {
        return balance;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTextECR(String textECR) {
        this.textECR = textECR;
    }

    public void setDepartment(int department) {
        this.department = department;
    }

    public void setPrice(double value) {
        this.price = value;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    @Override
    protected void clearFields() {
        name = "";
        textECR = "";
        department = 0;
        price = 0;
        balance = 0;
    }

    /**
     * Reads typed values directly with getInt and getDouble, so no text parsing happens on load.
     * Code and Owner are not read here.
     */
    @Override
    protected void parseQueryResult(Cursor c) {
        name = c.getString(c.getColumnIndex(FIELD_NAME));
        textECR = c.getString(c.getColumnIndex(FIELD_TEXT_ECR));
        department = c.getInt(c.getColumnIndex(FIELD_DEPARTMENT));
        price = c.getDouble(c.getColumnIndex(FIELD_PRICE));
        balance = c.getDouble(c.getColumnIndex(FIELD_BALANCE));
    }

    @Override
    protected String getFieldValue(String fieldName) {
        // Price text comes from Money.toSerialize and balance text from Quantity.toString, whereas
        // department uses plain String.valueOf, so 3 becomes "3".
        if (fieldName.equalsIgnoreCase(FIELD_NAME))
            return name;
        else if (fieldName.equalsIgnoreCase(FIELD_TEXT_ECR))
            return textECR;
        else if (fieldName.equalsIgnoreCase(FIELD_DEPARTMENT))
            return String.valueOf(department);
        else if (fieldName.equalsIgnoreCase(FIELD_PRICE))
            return new Money(price).toSerialize();
        else if (fieldName.equalsIgnoreCase(FIELD_BALANCE))
            return new Quantity(balance).toString();
        else
            return null;
    }

    @Override
    protected boolean setFieldValue(String fieldName, String value) {
        // Numeric text is parsed with a new NumberFormat each time. Any matching name, numeric or
        // not, leads to the final return of true.
        if (fieldName.equalsIgnoreCase(FIELD_NAME))
            name = value;
        else if (fieldName.equalsIgnoreCase(FIELD_TEXT_ECR))
            textECR = value;
        else if (fieldName.equalsIgnoreCase(FIELD_DEPARTMENT))
            department = new NumberFormat().toInt(value);
        else if (fieldName.equalsIgnoreCase(FIELD_PRICE))
            price = new NumberFormat().toDouble(value);
        else if (fieldName.equalsIgnoreCase(FIELD_BALANCE))
            balance = new NumberFormat().toDouble(value);
        else
            return false;
        return true;
    }

    @Override
    protected String getTableName() {
        return TABLE_NAME;
    }

}
