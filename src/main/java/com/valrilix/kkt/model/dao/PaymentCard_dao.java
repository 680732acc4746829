/*
 * Holds one PaymentCards row: name, ECR text, disabled flag and balance. parseQueryResult fills it
 * from a cursor by column name. String accessors keyed by the FIELDS names read and write each
 * column as text. clearFields resets every column to empty text, false or zero.
 */
package com.valrilix.kkt.model.dao;

import android.database.Cursor;

public class PaymentCard_dao extends GenericDAO {
	private static final String TABLE_NAME = "PaymentCards";
	public static final String FIELD_NAME = "Name";
	public static final String FIELD_TEXT_ECR = "TextECR";
	public static final String FIELD_DISABLED = "Disabled";
	public static final String FIELD_BALANCE = "Balance";

	private static final String[][] FIELDS =
	{
		{"Code", "TEXT"},
		{FIELD_NAME, "TEXT"},
		{FIELD_TEXT_ECR, "TEXT"},
		{FIELD_DISABLED, "BOOLEAN"},
		{FIELD_BALANCE, "DECIMAL(15,4)"}
	};

	private String name;
	private String textECR;
	private boolean disabled;
	private double balance;

	public PaymentCard_dao(DAOFactoryImpl dao) {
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
		textECR  ="";
		disabled = false;
		balance = 0;
	}

	@Override
	protected void parseQueryResult(Cursor curs) {
		name = curs.getString(curs.getColumnIndex(FIELD_NAME));
		textECR = curs.getString(curs.getColumnIndex(FIELD_TEXT_ECR));
		// The BOOLEAN column is read as an integer; only 1 counts as disabled, and any other
		// stored value counts as enabled.
		disabled = curs.getInt(curs.getColumnIndex(FIELD_DISABLED)) == 1 ? true : false;
		balance = curs.getDouble(curs.getColumnIndex(FIELD_BALANCE));
	}

	@Override
	protected String getFieldValue(String fieldName) {
		if (fieldName.equalsIgnoreCase(FIELD_NAME)) {
			return name;
		} else if (fieldName.equalsIgnoreCase(FIELD_TEXT_ECR)) {
			return textECR;
		} else if (fieldName.equalsIgnoreCase(FIELD_DISABLED)) {
			// Written as "1" or "0", so setFieldValue's check for "1" reads it back unchanged.
			return disabled ? "1" : "0";
		} else if (fieldName.equalsIgnoreCase(FIELD_BALANCE)) {
			// String.valueOf renders the double, so 12.5 becomes "12.5" and 0 becomes "0.0".
			return String.valueOf(balance);
		} else {
			return null;
		}
	}

	@Override
	protected boolean setFieldValue(String fieldName, String value) {
		if (fieldName.equalsIgnoreCase(FIELD_NAME)) {
			name = value;
			return true;
		} else if (fieldName.equalsIgnoreCase(FIELD_TEXT_ECR)) {
			textECR = value;
			return true;
		} else if (fieldName.equalsIgnoreCase(FIELD_DISABLED)) {
			// Only the exact text "1" sets the flag; "true" or "0" clear it.
			disabled = value.equals("1");
			return true;
		} else  if (fieldName.equalsIgnoreCase(FIELD_BALANCE)) {
			try {
				// Unparseable text such as "abc" is swallowed, the previous balance stays in
				// place, and the method still returns true.
				balance = Double.valueOf(value);
			} catch (Exception e) {
			}
			return true;
		}	else {
			return false;
		}
	}

	public String getName ()  {
		return name;
	}
	public String getTextECR () {
		return textECR;
	}

	public boolean getDisabled () {
		return disabled;
	}

	public double getBalance () {
		return balance;
	}

	public void setName (String value) {
		name = value;
	}

	public void	setTextECR (String value)  {
		textECR = value;
	}

	public void	setDisabled (boolean value) {
		disabled = value;
	}

	public void setBalance (double value) {
		balance = value;
	}
}
