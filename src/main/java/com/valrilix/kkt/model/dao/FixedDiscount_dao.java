/*
 * Represents one FixedDiscounts row: a named discount with a value, a sign, a kind, prefix and
 * TextECR strings, four boolean flags, an amount range and a bonus type. The fields move between
 * the database cursor in parseQueryResult, the name-keyed string form in getFieldValue and
 * setFieldValue, and typed getters and setters. getTableName, getFields and clearFields give the
 * GenericDAO base the table, the column layout and the reset values. Money columns are written
 * through Money.toSerialize and read from strings through NumberFormat, and booleans are written
 * with b2s and read as "true" text.
 */
package com.valrilix.kkt.model.dao;

import android.database.Cursor;

import com.valrilix.kkt.model.domainobjects.Money;
import com.valrilix.kkt.model.domainobjects.NumberFormat;

public class FixedDiscount_dao extends GenericDAO {
    private String name;
    private double value;
    private int sign;
    private int kind;
    private String prefix;
    private String textECR;
    private boolean onBuy;
    private boolean onCheque;
    private boolean onlyByCard;
    private boolean dependsOnAmount;
    /**
     * Stored as DECIMAL(15,4) but held as a double, like value and amountTo.
     */
    private double amountFrom;
    private double amountTo;
    private int bonusType;

    private final static String TABLE_NAME = "FixedDiscounts";

    public final static String FIELD_NAME = "Name";
    public final static String FIELD_VALUE = "Value";
    public final static String FIELD_SIGN = "Sign";
    public final static String FIELD_KIND = "Kind";
    public final static String FIELD_PREFIX = "Prefix";
    public final static String FIELD_TEXT_ECR = "TextECR";
    public final static String FIELD_ON_BUY = "OnBuy";
    public final static String FIELD_ON_CHEQUE = "OnCheque";
    public final static String FIELD_ONLY_BY_CARD = "OnlyByCard";
    public final static String FIELD_DEPENDS_ON_AMOUNT = "DependsOnAmount";
    public final static String FIELD_AMOUNT_FROM = "AmountFrom";
    public final static String FIELD_AMOUNT_TO = "AmountTo";
    public final static String FIELD_BONUS_TYPE = "BonusType";

    /**
     * Column name and SQL type pairs in table order. Code comes first and is not handled by
     * getFieldValue or setFieldValue here.
     */
    private final static String[][] FIELDS = {
            {"Code", "TEXT"},
            {FIELD_NAME, "TEXT"},
            {FIELD_VALUE, "DECIMAL(15,4)"},
            {FIELD_SIGN, "INT"},
            {FIELD_KIND, "INT"},
            {FIELD_PREFIX, "TEXT"},
            {FIELD_TEXT_ECR, "TEXT"},
            {FIELD_ON_BUY, "BOOLEAN"},
            {FIELD_ON_CHEQUE, "BOOLEAN"},
            {FIELD_ONLY_BY_CARD, "BOOLEAN"},
            {FIELD_DEPENDS_ON_AMOUNT, "BOOLEAN"},
            {FIELD_AMOUNT_FROM, "DECIMAL(15,4)"},
            {FIELD_AMOUNT_TO, "DECIMAL(15,4)"},
            {FIELD_BONUS_TYPE, "INT"}
    };

    public FixedDiscount_dao(DAOFactoryImpl factory) {
        super(factory);
    }

    public String getName() { return name; }

    public double getValue() { return value; }

    public int getSign() { return sign; }

    public int getKind() { return kind; }

    public String getPrefix() { return prefix; }

    public String getTextECR() { return textECR; }

    public boolean getOnBuy() { return onBuy; }

    public boolean getOnCheque() { return onCheque; }

    public boolean getOnlyByCard() { return onlyByCard; }

    public boolean getDependsOnAmount() { return dependsOnAmount; }

    public double getAmountFrom() { return amountFrom; }

    public double getAmountTo() { return amountTo; }

    public int getBonusType() { return bonusType; }

    public void setName(String name) { this.name = name; }

    public void setValue(double value) { this.value = value; }

    public void setSign(int sign) { this.sign = sign; }

    public void setKind(int kind) { this.kind = kind; }

    public void setPrefix(String prefix) { this.prefix = prefix; }

    public void setTextECR(String textECR) { this.textECR = textECR; }

    public void setOnBuy(boolean onBuy) { this.onBuy = onBuy; }

    public void setOnCheque(boolean onCheque) { this.onCheque = onCheque; }

    public void setOnlyByCard(boolean onlyByCard) { this.onlyByCard = onlyByCard; }

    public void setDependsOnAmount(boolean dependsOnAmount) { this.dependsOnAmount = dependsOnAmount; }

    public void setAmountFrom(double amountFrom) { this.amountFrom = amountFrom; }

    public void setAmountTo(double amountTo) { this.amountTo = amountTo; }

    public void setBonusType(int bonusType) { this.bonusType = bonusType; }

    @Override
    public String[][] getFields() {
        return FIELDS;
    }

    /**
     * Resets all thirteen column fields: strings to empty, numbers to zero and flags to false.
     */
    @Override
    protected void clearFields() {
        name = "";
        value = 0;
        sign = 0;
        kind = 0;
        prefix = "";
        textECR = "";
        onBuy = false;
        onCheque = false;
        onlyByCard = false;
        dependsOnAmount = false;
        amountFrom = 0;
        amountTo = 0;
        bonusType = 0;
    }

