/*
 * Holds one record of the Transactions table as mutable fields and converts it between database
 * and string form. FIELDS lists the column names with their SQL types, and getTableName names the
 * table. parseQueryResult fills every field from a Cursor row. getFieldValue and setFieldValue
 * read and write fields by column name as strings. clearFields puts the object back to the same
 * defaults its field initializers give. The Code column is read only by parseQueryResult; the
 * by-name methods do not handle it.
 */
package com.valrilix.kkt.model.dao;

import android.database.Cursor;

import com.valrilix.kkt.model.domainobjects.Money;
import com.valrilix.kkt.model.domainobjects.NumberFormat;
import com.valrilix.kkt.model.domainobjects.Quantity;
import com.valrilix.kkt.model.domainobjects.TransactionType;
import com.valrilix.kkt.model.utils.StrUtils;

import java.util.Date;

/**
 * Формат хранения транзакции (таблица Transactions):
 *
 * Поле [Code], PK, Autoincrement: код транзакции.
 *
 * Поле [Date], тип TEXT: дата и время транзакции
 *
 * Поле [Type], тип INT: тип транзакции (TransactionType)
 *
 * Поле [POS], тип INT: позиционный номер
 *
 * Поле [ChequeNumber], тип INT: номер чека
 *
 * Поле [UserCode], тип TEXT: код пользователя
 *
 * Поле [GoodCode], тип TEXT: код товара
 *
 * Поле [Department], тип TEXT: номер отдела
 *
 * Поле [Price], тип DECIMAL(15,4): цена
 *
 * Поле [Quantity], тип DECIMAL(15,3): количество
 *
 * Поле [Amount], тип DECIMAL(15,4): сумма
 *
 * Поле [ch_id], тип INTEGER: код связанной записи чека
 */
public class Transaction_dao extends GenericDAO {

    /**
     * These column names are shared by FIELDS, parseQueryResult and the by-name accessors, so
     * renaming one changes both the SQL column name and the key callers pass to getFieldValue and
     * setFieldValue.
     */
    public static final String FIELD_DATE = "Date";
    public static final String FIELD_TYPE = "Type";
    public static final String FIELD_POS = "POS";
    public static final String FIELD_CHEQUE_NUMBER = "ChequeNumber";
    public static final String FIELD_USER_CODE = "UserCode";
    public static final String FIELD_GOOD_CODE = "GoodCode";
    public static final String FIELD_DEPARTMENT = "Department";
    public static final String FIELD_PRICE = "Price";
    public static final String FIELD_QUANTITY = "Quantity";
    public static final String FIELD_AMOUNT = "Amount";
    public static final String FIELD_CH_ID = "ch_id";

    private static final String TABLE_NAME = "Transactions";

    /**
     * Each inner array is a column name followed by its SQL type, with the autoincrement Code key
     * first.
     */
    private static final String[][] FIELDS= {
            {"Code", "INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL"},
            {FIELD_DATE, "TEXT"},
            {FIELD_TYPE, "INT"},
            {FIELD_POS, "INT"},
            {FIELD_CHEQUE_NUMBER, "INT"},
            {FIELD_USER_CODE, "TEXT"},
            {FIELD_GOOD_CODE, "TEXT"},
            {FIELD_DEPARTMENT, "TEXT"},
            {FIELD_PRICE, "DECIMAL(15,4)"},
            {FIELD_QUANTITY, "DECIMAL(15,3)"},
            {FIELD_AMOUNT, "DECIMAL(15,4)"},
            {FIELD_CH_ID, "INTEGER"} };

    /**
     * The factory is handed straight to GenericDAO; this class keeps no reference to it.
     */
    public Transaction_dao(DAOFactoryImpl factory) {
        super(factory);
    }

    /**
     * Any new field needs the same default here and in clearFields, plus handling in FIELDS,
     * parseQueryResult, getFieldValue and setFieldValue.
     */
    private long codeInt = 0;
    private Date date = null;
    /**
     * Unlike the other fields, type has no initializer and so starts null, and clearFields sets it
     * back to null.
     */
    private TransactionType type;
    private int pos = 0;
    private int chequeNumber = 0;
    private String userCode = "";
    private String goodCode = "";
    private int department = 0;
    private Money price = new Money(0);
    private Quantity quantity = new Quantity(0);
    private Money amount = new Money(0);
    /**
     * Held as text although the column is INTEGER; null matches a NULL column. There is no getter,
     * so the value is read back only through getFieldValue.
     */
    private String ch_id = null;

