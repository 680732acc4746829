/*
 * Builds the SQLite schema behind the app's Room database, checks it after upgrades, and hands out
 * the data-access objects. createOpenHelper wraps a RoomOpenHelper whose delegate creates fifteen
 * app tables plus Room's bookkeeping table on a new file. The delegate turns foreign keys on at
 * every open, and after migrations it compares each table's real shape with the expected one. The
 * same fifteen table names recur in createAllTables, dropAllTables, validateMigration,
 * createInvalidationTracker and clearAllTables, so a schema change has to touch all five together
 * with the identity string. The four DAO getters create their objects lazily, once per database
 * instance, and share the instance's monitor as their lock.
 */
package com.valrilix.kkt.model.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;
import android.os.Build;

import com.valrilix.kkt.model.db.dao.GoodsDao;
import com.valrilix.kkt.model.db.dao.GoodsDao_Impl;
import com.valrilix.kkt.model.db.dao.SettingsRowDao;
import com.valrilix.kkt.model.db.dao.SettingsRowDao_Impl;
import com.valrilix.kkt.model.db.dao.TemporaryTransactionRowDao;
import com.valrilix.kkt.model.db.dao.TemporaryTransactionRowDao_Impl;
import com.valrilix.kkt.model.db.dao.UserRowDao;
import com.valrilix.kkt.model.db.dao.UserRowDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Concrete database that overrides the parent's open-helper, tracker, clearing and DAO-getter
 * hooks. The unchecked-warning suppression applies to the whole class.
 */
@SuppressWarnings("unchecked")
public class AppDB_Impl extends AppDB {
  /**
   * Cached DAO instances that stay null until their getter first runs. They are volatile so a
   * thread that reads a non-null value outside the lock sees a fully constructed object.
   */
  private volatile SettingsRowDao _settingsRowDao;

  private volatile TemporaryTransactionRowDao _temporaryTransactionRowDao;

  private volatile UserRowDao _userRowDao;

  private volatile GoodsDao _goodsDao;

