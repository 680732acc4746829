/*
 * Maps one TaxesInGroups row. Of its Code, Owner and Tax columns, only Tax is held here, as
 * taxCode. It is read from a cursor by name and exposed through the column-keyed accessors.
 */
package com.valrilix.kkt.model.dao;

import android.database.Cursor;

public class TaxesInGroup_dao extends GenericDAO{
	public static final String TABLE_NAME = "TaxesInGroups";
	public static final String FIELD_TAX = "Tax";

	public static final String[][] FIELDS =
		{
			{"Code", "TEXT"},
			{"Owner", "TEXT"},
			{FIELD_TAX, "TEXT"}
		};

	private String taxCode;

	public TaxesInGroup_dao(DAOFactoryImpl dao) {
		super(dao);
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
		// Cleared to empty text, not null.
		taxCode  = "";
	}

	@Override
	protected void parseQueryResult(Cursor curs) {
		taxCode = curs.getString(curs.getColumnIndex(FIELD_TAX));
	}

	@Override
	public String getFieldValue(String fieldName) {
		// Only Tax is answered, compared ignoring case; Code, Owner and any other name return
		// null.
		if (fieldName.equalsIgnoreCase(FIELD_TAX)) {
			return taxCode;
		} else {
			return null;
		}
	}

	@Override
	public boolean setFieldValue(String fieldName, String value) {
		if (fieldName.equalsIgnoreCase(FIELD_TAX)) {
			taxCode = value;
		} else {
			return false;
		}
		return true;
	}

	public String getTaxCode()  {
		return taxCode;
	}

	public void setTaxCode(String value) {
		taxCode = value;
	}
}
