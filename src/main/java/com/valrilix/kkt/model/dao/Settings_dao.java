/*
 * Holds the Value text of one row of the Settings table, whose columns are Code and Value; load
 * and storeOnLoad pass straight through to GenericDAO.
 */
package com.valrilix.kkt.model.dao;

import android.database.Cursor;

public class Settings_dao extends GenericDAO {
	public static final String TABLE_NAME = "Settings";

	public static final String[][] FIELDS =
	{
		{"Code", "TEXT"},
		{"Value", "TEXT"}
	};

	private String mValue;

	public Settings_dao(DAOFactoryImpl dao) {
		super(dao);
	}

	public String getValue() {return mValue;}
	public void setValue(String value) {mValue = value;}
	@Override
	public String[][] getFields() {
		return FIELDS;
	}

	@Override
	protected void clearFields() {
		mValue = "";
	}

	@Override
	protected void parseQueryResult(Cursor curs) {
		// Reads by position, not by name, so the row must carry Value as its second column, as in
		// FIELDS.
		mValue = curs.getString(1);
	}

	@Override
	protected String getFieldValue(String fieldName) {
		// Compared ignoring case, so "Value" from FIELDS matches this lower-case literal.
		if (fieldName.equalsIgnoreCase("value")) {
			return mValue;
		}
		return null;
	}
	@Override
	protected String getTableName() {
		return TABLE_NAME;
	}

	@Override
	protected boolean setFieldValue(String fieldName, String value) {
		if (fieldName.equalsIgnoreCase("value")) {
			mValue = value;
			return true;
		}
		return false;
	}

	@Override
	public void storeOnLoad(){
		super.storeOnLoad();
	}

	@Override
	public void load(String code){
		super.load(code);
	}
}
