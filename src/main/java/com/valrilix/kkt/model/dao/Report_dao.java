/*
 * Maps one row of the Reports table, whose Code is an autoincrementing integer key, onto typed
 * fields. Three dates are kept as Date objects but stored as TEXT through StrUtils. There is also
 * a user string, plus paired start and end ids and cheque numbers. parseQueryResult fills every
 * field from a cursor by column name, while getFieldValue and setFieldValue convert each column
 * except Code to and from text. clearFields resets the dates and user to null and the numbers to
 * 0.
 */
package com.valrilix.kkt.model.dao;

import android.database.Cursor;

import com.valrilix.kkt.model.utils.StrUtils;

import java.util.Date;

public class Report_dao extends GenericDAO {
	public static final String TABLE_NAME = "Reports";
	public static final String FIELD_DATE = "Date";
	public static final String FIELD_USER = "User";
	public static final String FIELD_START_DATE = "StartDate";
	public static final String FIELD_START_ID = "StartId";
	public static final String FIELD_START_CHEQUE = "StartCheque";
	public static final String FIELD_END_DATE = "EndDate";
	public static final String FIELD_END_ID = "EndId";
	public static final String FIELD_END_CHEQUE = "EndCheque";

	/**
	 * Code is declared INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns it on insert; the
	 * other tables here use TEXT codes.
	 */
	public static final String[][] FIELDS =
		{
			{"Code", "INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL"},
			{FIELD_DATE, "TEXT"},
			{FIELD_USER, "TEXT"},
			{FIELD_START_DATE, "TEXT"},
			{FIELD_START_ID, "INT"},
			{FIELD_START_CHEQUE, "INT"},
			{FIELD_END_DATE, "TEXT"},
			{FIELD_END_ID, "INT"},
			{FIELD_END_CHEQUE, "INT"},
		};

	/**
	 * Row key read from the Code column; only clearFields and parseQueryResult touch it in this
	 * class.
	 */
	private long id;
	private Date date;
	private String user;
	private Date startDate;
	private long startId;
	private int startCheque;
	private Date endDate;
	private long endId;
	private int endCheque;

	public Report_dao(DAOFactoryImpl dao) {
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
		id = 0;
		date = null;
		user = null;
		startDate = null;
		startId = 0;
		startCheque = 0;
		endDate = null;
		endId = 0;
		endCheque = 0;
	}

	@Override
	protected void parseQueryResult(Cursor curs) {
		id = curs.getLong(curs.getColumnIndex("Code"));
		// Date columns hold text, which StrUtils.DateFromString turns back into a Date.
		date = StrUtils.DateFromString(curs.getString(curs.getColumnIndex(FIELD_DATE)));
		user = curs.getString(curs.getColumnIndex(FIELD_USER));
		startDate = StrUtils.DateFromString(curs.getString(curs.getColumnIndex(FIELD_START_DATE)));
		startId = curs.getLong(curs.getColumnIndex(FIELD_START_ID));
		startCheque = curs.getInt(curs.getColumnIndex(FIELD_START_CHEQUE));
		endDate = StrUtils.DateFromString(curs.getString(curs.getColumnIndex(FIELD_END_DATE)));
		endId = curs.getLong(curs.getColumnIndex(FIELD_END_ID));
		endCheque = curs.getInt(curs.getColumnIndex(FIELD_END_CHEQUE));
	}

	@Override
	public String getFieldValue(String fieldName) {
		if (fieldName.equalsIgnoreCase(FIELD_DATE)) {
			// Dates are turned into text by StrUtils.DateToString before reaching their TEXT
			// column.
			return StrUtils.DateToString(date);
		} else if (fieldName.equalsIgnoreCase(FIELD_USER)) {
			return user;
		} else if (fieldName.equalsIgnoreCase(FIELD_START_DATE)) {
			return StrUtils.DateToString(startDate);
		} else if (fieldName.equalsIgnoreCase(FIELD_START_ID)) {
			return String.valueOf(startId);
		} else if (fieldName.equalsIgnoreCase(FIELD_START_CHEQUE)) {
			return String.valueOf(startCheque);
		} else if (fieldName.equalsIgnoreCase(FIELD_END_DATE)) {
			return StrUtils.DateToString(endDate);
		} else if (fieldName.equalsIgnoreCase(FIELD_END_ID)) {
			return String.valueOf(endId);
		} else if (fieldName.equalsIgnoreCase(FIELD_END_CHEQUE)) {
			return String.valueOf(endCheque);
		} else {
			return null;
		}
	}

	@Override
	public boolean setFieldValue(String fieldName, String value) {
		if (fieldName.equalsIgnoreCase(FIELD_DATE)) {
			// Date text goes through StrUtils.DateFromString, the same conversion parseQueryResult
			// uses.
			date = StrUtils.DateFromString(value);
		} else if (fieldName.equalsIgnoreCase(FIELD_USER)) {
			user = value;
		} else if (fieldName.equalsIgnoreCase(FIELD_START_DATE)) {
			startDate = StrUtils.DateFromString(value);
		} else if (fieldName.equalsIgnoreCase(FIELD_START_ID)) {
			// Text that does not parse, including null or empty text, leaves startId at 0 instead
			// of throwing; "17" gives 17 and "x" gives 0.
			try {
				startId = Long.valueOf(value);
			} catch (Exception e) {
				startId = 0;
			}
		} else if (fieldName.equalsIgnoreCase(FIELD_START_CHEQUE)) {
			// Same fallback for the cheque number, within int range: "3000000000" overflows int
			// and also gives 0.
			try {
				startCheque = Integer.valueOf(value);
			} catch (Exception e) {
				startCheque = 0;
			}
		} else if (fieldName.equalsIgnoreCase(FIELD_END_DATE)) {
			endDate = StrUtils.DateFromString(value);
		} else if (fieldName.equalsIgnoreCase(FIELD_END_ID)) {
			// The end id and end cheque follow the same parsing and zero fallback as their start
			// counterparts.
			try {
				endId = Long.valueOf(value);
			} catch (Exception e) {
				endId = 0;
			}
		} else if (fieldName.equalsIgnoreCase(FIELD_END_CHEQUE)) {
			try {
				endCheque = Integer.valueOf(value);
			} catch (Exception e) {
				endCheque = 0;
			}
		} else {
			// Unknown column names return false; every recognised name returns true, even when its
			// number fell back to 0.
			return false;
		}
		return true;
	}

	public Date getDate() {
		return date;
	}

	public String getUser() {
		return user;
	}

	public Date getStartDate() {
		return startDate;
	}

	public long getStartId() {
		return startId;
	}

	public int getStartCheque() {
		return startCheque;
	}

	public Date getEndDate() {
		return endDate;
	}

	public long getEndId() {
		return endId;
	}

	public int getEndCheque() {
		return endCheque;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public void setStartId(long startId) {
		this.startId = startId;
	}

	public void setStartCheque(int startCheque) {
		this.startCheque = startCheque;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public void setEndId(long endId) {
		this.endId = endId;
	}

	public void setEndCheque(int endCheque) {
		this.endCheque = endCheque;
	}

}
