/*
 * Holds one row of the DiscountCards table in memory and moves it between three forms: Cursor
 * columns read in parseQueryResult, string values exchanged by column name through getFieldValue
 * and setFieldValue, and typed getters and setters. The overrides give the GenericDAO base the
 * table name, the column layout and the reset values. Booleans travel as "1" or "0" strings, and
 * the birthday travels as text written and parsed by StrUtils.
 */
package com.valrilix.kkt.model.dao;

import android.database.Cursor;

import com.valrilix.kkt.model.utils.StrUtils;

import java.util.Date;

public class DiscountCard_dao extends GenericDAO {
    private String name;
    private String textECR;
    private boolean disabled;
    private int messageCode;
    private boolean noAccumulate;
    /**
     * Null after clearFields. It is stored in the TEXT Birthday column through
     * StrUtils.DateToString and read back through StrUtils.DateFromString.
     */
    private Date birthday;
    private int chequeCount;
    /**
     * Held as a double although the column is DECIMAL(15,4); getFieldValue writes it with
     * String.valueOf, as it does balance.
     */
    private double accumulation;
    private double balance;

    public final static String TABLE_NAME = "DiscountCards";

    public final static String FIELD_NAME = "Name";
    public final static String FIELD_TEXT_ECR = "TextECR";
    public final static String FIELD_DISABLED = "Disabled";
    public final static String FIELD_MESSAGE_CODE = "MessageCode";
    public final static String FIELD_NO_ACCUMULATE = "NoAccumulate";
    public final static String FIELD_BIRTHDAY = "Birthday";
    public final static String FIELD_CHEQUE_COUNT = "ChequeCount";
    public final static String FIELD_ACCUMULATION = "Accumulation";
    public final static String FIELD_BALANCE = "Balance";

    /**
     * Column name and SQL type pairs in table order. Code comes first and has no field of its own
     * here, but setFieldValue writes it into the inherited code field.
     */
    public final static String[][] FIELDS = {
            {"Code", "TEXT"},
            {FIELD_NAME, "TEXT"},
            {FIELD_TEXT_ECR, "TEXT"},
            {FIELD_DISABLED, "BOOLEAN"},
            {FIELD_MESSAGE_CODE, "INT"},
            {FIELD_NO_ACCUMULATE, "BOOLEAN"},
            {FIELD_BIRTHDAY, "TEXT"},
            {FIELD_CHEQUE_COUNT, "INT"},
            {FIELD_ACCUMULATION, "DECIMAL(15,4)"},
            {FIELD_BALANCE, "DECIMAL(15,4)"}
    };


    public DiscountCard_dao(DAOFactoryImpl factory) {
        super(factory);
    }

    @Override
    public String[][] getFields() {
        return FIELDS;
    }

    /**
     * Resets every column field to its empty value: empty strings, false, zero and a null
     * birthday. The inherited code is not touched here.
     */
    @Override
    protected void clearFields() {
        name = "";
        textECR = "";
        disabled = false;
        messageCode = 0;
        noAccumulate = false;
        birthday = null;
        chequeCount = 0;
        accumulation = 0;
        balance = 0;
    }

    /**
     * Copies the current cursor row into the fields by looking each column up by name, so the
     * column order in the table does not matter. Boolean columns are true only when the stored
     * integer is exactly 1, so a stored 2 reads as false.
     */
    @Override
    protected void parseQueryResult(Cursor c) {
        name = c.getString(c.getColumnIndex(FIELD_NAME));
        textECR = c.getString(c.getColumnIndex(FIELD_TEXT_ECR));
        disabled = c.getInt(c.getColumnIndex(FIELD_DISABLED)) == 1;
        messageCode = c.getInt(c.getColumnIndex(FIELD_MESSAGE_CODE));
        noAccumulate = c.getInt(c.getColumnIndex(FIELD_NO_ACCUMULATE)) == 1;
        birthday = StrUtils.DateFromString(c.getString(c.getColumnIndex(FIELD_BIRTHDAY)));
        chequeCount = c.getInt(c.getColumnIndex(FIELD_CHEQUE_COUNT));
        accumulation = c.getDouble(c.getColumnIndex(FIELD_ACCUMULATION));
        balance = c.getDouble(c.getColumnIndex(FIELD_BALANCE));
    }