  /**
   * Called by the Room base class to build the helper that opens the database file. The version
   * passed to the delegate and the two strings passed after it let RoomOpenHelper decide whether
   * to create, migrate or reject the file it finds.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version 6: when the stored version differs, RoomOpenHelper runs the migrations from
    // the configuration and then validateMigration below. If no migration path exists and
    // destructive fallback is allowed, it runs dropAllTables and then createAllTables instead.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(6) {
      // Expects a file without these indexes: the index statements carry no IF NOT EXISTS guard,
      // so they succeed only where the index names are still free, as on a new file or after
      // dropAllTables.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // A self-referencing tree. parentId names another sets row, may be null for a root, and
        // deleting a row also deletes rows whose parentId names it. The deferred check lets a
        // child be inserted before its parent inside one transaction, as long as the parent exists
        // by commit.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `sets` (`id` INTEGER NOT NULL, `parentId` INTEGER, `paramName` TEXT, `value` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`parentId`) REFERENCES `sets`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED)");
        // Indexes the child column of the self-reference, so the cascade finds children without
        // scanning the whole table.
        _db.execSQL("CREATE  INDEX `index_sets_parentId` ON `sets` (`parentId`)");
        // Has no foreign keys. id is a plain INTEGER primary key without AUTOINCREMENT, so it is
        // either given by the caller or taken from SQLite's rowid allocation. price and amount are
        // INTEGER columns while quantity is REAL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `temp_txn` (`id` INTEGER NOT NULL, `date` INTEGER, `type` INTEGER, `pos` INTEGER NOT NULL, `cheque_number` INTEGER NOT NULL, `user_code` TEXT, `good_code` TEXT, `department` INTEGER NOT NULL, `price` INTEGER, `quantity` REAL, `amount` INTEGER, `child_id` TEXT, PRIMARY KEY(`id`))");
        // Discounts attach to a temp_txn row through ttxn, and a row with a null ttxn is not bound
        // by the constraint. Example: with foreign keys on, deleting temp_txn id 7 removes every
        // discount whose ttxn is 7 when the statement runs.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `temp_txn_discounts` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ttxn` INTEGER, `code` TEXT, `percent` REAL NOT NULL, `amount` INTEGER, `calculated_amount` INTEGER, `name` TEXT, `text_ecr` TEXT, FOREIGN KEY(`ttxn`) REFERENCES `temp_txn`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED)");
        _db.execSQL("CREATE  INDEX `index_temp_txn_discounts_ttxn` ON `temp_txn_discounts` (`ttxn`)");
        // role_id must match a roles id whenever foreign keys are on. Because the rule is NO
        // ACTION and not deferred, deleting a role that a user still references fails at the end
        // of that statement. users is created before roles, which SQLite accepts because the
        // reference is only checked when rows change.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `users` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `remote_id` INTEGER NOT NULL, `role_id` INTEGER NOT NULL, `name` TEXT, `pin_hash` TEXT, `sync` INTEGER NOT NULL, FOREIGN KEY(`role_id`) REFERENCES `roles`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        // remote_id, role_id and sync each get their own single-column index, so a lookup by any
        // one of them avoids a full scan. No index covers a combination of them.
        _db.execSQL("CREATE  INDEX `index_users_remote_id` ON `users` (`remote_id`)");
        _db.execSQL("CREATE  INDEX `index_users_role_id` ON `users` (`role_id`)");
        _db.execSQL("CREATE  INDEX `index_users_sync` ON `users` (`sync`)");
        // Role ids have no AUTOINCREMENT, so they come from the caller or from rowid allocation.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `roles` (`id` INTEGER NOT NULL, `name` TEXT, PRIMARY KEY(`id`))");
        // The composite key (id, role_id) lets the same right id appear once per role. Deleting a
        // role deletes its rights rows, whereas users referencing that role block the delete.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `rights` (`id` INTEGER NOT NULL, `role_id` INTEGER NOT NULL, PRIMARY KEY(`id`, `role_id`), FOREIGN KEY(`role_id`) REFERENCES `roles`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE  INDEX `index_rights_role_id` ON `rights` (`role_id`)");
        // A group tree with local links (id, parent_id) and remote links (remote_id,
        // remote_parent_id). Only parent_id is a foreign key. Its check waits until commit, so
        // deleting a parent that still has children fails at commit rather than cascading.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `groups` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `parent_id` INTEGER, `remote_id` INTEGER NOT NULL, `remote_parent_id` INTEGER NOT NULL, `name` TEXT, `sync` INTEGER NOT NULL, `deleted` INTEGER NOT NULL, FOREIGN KEY(`parent_id`) REFERENCES `groups`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION DEFERRABLE INITIALLY DEFERRED)");
        _db.execSQL("CREATE  INDEX `index_groups_parent_id` ON `groups` (`parent_id`)");
        _db.execSQL("CREATE  INDEX `index_groups_remote_id` ON `groups` (`remote_id`)");
        _db.execSQL("CREATE  INDEX `index_groups_remote_parent_id` ON `groups` (`remote_parent_id`)");
        _db.execSQL("CREATE  INDEX `index_groups_sync` ON `groups` (`sync`)");
        // Goods belong to a group through the nullable group_id, with the same deferred NO ACTION
        // rule as groups. Flag columns such as partitive_allow, sync and deleted are NOT NULL,
        // while price, balance and offline_balance may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `goods` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `group_id` INTEGER, `remote_id` INTEGER NOT NULL, `name` TEXT, `text_ecr` TEXT, `partitive_allow` INTEGER NOT NULL, `department` INTEGER NOT NULL, `max_discount` INTEGER NOT NULL, `max_bonus` INTEGER NOT NULL, `tax_code` INTEGER NOT NULL, `article` TEXT, `query_mark` INTEGER NOT NULL, `disable_balance_control` INTEGER NOT NULL, `use_features` INTEGER NOT NULL, `price` INTEGER, `balance` REAL, `offline_balance` REAL, `country_id` INTEGER NOT NULL, `max_price_increase` INTEGER NOT NULL, `sync` INTEGER NOT NULL, `deleted` INTEGER NOT NULL, FOREIGN KEY(`group_id`) REFERENCES `groups`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION DEFERRABLE INITIALLY DEFERRED)");
        _db.execSQL("CREATE  INDEX `index_goods_group_id` ON `goods` (`group_id`)");
        // units, features, the three barcode tables and extra_property all reference goods with ON
        // UPDATE and ON DELETE CASCADE. Example: if a goods id changes from 5 to 9, their
        // references to 5 become 9, and deleting goods 9 then removes those rows.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `units` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `good_id` INTEGER NOT NULL, `name` TEXT, `text_ecr` TEXT, `price` INTEGER, `ratio` REAL, FOREIGN KEY(`good_id`) REFERENCES `goods`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        _db.execSQL("CREATE  INDEX `index_units_good_id` ON `units` (`good_id`)");
        // Column names here, including baalnce, must match the strings in validateMigration
        // character for character, or validation throws after any migration.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `features` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `good_id` INTEGER NOT NULL, `code` TEXT, `name` TEXT, `text_ecr` TEXT, `department` INTEGER NOT NULL, `price` INTEGER, `baalnce` REAL, FOREIGN KEY(`good_id`) REFERENCES `goods`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        _db.execSQL("CREATE  INDEX `index_features_good_id` ON `features` (`good_id`)");
        // barcode is indexed but not unique, so one barcode value may appear in several rows.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `goods_barcodes` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `barcode` TEXT, `ref_id` INTEGER NOT NULL, FOREIGN KEY(`ref_id`) REFERENCES `goods`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        _db.execSQL("CREATE  INDEX `index_goods_barcodes_barcode` ON `goods_barcodes` (`barcode`)");
        _db.execSQL("CREATE  INDEX `index_goods_barcodes_ref_id` ON `goods_barcodes` (`ref_id`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `units_barcodes` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `barcode` TEXT, `ref_id` INTEGER NOT NULL, FOREIGN KEY(`ref_id`) REFERENCES `goods`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        _db.execSQL("CREATE  INDEX `index_units_barcodes_barcode` ON `units_barcodes` (`barcode`)");
        _db.execSQL("CREATE  INDEX `index_units_barcodes_ref_id` ON `units_barcodes` (`ref_id`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `features_barcodes` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `barcode` TEXT, `ref_id` INTEGER NOT NULL, FOREIGN KEY(`ref_id`) REFERENCES `goods`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        _db.execSQL("CREATE  INDEX `index_features_barcodes_barcode` ON `features_barcodes` (`barcode`)");
        _db.execSQL("CREATE  INDEX `index_features_barcodes_ref_id` ON `features_barcodes` (`ref_id`)");
        // The composite key (id, good_id) lets one property id appear once per good.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `extra_property` (`id` INTEGER NOT NULL, `good_id` INTEGER NOT NULL, `value` TEXT, PRIMARY KEY(`id`, `good_id`), FOREIGN KEY(`good_id`) REFERENCES `goods`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        _db.execSQL("CREATE  INDEX `index_extra_property_good_id` ON `extra_property` (`good_id`)");
        // A row may point at a good, a group, both or neither, because both references are
        // nullable. Deleting either referenced row deletes the mapping, and both checks wait until
        // commit.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `vendors_map` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `good_id` INTEGER, `group_id` INTEGER, `name` TEXT, `value` TEXT, FOREIGN KEY(`good_id`) REFERENCES `goods`(`id`) ON UPDATE CASCADE ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED, FOREIGN KEY(`group_id`) REFERENCES `groups`(`id`) ON UPDATE CASCADE ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED)");
        _db.execSQL("CREATE  INDEX `index_vendors_map_good_id` ON `vendors_map` (`good_id`)");
        _db.execSQL("CREATE  INDEX `index_vendors_map_group_id` ON `vendors_map` (`group_id`)");
        // Room's own bookkeeping table. Its single row, with id 42, holds the identity string that
        // RoomOpenHelper reads on open and compares with the first string passed to its
        // constructor, so the two literals must stay equal.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps exactly one row with this id, even if the statement runs again.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"bab61ffbd37db181c303231705f3e83d\")");
      }

      // Used by destructive fallback before createAllTables. It drops the fifteen app tables,
      // which also removes their indexes, but leaves room_master_table for createAllTables to
      // overwrite.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `sets`");
        _db.execSQL("DROP TABLE IF EXISTS `temp_txn`");
        _db.execSQL("DROP TABLE IF EXISTS `temp_txn_discounts`");
        _db.execSQL("DROP TABLE IF EXISTS `users`");
        _db.execSQL("DROP TABLE IF EXISTS `roles`");
        _db.execSQL("DROP TABLE IF EXISTS `rights`");
        _db.execSQL("DROP TABLE IF EXISTS `groups`");
        _db.execSQL("DROP TABLE IF EXISTS `goods`");
        _db.execSQL("DROP TABLE IF EXISTS `units`");
        _db.execSQL("DROP TABLE IF EXISTS `features`");
        _db.execSQL("DROP TABLE IF EXISTS `goods_barcodes`");
        _db.execSQL("DROP TABLE IF EXISTS `units_barcodes`");
        _db.execSQL("DROP TABLE IF EXISTS `features_barcodes`");
        _db.execSQL("DROP TABLE IF EXISTS `extra_property`");
        _db.execSQL("DROP TABLE IF EXISTS `vendors_map`");
      }

      // Runs the callbacks registered on the database builder once the new file's tables exist.
      // mCallbacks may be null, hence the check.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, whether the file was just created, migrated or already current.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the connection in the base class before the tracker setup and callbacks below use
        // it.
        mDatabase = _db;
        // SQLite leaves foreign keys off per connection by default. Without this, none of the
        // CASCADE or NO ACTION rules declared in createAllTables would be enforced.
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Prepares the change tracking on this connection for the tables named in
        // createInvalidationTracker.
        internalInitInvalidationTracker(_db);
        // Callbacks see a connection that already has foreign keys on and tracking set up.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Called after migrations run. For each of the fifteen tables in turn, it builds the
      // expected TableInfo, reads the real one with TableInfo.read, and throws
      // IllegalStateException at the first mismatch. This keeps the database from opening with a
      // shape the DAOs do not expect.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsSets = new HashMap<String, TableInfo.Column>(4);
        // Column arguments are name, declared type, NOT NULL flag and position in the primary key,
        // where 0 means the column is not part of the key. Each map's initial capacity equals its
        // column count.
        _columnsSets.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsSets.put("parentId", new TableInfo.Column("parentId", "INTEGER", false, 0));
        _columnsSets.put("paramName", new TableInfo.Column("paramName", "TEXT", false, 0));
        _columnsSets.put("value", new TableInfo.Column("value", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSets = new HashSet<TableInfo.ForeignKey>(1);
        // ForeignKey arguments are the referenced table, ON DELETE action, ON UPDATE action, child
        // columns and parent columns, so this one reads as delete-cascade and update-no-action,
        // matching the sets definition. No deferral setting is part of the comparison.
        _foreignKeysSets.add(new TableInfo.ForeignKey("sets", "CASCADE", "NO ACTION",Arrays.asList("parentId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesSets = new HashSet<TableInfo.Index>(1);
        // Index arguments are name, unique flag and columns. Every index checked in this method is
        // non-unique.
        _indicesSets.add(new TableInfo.Index("index_sets_parentId", false, Arrays.asList("parentId")));
        final TableInfo _infoSets = new TableInfo("sets", _columnsSets, _foreignKeysSets, _indicesSets);
        // Reads the table's actual columns, foreign keys and indices from the open database.
        final TableInfo _existingSets = TableInfo.read(_db, "sets");
        // Any difference fails the check. Example: a migration that leaves sets.value declared NOT
        // NULL would produce a Column with a true flag and throw here.
        if (! _infoSets.equals(_existingSets)) {
          throw new IllegalStateException("Migration didn't properly handle sets(com.valrilix.kkt.model.db.tables.SettingsRow).\n"
                  + " Expected:\n" + _infoSets + "\n"
                  + " Found:\n" + _existingSets);
        }
        // Twelve columns. Only id, pos, cheque_number and department are NOT NULL, matching the
        // CREATE TABLE.
        final HashMap<String, TableInfo.Column> _columnsTempTxn = new HashMap<String, TableInfo.Column>(12);
        _columnsTempTxn.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsTempTxn.put("date", new TableInfo.Column("date", "INTEGER", false, 0));
        _columnsTempTxn.put("type", new TableInfo.Column("type", "INTEGER", false, 0));
        _columnsTempTxn.put("pos", new TableInfo.Column("pos", "INTEGER", true, 0));
        _columnsTempTxn.put("cheque_number", new TableInfo.Column("cheque_number", "INTEGER", true, 0));
        _columnsTempTxn.put("user_code", new TableInfo.Column("user_code", "TEXT", false, 0));
        _columnsTempTxn.put("good_code", new TableInfo.Column("good_code", "TEXT", false, 0));
        _columnsTempTxn.put("department", new TableInfo.Column("department", "INTEGER", true, 0));
        _columnsTempTxn.put("price", new TableInfo.Column("price", "INTEGER", false, 0));
        _columnsTempTxn.put("quantity", new TableInfo.Column("quantity", "REAL", false, 0));
        _columnsTempTxn.put("amount", new TableInfo.Column("amount", "INTEGER", false, 0));
        _columnsTempTxn.put("child_id", new TableInfo.Column("child_id", "TEXT", false, 0));
        // Empty sets: temp_txn is expected to have no foreign keys.
        final HashSet<TableInfo.ForeignKey> _foreignKeysTempTxn = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTempTxn = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTempTxn = new TableInfo("temp_txn", _columnsTempTxn, _foreignKeysTempTxn, _indicesTempTxn);
        final TableInfo _existingTempTxn = TableInfo.read(_db, "temp_txn");
        if (! _infoTempTxn.equals(_existingTempTxn)) {
          throw new IllegalStateException("Migration didn't properly handle temp_txn(com.valrilix.kkt.model.db.tables.TemporaryTransactionRow).\n"
                  + " Expected:\n" + _infoTempTxn + "\n"
                  + " Found:\n" + _existingTempTxn);
        }
        final HashMap<String, TableInfo.Column> _columnsTempTxnDiscounts = new HashMap<String, TableInfo.Column>(8);
        _columnsTempTxnDiscounts.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsTempTxnDiscounts.put("ttxn", new TableInfo.Column("ttxn", "INTEGER", false, 0));
        _columnsTempTxnDiscounts.put("code", new TableInfo.Column("code", "TEXT", false, 0));
        _columnsTempTxnDiscounts.put("percent", new TableInfo.Column("percent", "REAL", true, 0));
        _columnsTempTxnDiscounts.put("amount", new TableInfo.Column("amount", "INTEGER", false, 0));
        _columnsTempTxnDiscounts.put("calculated_amount", new TableInfo.Column("calculated_amount", "INTEGER", false, 0));
        _columnsTempTxnDiscounts.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsTempTxnDiscounts.put("text_ecr", new TableInfo.Column("text_ecr", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTempTxnDiscounts = new HashSet<TableInfo.ForeignKey>(1);
        // ttxn refers to temp_txn.id with delete-cascade and update-no-action.
        _foreignKeysTempTxnDiscounts.add(new TableInfo.ForeignKey("temp_txn", "CASCADE", "NO ACTION",Arrays.asList("ttxn"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesTempTxnDiscounts = new HashSet<TableInfo.Index>(1);
        _indicesTempTxnDiscounts.add(new TableInfo.Index("index_temp_txn_discounts_ttxn", false, Arrays.asList("ttxn")));
        final TableInfo _infoTempTxnDiscounts = new TableInfo("temp_txn_discounts", _columnsTempTxnDiscounts, _foreignKeysTempTxnDiscounts, _indicesTempTxnDiscounts);
        final TableInfo _existingTempTxnDiscounts = TableInfo.read(_db, "temp_txn_discounts");
        if (! _infoTempTxnDiscounts.equals(_existingTempTxnDiscounts)) {
          throw new IllegalStateException("Migration didn't properly handle temp_txn_discounts(com.valrilix.kkt.model.db.tables.TemporaryTransactionDiscountRow).\n"
                  + " Expected:\n" + _infoTempTxnDiscounts + "\n"
                  + " Found:\n" + _existingTempTxnDiscounts);
        }
        final HashMap<String, TableInfo.Column> _columnsUsers = new HashMap<String, TableInfo.Column>(6);
        _columnsUsers.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsUsers.put("remote_id", new TableInfo.Column("remote_id", "INTEGER", true, 0));
        _columnsUsers.put("role_id", new TableInfo.Column("role_id", "INTEGER", true, 0));
        _columnsUsers.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsUsers.put("pin_hash", new TableInfo.Column("pin_hash", "TEXT", false, 0));
        _columnsUsers.put("sync", new TableInfo.Column("sync", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUsers = new HashSet<TableInfo.ForeignKey>(1);
        // NO ACTION on both sides: a referenced role cannot be deleted while users point at it.
        _foreignKeysUsers.add(new TableInfo.ForeignKey("roles", "NO ACTION", "NO ACTION",Arrays.asList("role_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesUsers = new HashSet<TableInfo.Index>(3);
        _indicesUsers.add(new TableInfo.Index("index_users_remote_id", false, Arrays.asList("remote_id")));
        _indicesUsers.add(new TableInfo.Index("index_users_role_id", false, Arrays.asList("role_id")));
        _indicesUsers.add(new TableInfo.Index("index_users_sync", false, Arrays.asList("sync")));
        final TableInfo _infoUsers = new TableInfo("users", _columnsUsers, _foreignKeysUsers, _indicesUsers);
        final TableInfo _existingUsers = TableInfo.read(_db, "users");
        if (! _infoUsers.equals(_existingUsers)) {
          throw new IllegalStateException("Migration didn't properly handle users(com.valrilix.kkt.model.db.tables.UserRow).\n"
                  + " Expected:\n" + _infoUsers + "\n"
                  + " Found:\n" + _existingUsers);
        }
        final HashMap<String, TableInfo.Column> _columnsRoles = new HashMap<String, TableInfo.Column>(2);
        _columnsRoles.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsRoles.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRoles = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRoles = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRoles = new TableInfo("roles", _columnsRoles, _foreignKeysRoles, _indicesRoles);
        final TableInfo _existingRoles = TableInfo.read(_db, "roles");
        if (! _infoRoles.equals(_existingRoles)) {
          throw new IllegalStateException("Migration didn't properly handle roles(com.valrilix.kkt.model.db.tables.RoleRow).\n"
                  + " Expected:\n" + _infoRoles + "\n"
                  + " Found:\n" + _existingRoles);
        }
        final HashMap<String, TableInfo.Column> _columnsRights = new HashMap<String, TableInfo.Column>(2);
        // Positions 1 and 2 encode the composite key (id, role_id). Swapping them would no longer
        // match PRIMARY KEY(`id`, `role_id`).
        _columnsRights.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsRights.put("role_id", new TableInfo.Column("role_id", "INTEGER", true, 2));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRights = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysRights.add(new TableInfo.ForeignKey("roles", "CASCADE", "NO ACTION",Arrays.asList("role_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesRights = new HashSet<TableInfo.Index>(1);
        _indicesRights.add(new TableInfo.Index("index_rights_role_id", false, Arrays.asList("role_id")));
        final TableInfo _infoRights = new TableInfo("rights", _columnsRights, _foreignKeysRights, _indicesRights);
        final TableInfo _existingRights = TableInfo.read(_db, "rights");
        if (! _infoRights.equals(_existingRights)) {
          throw new IllegalStateException("Migration didn't properly handle rights(com.valrilix.kkt.model.db.tables.RightRow).\n"
                  + " Expected:\n" + _infoRights + "\n"
                  + " Found:\n" + _existingRights);
        }
        final HashMap<String, TableInfo.Column> _columnsGroups = new HashMap<String, TableInfo.Column>(7);
        _columnsGroups.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsGroups.put("parent_id", new TableInfo.Column("parent_id", "INTEGER", false, 0));
        _columnsGroups.put("remote_id", new TableInfo.Column("remote_id", "INTEGER", true, 0));
        _columnsGroups.put("remote_parent_id", new TableInfo.Column("remote_parent_id", "INTEGER", true, 0));
        _columnsGroups.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsGroups.put("sync", new TableInfo.Column("sync", "INTEGER", true, 0));
        _columnsGroups.put("deleted", new TableInfo.Column("deleted", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGroups = new HashSet<TableInfo.ForeignKey>(1);
        // The self-reference from parent_id to groups.id has no cascade in either direction.
        _foreignKeysGroups.add(new TableInfo.ForeignKey("groups", "NO ACTION", "NO ACTION",Arrays.asList("parent_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesGroups = new HashSet<TableInfo.Index>(4);
        _indicesGroups.add(new TableInfo.Index("index_groups_parent_id", false, Arrays.asList("parent_id")));
        _indicesGroups.add(new TableInfo.Index("index_groups_remote_id", false, Arrays.asList("remote_id")));
        _indicesGroups.add(new TableInfo.Index("index_groups_remote_parent_id", false, Arrays.asList("remote_parent_id")));
        _indicesGroups.add(new TableInfo.Index("index_groups_sync", false, Arrays.asList("sync")));
        final TableInfo _infoGroups = new TableInfo("groups", _columnsGroups, _foreignKeysGroups, _indicesGroups);
        final TableInfo _existingGroups = TableInfo.read(_db, "groups");
        if (! _infoGroups.equals(_existingGroups)) {
          throw new IllegalStateException("Migration didn't properly handle groups(com.valrilix.kkt.model.db.tables.GroupRow).\n"
                  + " Expected:\n" + _infoGroups + "\n"
                  + " Found:\n" + _existingGroups);
        }
        // Twenty-one columns, matching the goods CREATE TABLE. The capacity argument only sizes
        // the map.
        final HashMap<String, TableInfo.Column> _columnsGoods = new HashMap<String, TableInfo.Column>(21);
        _columnsGoods.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsGoods.put("group_id", new TableInfo.Column("group_id", "INTEGER", false, 0));
        _columnsGoods.put("remote_id", new TableInfo.Column("remote_id", "INTEGER", true, 0));
        _columnsGoods.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsGoods.put("text_ecr", new TableInfo.Column("text_ecr", "TEXT", false, 0));
        _columnsGoods.put("partitive_allow", new TableInfo.Column("partitive_allow", "INTEGER", true, 0));
        _columnsGoods.put("department", new TableInfo.Column("department", "INTEGER", true, 0));
        _columnsGoods.put("max_discount", new TableInfo.Column("max_discount", "INTEGER", true, 0));
        _columnsGoods.put("max_bonus", new TableInfo.Column("max_bonus", "INTEGER", true, 0));
        _columnsGoods.put("tax_code", new TableInfo.Column("tax_code", "INTEGER", true, 0));
        _columnsGoods.put("article", new TableInfo.Column("article", "TEXT", false, 0));
        _columnsGoods.put("query_mark", new TableInfo.Column("query_mark", "INTEGER", true, 0));
        _columnsGoods.put("disable_balance_control", new TableInfo.Column("disable_balance_control", "INTEGER", true, 0));
        _columnsGoods.put("use_features", new TableInfo.Column("use_features", "INTEGER", true, 0));
        _columnsGoods.put("price", new TableInfo.Column("price", "INTEGER", false, 0));
        _columnsGoods.put("balance", new TableInfo.Column("balance", "REAL", false, 0));
        _columnsGoods.put("offline_balance", new TableInfo.Column("offline_balance", "REAL", false, 0));
        _columnsGoods.put("country_id", new TableInfo.Column("country_id", "INTEGER", true, 0));
        _columnsGoods.put("max_price_increase", new TableInfo.Column("max_price_increase", "INTEGER", true, 0));
        _columnsGoods.put("sync", new TableInfo.Column("sync", "INTEGER", true, 0));
        _columnsGoods.put("deleted", new TableInfo.Column("deleted", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGoods = new HashSet<TableInfo.ForeignKey>(1);
        // The goods-to-groups link is NO ACTION both ways, so emptying a group must come before
        // deleting it.
        _foreignKeysGoods.add(new TableInfo.ForeignKey("groups", "NO ACTION", "NO ACTION",Arrays.asList("group_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesGoods = new HashSet<TableInfo.Index>(1);
        _indicesGoods.add(new TableInfo.Index("index_goods_group_id", false, Arrays.asList("group_id")));
        final TableInfo _infoGoods = new TableInfo("goods", _columnsGoods, _foreignKeysGoods, _indicesGoods);
        final TableInfo _existingGoods = TableInfo.read(_db, "goods");
        if (! _infoGoods.equals(_existingGoods)) {
          throw new IllegalStateException("Migration didn't properly handle goods(com.valrilix.kkt.model.db.tables.GoodRow).\n"
                  + " Expected:\n" + _infoGoods + "\n"
                  + " Found:\n" + _existingGoods);
        }
        final HashMap<String, TableInfo.Column> _columnsUnits = new HashMap<String, TableInfo.Column>(6);
        _columnsUnits.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsUnits.put("good_id", new TableInfo.Column("good_id", "INTEGER", true, 0));
        _columnsUnits.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsUnits.put("text_ecr", new TableInfo.Column("text_ecr", "TEXT", false, 0));
        _columnsUnits.put("price", new TableInfo.Column("price", "INTEGER", false, 0));
        _columnsUnits.put("ratio", new TableInfo.Column("ratio", "REAL", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUnits = new HashSet<TableInfo.ForeignKey>(1);
        // CASCADE for both delete and update, so changes to goods ids or rows propagate to units.
        _foreignKeysUnits.add(new TableInfo.ForeignKey("goods", "CASCADE", "CASCADE",Arrays.asList("good_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesUnits = new HashSet<TableInfo.Index>(1);
        _indicesUnits.add(new TableInfo.Index("index_units_good_id", false, Arrays.asList("good_id")));
        final TableInfo _infoUnits = new TableInfo("units", _columnsUnits, _foreignKeysUnits, _indicesUnits);
        final TableInfo _existingUnits = TableInfo.read(_db, "units");
        if (! _infoUnits.equals(_existingUnits)) {
          throw new IllegalStateException("Migration didn't properly handle units(com.valrilix.kkt.model.db.tables.UnitRow).\n"
                  + " Expected:\n" + _infoUnits + "\n"
                  + " Found:\n" + _existingUnits);
        }
        final HashMap<String, TableInfo.Column> _columnsFeatures = new HashMap<String, TableInfo.Column>(8);
        _columnsFeatures.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsFeatures.put("good_id", new TableInfo.Column("good_id", "INTEGER", true, 0));
        _columnsFeatures.put("code", new TableInfo.Column("code", "TEXT", false, 0));
        _columnsFeatures.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsFeatures.put("text_ecr", new TableInfo.Column("text_ecr", "TEXT", false, 0));
        _columnsFeatures.put("department", new TableInfo.Column("department", "INTEGER", true, 0));
        _columnsFeatures.put("price", new TableInfo.Column("price", "INTEGER", false, 0));
        _columnsFeatures.put("baalnce", new TableInfo.Column("baalnce", "REAL", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFeatures = new HashSet<TableInfo.ForeignKey>(1);
        // Same cascade pair as units. The features index on good_id is checked below.
        _foreignKeysFeatures.add(new TableInfo.ForeignKey("goods", "CASCADE", "CASCADE",Arrays.asList("good_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesFeatures = new HashSet<TableInfo.Index>(1);
        _indicesFeatures.add(new TableInfo.Index("index_features_good_id", false, Arrays.asList("good_id")));
        final TableInfo _infoFeatures = new TableInfo("features", _columnsFeatures, _foreignKeysFeatures, _indicesFeatures);
        final TableInfo _existingFeatures = TableInfo.read(_db, "features");
        if (! _infoFeatures.equals(_existingFeatures)) {
          throw new IllegalStateException("Migration didn't properly handle features(com.valrilix.kkt.model.db.tables.FeatureRow).\n"
                  + " Expected:\n" + _infoFeatures + "\n"
                  + " Found:\n" + _existingFeatures);
        }
        final HashMap<String, TableInfo.Column> _columnsGoodsBarcodes = new HashMap<String, TableInfo.Column>(3);
        _columnsGoodsBarcodes.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsGoodsBarcodes.put("barcode", new TableInfo.Column("barcode", "TEXT", false, 0));
        _columnsGoodsBarcodes.put("ref_id", new TableInfo.Column("ref_id", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGoodsBarcodes = new HashSet<TableInfo.ForeignKey>(1);
        // Each of the three barcode tables references goods through ref_id with the same cascade
        // pair.
        _foreignKeysGoodsBarcodes.add(new TableInfo.ForeignKey("goods", "CASCADE", "CASCADE",Arrays.asList("ref_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesGoodsBarcodes = new HashSet<TableInfo.Index>(2);
        _indicesGoodsBarcodes.add(new TableInfo.Index("index_goods_barcodes_barcode", false, Arrays.asList("barcode")));
        _indicesGoodsBarcodes.add(new TableInfo.Index("index_goods_barcodes_ref_id", false, Arrays.asList("ref_id")));
        final TableInfo _infoGoodsBarcodes = new TableInfo("goods_barcodes", _columnsGoodsBarcodes, _foreignKeysGoodsBarcodes, _indicesGoodsBarcodes);
        final TableInfo _existingGoodsBarcodes = TableInfo.read(_db, "goods_barcodes");
        if (! _infoGoodsBarcodes.equals(_existingGoodsBarcodes)) {
          throw new IllegalStateException("Migration didn't properly handle goods_barcodes(com.valrilix.kkt.model.db.tables.GoodBarcodeRow).\n"
                  + " Expected:\n" + _infoGoodsBarcodes + "\n"
                  + " Found:\n" + _existingGoodsBarcodes);
        }
        final HashMap<String, TableInfo.Column> _columnsUnitsBarcodes = new HashMap<String, TableInfo.Column>(3);
        _columnsUnitsBarcodes.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsUnitsBarcodes.put("barcode", new TableInfo.Column("barcode", "TEXT", false, 0));
        _columnsUnitsBarcodes.put("ref_id", new TableInfo.Column("ref_id", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUnitsBarcodes = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysUnitsBarcodes.add(new TableInfo.ForeignKey("goods", "CASCADE", "CASCADE",Arrays.asList("ref_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesUnitsBarcodes = new HashSet<TableInfo.Index>(2);
        _indicesUnitsBarcodes.add(new TableInfo.Index("index_units_barcodes_barcode", false, Arrays.asList("barcode")));
        _indicesUnitsBarcodes.add(new TableInfo.Index("index_units_barcodes_ref_id", false, Arrays.asList("ref_id")));
        final TableInfo _infoUnitsBarcodes = new TableInfo("units_barcodes", _columnsUnitsBarcodes, _foreignKeysUnitsBarcodes, _indicesUnitsBarcodes);
        final TableInfo _existingUnitsBarcodes = TableInfo.read(_db, "units_barcodes");
        if (! _infoUnitsBarcodes.equals(_existingUnitsBarcodes)) {
          throw new IllegalStateException("Migration didn't properly handle units_barcodes(com.valrilix.kkt.model.db.tables.UnitBarcodeRow).\n"
                  + " Expected:\n" + _infoUnitsBarcodes + "\n"
                  + " Found:\n" + _existingUnitsBarcodes);
        }
        final HashMap<String, TableInfo.Column> _columnsFeaturesBarcodes = new HashMap<String, TableInfo.Column>(3);
        _columnsFeaturesBarcodes.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsFeaturesBarcodes.put("barcode", new TableInfo.Column("barcode", "TEXT", false, 0));
        _columnsFeaturesBarcodes.put("ref_id", new TableInfo.Column("ref_id", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFeaturesBarcodes = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysFeaturesBarcodes.add(new TableInfo.ForeignKey("goods", "CASCADE", "CASCADE",Arrays.asList("ref_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesFeaturesBarcodes = new HashSet<TableInfo.Index>(2);
        _indicesFeaturesBarcodes.add(new TableInfo.Index("index_features_barcodes_barcode", false, Arrays.asList("barcode")));
        _indicesFeaturesBarcodes.add(new TableInfo.Index("index_features_barcodes_ref_id", false, Arrays.asList("ref_id")));
        final TableInfo _infoFeaturesBarcodes = new TableInfo("features_barcodes", _columnsFeaturesBarcodes, _foreignKeysFeaturesBarcodes, _indicesFeaturesBarcodes);
        final TableInfo _existingFeaturesBarcodes = TableInfo.read(_db, "features_barcodes");
        if (! _infoFeaturesBarcodes.equals(_existingFeaturesBarcodes)) {
          throw new IllegalStateException("Migration didn't properly handle features_barcodes(com.valrilix.kkt.model.db.tables.FeatureBarcodeRow).\n"
                  + " Expected:\n" + _infoFeaturesBarcodes + "\n"
                  + " Found:\n" + _existingFeaturesBarcodes);
        }
        final HashMap<String, TableInfo.Column> _columnsExtraProperty = new HashMap<String, TableInfo.Column>(3);
        _columnsExtraProperty.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        // good_id holds position 2 of the composite primary key, after id.
        _columnsExtraProperty.put("good_id", new TableInfo.Column("good_id", "INTEGER", true, 2));
        _columnsExtraProperty.put("value", new TableInfo.Column("value", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysExtraProperty = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysExtraProperty.add(new TableInfo.ForeignKey("goods", "CASCADE", "CASCADE",Arrays.asList("good_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesExtraProperty = new HashSet<TableInfo.Index>(1);
        _indicesExtraProperty.add(new TableInfo.Index("index_extra_property_good_id", false, Arrays.asList("good_id")));
        final TableInfo _infoExtraProperty = new TableInfo("extra_property", _columnsExtraProperty, _foreignKeysExtraProperty, _indicesExtraProperty);
        final TableInfo _existingExtraProperty = TableInfo.read(_db, "extra_property");
        if (! _infoExtraProperty.equals(_existingExtraProperty)) {
          throw new IllegalStateException("Migration didn't properly handle extra_property(com.valrilix.kkt.model.db.tables.ExtraPropertyRow).\n"
                  + " Expected:\n" + _infoExtraProperty + "\n"
                  + " Found:\n" + _existingExtraProperty);
        }
        final HashMap<String, TableInfo.Column> _columnsVendorsMap = new HashMap<String, TableInfo.Column>(5);
        _columnsVendorsMap.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsVendorsMap.put("good_id", new TableInfo.Column("good_id", "INTEGER", false, 0));
        _columnsVendorsMap.put("group_id", new TableInfo.Column("group_id", "INTEGER", false, 0));
        _columnsVendorsMap.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsVendorsMap.put("value", new TableInfo.Column("value", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVendorsMap = new HashSet<TableInfo.ForeignKey>(2);
        // Both foreign keys sit in one HashSet, so the order of these two adds does not affect the
        // comparison.
        _foreignKeysVendorsMap.add(new TableInfo.ForeignKey("goods", "CASCADE", "CASCADE",Arrays.asList("good_id"), Arrays.asList("id")));
        _foreignKeysVendorsMap.add(new TableInfo.ForeignKey("groups", "CASCADE", "CASCADE",Arrays.asList("group_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesVendorsMap = new HashSet<TableInfo.Index>(2);
        _indicesVendorsMap.add(new TableInfo.Index("index_vendors_map_good_id", false, Arrays.asList("good_id")));
        _indicesVendorsMap.add(new TableInfo.Index("index_vendors_map_group_id", false, Arrays.asList("group_id")));
        final TableInfo _infoVendorsMap = new TableInfo("vendors_map", _columnsVendorsMap, _foreignKeysVendorsMap, _indicesVendorsMap);
        final TableInfo _existingVendorsMap = TableInfo.read(_db, "vendors_map");
        if (! _infoVendorsMap.equals(_existingVendorsMap)) {
          throw new IllegalStateException("Migration didn't properly handle vendors_map(com.valrilix.kkt.model.db.tables.VendorsMapRow).\n"
                  + " Expected:\n" + _infoVendorsMap + "\n"
                  + " Found:\n" + _existingVendorsMap);
        }
      }
    }, "bab61ffbd37db181c303231705f3e83d", "ee5782b17540a8bf7b0cba0640e261fa");
    // Passes the context, the database name and the RoomOpenHelper as callback. The factory taken
    // from the configuration chooses the SQLite implementation, and the file is opened later, when
    // a readable or writable database is first requested.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Names the tables whose writes the tracker watches, so observers of queries on them are told to
   * refresh. A table left out would change without any notification.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "sets", "temp_txn", "temp_txn_discounts", "users", "roles", "rights", "groups", "goods", "units", "features", "goods_barcodes", "units_barcodes", "features_barcodes", "extra_property", "vendors_map");
  }

  /**
   * Empties every app table while keeping the schema and the room_master_table row, then tries to
   * shrink the file.
   */
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries, since
    // the deletes and VACUUM below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // defer_foreign_keys is used from API 21 (LOLLIPOP) upward. Older devices switch foreign keys
    // off around the transaction instead.
    final boolean _supportsDeferForeignKeys = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    try {
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      super.beginTransaction();
      if (_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      // Example: groups is emptied while goods still point at it, and the check on group_id waits
      // for commit, by which time goods is empty too.
      _db.execSQL("DELETE FROM `sets`");
      _db.execSQL("DELETE FROM `temp_txn`");
      _db.execSQL("DELETE FROM `temp_txn_discounts`");
      _db.execSQL("DELETE FROM `users`");
      _db.execSQL("DELETE FROM `roles`");
      _db.execSQL("DELETE FROM `rights`");
      _db.execSQL("DELETE FROM `groups`");
      _db.execSQL("DELETE FROM `goods`");
      _db.execSQL("DELETE FROM `units`");
      _db.execSQL("DELETE FROM `features`");
      _db.execSQL("DELETE FROM `goods_barcodes`");
      _db.execSQL("DELETE FROM `units_barcodes`");
      _db.execSQL("DELETE FROM `features_barcodes`");
      _db.execSQL("DELETE FROM `extra_property`");
      _db.execSQL("DELETE FROM `vendors_map`");
      // Only marks success. If any DELETE throws, endTransaction rolls back and every table keeps
      // its rows.
      super.setTransactionSuccessful();
    } finally {
      // Runs in finally so that a failed delete does not leave the connection inside an open
      // transaction.
      super.endTransaction();
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      // In write-ahead-log mode this copies pending pages back into the main file before VACUUM.
      // The cursor is closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. If the caller had its own outer transaction
      // open on this connection, shrinking is skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Double-checked lazy creation. The unlocked read serves the common case, and the second null
   * check inside the lock keeps two threads that both saw null from building two instances.
   */
  @Override
  public SettingsRowDao getSettingsRowDao() {
    if (_settingsRowDao != null) {
      return _settingsRowDao;
    } else {
      // Locks on the database object itself, the same monitor the other three getters use.
      synchronized(this) {
        if(_settingsRowDao == null) {
          _settingsRowDao = new SettingsRowDao_Impl(this);
        }
        // Returned inside the lock, so the caller gets the instance it just checked or created.
        return _settingsRowDao;
      }
    }
  }

  /**
   * Same lazy pattern for the temporary-transaction DAO, with one instance per database object.
   */
  @Override
  public TemporaryTransactionRowDao getTempTxnDao() {
    if (_temporaryTransactionRowDao != null) {
      return _temporaryTransactionRowDao;
    } else {
      synchronized(this) {
        if(_temporaryTransactionRowDao == null) {
          _temporaryTransactionRowDao = new TemporaryTransactionRowDao_Impl(this);
        }
        return _temporaryTransactionRowDao;
      }
    }
  }

  /**
   * Same lazy pattern for the user DAO.
   */
  @Override
  public UserRowDao getUserDao() {
    if (_userRowDao != null) {
      return _userRowDao;
    } else {
      synchronized(this) {
        if(_userRowDao == null) {
          _userRowDao = new UserRowDao_Impl(this);
        }
        return _userRowDao;
      }
    }
  }

  /**
   * Same lazy pattern for the goods DAO. The DAO receives this database, so it runs on the
   * connection opened by createOpenHelper.
   */
  @Override
  public GoodsDao getGoodsDao() {
    if (_goodsDao != null) {
      return _goodsDao;
    } else {
      synchronized(this) {
        if(_goodsDao == null) {
          _goodsDao = new GoodsDao_Impl(this);
        }
        return _goodsDao;
      }
    }
  }
}
