/*
 * Stores and loads goods, groups, units, features, their barcodes, extra properties and vendor
 * mappings in a Room database. Prepared insert, update and delete statements write the rows, and
 * queries read them back by copying cursor columns into fresh row objects. Each insert, update and
 * delete method opens a transaction, makes one adapter call and commits, so a whole list is
 * written or none of it is. Money and quantity fields go through one shared DBMapper in both
 * directions, and booleans are stored as 1 or 0. The inherited getById and store run inside a
 * single transaction that covers every query and write they make through this class.
 */
package com.valrilix.kkt.model.db.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.valrilix.kkt.model.db.DBMapper;
import com.valrilix.kkt.model.db.tables.ExtraPropertyRow;
import com.valrilix.kkt.model.db.tables.FeatureBarcodeRow;
import com.valrilix.kkt.model.db.tables.FeatureRow;
import com.valrilix.kkt.model.db.tables.GoodBarcodeRow;
import com.valrilix.kkt.model.db.tables.GoodRow;
import com.valrilix.kkt.model.db.tables.GroupRow;
import com.valrilix.kkt.model.db.tables.UnitBarcodeRow;
import com.valrilix.kkt.model.db.tables.UnitRow;
import com.valrilix.kkt.model.db.tables.VendorsMapRow;
import com.valrilix.kkt.model.domainobjects.Good;

import java.util.ArrayList;
import java.util.List;

/**
 * Concrete DAO for goods data. The adapter fields are declared with raw types but are called with
 * typed rows, so every insertAndReturnId, handle and handleMultiple call is an unchecked call; the
 * class-level suppression keeps those warnings quiet.
 */
@SuppressWarnings("unchecked")
public class GoodsDao_Impl extends GoodsDao {
  /**
   * One converter shared by every bind routine and every read loop. Writes call moneyToLong and
   * quantityToDouble, and reads call longToMoney and doubleToQuantity. The two directions must
   * stay inverse to each other, or a value changes each time it is stored and loaded.
   */
  private final DBMapper __dBMapper = new DBMapper();

  /**
   * The database that every adapter is built on and that every transaction and query goes through.
   * It is set once in the constructor and never replaced.
   */
  private final RoomDatabase __db;

  /**
   * Insert adapters, one per row type, each owning an INSERT OR REPLACE statement plus a bind
   * routine. They are built once in the constructor and reused by every insert call that follows.
   */
  private final EntityInsertionAdapter __insertionAdapterOfUnitBarcodeRow;

  private final EntityInsertionAdapter __insertionAdapterOfUnitRow;

  private final EntityInsertionAdapter __insertionAdapterOfExtraPropertyRow;

  private final EntityInsertionAdapter __insertionAdapterOfFeatureBarcodeRow;

  private final EntityInsertionAdapter __insertionAdapterOfFeatureRow;

  private final EntityInsertionAdapter __insertionAdapterOfGoodBarcodeRow;

  private final EntityInsertionAdapter __insertionAdapterOfGoodRow;

  private final EntityInsertionAdapter __insertionAdapterOfGroupRow;

