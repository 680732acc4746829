/*
 * Maps one record of a SQLite table to a Java object. Subclasses declare the columns through
 * getFields and move values in and out through the abstract field hooks. The key is the Code
 * column, optionally combined with an Owner column and any compound key fields, and every select
 * and insert also carries a deleted flag as the last column. store checks the key, writes with
 * INSERT OR REPLACE and reads the row back, while the load methods reset the object and fill it
 * from the first matching row, setting isEmpty. The deleted-flag methods let callers mark every
 * row, rewrite the ones still wanted and remove the rest.
 */
package com.valrilix.kkt.model.dao;

import android.database.Cursor;

import com.valrilix.kkt.model.exceptions.DataBaseException;
import com.valrilix.kkt.model.utils.StrUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public abstract class GenericDAO implements IGenericDAO {
    /**
     * Runs every read and write query and creates the item objects returned by selectRecords.
     */
    protected DAOFactoryImpl factory;
    public static final String FIELD_CODE = "Code";
    public static final String FIELD_OWNER_CODE = "Owner";
    public static final String FIELD_DELETED = "deleted";
    /**
     * Stays true until a row has been read into this object; loadRecord sets it back to true
     * before each read.
     */
    protected boolean isEmpty = true;
    /**
     * Set in the constructor from whether the Code column's declared type contains INTEGER; it
     * decides between random UUID codes and codes read back from the table after a NULL insert.
     */
    protected boolean isIdInteger;
    protected boolean hasOwner = false;
    protected String code = "";
    protected String ownerCode;
    /**
     * Written as the last value of every insert and read from the last column of every select.
     */
    private boolean deleted;

    public String getCode() {
        return code;
    }

    public boolean hasOwner() {
        return hasOwner;
    }

    public String getOwnerCode() {
        return ownerCode;
    }

    protected abstract String getTableName();

    public void setCode(String Code) {
        this.code = Code;
    }

    public void setOwnerCode(String ownerCode) {
        this.ownerCode = ownerCode;
    }

    /**
     * getFields and clearFields are called here, before the subclass's field initializers and
     * constructor body run, so both must work without subclass instance state. Any declared field
     * named Owner turns on owner handling for the whole object.
     */
    public GenericDAO(DAOFactoryImpl factory) {
        this.factory = factory;
        isIdInteger = false;

        String[][] fields = getFields();
        for (int i = 0; i < getFields().length; i++) {
            if (fields[i][0].equals(FIELD_CODE)) {
                // This is a substring test, so a type such as "INTEGER PRIMARY KEY" also counts.
                isIdInteger = fields[i][1].contains("INTEGER");
            } else if (fields[i][0].equals(FIELD_OWNER_CODE)) {
                hasOwner = true;
            }

        }
        code = "";
        ownerCode = "";
        clearFields();
    }

    public abstract String[][] getFields();

    public boolean empty() {
        return isEmpty;
    }

    /**
     * Throws DBEmptyOwner when an owned record has no owner code and also when any compound key
     * field is null or empty, before anything is written. After the write the row is read back by
     * the same key, so this object ends up holding what the database holds, including a code
     * assigned during the write.
     */
    public void store() throws DataBaseException {

        if(this.hasOwner) {
            if(StrUtils.isNullOrEmpty(ownerCode)) throw new DataBaseException.DBEmptyOwner();
        }
        if(getCompoundKeyFields() != null) {
            for(String key : getCompoundKeyFields()) {
                if (StrUtils.isNullOrEmpty(getFieldByName(key))) throw new DataBaseException.DBEmptyOwner();
            }
        }
        storeToDatabase();
        // Records keyed by Code alone reload by code; the others need the full key condition.
        if(getCompoundKeyFields() == null && !this.hasOwner) {
            load(this.code);
        } else {
            loadRecord(getPKCondition());
        }
    }

    /**
     * Builds Code = code, then ANDs Owner = ownerCode when the table has owners, and each compound
     * key field with its current value.
     */
    private ConditionSQL getPKCondition() {
        ConditionSQL cs = new ConditionSQL(FIELD_CODE, this.code);
        if(hasOwner) {
            cs.addAnd(FIELD_OWNER_CODE, this.ownerCode , "=");
        }
        if(getCompoundKeyFields() != null) {
            for(String key : getCompoundKeyFields()) {
                cs.addAnd(key, getFieldByName(key), "=");
            }
        }
        return cs;
    }

    /**
     * A text-keyed record with no code gets a random UUID before the insert. An integer-keyed
     * record that is new and has no code is inserted with NULL for Code and then takes the largest
     * Code in the table as its code.
     */
    private void storeToDatabase() {
        if (!isIdInteger && this.code.isEmpty()) {
            this.code = UUID.randomUUID().toString();
        }
        factory.execWriteQuery(createInsertQuery());
        if (isIdInteger && isEmpty && this.code.isEmpty())
            code = String.valueOf(getMaxFieldValue(FIELD_CODE));
    }

    /**
     * Writes this record with the deleted flag cleared, so a row rewritten after setDeletedAll
     * survives removeAllDeleted.
     */
    public void storeOnLoad(){
        deleted = false;
        storeToDatabase();
    }

    /**
     * Does nothing for an object that holds no loaded record; otherwise it deletes the row
     * matching the full key from getPKCondition.
     */
    public void delete() {
        if (empty())
            return;
        ConditionSQL cs = getPKCondition();
        String query = "DELETE FROM " + getTableName() + " WHERE" + cs.toString();
        factory.execWriteQuery(query, cs.getSelArgs());
    }

    public void setDeletedAll() {
        factory.execWriteQuery("UPDATE " + getTableName() + " SET " + FIELD_DELETED + " = 1");
    }

    public void removeAllDeleted() {
        factory.execWriteQuery("DELETE FROM " + getTableName() + " WHERE " + FIELD_DELETED + " = 1");
    }

    /**
     * Clears the code, owner and subclass fields before reading, so a missing row or a null cursor
     * leaves an empty object rather than stale values. When several rows match, only the first is
     * used.
     */
    public void loadRecord(ConditionSQL cs) {
        String query = createSelectQuery(cs);

        Cursor cursor = factory.execReadQuery(query, getSelArgs(cs));

        code = "";
        isEmpty = true;
        code = "";
        ownerCode = "";
        clearFields();
        if (cursor == null) {
            return;
        }

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            // createSelectQuery appends deleted after the subclass columns, so it is the last
            // column.
            deleted = cursor.getInt(cursor.getColumnCount() - 1) == 1;
            code = cursor.getString(cursor.getColumnIndex(FIELD_CODE));

            if (hasOwner)
                ownerCode = cursor.getString(cursor.getColumnIndex(FIELD_OWNER_CODE));
            parseQueryResult(cursor);
            isEmpty = false;
        }
        cursor.close();

    }

    public long recordsCount(ConditionSQL cs) {
        String query = createSelectQuery(cs);
        Cursor cursor = factory.execReadQuery(query, getSelArgs(cs));
        if (cursor == null)
            return 0;
        long count = cursor.getCount();
        cursor.close();
        return count;
    }

    @SuppressWarnings("unchecked")
    public <T extends GenericDAO> List<T> selectRecords(Class<T> type, ConditionSQL cs, long startRecord, long endRecord) {
        List<T> result = new ArrayList<>();
        String query = createSelectQuery(cs);
        Cursor cursor = factory.execReadQuery(query, getSelArgs(cs));
        if (cursor == null) {
            return result;
        }
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            long i = 0;
            while (true) {
                i++;
                // skip rows before the requested start record
                if (startRecord > 0 && i < startRecord) {
                    if (!cursor.moveToNext()) {
                        break;
                    }
                    continue;
                }
                if (endRecord > 0 && endRecord < i)
                    break;

                T item = factory.createDAO(type);

                item.setDeleted(cursor.getInt(cursor.getColumnCount() - 1) == 1);
                item.code = cursor.getString(cursor.getColumnIndex(FIELD_CODE));

                if (hasOwner)
                    item.ownerCode = cursor.getString(cursor.getColumnIndex(FIELD_OWNER_CODE));

                item.parseQueryResult(cursor);
                item.isEmpty = false;
                result.add(item);
                if (!cursor.moveToNext()) {
                    break;
                }
            }
        }
        cursor.close();
        return result;
    }

    /**
     * The code set here is cleared again by loadRecord, so after a miss code is empty.
     */
    public void load(String code) {
        this.code = code;
        ConditionSQL cs = new ConditionSQL(FIELD_CODE, this.code);
        loadRecord(cs);

    }

    public void load(String key, String value) {

        ConditionSQL cs = new ConditionSQL(key, value);
        loadRecord(cs);
    }

    /**
     * The condition text follows WHERE, and its selection arguments are passed separately; ORDER
     * BY is added only when the condition carries an order.
     */
    private String createSelectQuery(ConditionSQL cs) {
        String result = "SELECT " + getQueryFields() + ", " + FIELD_DELETED + " FROM " + getTableName();
        if (cs != null) {
            result += " WHERE" + cs.toString();
            if (!StrUtils.isNullOrEmpty(cs.getOrder()))
                result += " ORDER BY " + cs.getOrder();
        }
        return result;
    }

    /**
     * Columns are written in this order: Code, then Owner when present, then the other declared
     * fields in order, then deleted. Because of INSERT OR REPLACE, storing a record whose key
     * already exists replaces that row. Quotes inside the code and owner are doubled, so O'Brien
     * becomes 'O''Brien'.
     */
    private String createInsertQuery() {
        String fieldNames = FIELD_CODE;
        String objValues;
        if (isIdInteger && isEmpty && code.isEmpty())
            objValues = "NULL";
        else
            objValues = "'" + String.valueOf(code).replace("'", "''") + "'";
        if (hasOwner) {
            fieldNames = FIELD_CODE + ", " + FIELD_OWNER_CODE;
            objValues += ", '" + String.valueOf(ownerCode).replace("'", "''") + "'";
        }
        for (String[] curField : getFields()) {
            if (!curField[0].equals(FIELD_CODE) && !curField[0].equals(FIELD_OWNER_CODE)) {
                fieldNames += ", " + curField[0];
                objValues += ", " + queryValue(curField);
            }
        }
        fieldNames += ", " + FIELD_DELETED;
        objValues += (deleted ? ", 1" : ", 0");
        return "INSERT OR REPLACE INTO " + getTableName() + "(" + fieldNames + ") VALUES(" + objValues + ")";
    }

    /**
     * TEXT values are quoted, or NULL when null. BOOLEAN becomes 1 for "true" in any case or for
     * "1", and 0 for anything else, including null. Every other type is inserted as its raw text,
     * or NULL when null.
     */
    private String queryValue(String[] field) {
        String fieldValue = getFieldByName(field[0]);
        if (field[1].equals("TEXT")) {
            if (fieldValue == null)
                return "NULL";
            else
                return ("'" + fieldValue.replace("'", "''") + "'");
        } else if (field[1].equals("BOOLEAN")) {
            if (fieldValue == null)
                return "0";
            else if ("true".equalsIgnoreCase(fieldValue))
                return "1";
            else if ("1".equalsIgnoreCase(fieldValue))
                return "1";
            else
                return "0";
        } else {
            if (fieldValue == null)
                return "NULL";
            else
                return fieldValue;
        }
    }

    /**
     * Builds column definitions such as "Code TEXT, Name TEXT" from getFields, in declaration
     * order.
     */
    protected final String getCreateQueryFields() {
        String result = "";
        for (int i = 0; i < getFields().length; i++) {
            if (result.length() > 0)
                result += ", ";
            result += getFields()[i][0] + " " + getFields()[i][1];
        }
        return result;
    }

    protected String getQueryFields() {
        String result = "";
        for (int i = 0; i < getFields().length; i++) {
            if (i > 0)
                result += ", ";
            result += getFields()[i][0];
        }
        return result;
    }

    /**
     * Null by default, meaning the key is Code plus Owner when present; subclasses return the
     * names of extra key columns.
     */
    protected String[] getCompoundKeyFields(){
        return null;
    }

    protected String[] getIndexedFields() {
        return null;
    }

    protected String quoteNullable(String s) {
        if (s == null)
            return "NULL";
        else
            return quoteString(s);
    }

    protected String quoteString(String s) {
        return "'" + s.replace("'", "''") + "'";
    }

    protected abstract void parseQueryResult(Cursor cursor);

    protected abstract boolean setFieldValue(String fieldName, String fieldValue);

    protected abstract String getFieldValue(String fieldName);

    protected abstract void clearFields();

    public boolean getDeleted() {
        return this.deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    /**
     * Names match case-insensitively. Code and Owner are served from this class, Owner gives null
     * for tables without owners, and every other name goes to getFieldValue.
     */
    public final String getFieldByName(String fieldName) {
        if (StrUtils.isNullOrEmpty(fieldName)) {
            return null;
        } else if (fieldName.equalsIgnoreCase(FIELD_CODE)) {
            return code;
        } else if (fieldName.equalsIgnoreCase(FIELD_OWNER_CODE)) {
            if (hasOwner)
                return ownerCode;
            else
                return null;
        } else
            return getFieldValue(fieldName);
    }

    /**
     * Returns false for an empty name and for Owner on a table without owners; other names go to
     * setFieldValue, and its result is returned.
     */
    public final boolean setFieldByName(String fieldName, String fieldValue) {
        if (StrUtils.isNullOrEmpty(fieldName))
            return false;
        else if (fieldName.equalsIgnoreCase(FIELD_CODE)) {
            code = fieldValue;
            return true;
        } else if (fieldName.equalsIgnoreCase(FIELD_OWNER_CODE)) {
            if (!hasOwner) {
                return false;
            } else {
                ownerCode = fieldValue;
                return true;
            }
        } else {
            return setFieldValue(fieldName, fieldValue);
        }
    }

    /**
     * When Code is asked for and the first declared field is TEXT, codes are ordered by their
     * negated numeric value, so "10" comes before "9", which a plain MAX on text would not give.
     * Returns -1 when no cursor or no row comes back.
     */
    public long getMaxFieldValue(String fieldName) {
        String query;
        // Relies on Code being the first entry of getFields.
        if (fieldName.equalsIgnoreCase(FIELD_CODE) && getFields()[0][1].equalsIgnoreCase("TEXT")) {

            query = "SELECT Code FROM " + getTableName() + " ORDER BY -Code limit 1";
        } else {
            query = "SELECT MAX(`" + fieldName + "`) FROM " + getTableName();
        }

        boolean foundField = false;
        for (String[] sfield : getFields()) {
            if (sfield[0].equalsIgnoreCase(fieldName)) {
                foundField = true;
                break;
            }
        }
        Cursor cursor = factory.execReadQuery(query, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    return cursor.getLong(0);
                }
            } finally {
                cursor.close();
            }
        }
        return -1;
    }

    /**
     * The condition is wrapped in parentheses; a null or empty condition marks every row.
     */
    void setDeletedByCondition(String condition) {
        factory.execWriteQuery("UPDATE " + getTableName() + " SET " +
                FIELD_DELETED + " = 1" +
                (StrUtils.isNullOrEmpty(condition) ? "" : " WHERE (" + condition + ")"));
    }

    private String[] getSelArgs(ConditionSQL cs) {
        if (cs == null) return null;
        return cs.getSelArgs();
    }

    protected String b2s(boolean b) {
        return b ? "true" : "false";
    }

}
