/*
 * Maps one row of the Goods table to typed Java fields and back. FIELDS fixes the column order
 * that GenericDAO uses for inserts, selects and table creation, and its Code entry is TEXT, so new
 * goods get UUID codes. Values travel as text through getFieldValue and setFieldValue, which parse
 * numbers with a NumberFormat, while parseQueryResult reads typed columns straight from the
 * cursor. Names not handled here, including the columns from getBackendIdField and getSyncField,
 * fall through to SyncNodeDao.
 */
package com.valrilix.kkt.model.dao;

import android.database.Cursor;

import com.valrilix.kkt.model.domainobjects.Money;
import com.valrilix.kkt.model.domainobjects.NumberFormat;
import com.valrilix.kkt.model.domainobjects.Quantity;
import com.valrilix.kkt.model.utils.StrUtils;

public class Good_dao extends SyncNodeDao implements IGoodsHierarchyDAO {
    public static final String TABLE_NAME = "Goods";
    public static final String FIELD_NAME = "Name";
    public static final String FIELD_TEXT_ECR = "TextECR";
    public static final String FIELD_PARTITIVE_ALLOW = "PartitiveAllow";
    public static final String FIELD_DEPARTMENT = "Department";
    public static final String FIELD_MAX_DISCOUNT = "MaxDiscount";
    public static final String FIELD_MAX_BONUS = "MaxBonus";
    public static final String FIELD_TAX_CODE = "TaxCode";
    public static final String FIELD_ARTICLE = "Article";
    public static final String FIELD_QUERY_MARK = "QueryMark";
    public static final String FIELD_DISABLE_BALANCE_CONTROL = "DisableBalanceControl";
    public static final String FIELD_USE_FEATURES = "UseFeatures";
    public static final String FIELD_PARENT = "Parent";
    public static final String FIELD_PRICE = "Price";
    public static final String FIELD_BALANCE = "Balance";
    public static final String FIELD_OFFLINE_BALANCE = "offlineBalance";
    public static final String FIELD_COUNTRY_ID = "countryId";
    public static final String FIELD_MAX_PRICE_INCREASE = "maxPriceIncrease";

    /**
     * Code must stay first, because GenericDAO.getMaxFieldValue checks the type of entry 0 when
     * asked for Code. BOOLEAN columns are written as 1 or 0 by GenericDAO.queryValue.
     */
    public static final String[][] FIELDS = {
            {FIELD_CODE, "TEXT"},
            {FIELD_NAME, "TEXT"},
            {FIELD_TEXT_ECR, "TEXT"},
            {FIELD_PARTITIVE_ALLOW, "BOOLEAN"},
            {FIELD_DEPARTMENT, "INT"},
            {FIELD_MAX_DISCOUNT, "INT"},
            {FIELD_MAX_BONUS, "INT"},
            {FIELD_TAX_CODE, "TEXT"},
            {FIELD_ARTICLE, "TEXT"},
            {FIELD_QUERY_MARK, "BOOLEAN"},
            {FIELD_DISABLE_BALANCE_CONTROL, "BOOLEAN"},
            {FIELD_USE_FEATURES, "BOOLEAN"},
            {FIELD_PARENT, "TEXT"},
            {FIELD_PRICE, "DECIMAL(15,4)"},
            {FIELD_BALANCE, "DECIMAL(15,3)"},
            {FIELD_OFFLINE_BALANCE, "DECIMAL(15,3)"},
            getBackendIdField(),
            getSyncField(),
            {FIELD_COUNTRY_ID, "INT"},
            {FIELD_MAX_PRICE_INCREASE, "INT"}
    };

    public String[][] getFields() {
        return FIELDS;
    }

