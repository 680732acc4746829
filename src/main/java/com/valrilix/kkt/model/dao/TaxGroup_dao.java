/*
 * Maps one TaxGroups row, a name and an integer department, between a cursor, typed fields and
 * column-keyed strings. clearFields sets the name to empty text and the department to 0.
 */
package com.valrilix.kkt.model.dao;

import android.database.Cursor;

public class TaxGroup_dao extends GenericDAO {
	public static final String TABLE_NAME = "TaxGroups";
	public static final String FIELD_NAME = "Name";
	public static final String FIELD_DEPARTMENT= "Department";

	public static final String[][] FIELDS =
		{
			{"Code", "TEXT"},
			{FIELD_NAME, "TEXT"},
			{FIELD_DEPARTMENT, "INT"}
		};

	private String name;
	private int department;

	public TaxGroup_dao(DAOFactoryImpl dao) {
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
		name = "";
		department = 0;
	}

	@Override
	protected void parseQueryResult(Cursor curs) {
		name = curs.getString(curs.getColumnIndex(FIELD_NAME));
		department = curs.getInt(curs.getColumnIndex(FIELD_DEPARTMENT));
	}

	@Override
	public String getFieldValue(String fieldName)
	{	
		// Names match ignoring case; any column not handled here, Code included, returns null.
		if (fieldName.equalsIgnoreCase(FIELD_NAME)) {
			return name;
		} else if (fieldName.equalsIgnoreCase(FIELD_DEPARTMENT)) {
			// Department is returned as decimal text, so 5 becomes "5".
			return String.valueOf(department);
		} else {
			return null;
		}
	}

	@Override
	public boolean setFieldValue(String fieldName, String value) {
		if (fieldName.equalsIgnoreCase(FIELD_NAME)) {
			name = value;
		} else if (fieldName.equalsIgnoreCase(FIELD_DEPARTMENT)) {
			try {
				// Non-numeric or null text sets department to 0 instead of throwing; "12" gives 12
				// and "twelve" gives 0.
				department = Integer.valueOf(value);
			} catch (Exception e) {
				department = 0;
			}
		} else {
			// Unknown names report false; Name and Department always report true.
			return false;
		}
		return true;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name= name;
	}

	public int  getDepartment() {
		return department;
	}

	public void setDepartment(int department) {
		this.department = department;
	}
}
