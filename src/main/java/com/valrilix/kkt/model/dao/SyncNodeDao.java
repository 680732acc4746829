/*
 * Abstract GenericDAO base that adds a remote id and a sync flag to a table row. getSyncField and
 * getBackendIdField supply the column definitions for a subclass's FIELDS. clearFields,
 * parseQueryResult and the string accessors handle only these two columns.
 */
package com.valrilix.kkt.model.dao;

import android.database.Cursor;

public abstract class SyncNodeDao extends GenericDAO {
	public static final String FIELD_BACKEND_ID = "remoteId";
	public static final String FIELD_SYNC = "forSync";
	
	private long remoteId;
	private boolean forSync;
	
	protected static String[] getSyncField() {
		return new String[]{FIELD_SYNC, "BOOLEAN"};
	}
	
	protected static String[] getBackendIdField() {
		return new String[]{FIELD_BACKEND_ID, "INTEGER"};
	}
	
	@Override
	protected void clearFields() {
		forSync = false;
		remoteId = 0;
	}
	
	@Override
	protected void parseQueryResult(Cursor curs) {
		// The BOOLEAN column is read as an integer; only 1 means the row is marked for sync.
		forSync = curs.getInt(curs.getColumnIndex(FIELD_SYNC)) == 1;
		remoteId = curs.getLong(curs.getColumnIndex(FIELD_BACKEND_ID));
	}
	
	@Override
	protected String getFieldValue(String fieldName) {
		if (fieldName.equalsIgnoreCase(FIELD_SYNC)) {
			// Rendered as "true" or "false", the form that setFieldValue parses back.
			return String.valueOf(forSync);
		} else if (fieldName.equalsIgnoreCase(FIELD_BACKEND_ID)) {
			return String.valueOf(remoteId);
		} else {
			return null;
		}
	}

	@Override
	protected boolean setFieldValue(String fieldName, String value) {
		if (fieldName.equalsIgnoreCase(FIELD_SYNC)) {
			// Case-insensitive match against "true"; null or any other text gives false.
			this.forSync = "true".equalsIgnoreCase(value);
			return true;
		} else if (fieldName.equalsIgnoreCase(FIELD_BACKEND_ID)) {
			// Unlike the boolean, a null or non-numeric id is not caught: NumberFormatException
			// reaches the caller.
			this.remoteId = Long.parseLong(value);
			return true;
		} else {
			return false;
		}
	}

	public long getRemoteId() {
		return remoteId;
	}

	public void setRemoteId(long remoteId) {
		this.remoteId = remoteId;
	}

	public boolean isForSync() {
		return forSync;
	}

	public void sync(boolean forSync) {
		this.forSync = forSync;
	}

	public SyncNodeDao(DAOFactoryImpl dao) {
		super(dao);
	}
}
