/*
 * Reads and writes users, roles and rights in a SQLite database reached through one RoomDatabase
 * handle. The constructor builds one statement adapter per write shape, and each write method runs
 * its adapter call between beginTransaction, setTransactionSuccessful and endTransaction, so a
 * failure partway through a batch rolls the whole batch back. The three set overloads run the
 * superclass logic inside that same kind of transaction. Each plain query acquires a
 * RoomSQLiteQuery, binds its arguments, copies every cursor row into row objects by column name,
 * and closes the cursor and releases the statement in finally. The two Flowable queries instead
 * keep their statement alive across re-runs and release it only when the callable is finalized.
 */
package com.valrilix.kkt.model.db.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.RxRoom;
import android.arch.persistence.room.util.StringUtil;
import android.database.Cursor;

import io.reactivex.Flowable;

import com.valrilix.kkt.model.db.tables.RightRow;
import com.valrilix.kkt.model.db.tables.RoleRow;
import com.valrilix.kkt.model.db.tables.UserRow;
import com.valrilix.kkt.model.domainobjects.User;
import com.valrilix.kkt.platform.model.UserRole;
import com.valrilix.kkt.user.RoleOfUser;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements the abstract reads and writes of UserRowDao, and wraps that class's concrete set
 * overloads in a transaction.
 */
public class UserRowDao_Impl extends UserRowDao {
  /**
   * The database every adapter and query runs against; it also holds the transaction state that
   * every write method opens and ends.
   */
  private final RoomDatabase __db;

  /**
   * Insert-or-replace adapter for users, used by the array and list forms of insertUser. A row
   * that clashes with an existing key replaces that row instead of failing.
   */
  private final EntityInsertionAdapter __insertionAdapterOfUserRow;

  /**
   * Insert-or-abort adapter for users, used only by the single-row insertUser. A clashing row
   * makes the insert throw, and the surrounding transaction is then rolled back.
   */
  private final EntityInsertionAdapter __insertionAdapterOfUserRow_1;

  /**
   * Insert-or-replace adapter for roles; the id is bound exactly as given.
   */
  private final EntityInsertionAdapter __insertionAdapterOfRoleRow;

  /**
   * Insert-or-replace adapter for rights, keyed by right id together with its role id.
   */
  private final EntityInsertionAdapter __insertionAdapterOfRightRow;