  /**
   * Delete adapters for goods and groups; both match on the id column alone.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfGoodRow;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfGroupRow;

  /**
   * Update adapters for good barcodes, goods and groups. Each rewrites every column of the row
   * whose id matches the row passed in.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfGoodBarcodeRow;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfGoodRow;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfGroupRow;

  /**
   * Builds all thirteen adapters against the given database: eight inserts, two deletes and three
   * updates. In every bind routine the parameter indexes follow the column order in that adapter's
   * SQL string, so adding, removing or reordering a column means editing the SQL and the bind
   * indexes together.
   */
  public GoodsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Writes unit barcodes. The ref_id bound here is what allBarcodesForUnitsForGood joins against
    // units.id.
    this.__insertionAdapterOfUnitBarcodeRow = new EntityInsertionAdapter<UnitBarcodeRow>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a bound id of 0 into NULL, so a new row whose id is still 0 is
        // inserted without an explicit id and takes whatever key the table assigns. Any other id
        // is written as given. OR REPLACE means an existing row that collides on a key is deleted
        // and replaced instead of causing an error.
        return "INSERT OR REPLACE INTO `units_barcodes`(`id`,`barcode`,`ref_id`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UnitBarcodeRow value) {
        // The id is bound as a plain long. Tracing the SQL: an id of 0 becomes NULL through
        // nullif, while an id of 42 overwrites any row already stored under 42.
        stmt.bindLong(1, value.getId());
        // Android's bindString does not accept null, so a missing barcode has to be bound
        // explicitly as SQL NULL. The same check guards every nullable string column below.
        if (value.getBarcode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBarcode());
        }
        // The reference is a primitive long and is always bound as a number. A reference of 0 is
        // stored as 0, because nullif applies only to the first parameter.
        stmt.bindLong(3, value.getReference());
      }
    };
    // Writes unit rows. price and ratio are converted through the mapper before they are bound.
    this.__insertionAdapterOfUnitRow = new EntityInsertionAdapter<UnitRow>(__db) {
      @Override
      public String createQuery() {
        // Six columns map to parameters 1 through 6 in this order: id, good_id, name, text_ecr,
        // price, ratio. unitsForGood reads the same column names back.
        return "INSERT OR REPLACE INTO `units`(`id`,`good_id`,`name`,`text_ecr`,`price`,`ratio`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UnitRow value) {
        stmt.bindLong(1, value.getId());
        // good_id is what unitsForGood and the unit-barcode join filter on, so it ties each unit
        // to its good.
        stmt.bindLong(2, value.getGoodId());
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        // text_ecr is nullable and handled exactly like name above.
        if (value.getTextECR() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTextECR());
        }
        // The price passes through moneyToLong first. If the mapper yields null, the column is
        // stored as NULL, and unitsForGood turns that NULL back into a null Long before it calls
        // longToMoney.
        final Long _tmp;
        _tmp = __dBMapper.moneyToLong(value.getPrice());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp);
        }
        // The ratio goes through quantityToDouble and is stored as a double. A null result is
        // stored as NULL instead of 0.0, so absent and zero remain distinct values.
        final Double _tmp_1;
        _tmp_1 = __dBMapper.quantityToDouble(value.getRatio());
        if (_tmp_1 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindDouble(6, _tmp_1);
        }
      }
    };
    // Writes extra properties. The row's good_id is what extraPropertiesForGood filters on.
    this.__insertionAdapterOfExtraPropertyRow = new EntityInsertionAdapter<ExtraPropertyRow>(__db) {
      @Override
      public String createQuery() {
        // This insert has no nullif around the id. An id of 0 is stored as the literal 0 and not
        // as NULL, so the table does not pick a key for such a row.
        return "INSERT OR REPLACE INTO `extra_property`(`id`,`good_id`,`value`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ExtraPropertyRow value) {
        // id and good_id are primitives and always bound as numbers; only value can be NULL.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getGoodId());
        if (value.getValue() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getValue());
        }
      }
    };
    // Writes feature barcodes. ref_id is matched against features.id by
    // allBarcodesForFeaturesForGood.
    this.__insertionAdapterOfFeatureBarcodeRow = new EntityInsertionAdapter<FeatureBarcodeRow>(__db) {
      @Override
      public String createQuery() {
        // Same shape and nullif rule as the unit-barcode insert, but it targets features_barcodes.
        return "INSERT OR REPLACE INTO `features_barcodes`(`id`,`barcode`,`ref_id`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FeatureBarcodeRow value) {
        stmt.bindLong(1, value.getId());
        if (value.getBarcode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBarcode());
        }
        // The reference binds to ref_id. A barcode whose ref_id matches no feature row is skipped
        // by the inner join in allBarcodesForFeaturesForGood.
        stmt.bindLong(3, value.getReference());
      }
    };
    // Writes feature rows, eight columns, with price and balance converted through the mapper.
    this.__insertionAdapterOfFeatureRow = new EntityInsertionAdapter<FeatureRow>(__db) {
      @Override
      public String createQuery() {
        // The last column is named baalnce here and in featuresForGood. Both places must use the
        // same spelling, or the insert fails or the read throws from getColumnIndexOrThrow.
        return "INSERT OR REPLACE INTO `features`(`id`,`good_id`,`code`,`name`,`text_ecr`,`department`,`price`,`baalnce`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FeatureRow value) {
        // Parameter 1 is the id through nullif and parameter 2 is good_id. Both are primitives, so
        // neither can be bound as NULL.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getGoodId());
        if (value.getCode() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCode());
        }
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        if (value.getTextECR() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTextECR());
        }
        // department is a primitive int widened to long. It has no null branch and is read back
        // with getInt.
        stmt.bindLong(6, value.getDepartment());
        // The feature price follows the same money conversion and null handling as the unit price.
        final Long _tmp;
        _tmp = __dBMapper.moneyToLong(value.getPrice());
        if (_tmp == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp);
        }
        // getBalance is converted as a quantity and bound to the baalnce column at parameter 8.
        final Double _tmp_1;
        _tmp_1 = __dBMapper.quantityToDouble(value.getBalance());
        if (_tmp_1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindDouble(8, _tmp_1);
        }
      }
    };
    // Writes good barcodes. For this table ref_id holds the good's own id, as barcodesForGood
    // queries it.
    this.__insertionAdapterOfGoodBarcodeRow = new EntityInsertionAdapter<GoodBarcodeRow>(__db) {
      @Override
      public String createQuery() {
        // Same nullif and OR REPLACE behaviour as the other barcode inserts, against
        // goods_barcodes.
        return "INSERT OR REPLACE INTO `goods_barcodes`(`id`,`barcode`,`ref_id`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GoodBarcodeRow value) {
        stmt.bindLong(1, value.getId());
        if (value.getBarcode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBarcode());
        }
        // ref_id is bound from getReference. barcodesForGood later compares it directly with a
        // good id.
        stmt.bindLong(3, value.getReference());
      }
    };
    // Writes goods, the widest row at 21 columns, mixing nullable ids, strings, booleans and
    // mapper-converted values.
    this.__insertionAdapterOfGoodRow = new EntityInsertionAdapter<GoodRow>(__db) {
      @Override
      public String createQuery() {
        // Parameters 1 to 21 follow this column list from id through deleted. The column sync is
        // filled from isForSync and disable_balance_control from isBalanceControlDisabled, so the
        // Java names and column names differ at those two places.
        return "INSERT OR REPLACE INTO `goods`(`id`,`group_id`,`remote_id`,`name`,`text_ecr`,`partitive_allow`,`department`,`max_discount`,`max_bonus`,`tax_code`,`article`,`query_mark`,`disable_balance_control`,`use_features`,`price`,`balance`,`offline_balance`,`country_id`,`max_price_increase`,`sync`,`deleted`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GoodRow value) {
        // Through nullif, a good with id 0 receives a key from the table, which insertGood then
        // returns.
        stmt.bindLong(1, value.getId());
        // A null group id is stored as NULL. goodByGroupId(null) relies on that NULL to find goods
        // that belong to no group.
        if (value.getGroupId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getGroupId());
        }
        // remote_id is a primitive long, so a good with no remote counterpart is stored with
        // whatever number the row holds, commonly 0, and never as NULL.
        stmt.bindLong(3, value.getRemoteId());
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        if (value.getTextEcr() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTextEcr());
        }
        // Booleans are stored as 1 for true and 0 for false. The read side treats any non-zero
        // value as true, so only 0 reads back as false.
        final int _tmp;
        _tmp = value.isPartitiveAllow() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        // department, max_discount, max_bonus and tax_code are all primitive ints bound as longs,
        // with no NULL case.
        stmt.bindLong(7, value.getDepartment());
        stmt.bindLong(8, value.getMaxDiscount());
        stmt.bindLong(9, value.getMaxBonus());
        stmt.bindLong(10, value.getTaxCode());
        if (value.getArticle() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getArticle());
        }
        // query_mark, disable_balance_control and use_features follow the same 1 or 0 encoding, at
        // parameters 12 to 14.
        final int _tmp_1;
        _tmp_1 = value.isQueryMark() ? 1 : 0;
        stmt.bindLong(12, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isBalanceControlDisabled() ? 1 : 0;
        stmt.bindLong(13, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isUseFeatures() ? 1 : 0;
        stmt.bindLong(14, _tmp_3);
        // The price is converted by moneyToLong and bound to parameter 15, or NULL when the mapper
        // returns null.
        final Long _tmp_4;
        _tmp_4 = __dBMapper.moneyToLong(value.getPrice());
        if (_tmp_4 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, _tmp_4);
        }
        // balance and offline_balance are both quantities. Each is converted separately and may be
        // NULL on its own.
        final Double _tmp_5;
        _tmp_5 = __dBMapper.quantityToDouble(value.getBalance());
        if (_tmp_5 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindDouble(16, _tmp_5);
        }
        final Double _tmp_6;
        _tmp_6 = __dBMapper.quantityToDouble(value.getOfflineBalance());
        if (_tmp_6 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindDouble(17, _tmp_6);
        }
        // country_id and max_price_increase are primitives bound at parameters 18 and 19.
        stmt.bindLong(18, value.getCountryId());
        stmt.bindLong(19, value.getMaxPriceIncrease());
        // The sync flag is written as 1 or 0. goodsForSync selects only rows where sync = 1, so a
        // good marked for sync through this insert is picked up there.
        final int _tmp_7;
        _tmp_7 = value.isForSync() ? 1 : 0;
        stmt.bindLong(20, _tmp_7);
        // deleted is stored as 1 or 0 like the other flags. This insert does not remove a row; it
        // only records the flag.
        final int _tmp_8;
        _tmp_8 = value.isDeleted() ? 1 : 0;
        stmt.bindLong(21, _tmp_8);
      }
    };
    // Writes groups, seven columns, with a nullable parent_id forming the group tree.
    this.__insertionAdapterOfGroupRow = new EntityInsertionAdapter<GroupRow>(__db) {
      @Override
      public String createQuery() {
        // Same nullif and OR REPLACE rules as the other keyed inserts, applied to the groups
        // table.
        return "INSERT OR REPLACE INTO `groups`(`id`,`parent_id`,`remote_id`,`remote_parent_id`,`name`,`sync`,`deleted`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GroupRow value) {
        // An id of 0 lets the table assign the group's key, which insertGroup returns.
        stmt.bindLong(1, value.getId());
        // A null parent is stored as NULL. groupByParentId(null) matches exactly those rows, so
        // they act as top-level groups.
        if (value.getParentId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getParentId());
        }
        // remote_id and remote_parent_id are primitive longs and are never stored as NULL, unlike
        // the local parent_id.
        stmt.bindLong(3, value.getRemoteId());
        stmt.bindLong(4, value.getRemoteParentId());
        if (value.getName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getName());
        }
        // sync and deleted are stored as 1 or 0, so groupsForSync's sync = 1 test matches every
        // group written with isSync true.
        final int _tmp;
        _tmp = value.isSync() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isDeleted() ? 1 : 0;
        stmt.bindLong(7, _tmp_1);
      }
    };
    // Deletes goods by primary key.
    this.__deletionAdapterOfGoodRow = new EntityDeletionOrUpdateAdapter<GoodRow>(__db) {
      @Override
      public String createQuery() {
        // Only the id decides which row goes; every other field of the passed row is ignored.
        return "DELETE FROM `goods` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GoodRow value) {
        // If no stored row has this id, the statement affects nothing and raises no error.
        stmt.bindLong(1, value.getId());
      }
    };
    // Deletes groups by primary key, in the same way as the goods delete.
    this.__deletionAdapterOfGroupRow = new EntityDeletionOrUpdateAdapter<GroupRow>(__db) {
      @Override
      public String createQuery() {
        // As with goods, only the id is matched, so a group object with stale fields still deletes
        // the right row.
        return "DELETE FROM `groups` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GroupRow value) {
        // The id is the only bound value; a missing id simply deletes zero rows.
        stmt.bindLong(1, value.getId());
      }
    };
    // Rewrites good barcodes in place by id.
    this.__updateAdapterOfGoodBarcodeRow = new EntityDeletionOrUpdateAdapter<GoodBarcodeRow>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation throw and undo this statement. Because the throw
        // skips setTransactionSuccessful, the whole surrounding transaction rolls back. The id is
        // assigned to itself, so the key never changes.
        return "UPDATE OR ABORT `goods_barcodes` SET `id` = ?,`barcode` = ?,`ref_id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GoodBarcodeRow value) {
        // Parameters 1 to 3 fill the SET list in the same order as the insert.
        stmt.bindLong(1, value.getId());
        if (value.getBarcode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBarcode());
        }
        stmt.bindLong(3, value.getReference());
        // Parameter 4 is the WHERE id. Tracing a barcode with id 7: SET id = 7 and WHERE id = 7,
        // so exactly the stored row 7 is rewritten, or nothing happens when no row 7 exists.
        stmt.bindLong(4, value.getId());
      }
    };
    // Rewrites goods in place by id, using the same 21 values as the insert.
    this.__updateAdapterOfGoodRow = new EntityDeletionOrUpdateAdapter<GoodRow>(__db) {
      @Override
      public String createQuery() {
        // Twenty-two parameters: 1 to 21 for the SET list in insert order, then the id again for
        // the WHERE clause.
        return "UPDATE OR ABORT `goods` SET `id` = ?,`group_id` = ?,`remote_id` = ?,`name` = ?,`text_ecr` = ?,`partitive_allow` = ?,`department` = ?,`max_discount` = ?,`max_bonus` = ?,`tax_code` = ?,`article` = ?,`query_mark` = ?,`disable_balance_control` = ?,`use_features` = ?,`price` = ?,`balance` = ?,`offline_balance` = ?,`country_id` = ?,`max_price_increase` = ?,`sync` = ?,`deleted` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GoodRow value) {
        // Unlike the insert, the id here is not passed through nullif. A good with id 0 matches
        // only a stored row whose id is 0.
        stmt.bindLong(1, value.getId());
        if (value.getGroupId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getGroupId());
        }
        stmt.bindLong(3, value.getRemoteId());
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        if (value.getTextEcr() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTextEcr());
        }
        final int _tmp;
        _tmp = value.isPartitiveAllow() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        stmt.bindLong(7, value.getDepartment());
        stmt.bindLong(8, value.getMaxDiscount());
        stmt.bindLong(9, value.getMaxBonus());
        stmt.bindLong(10, value.getTaxCode());
        if (value.getArticle() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getArticle());
        }
        final int _tmp_1;
        _tmp_1 = value.isQueryMark() ? 1 : 0;
        stmt.bindLong(12, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isBalanceControlDisabled() ? 1 : 0;
        stmt.bindLong(13, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isUseFeatures() ? 1 : 0;
        stmt.bindLong(14, _tmp_3);
        final Long _tmp_4;
        _tmp_4 = __dBMapper.moneyToLong(value.getPrice());
        if (_tmp_4 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, _tmp_4);
        }
        final Double _tmp_5;
        _tmp_5 = __dBMapper.quantityToDouble(value.getBalance());
        if (_tmp_5 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindDouble(16, _tmp_5);
        }
        final Double _tmp_6;
        _tmp_6 = __dBMapper.quantityToDouble(value.getOfflineBalance());
        if (_tmp_6 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindDouble(17, _tmp_6);
        }
        stmt.bindLong(18, value.getCountryId());
        stmt.bindLong(19, value.getMaxPriceIncrease());
        final int _tmp_7;
        _tmp_7 = value.isForSync() ? 1 : 0;
        stmt.bindLong(20, _tmp_7);
        final int _tmp_8;
        _tmp_8 = value.isDeleted() ? 1 : 0;
        stmt.bindLong(21, _tmp_8);
        // Parameter 22 selects the row. It uses the same id as parameter 1, so the update never
        // moves a good to another key.
        stmt.bindLong(22, value.getId());
      }
    };
    // Rewrites groups in place by id.
    this.__updateAdapterOfGroupRow = new EntityDeletionOrUpdateAdapter<GroupRow>(__db) {
      @Override
      public String createQuery() {
        // Eight parameters: seven SET values in insert order, then the id for WHERE. OR ABORT
        // behaves as in the barcode update.
        return "UPDATE OR ABORT `groups` SET `id` = ?,`parent_id` = ?,`remote_id` = ?,`remote_parent_id` = ?,`name` = ?,`sync` = ?,`deleted` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GroupRow value) {
        // The SET values follow the insert's binding rules, including NULL for a missing parent
        // and 1 or 0 for the flags.
        stmt.bindLong(1, value.getId());
        if (value.getParentId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getParentId());
        }
        stmt.bindLong(3, value.getRemoteId());
        stmt.bindLong(4, value.getRemoteParentId());
        if (value.getName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getName());
        }
        final int _tmp;
        _tmp = value.isSync() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isDeleted() ? 1 : 0;
        stmt.bindLong(7, _tmp_1);
        // The final id binds the WHERE clause. A group whose id is not stored makes updateGroup
        // return 0.
        stmt.bindLong(8, value.getId());
      }
    };
  }

  /**
   * Inserts or replaces one unit barcode and returns its rowid. When the barcode's id was 0, this
   * is the key the table picked.
   */
  @Override
  long insertUnitBarcode(UnitBarcodeRow row) {
    // The -1 only satisfies definite assignment. If the insert throws, the exception leaves the
    // method, so -1 is never returned that way.
    long __result = -1L;
    // Opening a transaction lets endTransaction in the finally block commit or roll back in one
    // place.
    __db.beginTransaction();
    try {
      // insertAndReturnId binds the row through the adapter above, runs the statement and returns
      // the new rowid.
      __result = __insertionAdapterOfUnitBarcodeRow.insertAndReturnId(row);
      // Marking success must come before endTransaction. Without this call, endTransaction would
      // roll the insert back even though nothing threw.
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction always runs. After a throw, the success mark was never set, so the insert
      // is undone.
      __db.endTransaction();
    }
    return __result;
  }

  /**
   * Inserts many unit barcodes in one transaction and returns their rowids in list order. An empty
   * list yields an empty array, and a failure on any row undoes every row in the batch.
   */
  @Override
  long[] insertUnitBarcodes(List<UnitBarcodeRow> rows) {
    long[] __result = null;
    __db.beginTransaction();
    try {
      // Each row is bound and executed in turn on the same prepared statement, filling the array
      // position by position.
      __result = __insertionAdapterOfUnitBarcodeRow.insertAndReturnIdsArray(rows);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
    return __result;
  }

  /**
   * Inserts or replaces one unit. The returned rowid is the units.id that unit barcodes must carry
   * in ref_id to be found by allBarcodesForUnitsForGood.
   */
  @Override
  long insertUnit(UnitRow row) {
    long __result = -1L;
    __db.beginTransaction();
    try {
      // The price and ratio conversions happen inside the bind routine, so a mapper exception
      // aborts the transaction.
      __result = __insertionAdapterOfUnitRow.insertAndReturnId(row);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
    return __result;
  }

  /**
   * Batch insert of units with the same all-or-nothing rule. The result array is index-aligned
   * with the input list.
   */
  @Override
  long[] insertUnits(List<UnitRow> rows) {
    long[] __result = null;
    __db.beginTransaction();
    try {
      __result = __insertionAdapterOfUnitRow.insertAndReturnIdsArray(rows);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
    return __result;
  }

  /**
   * Inserts or replaces one extra property. Because this statement has no nullif, an id of 0 is
   * stored literally, and the returned rowid reflects that.
   */
  @Override
  long insertExtraProperty(ExtraPropertyRow row) {
    long __result = -1L;
    __db.beginTransaction();
    try {
      // The row id, good id and value are bound as the adapter defines, and the new rowid is
      // returned.
      __result = __insertionAdapterOfExtraPropertyRow.insertAndReturnId(row);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
    return __result;
  }

  /**
   * Batch version for extra properties. All rows commit together, or none do when one throws.
   */
  @Override
  long[] insertExtraProperties(List<ExtraPropertyRow> rows) {
    long[] __result = null;
    __db.beginTransaction();
    try {
      __result = __insertionAdapterOfExtraPropertyRow.insertAndReturnIdsArray(rows);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
    return __result;
  }

  /**
   * Inserts or replaces one feature barcode and returns its rowid.
   */
  @Override
  long insertFeatureBarcode(FeatureBarcodeRow row) {
    long __result = -1L;
    __db.beginTransaction();
    try {
      __result = __insertionAdapterOfFeatureBarcodeRow.insertAndReturnId(row);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
    return __result;
  }

  /**
   * Batch insert of feature barcodes in a single transaction, with rowids returned in input order.
   */
  @Override
  long[] insertFeatureBarcodes(List<FeatureBarcodeRow> rows) {
    long[] __result = null;
    __db.beginTransaction();
    try {
      __result = __insertionAdapterOfFeatureBarcodeRow.insertAndReturnIdsArray(rows);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
    return __result;
  }

  /**
   * Inserts or replaces one feature. The returned id is what feature barcodes reference through
   * ref_id.
   */
  @Override
  long insertFeature(FeatureRow row) {
    long __result = -1L;
    __db.beginTransaction();
    try {
      __result = __insertionAdapterOfFeatureRow.insertAndReturnId(row);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
    return __result;
  }

  /**
   * Batch insert of features, all or nothing, with an id array aligned to the list.
   */
  @Override
  long[] insertFeatures(List<FeatureRow> rows) {
    long[] __result = null;
    __db.beginTransaction();
    try {
      __result = __insertionAdapterOfFeatureRow.insertAndReturnIdsArray(rows);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
    return __result;
  }

  /**
   * Inserts or replaces one good barcode. Its ref_id should already hold the good's id for
   * barcodesForGood to find it.
   */
  @Override
  long insertBarcode(GoodBarcodeRow row) {
    long __result = -1L;
    __db.beginTransaction();
    try {
      __result = __insertionAdapterOfGoodBarcodeRow.insertAndReturnId(row);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
    return __result;
  }

  /**
   * Batch insert of good barcodes. Duplicates on a key replace earlier rows instead of failing,
   * because of OR REPLACE.
   */
  @Override
  long[] insertBarcodes(List<GoodBarcodeRow> rows) {
    long[] __result = null;
    __db.beginTransaction();
    try {
      __result = __insertionAdapterOfGoodBarcodeRow.insertAndReturnIdsArray(rows);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
    return __result;
  }

  /**
   * Inserts or replaces one good and returns its rowid. For a new good with id 0, this is the only
   * place the assigned key is reported.
   */
  @Override
  long insertGood(GoodRow row) {
    long __result = -1L;
    __db.beginTransaction();
    try {
      __result = __insertionAdapterOfGoodRow.insertAndReturnId(row);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
    return __result;
  }

  /**
   * Batch insert of goods in one transaction. If the same id appears twice in the list, the later
   * row replaces the earlier one, and both positions in the result carry that id.
   */
  @Override
  long[] insertGoods(List<GoodRow> rows) {
    long[] __result = null;
    __db.beginTransaction();
    try {
      __result = __insertionAdapterOfGoodRow.insertAndReturnIdsArray(rows);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
    return __result;
  }

  /**
   * Inserts or replaces one group and returns its rowid, which child groups then use as parent_id.
   */
  @Override
  long insertGroup(GroupRow row) {
    long __result = -1L;
    __db.beginTransaction();
    try {
      __result = __insertionAdapterOfGroupRow.insertAndReturnId(row);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
    return __result;
  }

  /**
   * Batch insert of groups. A child in the list may name a parent inserted earlier in the same
   * call, since all rows share one open transaction.
   */
  @Override
  long[] insertGroups(List<GroupRow> rows) {
    long[] __result = null;
    __db.beginTransaction();
    try {
      __result = __insertionAdapterOfGroupRow.insertAndReturnIdsArray(rows);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
    return __result;
  }

  /**
   * Deletes one good by id inside a transaction. Nothing is returned, so a missing id is
   * indistinguishable from a successful delete.
   */
  @Override
  void deleteGood(GoodRow row) {
    __db.beginTransaction();
    try {
      // handle binds the row's id and runs the DELETE once.
      __deletionAdapterOfGoodRow.handle(row);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes every listed good in one transaction. A failure partway rolls back the deletes already
   * made.
   */
  @Override
  void deleteGoods(List<GoodRow> rows) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfGoodRow.handleMultiple(rows);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes one group by id. Only the id of the passed row matters.
   */
  @Override
  void deleteGroup(GroupRow row) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfGroupRow.handle(row);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes many groups atomically, in list order, all in the same transaction.
   */
  @Override
  void deleteGroups(List<GroupRow> rows) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfGroupRow.handleMultiple(rows);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Rewrites one good barcode and returns how many rows changed, 1 when the id exists and 0
   * otherwise.
   */
  @Override
  int updateBarcode(GoodBarcodeRow row) {
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle returns the affected-row count for this single statement.
      _total +=__updateAdapterOfGoodBarcodeRow.handle(row);
      __db.setTransactionSuccessful();
      // The return inside try still lets finally run endTransaction first, so the commit happens
      // before the caller receives the count.
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Rewrites many good barcodes and returns the total rows changed. Tracing three rows of which
   * only two ids exist gives 2.
   */
  @Override
  int updateBarcodes(List<GoodBarcodeRow> rows) {
    int _total = 0;
    __db.beginTransaction();
    try {
      // handleMultiple runs the update once per row and sums the counts.
      _total +=__updateAdapterOfGoodBarcodeRow.handleMultiple(rows);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Updates one good by id. It returns 0 without error when the id is unknown, and throws on a
   * constraint violation through OR ABORT.
   */
  @Override
  int updateGood(GoodRow row) {
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__updateAdapterOfGoodRow.handle(row);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Updates many goods in one transaction and returns the summed count. An empty list returns 0
   * and changes nothing.
   */
  @Override
  int updateGoods(List<GoodRow> rows) {
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__updateAdapterOfGoodRow.handleMultiple(rows);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Updates one group by id and returns 1 or 0.
   */
  @Override
  int updateGroup(GroupRow row) {
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__updateAdapterOfGroupRow.handle(row);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Updates many groups atomically and returns how many of them matched a stored id.
   */
  @Override
  int updateGroups(List<GroupRow> rows) {
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__updateAdapterOfGroupRow.handleMultiple(rows);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Wraps the inherited getById in a transaction, so every query it issues through this DAO runs
   * against the same committed state. If it throws, endTransaction rolls back.
   */
  @Override
  public Good getById(long id) {
    __db.beginTransaction();
    try {
      // Calls the inherited logic. Any insert or update methods it reaches open nested
      // transactions, which on Android commit only when this outer one does.
      Good _result = super.getById(id);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Wraps the inherited store in one transaction. Every row it writes through the insert and
   * update methods lands together, or none does if any step throws.
   */
  @Override
  public void store(Good good) {
    __db.beginTransaction();
    try {
      // Nested beginTransaction calls from the individual insert methods join this one, so a
      // failure deep inside store undoes the whole save.
      super.store(good);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Reads every group with no filter and no ORDER BY, so the row order is whatever SQLite returns.
   */
  @Override
  List<GroupRow> getAllGroups() {
    // The select list is *, so the column lookups below depend on the table keeping these column
    // names.
    final String _sql = "SELECT * FROM groups";
    // acquire takes a pooled query object sized for zero arguments. It must be released in the
    // finally block so it can return to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up once, before the loop. getColumnIndexOrThrow throws if a
      // column name no longer exists.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfParentId = _cursor.getColumnIndexOrThrow("parent_id");
      final int _cursorIndexOfRemoteId = _cursor.getColumnIndexOrThrow("remote_id");
      final int _cursorIndexOfRemoteParentId = _cursor.getColumnIndexOrThrow("remote_parent_id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfSync = _cursor.getColumnIndexOrThrow("sync");
      final int _cursorIndexOfDeleted = _cursor.getColumnIndexOrThrow("deleted");
      // The list is presized to the cursor's row count, so an empty table gives an empty list and
      // never null.
      final List<GroupRow> _result = new ArrayList<GroupRow>(_cursor.getCount());
      // moveToNext starts before the first row, so the loop body runs exactly once per result row.
      while(_cursor.moveToNext()) {
        final GroupRow _item;
        _item = new GroupRow();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final Long _tmpParentId;
        // parent_id is checked with isNull first, so a root group reads back as a null Long and
        // not as 0.
        if (_cursor.isNull(_cursorIndexOfParentId)) {
          _tmpParentId = null;
        } else {
          _tmpParentId = _cursor.getLong(_cursorIndexOfParentId);
        }
        _item.setParentId(_tmpParentId);
        final long _tmpRemoteId;
        _tmpRemoteId = _cursor.getLong(_cursorIndexOfRemoteId);
        _item.setRemoteId(_tmpRemoteId);
        final long _tmpRemoteParentId;
        // remote_parent_id is read straight into a primitive; the insert always binds it as a
        // number.
        _tmpRemoteParentId = _cursor.getLong(_cursorIndexOfRemoteParentId);
        _item.setRemoteParentId(_tmpRemoteParentId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final boolean _tmpSync;
        final int _tmp;
        // Flags come back as ints and become true for any non-zero value, mirroring the 1 or 0
        // written by the insert.
        _tmp = _cursor.getInt(_cursorIndexOfSync);
        _tmpSync = _tmp != 0;
        _item.setSync(_tmpSync);
        final boolean _tmpDeleted;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfDeleted);
        _tmpDeleted = _tmp_1 != 0;
        _item.setDeleted(_tmpDeleted);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the statement happen even when a column lookup or setter
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reads every good, in no guaranteed order, copying all 21 columns into fresh GoodRow objects.
   */
  @Override
  List<GoodRow> getAllGoods() {
    // The same full column mapping is repeated in every goods query below, so a new goods column
    // has to be added to each of those read loops.
    final String _sql = "SELECT * FROM goods";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("group_id");
      final int _cursorIndexOfRemoteId = _cursor.getColumnIndexOrThrow("remote_id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfTextEcr = _cursor.getColumnIndexOrThrow("text_ecr");
      final int _cursorIndexOfPartitiveAllow = _cursor.getColumnIndexOrThrow("partitive_allow");
      final int _cursorIndexOfDepartment = _cursor.getColumnIndexOrThrow("department");
      final int _cursorIndexOfMaxDiscount = _cursor.getColumnIndexOrThrow("max_discount");
      final int _cursorIndexOfMaxBonus = _cursor.getColumnIndexOrThrow("max_bonus");
      final int _cursorIndexOfTaxCode = _cursor.getColumnIndexOrThrow("tax_code");
      final int _cursorIndexOfArticle = _cursor.getColumnIndexOrThrow("article");
      final int _cursorIndexOfQueryMark = _cursor.getColumnIndexOrThrow("query_mark");
      final int _cursorIndexOfBalanceControlDisabled = _cursor.getColumnIndexOrThrow("disable_balance_control");
      final int _cursorIndexOfUseFeatures = _cursor.getColumnIndexOrThrow("use_features");
      final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
      final int _cursorIndexOfBalance = _cursor.getColumnIndexOrThrow("balance");
      final int _cursorIndexOfOfflineBalance = _cursor.getColumnIndexOrThrow("offline_balance");
      final int _cursorIndexOfCountryId = _cursor.getColumnIndexOrThrow("country_id");
      final int _cursorIndexOfMaxPriceIncrease = _cursor.getColumnIndexOrThrow("max_price_increase");
      final int _cursorIndexOfSync = _cursor.getColumnIndexOrThrow("sync");
      final int _cursorIndexOfDeleted = _cursor.getColumnIndexOrThrow("deleted");
      // An empty goods table yields an empty list.
      final List<GoodRow> _result = new ArrayList<GoodRow>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final GoodRow _item;
        _item = new GoodRow();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final Long _tmpGroupId;
        // A NULL group_id becomes a null Long, matching how insert and update store a good without
        // a group.
        if (_cursor.isNull(_cursorIndexOfGroupId)) {
          _tmpGroupId = null;
        } else {
          _tmpGroupId = _cursor.getLong(_cursorIndexOfGroupId);
        }
        _item.setGroupId(_tmpGroupId);
        final long _tmpRemoteId;
        _tmpRemoteId = _cursor.getLong(_cursorIndexOfRemoteId);
        _item.setRemoteId(_tmpRemoteId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpTextEcr;
        _tmpTextEcr = _cursor.getString(_cursorIndexOfTextEcr);
        _item.setTextEcr(_tmpTextEcr);
        final boolean _tmpPartitiveAllow;
        final int _tmp;
        // partitive_allow is decoded as non-zero meaning true; query_mark,
        // disable_balance_control, use_features, sync and deleted follow the same rule.
        _tmp = _cursor.getInt(_cursorIndexOfPartitiveAllow);
        _tmpPartitiveAllow = _tmp != 0;
        _item.setPartitiveAllow(_tmpPartitiveAllow);
        final int _tmpDepartment;
        _tmpDepartment = _cursor.getInt(_cursorIndexOfDepartment);
        _item.setDepartment(_tmpDepartment);
        final int _tmpMaxDiscount;
        _tmpMaxDiscount = _cursor.getInt(_cursorIndexOfMaxDiscount);
        _item.setMaxDiscount(_tmpMaxDiscount);
        final int _tmpMaxBonus;
        _tmpMaxBonus = _cursor.getInt(_cursorIndexOfMaxBonus);
        _item.setMaxBonus(_tmpMaxBonus);
        final int _tmpTaxCode;
        _tmpTaxCode = _cursor.getInt(_cursorIndexOfTaxCode);
        _item.setTaxCode(_tmpTaxCode);
        final String _tmpArticle;
        _tmpArticle = _cursor.getString(_cursorIndexOfArticle);
        _item.setArticle(_tmpArticle);
        final boolean _tmpQueryMark;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfQueryMark);
        _tmpQueryMark = _tmp_1 != 0;
        _item.setQueryMark(_tmpQueryMark);
        final boolean _tmpBalanceControlDisabled;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfBalanceControlDisabled);
        _tmpBalanceControlDisabled = _tmp_2 != 0;
        _item.setBalanceControlDisabled(_tmpBalanceControlDisabled);
        final boolean _tmpUseFeatures;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfUseFeatures);
        _tmpUseFeatures = _tmp_3 != 0;
        _item.setUseFeatures(_tmpUseFeatures);
        // The price is read as a nullable Long so that a stored NULL reaches longToMoney as null
        // and not as 0.
        final Long _tmp_4;
        if (_cursor.isNull(_cursorIndexOfPrice)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getLong(_cursorIndexOfPrice);
        }
        // longToMoney is the inverse of the moneyToLong call in the bind routines.
        _item.setPrice(__dBMapper.longToMoney(_tmp_4));
        // balance and offline_balance are each read as a nullable Double and then turned back into
        // quantities by doubleToQuantity.
        final Double _tmp_5;
        if (_cursor.isNull(_cursorIndexOfBalance)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getDouble(_cursorIndexOfBalance);
        }
        _item.setBalance(__dBMapper.doubleToQuantity(_tmp_5));
        final Double _tmp_6;
        if (_cursor.isNull(_cursorIndexOfOfflineBalance)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getDouble(_cursorIndexOfOfflineBalance);
        }
        _item.setOfflineBalance(__dBMapper.doubleToQuantity(_tmp_6));
        final int _tmpCountryId;
        _tmpCountryId = _cursor.getInt(_cursorIndexOfCountryId);
        _item.setCountryId(_tmpCountryId);
        final int _tmpMaxPriceIncrease;
        _tmpMaxPriceIncrease = _cursor.getInt(_cursorIndexOfMaxPriceIncrease);
        _item.setMaxPriceIncrease(_tmpMaxPriceIncrease);
        final boolean _tmpForSync;
        final int _tmp_7;
        // The sync column fills forSync, the reverse of the insert mapping.
        _tmp_7 = _cursor.getInt(_cursorIndexOfSync);
        _tmpForSync = _tmp_7 != 0;
        _item.setForSync(_tmpForSync);
        final boolean _tmpDeleted;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfDeleted);
        _tmpDeleted = _tmp_8 != 0;
        _item.setDeleted(_tmpDeleted);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up one group by id and returns null when no row matches.
   */
  @Override
  GroupRow groupById(long id) {
    // The id is bound as a parameter and not concatenated into the SQL text.
    final String _sql = "SELECT * FROM groups AS g WHERE g.id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfParentId = _cursor.getColumnIndexOrThrow("parent_id");
      final int _cursorIndexOfRemoteId = _cursor.getColumnIndexOrThrow("remote_id");
      final int _cursorIndexOfRemoteParentId = _cursor.getColumnIndexOrThrow("remote_parent_id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfSync = _cursor.getColumnIndexOrThrow("sync");
      final int _cursorIndexOfDeleted = _cursor.getColumnIndexOrThrow("deleted");
      final GroupRow _result;
      // moveToFirst is false on an empty result, which leads to the null return. Only the first
      // row is read even if more match.
      if(_cursor.moveToFirst()) {
        _result = new GroupRow();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final Long _tmpParentId;
        if (_cursor.isNull(_cursorIndexOfParentId)) {
          _tmpParentId = null;
        } else {
          _tmpParentId = _cursor.getLong(_cursorIndexOfParentId);
        }
        _result.setParentId(_tmpParentId);
        final long _tmpRemoteId;
        _tmpRemoteId = _cursor.getLong(_cursorIndexOfRemoteId);
        _result.setRemoteId(_tmpRemoteId);
        final long _tmpRemoteParentId;
        _tmpRemoteParentId = _cursor.getLong(_cursorIndexOfRemoteParentId);
        _result.setRemoteParentId(_tmpRemoteParentId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final boolean _tmpSync;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSync);
        _tmpSync = _tmp != 0;
        _result.setSync(_tmpSync);
        final boolean _tmpDeleted;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfDeleted);
        _tmpDeleted = _tmp_1 != 0;
        _result.setDeleted(_tmpDeleted);
      } else {
        // Callers get null rather than an exception for an unknown id, so they must check the
        // result.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Lists the direct children of a group. Passing null lists the groups that have no parent.
   */
  @Override
  List<GroupRow> groupByParentId(Long parentId) {
    // In SQL, comparing with = NULL is never true, so the second clause handles null. Tracing
    // parentId 5: the first clause matches parent_id 5 and the second is false. Tracing null: the
    // first clause is unknown for every row and the second matches rows whose parent_id IS NULL.
    final String _sql = "SELECT * FROM groups AS g WHERE g.parent_id = ? OR (g.parent_id IS NULL AND ? IS NULL)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // The same value is bound to both placeholders, each as NULL or as a long.
    if (parentId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, parentId);
    }
    // The second placeholder feeds the `? IS NULL` test, which decides whether the root-level
    // branch is active.
    _argIndex = 2;
    if (parentId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, parentId);
    }
    // The query runs only after both parameters are bound; acquire reserved two argument slots for
    // them.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfParentId = _cursor.getColumnIndexOrThrow("parent_id");
      final int _cursorIndexOfRemoteId = _cursor.getColumnIndexOrThrow("remote_id");
      final int _cursorIndexOfRemoteParentId = _cursor.getColumnIndexOrThrow("remote_parent_id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfSync = _cursor.getColumnIndexOrThrow("sync");
      final int _cursorIndexOfDeleted = _cursor.getColumnIndexOrThrow("deleted");
      final List<GroupRow> _result = new ArrayList<GroupRow>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final GroupRow _item;
        _item = new GroupRow();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final Long _tmpParentId;
        if (_cursor.isNull(_cursorIndexOfParentId)) {
          _tmpParentId = null;
        } else {
          _tmpParentId = _cursor.getLong(_cursorIndexOfParentId);
        }
        _item.setParentId(_tmpParentId);
        final long _tmpRemoteId;
        _tmpRemoteId = _cursor.getLong(_cursorIndexOfRemoteId);
        _item.setRemoteId(_tmpRemoteId);
        final long _tmpRemoteParentId;
        _tmpRemoteParentId = _cursor.getLong(_cursorIndexOfRemoteParentId);
        _item.setRemoteParentId(_tmpRemoteParentId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final boolean _tmpSync;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSync);
        _tmpSync = _tmp != 0;
        _item.setSync(_tmpSync);
        final boolean _tmpDeleted;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfDeleted);
        _tmpDeleted = _tmp_1 != 0;
        _item.setDeleted(_tmpDeleted);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Finds goods whose name contains the given text anywhere.
   */
  @Override
  List<GoodRow> goodsForSearchString(String text) {
    // SQLite concatenates strings with ||; + would add them as numbers
    final String _sql = "SELECT g.* FROM goods AS g WHERE g.name LIKE '%' || ? || '%'";
    // One argument slot for the search text, which the SQL wraps in % on both sides.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null text binds NULL. The concatenated pattern is then NULL, LIKE yields no match, and the
    // method returns an empty list. Tracing "milk": the pattern becomes %milk% and matches any
    // name containing it, case-insensitively for ASCII under SQLite's default LIKE. A % or _
    // inside the text acts as a wildcard too.
    if (text == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, text);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("group_id");
      final int _cursorIndexOfRemoteId = _cursor.getColumnIndexOrThrow("remote_id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfTextEcr = _cursor.getColumnIndexOrThrow("text_ecr");
      final int _cursorIndexOfPartitiveAllow = _cursor.getColumnIndexOrThrow("partitive_allow");
      final int _cursorIndexOfDepartment = _cursor.getColumnIndexOrThrow("department");
      final int _cursorIndexOfMaxDiscount = _cursor.getColumnIndexOrThrow("max_discount");
      final int _cursorIndexOfMaxBonus = _cursor.getColumnIndexOrThrow("max_bonus");
      final int _cursorIndexOfTaxCode = _cursor.getColumnIndexOrThrow("tax_code");
      final int _cursorIndexOfArticle = _cursor.getColumnIndexOrThrow("article");
      final int _cursorIndexOfQueryMark = _cursor.getColumnIndexOrThrow("query_mark");
      final int _cursorIndexOfBalanceControlDisabled = _cursor.getColumnIndexOrThrow("disable_balance_control");
      final int _cursorIndexOfUseFeatures = _cursor.getColumnIndexOrThrow("use_features");
      final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
      final int _cursorIndexOfBalance = _cursor.getColumnIndexOrThrow("balance");
      final int _cursorIndexOfOfflineBalance = _cursor.getColumnIndexOrThrow("offline_balance");
      final int _cursorIndexOfCountryId = _cursor.getColumnIndexOrThrow("country_id");
      final int _cursorIndexOfMaxPriceIncrease = _cursor.getColumnIndexOrThrow("max_price_increase");
      final int _cursorIndexOfSync = _cursor.getColumnIndexOrThrow("sync");
      final int _cursorIndexOfDeleted = _cursor.getColumnIndexOrThrow("deleted");
      final List<GoodRow> _result = new ArrayList<GoodRow>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final GoodRow _item;
        _item = new GoodRow();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final Long _tmpGroupId;
        if (_cursor.isNull(_cursorIndexOfGroupId)) {
          _tmpGroupId = null;
        } else {
          _tmpGroupId = _cursor.getLong(_cursorIndexOfGroupId);
        }
        _item.setGroupId(_tmpGroupId);
        final long _tmpRemoteId;
        _tmpRemoteId = _cursor.getLong(_cursorIndexOfRemoteId);
        _item.setRemoteId(_tmpRemoteId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpTextEcr;
        _tmpTextEcr = _cursor.getString(_cursorIndexOfTextEcr);
        _item.setTextEcr(_tmpTextEcr);
        final boolean _tmpPartitiveAllow;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfPartitiveAllow);
        _tmpPartitiveAllow = _tmp != 0;
        _item.setPartitiveAllow(_tmpPartitiveAllow);
        final int _tmpDepartment;
        _tmpDepartment = _cursor.getInt(_cursorIndexOfDepartment);
        _item.setDepartment(_tmpDepartment);
        final int _tmpMaxDiscount;
        _tmpMaxDiscount = _cursor.getInt(_cursorIndexOfMaxDiscount);
        _item.setMaxDiscount(_tmpMaxDiscount);
        final int _tmpMaxBonus;
        _tmpMaxBonus = _cursor.getInt(_cursorIndexOfMaxBonus);
        _item.setMaxBonus(_tmpMaxBonus);
        final int _tmpTaxCode;
        _tmpTaxCode = _cursor.getInt(_cursorIndexOfTaxCode);
        _item.setTaxCode(_tmpTaxCode);
        final String _tmpArticle;
        _tmpArticle = _cursor.getString(_cursorIndexOfArticle);
        _item.setArticle(_tmpArticle);
        final boolean _tmpQueryMark;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfQueryMark);
        _tmpQueryMark = _tmp_1 != 0;
        _item.setQueryMark(_tmpQueryMark);
        final boolean _tmpBalanceControlDisabled;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfBalanceControlDisabled);
        _tmpBalanceControlDisabled = _tmp_2 != 0;
        _item.setBalanceControlDisabled(_tmpBalanceControlDisabled);
        final boolean _tmpUseFeatures;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfUseFeatures);
        _tmpUseFeatures = _tmp_3 != 0;
        _item.setUseFeatures(_tmpUseFeatures);
        final Long _tmp_4;
        if (_cursor.isNull(_cursorIndexOfPrice)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getLong(_cursorIndexOfPrice);
        }
        _item.setPrice(__dBMapper.longToMoney(_tmp_4));
        final Double _tmp_5;
        if (_cursor.isNull(_cursorIndexOfBalance)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getDouble(_cursorIndexOfBalance);
        }
        _item.setBalance(__dBMapper.doubleToQuantity(_tmp_5));
        final Double _tmp_6;
        if (_cursor.isNull(_cursorIndexOfOfflineBalance)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getDouble(_cursorIndexOfOfflineBalance);
        }
        _item.setOfflineBalance(__dBMapper.doubleToQuantity(_tmp_6));
        final int _tmpCountryId;
        _tmpCountryId = _cursor.getInt(_cursorIndexOfCountryId);
        _item.setCountryId(_tmpCountryId);
        final int _tmpMaxPriceIncrease;
        _tmpMaxPriceIncrease = _cursor.getInt(_cursorIndexOfMaxPriceIncrease);
        _item.setMaxPriceIncrease(_tmpMaxPriceIncrease);
        final boolean _tmpForSync;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfSync);
        _tmpForSync = _tmp_7 != 0;
        _item.setForSync(_tmpForSync);
        final boolean _tmpDeleted;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfDeleted);
        _tmpDeleted = _tmp_8 != 0;
        _item.setDeleted(_tmpDeleted);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up one good by id and returns null when none exists.
   */
  @Override
  GoodRow goodById(long id) {
    // The table-qualified goods.id refers to the same column as a plain id would in this
    // single-table query.
    final String _sql = "SELECT * FROM goods WHERE goods.id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("group_id");
      final int _cursorIndexOfRemoteId = _cursor.getColumnIndexOrThrow("remote_id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfTextEcr = _cursor.getColumnIndexOrThrow("text_ecr");
      final int _cursorIndexOfPartitiveAllow = _cursor.getColumnIndexOrThrow("partitive_allow");
      final int _cursorIndexOfDepartment = _cursor.getColumnIndexOrThrow("department");
      final int _cursorIndexOfMaxDiscount = _cursor.getColumnIndexOrThrow("max_discount");
      final int _cursorIndexOfMaxBonus = _cursor.getColumnIndexOrThrow("max_bonus");
      final int _cursorIndexOfTaxCode = _cursor.getColumnIndexOrThrow("tax_code");
      final int _cursorIndexOfArticle = _cursor.getColumnIndexOrThrow("article");
      final int _cursorIndexOfQueryMark = _cursor.getColumnIndexOrThrow("query_mark");
      final int _cursorIndexOfBalanceControlDisabled = _cursor.getColumnIndexOrThrow("disable_balance_control");
      final int _cursorIndexOfUseFeatures = _cursor.getColumnIndexOrThrow("use_features");
      final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
      final int _cursorIndexOfBalance = _cursor.getColumnIndexOrThrow("balance");
      final int _cursorIndexOfOfflineBalance = _cursor.getColumnIndexOrThrow("offline_balance");
      final int _cursorIndexOfCountryId = _cursor.getColumnIndexOrThrow("country_id");
      final int _cursorIndexOfMaxPriceIncrease = _cursor.getColumnIndexOrThrow("max_price_increase");
      final int _cursorIndexOfSync = _cursor.getColumnIndexOrThrow("sync");
      final int _cursorIndexOfDeleted = _cursor.getColumnIndexOrThrow("deleted");
      final GoodRow _result;
      // moveToFirst false means no good with this id, which leads to the null return. Only the
      // first row is mapped.
      if(_cursor.moveToFirst()) {
        _result = new GoodRow();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final Long _tmpGroupId;
        if (_cursor.isNull(_cursorIndexOfGroupId)) {
          _tmpGroupId = null;
        } else {
          _tmpGroupId = _cursor.getLong(_cursorIndexOfGroupId);
        }
        _result.setGroupId(_tmpGroupId);
        final long _tmpRemoteId;
        _tmpRemoteId = _cursor.getLong(_cursorIndexOfRemoteId);
        _result.setRemoteId(_tmpRemoteId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final String _tmpTextEcr;
        _tmpTextEcr = _cursor.getString(_cursorIndexOfTextEcr);
        _result.setTextEcr(_tmpTextEcr);
        final boolean _tmpPartitiveAllow;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfPartitiveAllow);
        _tmpPartitiveAllow = _tmp != 0;
        _result.setPartitiveAllow(_tmpPartitiveAllow);
        final int _tmpDepartment;
        _tmpDepartment = _cursor.getInt(_cursorIndexOfDepartment);
        _result.setDepartment(_tmpDepartment);
        final int _tmpMaxDiscount;
        _tmpMaxDiscount = _cursor.getInt(_cursorIndexOfMaxDiscount);
        _result.setMaxDiscount(_tmpMaxDiscount);
        final int _tmpMaxBonus;
        _tmpMaxBonus = _cursor.getInt(_cursorIndexOfMaxBonus);
        _result.setMaxBonus(_tmpMaxBonus);
        final int _tmpTaxCode;
        _tmpTaxCode = _cursor.getInt(_cursorIndexOfTaxCode);
        _result.setTaxCode(_tmpTaxCode);
        final String _tmpArticle;
        _tmpArticle = _cursor.getString(_cursorIndexOfArticle);
        _result.setArticle(_tmpArticle);
        final boolean _tmpQueryMark;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfQueryMark);
        _tmpQueryMark = _tmp_1 != 0;
        _result.setQueryMark(_tmpQueryMark);
        final boolean _tmpBalanceControlDisabled;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfBalanceControlDisabled);
        _tmpBalanceControlDisabled = _tmp_2 != 0;
        _result.setBalanceControlDisabled(_tmpBalanceControlDisabled);
        final boolean _tmpUseFeatures;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfUseFeatures);
        _tmpUseFeatures = _tmp_3 != 0;
        _result.setUseFeatures(_tmpUseFeatures);
        final Long _tmp_4;
        if (_cursor.isNull(_cursorIndexOfPrice)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getLong(_cursorIndexOfPrice);
        }
        _result.setPrice(__dBMapper.longToMoney(_tmp_4));
        final Double _tmp_5;
        if (_cursor.isNull(_cursorIndexOfBalance)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getDouble(_cursorIndexOfBalance);
        }
        _result.setBalance(__dBMapper.doubleToQuantity(_tmp_5));
        final Double _tmp_6;
        if (_cursor.isNull(_cursorIndexOfOfflineBalance)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getDouble(_cursorIndexOfOfflineBalance);
        }
        _result.setOfflineBalance(__dBMapper.doubleToQuantity(_tmp_6));
        final int _tmpCountryId;
        _tmpCountryId = _cursor.getInt(_cursorIndexOfCountryId);
        _result.setCountryId(_tmpCountryId);
        final int _tmpMaxPriceIncrease;
        _tmpMaxPriceIncrease = _cursor.getInt(_cursorIndexOfMaxPriceIncrease);
        _result.setMaxPriceIncrease(_tmpMaxPriceIncrease);
        final boolean _tmpForSync;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfSync);
        _tmpForSync = _tmp_7 != 0;
        _result.setForSync(_tmpForSync);
        final boolean _tmpDeleted;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfDeleted);
        _tmpDeleted = _tmp_8 != 0;
        _result.setDeleted(_tmpDeleted);
      } else {
        // The null result is the only signal for a missing good; no exception is thrown.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Lists the goods in a group. A null id lists the goods with no group.
   */
  @Override
  List<GoodRow> goodByGroupId(Long id) {
    // Uses the same null-matching pattern as groupByParentId. An id of 3 returns goods with
    // group_id 3; null returns goods whose group_id IS NULL.
    final String _sql = "SELECT * FROM goods WHERE goods.group_id = ? OR (group_id IS NULL AND ? IS NULL)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id);
    }
    // The second placeholder gets the same value as the first, so the IS NULL branch is active
    // only for a null argument.
    _argIndex = 2;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("group_id");
      final int _cursorIndexOfRemoteId = _cursor.getColumnIndexOrThrow("remote_id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfTextEcr = _cursor.getColumnIndexOrThrow("text_ecr");
      final int _cursorIndexOfPartitiveAllow = _cursor.getColumnIndexOrThrow("partitive_allow");
      final int _cursorIndexOfDepartment = _cursor.getColumnIndexOrThrow("department");
      final int _cursorIndexOfMaxDiscount = _cursor.getColumnIndexOrThrow("max_discount");
      final int _cursorIndexOfMaxBonus = _cursor.getColumnIndexOrThrow("max_bonus");
      final int _cursorIndexOfTaxCode = _cursor.getColumnIndexOrThrow("tax_code");
      final int _cursorIndexOfArticle = _cursor.getColumnIndexOrThrow("article");
      final int _cursorIndexOfQueryMark = _cursor.getColumnIndexOrThrow("query_mark");
      final int _cursorIndexOfBalanceControlDisabled = _cursor.getColumnIndexOrThrow("disable_balance_control");
      final int _cursorIndexOfUseFeatures = _cursor.getColumnIndexOrThrow("use_features");
      final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
      final int _cursorIndexOfBalance = _cursor.getColumnIndexOrThrow("balance");
      final int _cursorIndexOfOfflineBalance = _cursor.getColumnIndexOrThrow("offline_balance");
      final int _cursorIndexOfCountryId = _cursor.getColumnIndexOrThrow("country_id");
      final int _cursorIndexOfMaxPriceIncrease = _cursor.getColumnIndexOrThrow("max_price_increase");
      final int _cursorIndexOfSync = _cursor.getColumnIndexOrThrow("sync");
      final int _cursorIndexOfDeleted = _cursor.getColumnIndexOrThrow("deleted");
      final List<GoodRow> _result = new ArrayList<GoodRow>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final GoodRow _item;
        _item = new GoodRow();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final Long _tmpGroupId;
        if (_cursor.isNull(_cursorIndexOfGroupId)) {
          _tmpGroupId = null;
        } else {
          _tmpGroupId = _cursor.getLong(_cursorIndexOfGroupId);
        }
        _item.setGroupId(_tmpGroupId);
        final long _tmpRemoteId;
        _tmpRemoteId = _cursor.getLong(_cursorIndexOfRemoteId);
        _item.setRemoteId(_tmpRemoteId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpTextEcr;
        _tmpTextEcr = _cursor.getString(_cursorIndexOfTextEcr);
        _item.setTextEcr(_tmpTextEcr);
        final boolean _tmpPartitiveAllow;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfPartitiveAllow);
        _tmpPartitiveAllow = _tmp != 0;
        _item.setPartitiveAllow(_tmpPartitiveAllow);
        final int _tmpDepartment;
        _tmpDepartment = _cursor.getInt(_cursorIndexOfDepartment);
        _item.setDepartment(_tmpDepartment);
        final int _tmpMaxDiscount;
        _tmpMaxDiscount = _cursor.getInt(_cursorIndexOfMaxDiscount);
        _item.setMaxDiscount(_tmpMaxDiscount);
        final int _tmpMaxBonus;
        _tmpMaxBonus = _cursor.getInt(_cursorIndexOfMaxBonus);
        _item.setMaxBonus(_tmpMaxBonus);
        final int _tmpTaxCode;
        _tmpTaxCode = _cursor.getInt(_cursorIndexOfTaxCode);
        _item.setTaxCode(_tmpTaxCode);
        final String _tmpArticle;
        _tmpArticle = _cursor.getString(_cursorIndexOfArticle);
        _item.setArticle(_tmpArticle);
        final boolean _tmpQueryMark;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfQueryMark);
        _tmpQueryMark = _tmp_1 != 0;
        _item.setQueryMark(_tmpQueryMark);
        final boolean _tmpBalanceControlDisabled;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfBalanceControlDisabled);
        _tmpBalanceControlDisabled = _tmp_2 != 0;
        _item.setBalanceControlDisabled(_tmpBalanceControlDisabled);
        final boolean _tmpUseFeatures;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfUseFeatures);
        _tmpUseFeatures = _tmp_3 != 0;
        _item.setUseFeatures(_tmpUseFeatures);
        final Long _tmp_4;
        if (_cursor.isNull(_cursorIndexOfPrice)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getLong(_cursorIndexOfPrice);
        }
        _item.setPrice(__dBMapper.longToMoney(_tmp_4));
        final Double _tmp_5;
        if (_cursor.isNull(_cursorIndexOfBalance)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getDouble(_cursorIndexOfBalance);
        }
        _item.setBalance(__dBMapper.doubleToQuantity(_tmp_5));
        final Double _tmp_6;
        if (_cursor.isNull(_cursorIndexOfOfflineBalance)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getDouble(_cursorIndexOfOfflineBalance);
        }
        _item.setOfflineBalance(__dBMapper.doubleToQuantity(_tmp_6));
        final int _tmpCountryId;
        _tmpCountryId = _cursor.getInt(_cursorIndexOfCountryId);
        _item.setCountryId(_tmpCountryId);
        final int _tmpMaxPriceIncrease;
        _tmpMaxPriceIncrease = _cursor.getInt(_cursorIndexOfMaxPriceIncrease);
        _item.setMaxPriceIncrease(_tmpMaxPriceIncrease);
        final boolean _tmpForSync;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfSync);
        _tmpForSync = _tmp_7 != 0;
        _item.setForSync(_tmpForSync);
        final boolean _tmpDeleted;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfDeleted);
        _tmpDeleted = _tmp_8 != 0;
        _item.setDeleted(_tmpDeleted);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Lists groups flagged for sync, those stored with sync = 1.
   */
  @Override
  List<GroupRow> groupsForSync() {
    // The filter compares with exactly 1. The insert and update only ever store 1 or 0, so every
    // group written as isSync true is selected.
    final String _sql = "SELECT * FROM groups WHERE sync = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfParentId = _cursor.getColumnIndexOrThrow("parent_id");
      final int _cursorIndexOfRemoteId = _cursor.getColumnIndexOrThrow("remote_id");
      final int _cursorIndexOfRemoteParentId = _cursor.getColumnIndexOrThrow("remote_parent_id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfSync = _cursor.getColumnIndexOrThrow("sync");
      final int _cursorIndexOfDeleted = _cursor.getColumnIndexOrThrow("deleted");
      final List<GroupRow> _result = new ArrayList<GroupRow>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final GroupRow _item;
        _item = new GroupRow();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final Long _tmpParentId;
        if (_cursor.isNull(_cursorIndexOfParentId)) {
          _tmpParentId = null;
        } else {
          _tmpParentId = _cursor.getLong(_cursorIndexOfParentId);
        }
        _item.setParentId(_tmpParentId);
        final long _tmpRemoteId;
        _tmpRemoteId = _cursor.getLong(_cursorIndexOfRemoteId);
        _item.setRemoteId(_tmpRemoteId);
        final long _tmpRemoteParentId;
        _tmpRemoteParentId = _cursor.getLong(_cursorIndexOfRemoteParentId);
        _item.setRemoteParentId(_tmpRemoteParentId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final boolean _tmpSync;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSync);
        _tmpSync = _tmp != 0;
        _item.setSync(_tmpSync);
        final boolean _tmpDeleted;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfDeleted);
        _tmpDeleted = _tmp_1 != 0;
        _item.setDeleted(_tmpDeleted);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Lists goods flagged for sync, meaning goods written with isForSync true.
   */
  @Override
  List<GoodRow> goodsForSync() {
    // Same exact sync = 1 match as groupsForSync, applied to the goods table.
    final String _sql = "SELECT * FROM goods WHERE sync = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("group_id");
      final int _cursorIndexOfRemoteId = _cursor.getColumnIndexOrThrow("remote_id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfTextEcr = _cursor.getColumnIndexOrThrow("text_ecr");
      final int _cursorIndexOfPartitiveAllow = _cursor.getColumnIndexOrThrow("partitive_allow");
      final int _cursorIndexOfDepartment = _cursor.getColumnIndexOrThrow("department");
      final int _cursorIndexOfMaxDiscount = _cursor.getColumnIndexOrThrow("max_discount");
      final int _cursorIndexOfMaxBonus = _cursor.getColumnIndexOrThrow("max_bonus");
      final int _cursorIndexOfTaxCode = _cursor.getColumnIndexOrThrow("tax_code");
      final int _cursorIndexOfArticle = _cursor.getColumnIndexOrThrow("article");
      final int _cursorIndexOfQueryMark = _cursor.getColumnIndexOrThrow("query_mark");
      final int _cursorIndexOfBalanceControlDisabled = _cursor.getColumnIndexOrThrow("disable_balance_control");
      final int _cursorIndexOfUseFeatures = _cursor.getColumnIndexOrThrow("use_features");
      final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
      final int _cursorIndexOfBalance = _cursor.getColumnIndexOrThrow("balance");
      final int _cursorIndexOfOfflineBalance = _cursor.getColumnIndexOrThrow("offline_balance");
      final int _cursorIndexOfCountryId = _cursor.getColumnIndexOrThrow("country_id");
      final int _cursorIndexOfMaxPriceIncrease = _cursor.getColumnIndexOrThrow("max_price_increase");
      final int _cursorIndexOfSync = _cursor.getColumnIndexOrThrow("sync");
      final int _cursorIndexOfDeleted = _cursor.getColumnIndexOrThrow("deleted");
      final List<GoodRow> _result = new ArrayList<GoodRow>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final GoodRow _item;
        _item = new GoodRow();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final Long _tmpGroupId;
        if (_cursor.isNull(_cursorIndexOfGroupId)) {
          _tmpGroupId = null;
        } else {
          _tmpGroupId = _cursor.getLong(_cursorIndexOfGroupId);
        }
        _item.setGroupId(_tmpGroupId);
        final long _tmpRemoteId;
        _tmpRemoteId = _cursor.getLong(_cursorIndexOfRemoteId);
        _item.setRemoteId(_tmpRemoteId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpTextEcr;
        _tmpTextEcr = _cursor.getString(_cursorIndexOfTextEcr);
        _item.setTextEcr(_tmpTextEcr);
        final boolean _tmpPartitiveAllow;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfPartitiveAllow);
        _tmpPartitiveAllow = _tmp != 0;
        _item.setPartitiveAllow(_tmpPartitiveAllow);
        final int _tmpDepartment;
        _tmpDepartment = _cursor.getInt(_cursorIndexOfDepartment);
        _item.setDepartment(_tmpDepartment);
        final int _tmpMaxDiscount;
        _tmpMaxDiscount = _cursor.getInt(_cursorIndexOfMaxDiscount);
        _item.setMaxDiscount(_tmpMaxDiscount);
        final int _tmpMaxBonus;
        _tmpMaxBonus = _cursor.getInt(_cursorIndexOfMaxBonus);
        _item.setMaxBonus(_tmpMaxBonus);
        final int _tmpTaxCode;
        _tmpTaxCode = _cursor.getInt(_cursorIndexOfTaxCode);
        _item.setTaxCode(_tmpTaxCode);
        final String _tmpArticle;
        _tmpArticle = _cursor.getString(_cursorIndexOfArticle);
        _item.setArticle(_tmpArticle);
        final boolean _tmpQueryMark;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfQueryMark);
        _tmpQueryMark = _tmp_1 != 0;
        _item.setQueryMark(_tmpQueryMark);
        final boolean _tmpBalanceControlDisabled;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfBalanceControlDisabled);
        _tmpBalanceControlDisabled = _tmp_2 != 0;
        _item.setBalanceControlDisabled(_tmpBalanceControlDisabled);
        final boolean _tmpUseFeatures;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfUseFeatures);
        _tmpUseFeatures = _tmp_3 != 0;
        _item.setUseFeatures(_tmpUseFeatures);
        final Long _tmp_4;
        if (_cursor.isNull(_cursorIndexOfPrice)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getLong(_cursorIndexOfPrice);
        }
        _item.setPrice(__dBMapper.longToMoney(_tmp_4));
        final Double _tmp_5;
        if (_cursor.isNull(_cursorIndexOfBalance)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getDouble(_cursorIndexOfBalance);
        }
        _item.setBalance(__dBMapper.doubleToQuantity(_tmp_5));
        final Double _tmp_6;
        if (_cursor.isNull(_cursorIndexOfOfflineBalance)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getDouble(_cursorIndexOfOfflineBalance);
        }
        _item.setOfflineBalance(__dBMapper.doubleToQuantity(_tmp_6));
        final int _tmpCountryId;
        _tmpCountryId = _cursor.getInt(_cursorIndexOfCountryId);
        _item.setCountryId(_tmpCountryId);
        final int _tmpMaxPriceIncrease;
        _tmpMaxPriceIncrease = _cursor.getInt(_cursorIndexOfMaxPriceIncrease);
        _item.setMaxPriceIncrease(_tmpMaxPriceIncrease);
        final boolean _tmpForSync;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfSync);
        _tmpForSync = _tmp_7 != 0;
        _item.setForSync(_tmpForSync);
        final boolean _tmpDeleted;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfDeleted);
        _tmpDeleted = _tmp_8 != 0;
        _item.setDeleted(_tmpDeleted);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every extra property attached to a good; an empty list when it has none.
   */
  @Override
  List<ExtraPropertyRow> extraPropertiesForGood(long goodId) {
    // The filter on good_id ties each property to its good; the goods table itself is not
    // consulted.
    final String _sql = "SELECT * FROM extra_property AS ep WHERE ep.good_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, goodId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfGoodId = _cursor.getColumnIndexOrThrow("good_id");
      final int _cursorIndexOfValue = _cursor.getColumnIndexOrThrow("value");
      final List<ExtraPropertyRow> _result = new ArrayList<ExtraPropertyRow>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ExtraPropertyRow _item;
        _item = new ExtraPropertyRow();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpGoodId;
        _tmpGoodId = _cursor.getLong(_cursorIndexOfGoodId);
        _item.setGoodId(_tmpGoodId);
        final String _tmpValue;
        _tmpValue = _cursor.getString(_cursorIndexOfValue);
        _item.setValue(_tmpValue);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the vendor mappings attached to one good.
   */
  @Override
  List<VendorsMapRow> vendorsForGood(long goodId) {
    // good_id is compared with a bound long, so mappings whose good_id is NULL never match here.
    final String _sql = "SELECT * FROM vendors_map AS vm WHERE vm.good_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, goodId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfGoodId = _cursor.getColumnIndexOrThrow("good_id");
      final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("group_id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfValue = _cursor.getColumnIndexOrThrow("value");
      final List<VendorsMapRow> _result = new ArrayList<VendorsMapRow>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final VendorsMapRow _item;
        _item = new VendorsMapRow();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        // Both good_id and group_id are nullable in vendors_map and are read as Long, so either
        // may come back null.
        final Long _tmpGoodId;
        if (_cursor.isNull(_cursorIndexOfGoodId)) {
          _tmpGoodId = null;
        } else {
          _tmpGoodId = _cursor.getLong(_cursorIndexOfGoodId);
        }
        _item.setGoodId(_tmpGoodId);
        final Long _tmpGroupId;
        if (_cursor.isNull(_cursorIndexOfGroupId)) {
          _tmpGroupId = null;
        } else {
          _tmpGroupId = _cursor.getLong(_cursorIndexOfGroupId);
        }
        _item.setGroupId(_tmpGroupId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpValue;
        _tmpValue = _cursor.getString(_cursorIndexOfValue);
        _item.setValue(_tmpValue);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the vendor mappings for one group. A null id returns mappings with no group.
   */
  @Override
  List<VendorsMapRow> vendorsForGroup(Long groupId) {
    // Uses the same two-placeholder null test as the other parent lookups: a non-null id matches
    // equal group_id values, and null matches NULL group_id rows.
    final String _sql = "SELECT * FROM vendors_map AS vm WHERE vm.group_id = ? OR (vm.group_id IS NULL AND ? IS NULL)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, groupId);
    }
    _argIndex = 2;
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, groupId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfGoodId = _cursor.getColumnIndexOrThrow("good_id");
      final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("group_id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfValue = _cursor.getColumnIndexOrThrow("value");
      final List<VendorsMapRow> _result = new ArrayList<VendorsMapRow>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final VendorsMapRow _item;
        _item = new VendorsMapRow();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final Long _tmpGoodId;
        if (_cursor.isNull(_cursorIndexOfGoodId)) {
          _tmpGoodId = null;
        } else {
          _tmpGoodId = _cursor.getLong(_cursorIndexOfGoodId);
        }
        _item.setGoodId(_tmpGoodId);
        final Long _tmpGroupId;
        if (_cursor.isNull(_cursorIndexOfGroupId)) {
          _tmpGroupId = null;
        } else {
          _tmpGroupId = _cursor.getLong(_cursorIndexOfGroupId);
        }
        _item.setGroupId(_tmpGroupId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpValue;
        _tmpValue = _cursor.getString(_cursorIndexOfValue);
        _item.setValue(_tmpValue);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the barcodes stored directly for a good.
   */
  @Override
  List<GoodBarcodeRow> barcodesForGood(long goodId) {
    // For goods_barcodes, ref_id holds the good's id, so it is compared directly with goodId.
    final String _sql = "SELECT * FROM goods_barcodes AS gb WHERE gb.ref_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, goodId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfBarcode = _cursor.getColumnIndexOrThrow("barcode");
      // The ref_id column fills the row's reference field, the same field the insert binds from.
      final int _cursorIndexOfReference = _cursor.getColumnIndexOrThrow("ref_id");
      final List<GoodBarcodeRow> _result = new ArrayList<GoodBarcodeRow>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final GoodBarcodeRow _item;
        _item = new GoodBarcodeRow();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpBarcode;
        _tmpBarcode = _cursor.getString(_cursorIndexOfBarcode);
        _item.setBarcode(_tmpBarcode);
        final long _tmpReference;
        _tmpReference = _cursor.getLong(_cursorIndexOfReference);
        _item.setReference(_tmpReference);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the features of a good with their price and balance converted back through the mapper.
   */
  @Override
  List<FeatureRow> featuresForGood(long goodId) {
    // Only good_id is filtered. Order is unspecified because there is no ORDER BY.
    final String _sql = "SELECT * FROM features AS f WHERE f.good_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, goodId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfGoodId = _cursor.getColumnIndexOrThrow("good_id");
      final int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("code");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfTextECR = _cursor.getColumnIndexOrThrow("text_ecr");
      final int _cursorIndexOfDepartment = _cursor.getColumnIndexOrThrow("department");
      final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
      // The balance field is read from the column named baalnce, matching the name the feature
      // insert writes to.
      final int _cursorIndexOfBalance = _cursor.getColumnIndexOrThrow("baalnce");
      final List<FeatureRow> _result = new ArrayList<FeatureRow>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FeatureRow _item;
        _item = new FeatureRow();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpGoodId;
        _tmpGoodId = _cursor.getLong(_cursorIndexOfGoodId);
        _item.setGoodId(_tmpGoodId);
        final String _tmpCode;
        _tmpCode = _cursor.getString(_cursorIndexOfCode);
        _item.setCode(_tmpCode);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpTextECR;
        _tmpTextECR = _cursor.getString(_cursorIndexOfTextECR);
        _item.setTextECR(_tmpTextECR);
        final int _tmpDepartment;
        _tmpDepartment = _cursor.getInt(_cursorIndexOfDepartment);
        _item.setDepartment(_tmpDepartment);
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfPrice)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfPrice);
        }
        _item.setPrice(__dBMapper.longToMoney(_tmp));
        final Double _tmp_1;
        if (_cursor.isNull(_cursorIndexOfBalance)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getDouble(_cursorIndexOfBalance);
        }
        _item.setBalance(__dBMapper.doubleToQuantity(_tmp_1));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the barcodes of every feature that belongs to the good, found through one join instead
   * of a query per feature.
   */
  @Override
  List<FeatureBarcodeRow> allBarcodesForFeaturesForGood(long goodId) {
    // Joining on f.id = fb.ref_id and filtering by f.good_id reaches barcodes two links away. A
    // barcode whose ref_id matches no feature is dropped by the inner join. Only fb.* is selected,
    // so the column names below are not shadowed by the features table.
    final String _sql = "SELECT fb.* from features_barcodes AS fb inner join features as f on f.id = fb.ref_id WHERE f.good_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, goodId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfBarcode = _cursor.getColumnIndexOrThrow("barcode");
      final int _cursorIndexOfReference = _cursor.getColumnIndexOrThrow("ref_id");
      final List<FeatureBarcodeRow> _result = new ArrayList<FeatureBarcodeRow>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FeatureBarcodeRow _item;
        _item = new FeatureBarcodeRow();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpBarcode;
        _tmpBarcode = _cursor.getString(_cursorIndexOfBarcode);
        _item.setBarcode(_tmpBarcode);
        final long _tmpReference;
        _tmpReference = _cursor.getLong(_cursorIndexOfReference);
        _item.setReference(_tmpReference);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the units of a good with price and ratio converted back from their stored forms.
   */
  @Override
  List<UnitRow> unitsForGood(long goodId) {
    // good_id is unqualified but unambiguous, since only units is queried.
    final String _sql = "SELECT * from units AS u WHERE good_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, goodId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfGoodId = _cursor.getColumnIndexOrThrow("good_id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfTextECR = _cursor.getColumnIndexOrThrow("text_ecr");
      final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
      final int _cursorIndexOfRatio = _cursor.getColumnIndexOrThrow("ratio");
      final List<UnitRow> _result = new ArrayList<UnitRow>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UnitRow _item;
        _item = new UnitRow();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpGoodId;
        _tmpGoodId = _cursor.getLong(_cursorIndexOfGoodId);
        _item.setGoodId(_tmpGoodId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpTextECR;
        _tmpTextECR = _cursor.getString(_cursorIndexOfTextECR);
        _item.setTextECR(_tmpTextECR);
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfPrice)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfPrice);
        }
        _item.setPrice(__dBMapper.longToMoney(_tmp));
        final Double _tmp_1;
        if (_cursor.isNull(_cursorIndexOfRatio)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getDouble(_cursorIndexOfRatio);
        }
        _item.setRatio(__dBMapper.doubleToQuantity(_tmp_1));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the barcodes of every unit of the good in one query, matching unit barcodes by ref_id
   * to units.id.
   */
  @Override
  List<UnitBarcodeRow> allBarcodesForUnitsForGood(long goodId) {
    // The inner join keeps only barcodes whose ref_id matches an existing unit of this good.
    // Selecting ub.* keeps id and the other column lookups pointing at the barcode's columns and
    // not the unit's.
    final String _sql = "SELECT ub.* from units_barcodes AS ub inner join units as u on u.id = ub.ref_id WHERE u.good_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, goodId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfBarcode = _cursor.getColumnIndexOrThrow("barcode");
      final int _cursorIndexOfReference = _cursor.getColumnIndexOrThrow("ref_id");
      final List<UnitBarcodeRow> _result = new ArrayList<UnitBarcodeRow>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UnitBarcodeRow _item;
        _item = new UnitBarcodeRow();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpBarcode;
        _tmpBarcode = _cursor.getString(_cursorIndexOfBarcode);
        _item.setBarcode(_tmpBarcode);
        final long _tmpReference;
        _tmpReference = _cursor.getLong(_cursorIndexOfReference);
        _item.setReference(_tmpReference);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
