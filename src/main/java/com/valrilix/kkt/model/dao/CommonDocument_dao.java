/*
 * Maps one row of the CommonDocument table: a date, the assistant, source and target stores, an
 * external number and a transaction id. FIELDS lists Code, Owner and six data columns. The date is
 * stored as TEXT and converted through StrUtils in both directions. The transaction id is an INT
 * column held as a long. getFieldValue and setFieldValue handle only the six data columns, so Code
 * and Owner give null or false here.
 */
package com.valrilix.kkt.model.dao;

import android.database.Cursor;

import com.valrilix.kkt.model.domainobjects.NumberFormat;
import com.valrilix.kkt.model.utils.StrUtils;

import java.util.Date;

public class CommonDocument_dao extends GenericDAO {
    public static final String FIELD_DATE = "Date";
    public static final String FIELD_ASSISTANT = "Assistant";
    public static final String FIELD_STORE = "Store";
    public static final String FIELD_STORE_TO = "StoreTo";
    public static final String FIELD_EXT_NUMBER = "ExtNumber";
    public static final String FIELD_TRANSACTION_ID = "TransactionId";

    /**
     * Column order and SQL types: Date is TEXT, not a SQLite date type, and TransactionId alone is
     * INT.
     */
    private static final String[][] FIELDS = { { "Code", "TEXT" }, { "Owner", "TEXT" },
            { FIELD_DATE, "TEXT" }, { FIELD_ASSISTANT, "TEXT" }, { FIELD_STORE, "TEXT" },
            { FIELD_STORE_TO, "TEXT" }, { FIELD_EXT_NUMBER, "TEXT" }, { FIELD_TRANSACTION_ID, "INT" }, };

    private static final String TABLE_NAME = "CommonDocument";

    private Date date;
    private String assistant;
    private String store;
    private String storeTo;
    private String extNumber;
    /**
     * 0 stands for "no transaction". clearFields restores it, and it is also what a cleared record
     * stores.
     */
    private long transactionId = 0;

    @Override
    public String[][] getFields() {
        return FIELDS;
    }

    @Override
    protected void clearFields() {
        // date becomes null while the text fields become "". Callers reading a cleared record
        // should therefore expect a null Date and empty strings.
        date = null;
        assistant = "";
        store = "";
        storeTo = "";
        extNumber = "";
        transactionId = 0;
    }

    @Override
    protected void parseQueryResult(Cursor cursor) {
        // The stored text goes through StrUtils.DateFromString. getFieldValue uses
        // StrUtils.DateToString, so a date is written and read back through the same pair of
        // conversions.
        date = StrUtils.DateFromString(cursor.getString(cursor.getColumnIndex(FIELD_DATE)));
        assistant = cursor.getString(cursor.getColumnIndex(FIELD_ASSISTANT));
        store = cursor.getString(cursor.getColumnIndex(FIELD_STORE));
        storeTo = cursor.getString(cursor.getColumnIndex(FIELD_STORE_TO));
        extNumber = cursor.getString(cursor.getColumnIndex(FIELD_EXT_NUMBER));
        // A long is read from the INT column, matching the field type.
        transactionId = cursor.getLong(cursor.getColumnIndex(FIELD_TRANSACTION_ID));
    }

    @Override
    public String getFieldValue(String fieldName) {
        // fieldName is the receiver of equalsIgnoreCase, so a null name throws
        // NullPointerException. Unknown names, including Code and Owner, give null.
        if (fieldName.equalsIgnoreCase(FIELD_DATE))
            return StrUtils.DateToString(date);
        else if (fieldName.equalsIgnoreCase(FIELD_ASSISTANT))
            return assistant;
        else if (fieldName.equalsIgnoreCase(FIELD_STORE))
            return store;
        else if (fieldName.equalsIgnoreCase(FIELD_STORE_TO))
            return storeTo;
        else if (fieldName.equalsIgnoreCase(FIELD_EXT_NUMBER))
            return extNumber;
        else if (fieldName.equalsIgnoreCase(FIELD_TRANSACTION_ID))
            return String.valueOf(transactionId);
        else
            return null;
    }

    @Override
    public boolean setFieldValue(String fieldName, String fieldValue) {
        // Each column is matched without regard to case, e.g. "storeto" sets storeTo. Any other
        // name leaves the fields unchanged and returns false.
        if (fieldName.equalsIgnoreCase(FIELD_DATE))
            date = StrUtils.DateFromString(fieldValue);
        else if (fieldName.equalsIgnoreCase(FIELD_ASSISTANT))
            assistant = fieldValue;
        else if (fieldName.equalsIgnoreCase(FIELD_STORE))
            store = fieldValue;
        else if (fieldName.equalsIgnoreCase(FIELD_STORE_TO))
            storeTo = fieldValue;
        else if (fieldName.equalsIgnoreCase(FIELD_EXT_NUMBER))
            extNumber = fieldValue;
        else if (fieldName.equalsIgnoreCase(FIELD_TRANSACTION_ID))
            transactionId = new NumberFormat().toInt(fieldValue);
        else
            return false;
        return true;
    }

    public CommonDocument_dao(DAOFactoryImpl daoFactoryImpl) {
        super(daoFactoryImpl);
    }

    public Date getDate() {
        return date;
    }

    public String getAssistant() {
        return assistant;
    }

    public String getStore() {
        return store;
    }

    public String getStoreTo() {
        return storeTo;
    }

    public String getExtNumber() {
        return extNumber;
    }

    public long getTransactionId() {
        return transactionId;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setAssistant(String assistant) {
        this.assistant = assistant;
    }

    public void setStore(String store) {
        this.store = store;
    }

    public void setStoreTo(String storeTo) {
        this.storeTo = storeTo;
    }

    public void setExtNumber(String extNumber) {
        this.extNumber = extNumber;
    }

    public void setTransactionId(long transactionId) {
        this.transactionId = transactionId;
    }

    @Override
    protected String getTableName() {
        return TABLE_NAME;
    }
}
