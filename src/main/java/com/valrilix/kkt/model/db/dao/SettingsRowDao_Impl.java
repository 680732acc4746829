/*
 * Reads and writes rows of the sets table through Room, where each row holds an id, an optional
 * parentId, a paramName and a value. The constructor builds three statement adapters on the shared
 * database. insert, delete and update each run a single adapter call inside a transaction. The
 * query methods acquire a pooled statement, bind their arguments, and copy each cursor row into a
 * new SettingsRow. A finally block then closes the cursor and releases the statement, even when
 * reading fails.
 */
package com.valrilix.kkt.model.db.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.valrilix.kkt.model.db.tables.SettingsRow;

import java.util.ArrayList;
import java.util.List;

public class SettingsRowDao_Impl implements SettingsRowDao
{
	/**
	 * Shared database handle: every adapter and query runs on it, and the write methods open their
	 * transactions on it.
	 */
	private final RoomDatabase __db;
	/**
	 * Built once in the constructor and reused for each insert, so the SQL text is not rebuilt per
	 * call.
	 */
	private final EntityInsertionAdapter __insertionAdapterOfSettingsRow;
	private final EntityDeletionOrUpdateAdapter __deletionAdapterOfSettingsRow;
	private final EntityDeletionOrUpdateAdapter __updateAdapterOfSettingsRow;

	public SettingsRowDao_Impl(RoomDatabase __db)
	{
		this.__db = __db;
		// Placeholders are numbered in column order. The nullable Long and String fields are bound
		// as SQL NULL when absent, while the primitive id is always bound directly.
		this.__insertionAdapterOfSettingsRow = new EntityInsertionAdapter<SettingsRow>(__db) {
			@Override
			public String createQuery() {
				// OR IGNORE means an insert that hits a key or uniqueness conflict, such as an id
				// already stored, leaves the existing row as it is instead of raising an error.
				return "INSERT OR IGNORE INTO `sets`(`id`,`parentId`,`paramName`,`value`) VALUES (?,?,?,?)";
			}

			@Override
			public void bind(SupportSQLiteStatement stmt, SettingsRow value) {
				stmt.bindLong(1, value.getId());
				if (value.getParentId() == null) {
					stmt.bindNull(2);
				} else {
					stmt.bindLong(2, value.getParentId());
				}
				if (value.getParamName() == null) {
					stmt.bindNull(3);
				} else {
					stmt.bindString(3, value.getParamName());
				}
				if (value.getValue() == null) {
					stmt.bindNull(4);
				} else {
					stmt.bindString(4, value.getValue());
				}
			}
		};
		this.__deletionAdapterOfSettingsRow = new EntityDeletionOrUpdateAdapter<SettingsRow>(__db) {
			@Override
			public String createQuery() {
				// Only the id is bound, so the other fields of the passed row play no part in
				// which row is removed.
				return "DELETE FROM `sets` WHERE `id` = ?";
			}

			@Override
			public void bind(SupportSQLiteStatement stmt, SettingsRow value) {
				stmt.bindLong(1, value.getId());
			}
		};
		this.__updateAdapterOfSettingsRow = new EntityDeletionOrUpdateAdapter<SettingsRow>(__db) {
			@Override
			public String createQuery() {
				// The id is bound both as the new value and as the WHERE key, so the matched row
				// keeps its id. OR REPLACE makes a constraint conflict on the new values remove
				// the conflicting row rather than abort the update.
				return "UPDATE OR REPLACE `sets` SET `id` = ?,`parentId` = ?,`paramName` = ?,`value` = ? WHERE `id` = ?";
			}

			@Override
			public void bind(SupportSQLiteStatement stmt, SettingsRow value) {
				stmt.bindLong(1, value.getId());
				if (value.getParentId() == null) {
					stmt.bindNull(2);
				} else {
					stmt.bindLong(2, value.getParentId());
				}
				if (value.getParamName() == null) {
					stmt.bindNull(3);
				} else {
					stmt.bindString(3, value.getParamName());
				}
				if (value.getValue() == null) {
					stmt.bindNull(4);
				} else {
					stmt.bindString(4, value.getValue());
				}
				// Placeholder 5 is the WHERE key; it must match the row's current id or nothing is
				// updated.
				stmt.bindLong(5, value.getId());
			}
		};
	}