    /**
     * Fills every field from the current cursor row by column name. DECIMAL columns are read with
     * getDouble, and each flag is true only when the stored integer is exactly 1.
     */
    @Override
    protected void parseQueryResult(Cursor c) {
        name = c.getString(c.getColumnIndex(FIELD_NAME));
        value = c.getDouble(c.getColumnIndex(FIELD_VALUE));
        sign = c.getInt(c.getColumnIndex(FIELD_SIGN));
        kind = c.getInt(c.getColumnIndex(FIELD_KIND));
        prefix = c.getString(c.getColumnIndex(FIELD_PREFIX));
        textECR = c.getString(c.getColumnIndex(FIELD_TEXT_ECR));
        onBuy = c.getInt(c.getColumnIndex(FIELD_ON_BUY)) == 1;
        onCheque = c.getInt(c.getColumnIndex(FIELD_ON_CHEQUE)) == 1;
        onlyByCard = c.getInt(c.getColumnIndex(FIELD_ONLY_BY_CARD)) == 1;
        dependsOnAmount = c.getInt(c.getColumnIndex(FIELD_DEPENDS_ON_AMOUNT)) == 1;
        amountFrom = c.getDouble(c.getColumnIndex(FIELD_AMOUNT_FROM));
        amountTo = c.getDouble(c.getColumnIndex(FIELD_AMOUNT_TO));
        bonusType = c.getInt(c.getColumnIndex(FIELD_BONUS_TYPE));
    }

    /**
     * Looks up a column without regard to case and returns its string form. Value, AmountFrom and
     * AmountTo are wrapped in Money and serialised rather than passed to String.valueOf. The flags
     * go through the inherited b2s helper, and integers use String.valueOf, so a sign of -1 gives
     * "-1". Unknown names give null.
     */
    @Override
    protected String getFieldValue(String fieldName) {
        if (fieldName.equalsIgnoreCase(FIELD_NAME))
            return name;
        else if (fieldName.equalsIgnoreCase(FIELD_VALUE))
            return new Money(value).toSerialize();
        else if (fieldName.equalsIgnoreCase(FIELD_SIGN))
            return String.valueOf(sign);
        else if (fieldName.equalsIgnoreCase(FIELD_KIND))
            return String.valueOf(kind);
        else if (fieldName.equalsIgnoreCase(FIELD_PREFIX))
            return prefix;
        else if (fieldName.equalsIgnoreCase(FIELD_TEXT_ECR))
            return textECR;
        else if (fieldName.equalsIgnoreCase(FIELD_ON_BUY))
            return b2s(onBuy);
        else if (fieldName.equalsIgnoreCase(FIELD_ON_CHEQUE))
            return b2s(onCheque);
        else if (fieldName.equalsIgnoreCase(FIELD_ONLY_BY_CARD))
            return b2s(onlyByCard);
        else if (fieldName.equalsIgnoreCase(FIELD_DEPENDS_ON_AMOUNT))
            return b2s(dependsOnAmount);
        else if (fieldName.equalsIgnoreCase(FIELD_AMOUNT_FROM))
            return new Money(amountFrom).toSerialize();
        else if (fieldName.equalsIgnoreCase(FIELD_AMOUNT_TO))
            return new Money(amountTo).toSerialize();
        else if (fieldName.equalsIgnoreCase(FIELD_BONUS_TYPE))
            return String.valueOf(bonusType);
        else return null;
    }

    /**
     * Parses a string into the named field and returns true, or returns false with nothing changed
     * for an unknown name. Numbers go through a new NumberFormat on each call. Flags are true only
     * for "true" in any case, so "1", "yes" or null all give false.
     */
    @Override
    protected boolean setFieldValue(String fieldName, String fieldValue) {
        if (fieldName.equalsIgnoreCase(FIELD_NAME))
            name = fieldValue;
        else if (fieldName.equalsIgnoreCase(FIELD_VALUE))
            value = new NumberFormat().toDouble(fieldValue);
        else if (fieldName.equalsIgnoreCase(FIELD_SIGN))
            sign = new NumberFormat().toInt(fieldValue);
        else if (fieldName.equalsIgnoreCase(FIELD_KIND))
            kind = new NumberFormat().toInt(fieldValue);
        else if (fieldName.equalsIgnoreCase(FIELD_PREFIX))
            prefix = fieldValue;
        else if (fieldName.equalsIgnoreCase(FIELD_TEXT_ECR))
            textECR = fieldValue;
        else if (fieldName.equalsIgnoreCase(FIELD_ON_BUY))
            onBuy = "true".equalsIgnoreCase(fieldValue);
        else if (fieldName.equalsIgnoreCase(FIELD_ON_CHEQUE))
            onCheque = "true".equalsIgnoreCase(fieldValue);
        else if (fieldName.equalsIgnoreCase(FIELD_ONLY_BY_CARD))
            onlyByCard = "true".equalsIgnoreCase(fieldValue);
        else if (fieldName.equalsIgnoreCase(FIELD_DEPENDS_ON_AMOUNT))
            dependsOnAmount = "true".equalsIgnoreCase(fieldValue);
        else if (fieldName.equalsIgnoreCase(FIELD_AMOUNT_FROM))
            amountFrom = new NumberFormat().toDouble(fieldValue);
        else if (fieldName.equalsIgnoreCase(FIELD_AMOUNT_TO))
            amountTo = new NumberFormat().toDouble(fieldValue);
        else if (fieldName.equalsIgnoreCase(FIELD_BONUS_TYPE))
            bonusType = new NumberFormat().toInt(fieldValue);
        else return false;
        // Signals that the name was recognised; it says nothing about how the value was parsed.
        return true;
    }

    @Override
    protected String getTableName() {
        return TABLE_NAME;
    }
}