  /**
   * Deletes users by the id column only; every other field of the passed row is ignored.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfUserRow;

  /**
   * Deletes roles by the id column only.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfRoleRow;

  /**
   * Update-or-abort adapter for users, matching the row to change by its id.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfUserRow;

  public UserRowDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserRow = new EntityInsertionAdapter<UserRow>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a new row left at id 0 gets its key from the
        // table rather than being stored under 0. For example, getId() 0 yields a fresh id, while
        // getId() 7 writes row 7 and replaces any row already there.
        return "INSERT OR REPLACE INTO `users`(`id`,`remote_id`,`role_id`,`name`,`pin_hash`,`sync`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserRow value) {
        // Bind positions 1 to 6 follow the column order in the query above; a change to either
        // side must be mirrored in the other.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getRemoteId());
        stmt.bindLong(3, value.getRoleId());
        // Name and pin hash may be null and are then stored as SQL NULL instead of failing on
        // bindString.
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        if (value.getPinHash() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPinHash());
        }
        final int _tmp;
        // SQLite has no boolean type, so sync is stored as 1 for true and 0 for false; the readers
        // below turn any nonzero value back into true.
        _tmp = value.isSync() ? 1 : 0;
        stmt.bindLong(6, _tmp);
      }
    };
    this.__insertionAdapterOfUserRow_1 = new EntityInsertionAdapter<UserRow>(__db) {
      @Override
      public String createQuery() {
        // Same columns and the same nullif rule as the replace adapter, but a clash aborts the
        // statement instead of overwriting the existing row.
        return "INSERT OR ABORT INTO `users`(`id`,`remote_id`,`role_id`,`name`,`pin_hash`,`sync`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserRow value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getRemoteId());
        stmt.bindLong(3, value.getRoleId());
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        if (value.getPinHash() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPinHash());
        }
        final int _tmp;
        _tmp = value.isSync() ? 1 : 0;
        stmt.bindLong(6, _tmp);
      }
    };
    this.__insertionAdapterOfRoleRow = new EntityInsertionAdapter<RoleRow>(__db) {
      @Override
      public String createQuery() {
        // Unlike the users inserts there is no nullif here, so a role id of 0 is stored as 0.
        return "INSERT OR REPLACE INTO `roles`(`id`,`name`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RoleRow value) {
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
      }
    };
    this.__insertionAdapterOfRightRow = new EntityInsertionAdapter<RightRow>(__db) {
      @Override
      public String createQuery() {
        // Both columns are bound as plain longs with no null handling.
        return "INSERT OR REPLACE INTO `rights`(`id`,`role_id`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RightRow value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getRoleId());
      }
    };
    this.__deletionAdapterOfUserRow = new EntityDeletionOrUpdateAdapter<UserRow>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `users` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserRow value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__deletionAdapterOfRoleRow = new EntityDeletionOrUpdateAdapter<RoleRow>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `roles` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RoleRow value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfUserRow = new EntityDeletionOrUpdateAdapter<UserRow>(__db) {
      @Override
      public String createQuery() {
        // The seventh placeholder is the WHERE key. Because getId() fills both position 1 and
        // position 7, this update never moves a row to a new id.
        return "UPDATE OR ABORT `users` SET `id` = ?,`remote_id` = ?,`role_id` = ?,`name` = ?,`pin_hash` = ?,`sync` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserRow value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getRemoteId());
        stmt.bindLong(3, value.getRoleId());
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        if (value.getPinHash() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPinHash());
        }
        final int _tmp;
        _tmp = value.isSync() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        // Binds the same id again for the WHERE clause; a row whose id is not in the table updates
        // nothing.
        stmt.bindLong(7, value.getId());
      }
    };
  }

  @Override
  long[] insertUser(final UserRow... users) {
    __db.beginTransaction();
    try {
      // Returns one row id per element, in input order; with REPLACE, a clashing element still
      // gets an id because the old row is overwritten.
      long[] _result = __insertionAdapterOfUserRow.insertAndReturnIdsArray(users);
      // Marked successful only after the adapter returns. If the adapter throws, the finally block
      // ends the transaction without this mark, and every row written so far in the batch is
      // rolled back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  long insertUser(final UserRow user) {
    __db.beginTransaction();
    try {
      // Returns the new row id. A clash makes the abort adapter throw before
      // setTransactionSuccessful, so nothing is committed.
      long _result = __insertionAdapterOfUserRow_1.insertAndReturnId(user);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long[] insertUser(final List<UserRow> user) {
    __db.beginTransaction();
    try {
      // Same replace path as the array form; an empty list inserts nothing and returns an empty
      // array.
      long[] _result = __insertionAdapterOfUserRow.insertAndReturnIdsArray(user);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insertRole(final RoleRow role) {
    __db.beginTransaction();
    try {
      // Returns the row id of the inserted or replacing role.
      long _result = __insertionAdapterOfRoleRow.insertAndReturnId(role);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long[] insertRole(final List<RoleRow> roles) {
    __db.beginTransaction();
    try {
      // One id per role in list order, all committed together or not at all.
      long[] _result = __insertionAdapterOfRoleRow.insertAndReturnIdsArray(roles);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long[] insertRights(final List<RightRow> rights) {
    __db.beginTransaction();
    try {
      // Rights are written in one transaction, so a partial list never persists.
      long[] _result = __insertionAdapterOfRightRow.insertAndReturnIdsArray(rights);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  int deleteUser(final List<UserRow> userRows) {
    int _total = 0;
    __db.beginTransaction();
    try {
      // handleMultiple returns how many rows were actually deleted. For example, three rows where
      // one id no longer exists gives 2.
      _total +=__deletionAdapterOfUserRow.handleMultiple(userRows);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  int deleteRoles(final List<RoleRow> roleRows) {
    int _total = 0;
    __db.beginTransaction();
    try {
      // Counts deleted roles; a role whose id is absent adds 0 to the total.
      _total +=__deletionAdapterOfRoleRow.handleMultiple(roleRows);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  int updateUser(final UserRow user) {
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle returns 1 when a row with that id was updated and 0 when none matched.
      _total +=__updateAdapterOfUserRow.handle(user);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  int updateUsers(final List<? extends UserRow> users) {
    int _total = 0;
    __db.beginTransaction();
    try {
      // Accepts any UserRow subtype, since the bind step uses only UserRow getters; the total is
      // the sum of rows matched.
      _total +=__updateAdapterOfUserRow.handleMultiple(users);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void set(final List<UserRole> userRoles) {
    __db.beginTransaction();
    try {
      // The superclass body runs inside this transaction, so its writes commit together or roll
      // back together if it throws.
      super.set(userRoles);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int set(final RoleOfUser roleOfUser) {
    __db.beginTransaction();
    try {
      // The superclass result is returned only after the transaction is marked successful.
      int _result = super.set(roleOfUser);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void set(final User user) {
    __db.beginTransaction();
    try {
      // Same wrapping as the other set overloads: no partial state is left behind if the
      // superclass throws.
      super.set(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  RoledUserRow getUserByCode(final long remoteId) {
    // LEFT JOIN keeps a user whose role_id matches no role, with role_name then NULL. The argument
    // is compared against u.id, not against remote_id.
    final String _sql = "SELECT u.*, r.name AS role_name FROM users AS u LEFT JOIN roles AS r ON role_id = r.id WHERE u.id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, remoteId);
    final Cursor _cursor = __db.query(_statement);
    try {
      // getColumnIndexOrThrow throws if a column is missing from the result. u.* brings in only
      // the user columns and the role name is aliased, so "id" and "name" here resolve to the
      // user's columns.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfRemoteId = _cursor.getColumnIndexOrThrow("remote_id");
      final int _cursorIndexOfRoleId = _cursor.getColumnIndexOrThrow("role_id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfPinHash = _cursor.getColumnIndexOrThrow("pin_hash");
      final int _cursorIndexOfSync = _cursor.getColumnIndexOrThrow("sync");
      final int _cursorIndexOfRoleName = _cursor.getColumnIndexOrThrow("role_name");
      final RoledUserRow _result;
      // Only the first row is read. An empty result returns null, so callers must handle a missing
      // user.
      if(_cursor.moveToFirst()) {
        _result = new RoledUserRow();
        _result.setId(_cursor.getLong(_cursorIndexOfId));
        _result.setRemoteId(_cursor.getLong(_cursorIndexOfRemoteId));
        _result.setRoleId(_cursor.getInt(_cursorIndexOfRoleId));
        _result.setName(_cursor.getString(_cursorIndexOfName));
        _result.setPinHash(_cursor.getString(_cursorIndexOfPinHash));
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSync);
        // Any nonzero stored value reads as true; 0 reads as false.
        _result.setSync(_tmp != 0);
        // Null when the user's role_id has no matching role, because of the LEFT JOIN.
        _result.setRoleName(_cursor.getString(_cursorIndexOfRoleName));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  List<RoledUserRow> getAllUsers() {
    final String _sql = "SELECT u.*, r.name AS role_name FROM users AS u LEFT JOIN roles AS r ON role_id = r.id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfRemoteId = _cursor.getColumnIndexOrThrow("remote_id");
      final int _cursorIndexOfRoleId = _cursor.getColumnIndexOrThrow("role_id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfPinHash = _cursor.getColumnIndexOrThrow("pin_hash");
      final int _cursorIndexOfSync = _cursor.getColumnIndexOrThrow("sync");
      final int _cursorIndexOfRoleName = _cursor.getColumnIndexOrThrow("role_name");
      // getCount only sizes the list up front. moveToNext starts before the first row, so this
      // loop visits every row, and an empty cursor yields an empty list rather than null.
      final List<RoledUserRow> _result = new ArrayList<RoledUserRow>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RoledUserRow _item;
        _item = new RoledUserRow();
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        _item.setRemoteId(_cursor.getLong(_cursorIndexOfRemoteId));
        _item.setRoleId(_cursor.getInt(_cursorIndexOfRoleId));
        _item.setName(_cursor.getString(_cursorIndexOfName));
        _item.setPinHash(_cursor.getString(_cursorIndexOfPinHash));
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSync);
        _item.setSync(_tmp != 0);
        _item.setRoleName(_cursor.getString(_cursorIndexOfRoleName));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  Flowable<List<RoledUserRow>> allUsers() {
    final String _sql = "SELECT u.*, r.name AS role_name FROM users AS u LEFT JOIN roles AS r ON role_id = r.id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The Flowable re-runs call and emits a fresh list whenever the users or roles table changes.
    // The one statement acquired above is shared by every run, so call closes only its cursor and
    // never releases the statement.
    return RxRoom.createFlowable(__db, new String[]{"users","roles"}, new Callable<List<RoledUserRow>>() {
      @Override
      public List<RoledUserRow> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfRemoteId = _cursor.getColumnIndexOrThrow("remote_id");
          final int _cursorIndexOfRoleId = _cursor.getColumnIndexOrThrow("role_id");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfPinHash = _cursor.getColumnIndexOrThrow("pin_hash");
          final int _cursorIndexOfSync = _cursor.getColumnIndexOrThrow("sync");
          final int _cursorIndexOfRoleName = _cursor.getColumnIndexOrThrow("role_name");
          final List<RoledUserRow> _result = new ArrayList<RoledUserRow>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final RoledUserRow _item;
            _item = new RoledUserRow();
            _item.setId(_cursor.getLong(_cursorIndexOfId));
            _item.setRemoteId(_cursor.getLong(_cursorIndexOfRemoteId));
            _item.setRoleId(_cursor.getInt(_cursorIndexOfRoleId));
            _item.setName(_cursor.getString(_cursorIndexOfName));
            _item.setPinHash(_cursor.getString(_cursorIndexOfPinHash));
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfSync);
            _item.setSync(_tmp != 0);
            _item.setRoleName(_cursor.getString(_cursorIndexOfRoleName));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the shared statement to Room's pool only when this callable is
        // garbage-collected. Releasing it earlier would break the later re-runs of call.
        _statement.release();
      }
    });
  }

  @Override
  List<RoledUserRow> getByRole(final int id) {
    // Filters on the user's role_id, so only users assigned the given role are returned, each with
    // that role's name when the role exists.
    final String _sql = "SELECT u.*, r.name AS role_name FROM users AS u LEFT JOIN roles AS r ON role_id = r.id WHERE role_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfRemoteId = _cursor.getColumnIndexOrThrow("remote_id");
      final int _cursorIndexOfRoleId = _cursor.getColumnIndexOrThrow("role_id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfPinHash = _cursor.getColumnIndexOrThrow("pin_hash");
      final int _cursorIndexOfSync = _cursor.getColumnIndexOrThrow("sync");
      final int _cursorIndexOfRoleName = _cursor.getColumnIndexOrThrow("role_name");
      final List<RoledUserRow> _result = new ArrayList<RoledUserRow>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RoledUserRow _item;
        _item = new RoledUserRow();
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        _item.setRemoteId(_cursor.getLong(_cursorIndexOfRemoteId));
        _item.setRoleId(_cursor.getInt(_cursorIndexOfRoleId));
        _item.setName(_cursor.getString(_cursorIndexOfName));
        _item.setPinHash(_cursor.getString(_cursorIndexOfPinHash));
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSync);
        _item.setSync(_tmp != 0);
        _item.setRoleName(_cursor.getString(_cursorIndexOfRoleName));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  List<RoledUserRow> getNonSynchronized() {
    // Returns only rows whose sync column holds exactly 1, which are the users whose sync flag was
    // written as true.
    final String _sql = "SELECT u.*, r.name AS role_name FROM users AS u LEFT JOIN roles AS r ON role_id = r.id WHERE sync = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfRemoteId = _cursor.getColumnIndexOrThrow("remote_id");
      final int _cursorIndexOfRoleId = _cursor.getColumnIndexOrThrow("role_id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfPinHash = _cursor.getColumnIndexOrThrow("pin_hash");
      final int _cursorIndexOfSync = _cursor.getColumnIndexOrThrow("sync");
      final int _cursorIndexOfRoleName = _cursor.getColumnIndexOrThrow("role_name");
      final List<RoledUserRow> _result = new ArrayList<RoledUserRow>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RoledUserRow _item;
        _item = new RoledUserRow();
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        _item.setRemoteId(_cursor.getLong(_cursorIndexOfRemoteId));
        _item.setRoleId(_cursor.getInt(_cursorIndexOfRoleId));
        _item.setName(_cursor.getString(_cursorIndexOfName));
        _item.setPinHash(_cursor.getString(_cursorIndexOfPinHash));
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSync);
        _item.setSync(_tmp != 0);
        _item.setRoleName(_cursor.getString(_cursorIndexOfRoleName));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  UserRow getByRemoteId(final long id) {
    // Reads the users table alone, without the join, so the result carries no role name. Only the
    // first match is used, and null is returned when no row has this remote id.
    final String _sql = "SELECT * FROM users WHERE remote_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfRemoteId = _cursor.getColumnIndexOrThrow("remote_id");
      final int _cursorIndexOfRoleId = _cursor.getColumnIndexOrThrow("role_id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfPinHash = _cursor.getColumnIndexOrThrow("pin_hash");
      final int _cursorIndexOfSync = _cursor.getColumnIndexOrThrow("sync");
      final UserRow _result;
      if(_cursor.moveToFirst()) {
        _result = new UserRow();
        _result.setId(_cursor.getLong(_cursorIndexOfId));
        _result.setRemoteId(_cursor.getLong(_cursorIndexOfRemoteId));
        // role_id is read as an int, while both id columns are read as longs.
        _result.setRoleId(_cursor.getInt(_cursorIndexOfRoleId));
        _result.setName(_cursor.getString(_cursorIndexOfName));
        _result.setPinHash(_cursor.getString(_cursorIndexOfPinHash));
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSync);
        _result.setSync(_tmp != 0);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  List<RoleRow> getAllRoles() {
    final String _sql = "SELECT * FROM roles";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final List<RoleRow> _result = new ArrayList<RoleRow>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RoleRow _item;
        _item = new RoleRow();
        // Role ids are read as ints, matching the int type used for role ids elsewhere in this
        // class.
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setName(_cursor.getString(_cursorIndexOfName));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  Flowable<List<RoleRow>> allRoles() {
    final String _sql = "SELECT * FROM roles";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Only changes to the roles table trigger a re-run; user changes do not.
    return RxRoom.createFlowable(__db, new String[]{"roles"}, new Callable<List<RoleRow>>() {
      @Override
      public List<RoleRow> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final List<RoleRow> _result = new ArrayList<RoleRow>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final RoleRow _item;
            _item = new RoleRow();
            _item.setId(_cursor.getInt(_cursorIndexOfId));
            _item.setName(_cursor.getString(_cursorIndexOfName));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Same deferred release as in allUsers: the statement stays valid for as long as the
        // Flowable may re-query.
        _statement.release();
      }
    });
  }

  @Override
  List<Integer> getRightsFor(final int role) {
    // The result has a single column, so it is read by index 0 rather than by name.
    final String _sql = "SELECT id FROM rights WHERE role_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, role);
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Integer _item;
        // A NULL id becomes a null element instead of 0, which getInt would return.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getInt(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  List<RightRow> getRights() {
    final String _sql = "SELECT * FROM rights";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfRoleId = _cursor.getColumnIndexOrThrow("role_id");
      final List<RightRow> _result = new ArrayList<RightRow>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RightRow _item;
        _item = new RightRow();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setRoleId(_cursor.getInt(_cursorIndexOfRoleId));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  List<RoleRow> getRolesForDelete(final List<Integer> roleLeft) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Builds one placeholder per list element. For example, [1, 4] produces "NOT IN (?,?)" and
    // returns every role except ids 1 and 4. An empty list produces "NOT IN ()", which SQLite
    // treats as true for every row, so all roles come back.
    _stringBuilder.append("SELECT * FROM roles WHERE id NOT IN (");
    final int _inputSize = roleLeft.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Integer _item : roleLeft) {
      // A null element is bound as SQL NULL. Under SQL rules, NOT IN with a NULL in the list is
      // never true, so such a call returns no roles.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      // Placeholders are 1-based, so the index starts at 1 and advances once per element, whether
      // that element was null or not.
      _argIndex ++;
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final List<RoleRow> _result = new ArrayList<RoleRow>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RoleRow _item;
        _item = new RoleRow();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setName(_cursor.getString(_cursorIndexOfName));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  List<UserRow> getUsersForDelete(final List<Long> userLeft) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Compares against remote_id, not the local id. The same null and empty-list rules as
    // getRolesForDelete apply: an empty list returns every user, and any null element returns
    // none.
    _stringBuilder.append("SELECT * FROM users WHERE remote_id NOT IN (");
    final int _inputSize = userLeft.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Long _item : userLeft) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        // Long elements are auto-unboxed here; the null check above prevents a
        // NullPointerException.
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfRemoteId = _cursor.getColumnIndexOrThrow("remote_id");
      final int _cursorIndexOfRoleId = _cursor.getColumnIndexOrThrow("role_id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfPinHash = _cursor.getColumnIndexOrThrow("pin_hash");
      final int _cursorIndexOfSync = _cursor.getColumnIndexOrThrow("sync");
      // Returns plain UserRow objects without role names, since this query has no join.
      final List<UserRow> _result = new ArrayList<UserRow>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UserRow _item;
        _item = new UserRow();
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        _item.setRemoteId(_cursor.getLong(_cursorIndexOfRemoteId));
        _item.setRoleId(_cursor.getInt(_cursorIndexOfRoleId));
        _item.setName(_cursor.getString(_cursorIndexOfName));
        _item.setPinHash(_cursor.getString(_cursorIndexOfPinHash));
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSync);
        _item.setSync(_tmp != 0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
