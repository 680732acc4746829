/*
 * Extends SyncNodeDao with a remote parent id column. Each override handles remoteParentId and
 * chains to SyncNodeDao, so one call covers all three sync columns.
 */
package com.valrilix.kkt.model.dao;

import android.database.Cursor;

public abstract class SyncTreeNodeDao extends SyncNodeDao {
	public static final String FIELD_BACKEND_PARENT_ID = "remoteParentId";

	private long remoteParentId;
	
	protected static String[] getBackendParentIdField() {
		return new String[]{FIELD_BACKEND_PARENT_ID, "INTEGER"};
	}

	
	@Override
	protected void clearFields() {
		// The super call clears forSync and remoteId as well, so all three columns reset together.
		super.clearFields();
		remoteParentId = 0;
	}
	
	@Override
	protected void parseQueryResult(Cursor curs) {
		super.parseQueryResult(curs);
		remoteParentId = curs.getLong(curs.getColumnIndex(FIELD_BACKEND_PARENT_ID));
	}
	
	@Override
	protected String getFieldValue(String fieldName) {
		// Its own column is checked first; other names fall through to SyncNodeDao, which returns
		// null for unknown ones.
		if (fieldName.equalsIgnoreCase(FIELD_BACKEND_PARENT_ID)) {
			return String.valueOf(remoteParentId);
		}
		return super.getFieldValue(fieldName);
	}

	@Override
	protected boolean setFieldValue(String fieldName, String value) {
		if (fieldName.equalsIgnoreCase(FIELD_BACKEND_PARENT_ID)) {
			// A null or non-numeric value throws NumberFormatException, as it does for remoteId.
			this.remoteParentId = Long.parseLong(value);
			return true;
		}
		return super.setFieldValue(fieldName, value);
	}
	
	public long getRemoteParentId() {
		return remoteParentId;
	}

	public void setRemoteParentId(long remoteParentId) {
		this.remoteParentId = remoteParentId;
	}

	public SyncTreeNodeDao(DAOFactoryImpl dao) {
		super(dao);
	}
}