    public long getCodeInt() {
        return codeInt;
    }

    public Date getDate() {
        return date;
    }

    public TransactionType getTransactionType() {
        return type;
    }

    public int getPOS() {
        return pos;
    }

    public int getChequeNumber() {
        return chequeNumber;
    }

    public String getUserCode() {
        return userCode;
    }

    public String getGoodCode() {
        return goodCode;
    }

    public int getDepartment() {
        return department;
    }

    public Money getPrice() {
        return price;
    }

    public Quantity getQuantity() {
        return quantity;
    }

    public Money getAmount() {
        return amount;
    }

    /**
     * Setters store values without checks. setCodeInt only changes the in-memory key, which none
     * of the by-name methods read.
     */
    public void setCodeInt(final long codeInt) {
        this.codeInt = codeInt;
    }

    public void setDate(final Date date) {
        this.date = date;
    }

    public void setTransactionType(final TransactionType type) {
        this.type = type;
    }

    public void setPOS(final int pos) {
        this.pos = pos;
    }

    public void setChequeNumber(final int chequeNumber) {
        this.chequeNumber = chequeNumber;
    }

    public void setUserCode(final String userCode) {
        this.userCode = userCode;
    }

    public void setGoodCode(final String goodCode) {
        this.goodCode = goodCode;
    }

    public void setDepartment(final int department) {
        this.department = department;
    }

    public void setPrice(final Money price) {
        this.price = price;
    }

    public void setQuantity(final Quantity quantity) {
        this.quantity = quantity;
    }

    public void setAmount(final Money amount) {
        this.amount = amount;
    }

    public void setChId(final String chId) {
        this.ch_id = chId;
    }

    /**
     * Returns the shared static array itself, not a copy.
     */
    @Override
    public String[][] getFields() {
        return FIELDS;
    }

    /**
     * Сброс данных объекта в "чистый" вид.
     */
    @Override
    protected void clearFields() {
        // Fresh Money and Quantity objects are made here, so objects already handed out by getters
        // are not reused for the next record.
        codeInt = 0;
        date = null;
        type = null;
        pos = 0;
        chequeNumber = 0;
        userCode = "";
        goodCode = "";
        department = 0;
        price = new Money(0);
        quantity = new Quantity(0);
        amount = new Money(0);
        ch_id = null;
    }

    /**
     * Сборка объекта из набора данных, полученного запросом к БД.
     *
     * @param dataSet набор данных
     */
    @Override
    protected void parseQueryResult(final Cursor dataSet) {
        //Преобразование транзакции в объект
        codeInt = dataSet.getInt(dataSet.getColumnIndex("Code"));
        // The date text becomes a Date through StrUtils.DateFromString; getFieldValue writes it
        // back with StrUtils.DateToString.
        date = StrUtils.DateFromString(dataSet.getString(dataSet.getColumnIndex(FIELD_DATE)));
        // The stored INT is the id that getFieldValue produces with type.getId(), mapped back
        // through TransactionType.getType.
        type = TransactionType.getType(dataSet.getInt(dataSet.getColumnIndex(FIELD_TYPE)));
        pos = dataSet.getInt(dataSet.getColumnIndex(FIELD_POS));
        chequeNumber = dataSet.getInt(dataSet.getColumnIndex(FIELD_CHEQUE_NUMBER));
        userCode = dataSet.getString(dataSet.getColumnIndex(FIELD_USER_CODE));
        goodCode = dataSet.getString(dataSet.getColumnIndex(FIELD_GOOD_CODE));
        department = dataSet.getInt(dataSet.getColumnIndex(FIELD_DEPARTMENT));
        // Decimal columns are read as doubles here, while getFieldValue writes Money through
        // toSerialize and Quantity through toString.
        price = new Money(dataSet.getDouble(dataSet.getColumnIndex(FIELD_PRICE)));
        quantity = new Quantity(dataSet.getDouble(dataSet.getColumnIndex(FIELD_QUANTITY)));
        amount = new Money(dataSet.getDouble(dataSet.getColumnIndex(FIELD_AMOUNT)));
        // The isNull test comes first so that a NULL link stays null instead of being turned into
        // a number string.
        ch_id = dataSet.isNull(dataSet.getColumnIndex(FIELD_CH_ID)) ? null
                : String.valueOf(dataSet.getLong(dataSet.getColumnIndex(FIELD_CH_ID)));
    }

