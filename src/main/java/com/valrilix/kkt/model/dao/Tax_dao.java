/*
 * Maps one Taxes row (name, ECR text, rate and ECR id) between a cursor, typed fields and
 * column-keyed strings. parseQueryResult reads each column by name, and clearFields empties the
 * text and zeroes the numbers. setFieldValue parses text back into the typed fields.
 */
package com.valrilix.kkt.model.dao;

import android.database.Cursor;

public class Tax_dao extends GenericDAO {
	public static final String TABLE_NAME = "Taxes";
	public static final String FIELD_NAME = "Name";
	public static final String FIELD_TEXT_ECR = "TextECR";
	public static final String FIELD_RATE = "Rate";
	public static final String FIELD_ID_IN_ECR = "IdInECR";

	/**
	 * Rate is declared DECIMAL(5, 2) but is held in memory as a double, so it passes through
	 * binary floating point.
	 */
	public static final String[][] FIELDS =
		{
			{"Code", "TEXT"},
			{FIELD_NAME, "TEXT"},
			{FIELD_TEXT_ECR, "TEXT"},
			{FIELD_RATE, "DECIMAL(5, 2)"},
			{FIELD_ID_IN_ECR, "INT"}
		};

	private String name;
	private String textECR;
	private double rate;
	private int idInECR;

	public Tax_dao(DAOFactoryImpl dao) {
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
		textECR = "";
		rate = 0;
		idInECR = 0;
	}

	@Override
	protected void parseQueryResult(Cursor curs) {
		name = curs.getString(curs.getColumnIndex(FIELD_NAME));
		textECR = curs.getString(curs.getColumnIndex(FIELD_TEXT_ECR));
		rate = curs.getDouble(curs.getColumnIndex(FIELD_RATE));
		idInECR = curs.getInt(curs.getColumnIndex(FIELD_ID_IN_ECR));
	}

	@Override
	public String getFieldValue(String fieldName) {
		if (fieldName.equalsIgnoreCase(FIELD_NAME))	{
			return name;
		} else 	if (fieldName.equalsIgnoreCase(FIELD_TEXT_ECR)) {
			return textECR;
		} else 	if (fieldName.equalsIgnoreCase(FIELD_RATE)) {
			// String.valueOf of the double, so 20 becomes "20.0" and 10.5 becomes "10.5".
			return String.valueOf(rate);
		}	else 	if (fieldName.equalsIgnoreCase(FIELD_ID_IN_ECR)) {
			return String.valueOf(idInECR);
		}	else {
			return null;
		}
	}

	@Override
	public boolean setFieldValue(String fieldName, String value) {
		if (fieldName.equalsIgnoreCase(FIELD_NAME)) {
			name = value;
		} else if (fieldName.equalsIgnoreCase(FIELD_TEXT_ECR)) {
			textECR = value;
		} else if (fieldName.equalsIgnoreCase(FIELD_RATE)) {
			// No fallback here: text that is not a number makes Double.valueOf throw
			// NumberFormatException to the caller, and null throws NullPointerException.
			rate = Double.valueOf(value);
		}	else
			if (fieldName.equalsIgnoreCase(FIELD_ID_IN_ECR))
			{
				try {
					// Unlike rate, an unparseable id falls back to 0; "3" gives 3 and "" gives 0.
					idInECR = Integer.valueOf(value);
				} catch (Exception e) {
					idInECR = 0;
				}
			}	else {
			// Unknown column names return false; the four mapped ones return true.
			return false;
		}
		return true;
	}

	public String getName(){
		return name;
	}

	public void setName(String value){
		name = value;
	}

	public String getTextECR(){
		return textECR;
	}

	public void setTextECR(String value){
		textECR = value;
	}

	public double getRate(){
		return rate;
	}

	public void setRate(double value){
		rate = value;
	}

	public  int getIdInECR() {
		return idInECR;
	}

	public void setIdInECR(int value) {
		idInECR = value;
	}
}