	@Override
	public long insert(SettingsRow row)
	{
		// If the adapter throws, setTransactionSuccessful is skipped and endTransaction in the
		// finally block rolls the insert back.
		this.__db.beginTransaction();
		try {
			// Returns the row id the insert statement reports for this row.
			long _result = this.__insertionAdapterOfSettingsRow.insertAndReturnId(row);
			this.__db.setTransactionSuccessful();
			return _result;
		} finally {
			this.__db.endTransaction();
		}
	}

	@Override
	public void delete(SettingsRow row)
	{
		// Same transaction pattern as insert; an id that matches no row deletes nothing and raises
		// no error.
		this.__db.beginTransaction();
		try {
			this.__deletionAdapterOfSettingsRow.handle(row);
			this.__db.setTransactionSuccessful();
		} finally {
			this.__db.endTransaction();
		}
	}

	@Override
	public void update(SettingsRow row)
	{
		this.__db.beginTransaction();
		try {
			this.__updateAdapterOfSettingsRow.handle(row);
			this.__db.setTransactionSuccessful();
		} finally {
			this.__db.endTransaction();
		}
	}

	@Override
	public List<SettingsRow> getAll()
	{
		// Ordering by id gives callers a stable ascending order across calls.
		final String _sql = "SELECT * from sets order by id";
		// Acquired from Room's statement pool with zero arguments; the finally block below must
		// release it.
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
		final Cursor _cursor = this.__db.query(_statement);
		try {
			// Column positions are looked up once by name before the loop, and a missing column
			// throws instead of reading the wrong data.
			final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
			final int _cursorIndexOfParentId = _cursor.getColumnIndexOrThrow("parentId");
			final int _cursorIndexOfParamName = _cursor.getColumnIndexOrThrow("paramName");
			final int _cursorIndexOfValue = _cursor.getColumnIndexOrThrow("value");
			// Pre-sized to the cursor's row count, so an empty table yields an empty list, never
			// null.
			final List<SettingsRow> _result = new ArrayList<SettingsRow>(_cursor.getCount());
			while(_cursor.moveToNext()) {
				final com.valrilix.kkt.model.db.tables.SettingsRow _item;
				final long _tmpId;
				_tmpId = _cursor.getLong(_cursorIndexOfId);
				final Long _tmpParentId;
				// getLong cannot report NULL, so the column is checked first; otherwise a row
				// without a parent would come back with a numeric parentId.
				if (_cursor.isNull(_cursorIndexOfParentId)) {
					_tmpParentId = null;
				} else {
					_tmpParentId = _cursor.getLong(_cursorIndexOfParentId);
				}
				final String _tmpParamName;
				_tmpParamName = _cursor.getString(_cursorIndexOfParamName);
				final String _tmpValue;
				_tmpValue = _cursor.getString(_cursorIndexOfValue);
				_item = new com.valrilix.kkt.model.db.tables.SettingsRow(_tmpId,_tmpParentId,_tmpParamName,_tmpValue);
				_result.add(_item);
			}
			return _result;
		} finally {
			// Closing the cursor and releasing the statement in finally runs on both success and
			// exception, returning the statement to the pool.
			_cursor.close();
			_statement.release();
		}
	}

	@Override
	public List<SettingsRow> getByParentAndName(Long parent, String name)
	{
		// In SQL, parentId = NULL never matches, so a null parent returns an empty list; rows
		// without a parent are fetched by getRootByName.
		final String _sql = "Select * from sets where parentId = ? and paramName = ?";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
		int _argIndex = 1;
		if (parent == null) {
			_statement.bindNull(_argIndex);
		} else {
			_statement.bindLong(_argIndex, parent);
		}
		_argIndex = 2;
		if (name == null) {
			_statement.bindNull(_argIndex);
		} else {
			_statement.bindString(_argIndex, name);
		}
		final Cursor _cursor = this.__db.query(_statement);
		try {
			final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
			final int _cursorIndexOfParentId = _cursor.getColumnIndexOrThrow("parentId");
			final int _cursorIndexOfParamName = _cursor.getColumnIndexOrThrow("paramName");
			final int _cursorIndexOfValue = _cursor.getColumnIndexOrThrow("value");
			final List<SettingsRow> _result = new ArrayList<SettingsRow>(_cursor.getCount());
			while(_cursor.moveToNext()) {
				final com.valrilix.kkt.model.db.tables.SettingsRow _item;
				final long _tmpId;
				_tmpId = _cursor.getLong(_cursorIndexOfId);
				final Long _tmpParentId;
				if (_cursor.isNull(_cursorIndexOfParentId)) {
					_tmpParentId = null;
				} else {
					_tmpParentId = _cursor.getLong(_cursorIndexOfParentId);
				}
				final String _tmpParamName;
				_tmpParamName = _cursor.getString(_cursorIndexOfParamName);
				final String _tmpValue;
				_tmpValue = _cursor.getString(_cursorIndexOfValue);
				_item = new com.valrilix.kkt.model.db.tables.SettingsRow(_tmpId,_tmpParentId,_tmpParamName,_tmpValue);
				_result.add(_item);
			}
			return _result;
		} finally {
			_cursor.close();
			_statement.release();
		}
	}