    /**
     * Получение значения поля по его имени.
     *
     * @param fieldName Имя поля
     * @return Значение поля, если поле не найдено - null
     */
    @Override
    protected String getFieldValue(final String fieldName) {
        // Names match case-insensitively, so "price" and "PRICE" both select FIELD_PRICE. Numbers
        // become decimal strings through String.valueOf, so department 5 gives "5". Any name not
        // listed, Code included, gives null.
        if (fieldName.equalsIgnoreCase(FIELD_USER_CODE)) return userCode;
        else if (fieldName.equalsIgnoreCase(FIELD_GOOD_CODE)) return goodCode;
        else if (fieldName.equalsIgnoreCase(FIELD_DATE)) return StrUtils.DateToString(date);
        else if (fieldName.equalsIgnoreCase(FIELD_TYPE)) return String.valueOf(type.getId());
        else if (fieldName.equalsIgnoreCase(FIELD_POS)) return String.valueOf(pos);
        else if (fieldName.equalsIgnoreCase(FIELD_CHEQUE_NUMBER)) return String.valueOf(chequeNumber);
        else if (fieldName.equalsIgnoreCase(FIELD_DEPARTMENT)) return String.valueOf(department);
        else if (fieldName.equalsIgnoreCase(FIELD_PRICE)) return new Money(price).toSerialize();
        else if (fieldName.equalsIgnoreCase(FIELD_QUANTITY)) return new Quantity(quantity).toString();
        else if (fieldName.equalsIgnoreCase(FIELD_AMOUNT)) return new Money(amount).toSerialize();
        else if (fieldName.equalsIgnoreCase(FIELD_CH_ID)) return ch_id;
        else
            return null;
    }

    /**
     * Установка значения поля объекта по имени поля.
     *
     * @param fieldName   Имя поля
     * @param fieldValue  Значение поля
     * @return TRUE - если полю удалось присвоить значение
     */
    @Override
    protected boolean setFieldValue(final String fieldName, final String fieldValue) {
        // Mirrors getFieldValue with the same case-insensitive names. Integer text is parsed by
        // NumberFormat.toInt, and money or quantity text is passed to the Money and Quantity
        // constructors. An unknown name, Code included, leaves every field unchanged and returns
        // false.
        if (fieldName.equalsIgnoreCase(FIELD_USER_CODE)) userCode = fieldValue;
        else if (fieldName.equalsIgnoreCase(FIELD_GOOD_CODE)) goodCode = fieldValue;
        else if (fieldName.equalsIgnoreCase(FIELD_DATE)) date = StrUtils.DateFromString(fieldValue);
        else if (fieldName.equalsIgnoreCase(FIELD_TYPE)) type = TransactionType.getType(new NumberFormat().toInt(fieldValue));
        else if (fieldName.equalsIgnoreCase(FIELD_POS)) pos = new NumberFormat().toInt(fieldValue);
        else if (fieldName.equalsIgnoreCase(FIELD_CHEQUE_NUMBER)) chequeNumber = new NumberFormat().toInt(fieldValue);
        else if (fieldName.equalsIgnoreCase(FIELD_DEPARTMENT)) department = new NumberFormat().toInt(fieldValue);
        else if (fieldName.equalsIgnoreCase(FIELD_PRICE)) price = new Money(fieldValue);
        else if (fieldName.equalsIgnoreCase(FIELD_QUANTITY)) quantity = new Quantity(fieldValue);
        else if (fieldName.equalsIgnoreCase(FIELD_AMOUNT)) amount = new Money(fieldValue);
        else if (fieldName.equalsIgnoreCase(FIELD_CH_ID)) ch_id = fieldValue;
        else
            return false;
        // Reached by every matched branch, since each one assigns a single field and then leaves
        // the chain.
        return true;
    }

    /**
     * Получение наименования таблицы текущего класса БД.
     *
     * @return Наименование таблицы
     */
    @Override
    protected String getTableName() {
        return TABLE_NAME;
    }

}
