/*
 * Stores and reads two kinds of pending records: transaction rows in the temp_txn table and
 * discount rows in temp_txn_discounts, using Room against one RoomDatabase. The constructor builds
 * four reusable statement adapters, two for insertion and two for deletion by id, which the insert
 * and delete methods run inside their own transactions. The three query methods map cursor rows
 * back into objects column by column. One DBMapper instance converts dates, transaction types,
 * money and quantities in both directions, and each conversion that yields null is stored as SQL
 * NULL. A discount row points at its transaction through the nullable ttxn column, which the
 * discount queries filter on.
 */
package com.valrilix.kkt.model.db.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.util.StringUtil;
import android.database.Cursor;

import com.valrilix.kkt.model.db.DBMapper;
import com.valrilix.kkt.model.db.tables.TemporaryTransactionDiscountRow;
import com.valrilix.kkt.model.db.tables.TemporaryTransactionRow;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class TemporaryTransactionRowDao_Impl extends TemporaryTransactionRowDao {
  /**
   * Database every statement and query in this class runs against; also the owner of the
   * transactions opened by insert and delete.
   */
  private final RoomDatabase __db;
  
  /**
   * Prepares and binds the temp_txn insert; the adapter is kept for the object's lifetime so its
   * statement can be reused across calls.
   */
  private final EntityInsertionAdapter<TemporaryTransactionRow> __insertionAdapterOfTemporaryTransactionRow;
  
  private final EntityInsertionAdapter<TemporaryTransactionDiscountRow> __insertionAdapterOfTemporaryTransactionDiscountRow;
  
  /**
   * Deletion adapters bind only the id, so a delete matches rows by id alone and ignores every
   * other field of the object passed in.
   */
  private final EntityDeletionOrUpdateAdapter<TemporaryTransactionRow> __deletionAdapterOfTemporaryTransactionRow;
  
  private final EntityDeletionOrUpdateAdapter<TemporaryTransactionDiscountRow> __deletionAdapterOfTemporaryTransactionDiscountRow;
  
  /**
   * Shared converter used by both the bind methods and the query loops, so a value written with
   * one mapping is read back with its inverse (for example moneyToLong on write, longToMoney on
   * read).
   */
  private final DBMapper __dBMapper = new DBMapper();
  
  public TemporaryTransactionRowDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTemporaryTransactionRow = new EntityInsertionAdapter<TemporaryTransactionRow>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE means a row that breaks a constraint, such as an id already present, is
        // skipped without an exception and the existing row is left unchanged. The id is bound as
        // given, so an id of 0 is stored as 0.
        return "INSERT OR IGNORE INTO `temp_txn`(`id`,`date`,`type`,`pos`,`cheque_number`,`user_code`,`good_code`,`department`,`price`,`quantity`,`amount`,`child_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final TemporaryTransactionRow value) {
        // The placeholder indexes below are 1-based and must follow the column order in the INSERT
        // text exactly; adding or reordering a column means changing both.
        stmt.bindLong(1, value.getId());
        final Long _tmp;
        // Converted values are nullable objects, so each one is checked and written as NULL rather
        // than unboxed, which would throw on null.
        _tmp = __dBMapper.dateToTimestamp(value.getDate());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
        final Integer _tmp_1;
        _tmp_1 = __dBMapper.txnTypeToInteger(value.getType());
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp_1);
        }
        // pos, cheque_number and department are primitive ints, so they can never be NULL in a
        // written row.
        stmt.bindLong(4, value.getPos());
        stmt.bindLong(5, value.getChequeNumber());
        if (value.getUserCode() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUserCode());
        }
        if (value.getGoodCode() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getGoodCode());
        }
        stmt.bindLong(8, value.getDepartment());
        final Long _tmp_2;
        _tmp_2 = __dBMapper.moneyToLong(value.getPrice());
        if (_tmp_2 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_2);
        }
        final Double _tmp_3;
        _tmp_3 = __dBMapper.quantityToDouble(value.getQuantity());
        if (_tmp_3 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindDouble(10, _tmp_3);
        }
        final Long _tmp_4;
        _tmp_4 = __dBMapper.moneyToLong(value.getAmount());
        if (_tmp_4 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, _tmp_4);
        }
        if (value.getChildId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getChildId());
        }
      }
    };
    this.__insertionAdapterOfTemporaryTransactionDiscountRow = new EntityInsertionAdapter<TemporaryTransactionDiscountRow>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL. If id is an integer primary key, SQLite then
        // picks the key itself, so new discount objects can be saved with id 0.
        return "INSERT OR IGNORE INTO `temp_txn_discounts`(`id`,`ttxn`,`code`,`percent`,`amount`,`calculated_amount`,`name`,`text_ecr`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final TemporaryTransactionDiscountRow value) {
        stmt.bindLong(1, value.getId());
        // ttxn stays NULL when the discount has no owning transaction yet; emptyDiscounts reads
        // back exactly these rows.
        if (value.getTtxn() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getTtxn());
        }
        if (value.getCode() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCode());
        }
        // percent is a primitive double and is always written as a number, never NULL.
        stmt.bindDouble(4, value.getPercent());
        final Long _tmp;
        _tmp = __dBMapper.moneyToLong(value.getAmount());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp);
        }
        final Long _tmp_1;
        _tmp_1 = __dBMapper.moneyToLong(value.getCalculatedAmount());
        if (_tmp_1 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp_1);
        }
        if (value.getName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getName());
        }
        if (value.getTextECR() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getTextECR());
        }
      }
    };
    this.__deletionAdapterOfTemporaryTransactionRow = new EntityDeletionOrUpdateAdapter<TemporaryTransactionRow>(__db) {
      @Override
      public String createQuery() {
        // Removes one temp_txn row per object whose id matches. It does not touch
        // temp_txn_discounts, so discounts pointing at that id are left in place unless
        // deleteDiscounts is also called or the table schema removes them.
        return "DELETE FROM `temp_txn` WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final TemporaryTransactionRow value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__deletionAdapterOfTemporaryTransactionDiscountRow = new EntityDeletionOrUpdateAdapter<TemporaryTransactionDiscountRow>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `temp_txn_discounts` WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final TemporaryTransactionDiscountRow value) {
        stmt.bindLong(1, value.getId());
      }
    };
  }

  @Override
  long insert(final TemporaryTransactionRow value) {
    // The transaction wraps a single insert so the write is committed by setTransactionSuccessful.
    // If bind or insert throws, endTransaction runs without that flag and the work is rolled back.
    __db.beginTransaction();
    try {
      // Returns the row id reported by the insert; because of OR IGNORE a skipped row still
      // returns normally instead of throwing.
      long _result = __insertionAdapterOfTemporaryTransactionRow.insertAndReturnId(value);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  long insert(final TemporaryTransactionDiscountRow value) {
    __db.beginTransaction();
    try {
      // For a discount saved with id 0, the returned id is the key the database assigned through
      // nullif, which the caller can set on the object.
      long _result = __insertionAdapterOfTemporaryTransactionDiscountRow.insertAndReturnId(value);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  int delete(final List<TemporaryTransactionRow> e) {
    __db.beginTransaction();
    try {
      int _total = 0;
      // handleMultiple runs the DELETE once per element and returns the summed change counts. For
      // example, three rows of which one was already gone give 2.
      _total += __deletionAdapterOfTemporaryTransactionRow.handleMultiple(e);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  int deleteDiscounts(final List<TemporaryTransactionDiscountRow> e) {
    __db.beginTransaction();
    try {
      int _total = 0;
      _total += __deletionAdapterOfTemporaryTransactionDiscountRow.handleMultiple(e);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  List<TemporaryTransactionRow> getAllTempTransactions() {
    final String _sql = "select * from temp_txn order by id asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up once before the loop. getColumnIndexOrThrow throws if the
      // table lacks a column, so a schema change surfaces here rather than as silently missing
      // data.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfPos = _cursor.getColumnIndexOrThrow("pos");
      final int _cursorIndexOfChequeNumber = _cursor.getColumnIndexOrThrow("cheque_number");
      final int _cursorIndexOfUserCode = _cursor.getColumnIndexOrThrow("user_code");
      final int _cursorIndexOfGoodCode = _cursor.getColumnIndexOrThrow("good_code");
      final int _cursorIndexOfDepartment = _cursor.getColumnIndexOrThrow("department");
      final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
      final int _cursorIndexOfQuantity = _cursor.getColumnIndexOrThrow("quantity");
      final int _cursorIndexOfAmount = _cursor.getColumnIndexOrThrow("amount");
      final int _cursorIndexOfChildId = _cursor.getColumnIndexOrThrow("child_id");
      // The cursor's row count only presizes the list; rows are still added one by one as the
      // cursor advances.
      final List<TemporaryTransactionRow> _result = new ArrayList<TemporaryTransactionRow>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TemporaryTransactionRow _item;
        _item = new TemporaryTransactionRow();
        final long _tmpId;
        // id, pos, cheque_number and department are read with getLong or getInt, which return 0
        // for a NULL cell instead of failing.
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final Long _tmp;
        // Nullable columns are tested with isNull before reading, because getLong would return 0
        // for NULL. That 0 would then reach the mapper as a real timestamp or amount instead of
        // null.
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfDate);
        }
        _item.setDate(__dBMapper.fromTimestamp(_tmp));
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfType);
        }
        _item.setType(__dBMapper.intToTxnType(_tmp_1));
        final int _tmpPos;
        _tmpPos = _cursor.getInt(_cursorIndexOfPos);
        _item.setPos(_tmpPos);
        final int _tmpChequeNumber;
        _tmpChequeNumber = _cursor.getInt(_cursorIndexOfChequeNumber);
        _item.setChequeNumber(_tmpChequeNumber);
        final String _tmpUserCode;
        // getString gives null for a NULL cell, so no isNull check is needed for the text columns.
        _tmpUserCode = _cursor.getString(_cursorIndexOfUserCode);
        _item.setUserCode(_tmpUserCode);
        final String _tmpGoodCode;
        _tmpGoodCode = _cursor.getString(_cursorIndexOfGoodCode);
        _item.setGoodCode(_tmpGoodCode);
        final int _tmpDepartment;
        _tmpDepartment = _cursor.getInt(_cursorIndexOfDepartment);
        _item.setDepartment(_tmpDepartment);
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfPrice)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfPrice);
        }
        _item.setPrice(__dBMapper.longToMoney(_tmp_2));
        final Double _tmp_3;
        if (_cursor.isNull(_cursorIndexOfQuantity)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getDouble(_cursorIndexOfQuantity);
        }
        _item.setQuantity(__dBMapper.doubleToQuantity(_tmp_3));
        final Long _tmp_4;
        if (_cursor.isNull(_cursorIndexOfAmount)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getLong(_cursorIndexOfAmount);
        }
        _item.setAmount(__dBMapper.longToMoney(_tmp_4));
        final String _tmpChildId;
        _tmpChildId = _cursor.getString(_cursorIndexOfChildId);
        _item.setChildId(_tmpChildId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled statement returned in finally, so a mapping exception
      // does not leak either of them.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  List<TemporaryTransactionDiscountRow> discounts(final List<Long> list) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The IN list is built at run time because its length depends on the input. For example, ids 5
    // and 7 produce "ttxn in (?,?)" with 5 bound at index 1 and 7 at index 2.
    _stringBuilder.append("select * from temp_txn_discounts where ttxn in (");
    final int _inputSize = list.size();
    // one placeholder per requested transaction id
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count must equal the number of placeholders appended above, or binding would
    // run past the statement's slots.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Long _item : list) {
      // A null id is bound as NULL. It never matches, since NULL compared with = is never true in
      // SQL, so it simply contributes no rows.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // An empty input list leaves the text as "in ()", which SQLite accepts and which returns no
    // rows.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfTtxn = _cursor.getColumnIndexOrThrow("ttxn");
      final int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("code");
      final int _cursorIndexOfPercent = _cursor.getColumnIndexOrThrow("percent");
      final int _cursorIndexOfAmount = _cursor.getColumnIndexOrThrow("amount");
      final int _cursorIndexOfCalculatedAmount = _cursor.getColumnIndexOrThrow("calculated_amount");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfTextECR = _cursor.getColumnIndexOrThrow("text_ecr");
      final List<TemporaryTransactionDiscountRow> _result = new ArrayList<TemporaryTransactionDiscountRow>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TemporaryTransactionDiscountRow _item_1;
        _item_1 = new TemporaryTransactionDiscountRow();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item_1.setId(_tmpId);
        final Long _tmpTtxn;
        // ttxn is nullable in the row object, so NULL is kept as null rather than read as 0. Here
        // it will always be set, because the WHERE clause matched a concrete id.
        if (_cursor.isNull(_cursorIndexOfTtxn)) {
          _tmpTtxn = null;
        } else {
          _tmpTtxn = _cursor.getLong(_cursorIndexOfTtxn);
        }
        _item_1.setTtxn(_tmpTtxn);
        final String _tmpCode;
        _tmpCode = _cursor.getString(_cursorIndexOfCode);
        _item_1.setCode(_tmpCode);
        final double _tmpPercent;
        // percent is read as a primitive double, so a NULL cell would come back as 0.0.
        _tmpPercent = _cursor.getDouble(_cursorIndexOfPercent);
        _item_1.setPercent(_tmpPercent);
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfAmount)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfAmount);
        }
        // Money columns go through longToMoney, the inverse of the moneyToLong conversion used
        // when the row was inserted.
        _item_1.setAmount(__dBMapper.longToMoney(_tmp));
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfCalculatedAmount)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfCalculatedAmount);
        }
        _item_1.setCalculatedAmount(__dBMapper.longToMoney(_tmp_1));
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item_1.setName(_tmpName);
        final String _tmpTextECR;
        _tmpTextECR = _cursor.getString(_cursorIndexOfTextECR);
        _item_1.setTextECR(_tmpTextECR);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  List<TemporaryTransactionDiscountRow> emptyDiscounts() {
    final String _sql = "select * from temp_txn_discounts where ttxn is null";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfTtxn = _cursor.getColumnIndexOrThrow("ttxn");
      final int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("code");
      final int _cursorIndexOfPercent = _cursor.getColumnIndexOrThrow("percent");
      final int _cursorIndexOfAmount = _cursor.getColumnIndexOrThrow("amount");
      final int _cursorIndexOfCalculatedAmount = _cursor.getColumnIndexOrThrow("calculated_amount");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfTextECR = _cursor.getColumnIndexOrThrow("text_ecr");
      final List<TemporaryTransactionDiscountRow> _result = new ArrayList<TemporaryTransactionDiscountRow>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TemporaryTransactionDiscountRow _item;
        _item = new TemporaryTransactionDiscountRow();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final Long _tmpTtxn;
        if (_cursor.isNull(_cursorIndexOfTtxn)) {
          _tmpTtxn = null;
        } else {
          _tmpTtxn = _cursor.getLong(_cursorIndexOfTtxn);
        }
        // _tmpTtxn is always null for rows from this query, but the same mapping code as in
        // discounts is kept so both methods build identical objects.
        _item.setTtxn(_tmpTtxn);
        final String _tmpCode;
        _tmpCode = _cursor.getString(_cursorIndexOfCode);
        _item.setCode(_tmpCode);
        final double _tmpPercent;
        _tmpPercent = _cursor.getDouble(_cursorIndexOfPercent);
        _item.setPercent(_tmpPercent);
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfAmount)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfAmount);
        }
        _item.setAmount(__dBMapper.longToMoney(_tmp));
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfCalculatedAmount)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfCalculatedAmount);
        }
        _item.setCalculatedAmount(__dBMapper.longToMoney(_tmp_1));
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpTextECR;
        _tmpTextECR = _cursor.getString(_cursorIndexOfTextECR);
        _item.setTextECR(_tmpTextECR);
        _result.add(_item);
      }
      return _result;
    } finally {
      // As in the other queries, cleanup is in finally so the cursor and pooled statement are
      // released even when a column read throws.
      _cursor.close();
      _statement.release();
    }
  }
}
