/*
 * Maps one row of the PayTypes table onto a GenericDAO subclass. FIELDS gives the column
 * definitions, and parseQueryResult copies a cursor row into the name field. getFieldValue and
 * setFieldValue expose that field as text by column name. Of the listed columns, only Name is held
 * in memory here.
 */
package com.valrilix.kkt.model.dao;

import android.database.Cursor;

public class PayType_dao extends GenericDAO {
	public static final String TABLE_NAME = "PayTypes";
	public static final String FIELD_NAME = "Name";
	public static final String FIELD_ID_IN_ECR = "IdInECR";
	public static final String FIELD_RATIO = "Ratio";
	public static final String FIELD_INDIVISIBLE = "Indivisible";
	public static final String FIELD_AUTO_USE = "AutoUse";
	public static final String FIELD_NO_EDITABLE = "NoEditable";
	public static final String FIELD_BANK_PAY_ID = "BankPayId";
	public static final String FIELD_USE_AS_DISCOUNT = "UseAsDiscount";
	public static final String FIELD_DENY_OPEN_DRAWER = "DenyOpenDrawer";

	/**
	 * Column name and SQL type pairs returned by getFields; Code comes first, as in the other
	 * tables of this package.
	 */
	public static final String[][] FIELDS = {
		{"Code", "TEXT"},
		{FIELD_NAME, "TEXT"},
		{FIELD_ID_IN_ECR, "INT"},
		{FIELD_INDIVISIBLE, "BOOLEAN"},
		{FIELD_RATIO, "DECIMAL(15,4)"},
		{FIELD_AUTO_USE, "BOOLEAN"},
		{FIELD_NO_EDITABLE, "BOOLEAN"},
		{FIELD_BANK_PAY_ID, "TEXT"},
		{FIELD_USE_AS_DISCOUNT, "BOOLEAN"},
		{FIELD_DENY_OPEN_DRAWER, "BOOLEAN"}
	};

	private String name;

	public PayType_dao(DAOFactoryImpl daoFactory) {
		super(daoFactory);
	}

	@Override
	public String[][] getFields() {
		return FIELDS;
	}

	@Override
	protected String getTableName() {
		return TABLE_NAME;
	}

	@Override
	protected void clearFields() {
		name = "";
	}

	@Override
	protected void parseQueryResult(Cursor curs) {
		// Looks the column up by name, so its position in the row does not matter.
		name = curs.getString(curs.getColumnIndex(FIELD_NAME));
	}

	@Override
	public String getFieldValue(String fieldName) {
		// Matching ignores case, so "name" and "NAME" both hit; any other column name yields null.
		if (fieldName.equalsIgnoreCase(FIELD_NAME))
			return name;
		return null;
	}

	@Override
	public boolean setFieldValue(String fieldName, String value) {
		if (fieldName.equalsIgnoreCase(FIELD_NAME))	{
			name = value;
			return true;
		}
		return false;
	}

	public String getName() {
		return name;
	}

	public void setName(String value) {
		name = value;
	}

}