    private String name;
    /**
     * Holds the TaxCode column.
     */
    private String taxGroupCode;
    private String textECR;
    private boolean partitiveAllow;
    private String article;
    private int department;
    private int maxDiscount;
    private int maxBonus;
    /**
     * Code of the parent group: "0" after clearFields, and null when set from an empty value or a
     * null group.
     */
    private String parent_code;
    private boolean queryMark;
    private boolean disableBalanceControl;
    private boolean useFeatures;
    /**
     * Written through Money.toSerialize and read back with getDouble.
     */
    private double price;
    private double balance;
    private double offlineBalance;
    /**
     * The spelling counrtyId is used for the field, getter and setter, while the column is
     * countryId.
     */
    private int counrtyId;
    private int maxPriceIncrease;
    /**
     * Parses numeric text in setFieldValue. This initializer has not run yet when GenericDAO's
     * constructor calls clearFields, so clearFields must not use it.
     */
    private final transient NumberFormat format = new NumberFormat();

    public String getName() {
        return name;
    }

    public String getTextECR() {
        return textECR;
    }

    public boolean getPartitiveAllow() {
        return partitiveAllow;
    }

    public int getDepartment() {
        return department;
    }

    public int getMaxDiscount() {
        return maxDiscount;
    }

    public int getMaxBonus() {
        return maxBonus;
    }

    public String getTaxGroupCode() {
        return taxGroupCode;
    }

    public String getArticle() {
        return article;
    }

    public boolean getQueryMark() {
        return queryMark;
    }

    public boolean getDisableBalanceControl() {
        return disableBalanceControl;
    }

    public boolean getUseFeatures() {
        return useFeatures;
    }

    public double getBalance() {
        return balance;
    }

    public double getPrice() {
        return price;
    }

    public int getCounrtyId() {
        return counrtyId;
    }

    public int getMaxPriceIncrease() {
        return maxPriceIncrease;
    }

    @Override
    public String getParentGroupCode() {
        // A null parent is reported as an empty string.
        return parent_code == null ? "" : parent_code;
    }

    public void setCounrtyId(int counrtyId) {
        this.counrtyId = counrtyId;
    }