    /**
     * Returns a column's value as a string and matches the name without regard to case, so
     * "balance" finds Balance. Booleans give "1" or "0" and numbers give their String.valueOf
     * form; for example, a balance of 12.5 gives "12.5".
     */
    @Override
    public String getFieldValue(String fieldName) {
        if (fieldName.equalsIgnoreCase(FIELD_NAME))
            return name;
        else if (fieldName.equalsIgnoreCase(FIELD_TEXT_ECR))
            return textECR;
        else if (fieldName.equalsIgnoreCase(FIELD_DISABLED))
            return disabled ? "1" : "0";
        else if (fieldName.equalsIgnoreCase(FIELD_MESSAGE_CODE))
            return String.valueOf(messageCode);
        else if (fieldName.equalsIgnoreCase(FIELD_NO_ACCUMULATE))
            return noAccumulate ? "1" : "0";
        else if (fieldName.equalsIgnoreCase(FIELD_BIRTHDAY))
            return StrUtils.DateToString(birthday);
        else if (fieldName.equalsIgnoreCase(FIELD_CHEQUE_COUNT))
            return String.valueOf(chequeCount);
        else if (fieldName.equalsIgnoreCase(FIELD_ACCUMULATION))
            return String.valueOf(accumulation);
        else if (fieldName.equalsIgnoreCase(FIELD_BALANCE))
            return String.valueOf(balance);
        // Reached for any other name, Code included.
        return null;
    }

    /**
     * Parses a string into the named field and returns true when the name is known, or false
     * otherwise.
     */
    @Override
    public boolean setFieldValue(String fieldName, String fieldValue) {
        // Only "1" makes Disabled or NoAccumulate true, so "true" gives false, and a null value
        // throws NullPointerException from equals.
        if (fieldName.equalsIgnoreCase("Code"))
            code = fieldValue;
        else if (fieldName.equalsIgnoreCase(FIELD_NAME))
            name = fieldValue;
        else if (fieldName.equalsIgnoreCase(FIELD_TEXT_ECR))
            textECR = fieldValue;
        else if (fieldName.equalsIgnoreCase(FIELD_DISABLED))
            disabled = (fieldValue.equals("1"));
        else if (fieldName.equalsIgnoreCase(FIELD_MESSAGE_CODE)) {
            // A value that does not parse, such as "abc", is swallowed: messageCode keeps its
            // previous value and the method still returns true. The three numeric branches below
            // behave the same way.
            try {
                messageCode = Integer.valueOf(fieldValue);
            } catch (Exception e) {
            }
        } else if (fieldName.equalsIgnoreCase(FIELD_NO_ACCUMULATE))
            noAccumulate = (fieldValue.equals("1"));
        else if (fieldName.equalsIgnoreCase(FIELD_BIRTHDAY))
            birthday = StrUtils.DateFromString(fieldValue);
        else if (fieldName.equalsIgnoreCase(FIELD_CHEQUE_COUNT)) {
            try {
                chequeCount = Integer.valueOf(fieldValue);
            } catch (Exception e) {
            }
        } else if (fieldName.equalsIgnoreCase(FIELD_ACCUMULATION)) {
            try {
                accumulation = Double.valueOf(fieldValue);
            } catch (Exception e) {
            }
        } else if (fieldName.equalsIgnoreCase(FIELD_BALANCE)) {
            try {
                balance = Double.valueOf(fieldValue);
            } catch (Exception e) {
            }
        } else
            return false;
        // True means the name was recognised, not that the value parsed.
        return true;
    }

    public String getName() {
        return name;
    }

    public String getTextECR() {
        return textECR;
    }

    public boolean getDisabled() {
        return disabled;
    }

    public int getMessageCode() {
        return messageCode;
    }

    public boolean getNoAccumulate() {
        return noAccumulate;
    }

    public Date getBirthday() {
        return birthday;
    }

    public int getChequeCount() {
        return chequeCount;
    }

    public double getAccumulation() {
        return accumulation;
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

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    public void setMessageCode(int messageCode) {
        this.messageCode = messageCode;
    }

    public void setNoAccumulate(boolean noAccumulate) {
        this.noAccumulate = noAccumulate;
    }

    public void setBirthday(Date birthday) {
        this.birthday = birthday;
    }

    public void setChequeCount(int chequeCount) {
        this.chequeCount = chequeCount;
    }

    public void setAccumulation(double accumulation) {
        this.accumulation = accumulation;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    @Override
    protected String getTableName() {
        return TABLE_NAME;
    }
}