	@Override
	public List<SettingsRow> getRootByName(String name)
	{
		// IS NULL is needed here because = NULL would match no row.
		final String _sql = "Select * from sets where parentId is null and paramName = ?";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
		int _argIndex = 1;
		if (name == null) {
			_statement.bindNull(_argIndex);
		} else {
			_statement.bindString(_argIndex, name);
		}
		final Cursor _cursor = this.__db.query(_statement);
		try {
			final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
			final int _cursorIndexOfParentId = _cursor.getColumnIndexOrThrow("parentId");
			final int _cursorIndexOfParamName = _cursor.getColumnIndexOrThrow("paramName");
			final int _cursorIndexOfValue = _cursor.getColumnIndexOrThrow("value");
			final List<SettingsRow> _result = new ArrayList<SettingsRow>(_cursor.getCount());
			while(_cursor.moveToNext()) {
				final com.valrilix.kkt.model.db.tables.SettingsRow _item;
				final long _tmpId;
				_tmpId = _cursor.getLong(_cursorIndexOfId);
				final Long _tmpParentId;
				if (_cursor.isNull(_cursorIndexOfParentId)) {
					_tmpParentId = null;
				} else {
					_tmpParentId = _cursor.getLong(_cursorIndexOfParentId);
				}
				final String _tmpParamName;
				_tmpParamName = _cursor.getString(_cursorIndexOfParamName);
				final String _tmpValue;
				_tmpValue = _cursor.getString(_cursorIndexOfValue);
				_item = new com.valrilix.kkt.model.db.tables.SettingsRow(_tmpId,_tmpParentId,_tmpParamName,_tmpValue);
				_result.add(_item);
			}
			return _result;
		} finally {
			_cursor.close();
			_statement.release();
		}
	}

	@Override
	public List<SettingsRow> getDeviceByUUID(String uuid)
	{
		final String _sql = "Select * from sets where paramName = ? and value = ?";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
		int _argIndex = 1;
		if (uuid == null) {
			_statement.bindNull(_argIndex);
		} else {
			_statement.bindString(_argIndex, uuid);
		}
		_argIndex = 2;
		if (uuid == null) {
			_statement.bindNull(_argIndex);
		} else {
			_statement.bindString(_argIndex, uuid);
		}
		final Cursor _cursor = this.__db.query(_statement);
		try {
			final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
			final int _cursorIndexOfParentId = _cursor.getColumnIndexOrThrow("parentId");
			final int _cursorIndexOfParamName = _cursor.getColumnIndexOrThrow("paramName");
			final int _cursorIndexOfValue = _cursor.getColumnIndexOrThrow("value");
			final List<SettingsRow> _result = new ArrayList<SettingsRow>(_cursor.getCount());
			while(_cursor.moveToNext()) {
				final com.valrilix.kkt.model.db.tables.SettingsRow _item;
				final long _tmpId;
				_tmpId = _cursor.getLong(_cursorIndexOfId);
				final Long _tmpParentId;
				if (_cursor.isNull(_cursorIndexOfParentId)) {
					_tmpParentId = null;
				} else {
					_tmpParentId = _cursor.getLong(_cursorIndexOfParentId);
				}
				final String _tmpParamName;
				_tmpParamName = _cursor.getString(_cursorIndexOfParamName);
				final String _tmpValue;
				_tmpValue = _cursor.getString(_cursorIndexOfValue);
				_item = new com.valrilix.kkt.model.db.tables.SettingsRow(_tmpId,_tmpParentId,_tmpParamName,_tmpValue);
				_result.add(_item);
			}
			return _result;
		} finally {
			_cursor.close();
			_statement.release();
		}
	}
}