    public void setMaxPriceIncrease(int maxPriceIncrease) {
        this.maxPriceIncrease = maxPriceIncrease;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTextECR(String textECR) {
        this.textECR = textECR;
    }

    public void setPartitiveAllow(boolean partitiveAllow) {
        this.partitiveAllow = partitiveAllow;
    }

    public void setDepartment(int department) {
        this.department = department;
    }

    public void setMaxDiscount(int maxDiscount) {
        this.maxDiscount = maxDiscount;
    }

    public void setMaxBonus(int maxBonus) {
        this.maxBonus = maxBonus;
    }

    public void setTaxGroupCode(String code) {
        this.taxGroupCode = code;
    }

    public void setArticle(String article) {
        this.article = article;
    }

    public void setQueryMark(boolean b) {
        this.queryMark = b;
    }

    public void setUseFeatures(boolean b) {
        this.useFeatures = b;
    }

    public void setDisableBalanceControl(boolean b) {
        this.disableBalanceControl = b;
    }

    /**
     * A null group clears the parent to null; otherwise the group's code is stored.
     */
    public void setParent(GoodsGroup_dao obj) {
        if (obj == null)
            parent_code = null;
        else
            parent_code = obj.getCode();
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    /**
     * Resets each field to its empty default, then lets SyncNodeDao clear its own fields; the
     * parent becomes "0" here, not null or empty.
     */
    protected void clearFields() {
        name = "";
        textECR = "";
        partitiveAllow = false;
        department = 0;
        maxDiscount = 0;
        maxBonus = 0;
        taxGroupCode = "";
        article = "";
        queryMark = false;
        disableBalanceControl = false;
        useFeatures = false;
        parent_code = "0";
        price = 0;
        balance = 0;
        offlineBalance = 0;
        counrtyId = 0;
        maxPriceIncrease = 0;
        super.clearFields();
    }

    /**
     * Names match case-insensitively. Numbers come back as text and booleans as "true" or "false",
     * which GenericDAO.queryValue turns into 1 or 0 on insert. A null parent is returned as "", so
     * it is written as '' rather than NULL. Unmatched names go to SyncNodeDao.
     */
    protected String getFieldValue(String fieldName) {
        if (fieldName.equalsIgnoreCase(FIELD_NAME)) {
            return name;
        } else if (fieldName.equalsIgnoreCase(FIELD_TEXT_ECR)) {
            return textECR;
        } else if (fieldName.equalsIgnoreCase(FIELD_ARTICLE)) {
            return article;
        } else if (fieldName.equalsIgnoreCase(FIELD_PARENT)) {
            return parent_code == null ? "" : parent_code;
        } else if (fieldName.equalsIgnoreCase(FIELD_DEPARTMENT)) {
            return String.valueOf(department);
        } else if (fieldName.equalsIgnoreCase(FIELD_MAX_DISCOUNT)) {
            return String.valueOf(maxDiscount);
        } else if (fieldName.equalsIgnoreCase(FIELD_MAX_BONUS)) {
            return String.valueOf(maxBonus);
        } else if (fieldName.equalsIgnoreCase(FIELD_TAX_CODE)) {
            return taxGroupCode == null ? "" : taxGroupCode;
        } else if (fieldName.equalsIgnoreCase(FIELD_PRICE)) {
            return new Money(price).toSerialize();
        } else if (fieldName.equalsIgnoreCase(FIELD_BALANCE)) {
            return new Quantity(balance).toString();
        } else if (fieldName.equalsIgnoreCase(FIELD_PARTITIVE_ALLOW)) {
            return Boolean.toString(partitiveAllow);
        } else if (fieldName.equalsIgnoreCase(FIELD_QUERY_MARK)) {
            return Boolean.toString(queryMark);
        } else if (fieldName.equalsIgnoreCase(FIELD_DISABLE_BALANCE_CONTROL)) {
            return Boolean.toString(disableBalanceControl);
        } else if (fieldName.equalsIgnoreCase(FIELD_USE_FEATURES)) {
            return Boolean.toString(useFeatures);
        } else if (fieldName.equalsIgnoreCase(FIELD_OFFLINE_BALANCE)) {
            return new Quantity(offlineBalance).toString();
        } else if (fieldName.equalsIgnoreCase(FIELD_COUNTRY_ID)) {
            return String.valueOf(counrtyId);
        } else if (fieldName.equalsIgnoreCase(FIELD_MAX_PRICE_INCREASE)) {
            return String.valueOf(maxPriceIncrease);
        }
        return super.getFieldValue(fieldName);
    }

    /**
     * Returns true for each name handled here, and SyncNodeDao's result otherwise. Boolean fields
     * become true only for "true" in any case, so "1" gives false, and they need a non-null value.
     * Numeric text is parsed through format.
     */
    protected boolean setFieldValue(String fieldName, String fieldValue) {
        if (fieldName.equalsIgnoreCase(FIELD_NAME)) {
            name = fieldValue;
        } else if (fieldName.equalsIgnoreCase(FIELD_TEXT_ECR)) {
            textECR = fieldValue;
        } else if (fieldName.equalsIgnoreCase(FIELD_ARTICLE)) {
            article = fieldValue;
        } else if (fieldName.equalsIgnoreCase(FIELD_PARENT)) {
            parent_code = fieldValue;
            // An empty or null parent is kept as null, which getParentGroupCode and getFieldValue
            // then report as "".
            if (StrUtils.isNullOrEmpty(parent_code)) parent_code = null;
        } else if (fieldName.equalsIgnoreCase(FIELD_DEPARTMENT)) {
            department = format.toInt(fieldValue);
        } else if (fieldName.equalsIgnoreCase(FIELD_MAX_DISCOUNT)) {
            maxDiscount = format.toInt(fieldValue);
        } else if (fieldName.equalsIgnoreCase(FIELD_MAX_BONUS)) {
            maxBonus = format.toInt(fieldValue);
        } else if (fieldName.equalsIgnoreCase(FIELD_TAX_CODE)) {
            taxGroupCode = fieldValue;
        } else if (fieldName.equalsIgnoreCase(FIELD_PRICE)) {
            price = format.toDouble(fieldValue);
        } else if (fieldName.equalsIgnoreCase(FIELD_BALANCE)) {
            balance = format.toDouble(fieldValue);
        } else if (fieldName.equalsIgnoreCase(FIELD_PARTITIVE_ALLOW)) {
            partitiveAllow = fieldValue.equalsIgnoreCase("true");
        } else if (fieldName.equalsIgnoreCase(FIELD_QUERY_MARK)) {
            queryMark = fieldValue.equalsIgnoreCase("true");
        } else if (fieldName.equalsIgnoreCase(FIELD_DISABLE_BALANCE_CONTROL)) {
            disableBalanceControl = fieldValue.equalsIgnoreCase("true");
        } else if (fieldName.equalsIgnoreCase(FIELD_USE_FEATURES)) {
            useFeatures = fieldValue.equalsIgnoreCase("true");
        } else if (fieldName.equalsIgnoreCase(FIELD_OFFLINE_BALANCE)) {
            offlineBalance = format.toDouble(fieldValue);
        } else if (fieldName.equalsIgnoreCase(FIELD_COUNTRY_ID)) {
            counrtyId = format.toInt(fieldValue);
        } else if (fieldName.equalsIgnoreCase(FIELD_MAX_PRICE_INCREASE)) {
            maxPriceIncrease = format.toInt(fieldValue);
        } else
            return super.setFieldValue(fieldName, fieldValue);
        return true;
    }

    /**
     * Reads typed values by column name from the current cursor row. A boolean counts as true only
     * when the stored integer is 1, matching the 1 or 0 written on insert. SyncNodeDao's parse
     * runs last for its own columns.
     */
    protected void parseQueryResult(Cursor cursor) {
        name = cursor.getString(cursor.getColumnIndex(FIELD_NAME));
        textECR = cursor.getString(cursor.getColumnIndex(FIELD_TEXT_ECR));
        partitiveAllow = (cursor.getInt(cursor.getColumnIndex(FIELD_PARTITIVE_ALLOW)) == 1);
        department = cursor.getInt(cursor.getColumnIndex(FIELD_DEPARTMENT));
        maxDiscount = cursor.getInt(cursor.getColumnIndex(FIELD_MAX_DISCOUNT));
        maxBonus = cursor.getInt(cursor.getColumnIndex(FIELD_MAX_BONUS));
        taxGroupCode = cursor.getString(cursor.getColumnIndex(FIELD_TAX_CODE));
        article = cursor.getString(cursor.getColumnIndex(FIELD_ARTICLE));

        queryMark = cursor.getInt(cursor.getColumnIndex(FIELD_QUERY_MARK)) == 1;
        disableBalanceControl = cursor.getInt(cursor.getColumnIndex(FIELD_DISABLE_BALANCE_CONTROL)) == 1;
        useFeatures = cursor.getInt(cursor.getColumnIndex(FIELD_USE_FEATURES)) == 1;

        parent_code = cursor.getString(cursor.getColumnIndex(FIELD_PARENT));
        price = cursor.getDouble(cursor.getColumnIndex(FIELD_PRICE));
        balance = cursor.getDouble(cursor.getColumnIndex(FIELD_BALANCE));
        offlineBalance = cursor.getDouble(cursor.getColumnIndex(FIELD_OFFLINE_BALANCE));
        counrtyId = cursor.getInt(cursor.getColumnIndex(FIELD_COUNTRY_ID));
        maxPriceIncrease = cursor.getInt(cursor.getColumnIndex(FIELD_MAX_PRICE_INCREASE));
        super.parseQueryResult(cursor);
    }

    /**
     * GenericDAO's constructor scans FIELDS and clears every field, so a new object starts empty.
     */
    public Good_dao(DAOFactoryImpl factory) {
        super(factory);
    }

    @Override
    public boolean isGood() {
        return true;
    }

    /**
     * Replaces GenericDAO's null default with the Article and Parent columns plus remoteId.
     */
    protected String[] getIndexedFields() {

        return new String[]{FIELD_ARTICLE, FIELD_PARENT, "remoteId"};
    }

    protected String getTableName() {
        return TABLE_NAME;
    }

    /**
     * Written through Quantity like balance, and parsed with format when set by name.
     */
    public double getOfflineBalance() {
        return offlineBalance;
    }

    public void setOfflineBalance(double offlineBalance) {
        this.offlineBalance = offlineBalance;
    }
}
