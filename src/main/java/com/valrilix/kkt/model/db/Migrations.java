/*
 * Builds the chain of Room schema migrations from version 1 up to version 6, one step per version,
 * each issuing raw SQL through SupportSQLiteDatabase.execSQL. Room applies the steps in sequence,
 * so a database at version 3 runs 3 to 4, 4 to 5 and 5 to 6. After migrating, Room checks the
 * resulting tables, columns, keys and indices against the entity classes listed in AppDB and
 * refuses to open on any mismatch. The SQL here must therefore match the entities exactly, down to
 * index names.
 */
package com.valrilix.kkt.model.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.room.migration.Migration;
import android.support.annotation.NonNull;

public class Migrations {

    /**
     * A new array of new Migration objects is built on every call, and each object covers exactly
     * one version step.
     */
    public Migration[] getMigrations() {
        return new Migration[] {
                new Migration(1, 2) {
                    @Override
                    public void migrate(@NonNull SupportSQLiteDatabase database) {
                        // Step 1 to 2 adds the pending transaction table and its discounts. Here
                        // id has no AUTOINCREMENT, so the insert supplies its value. Date, price
                        // and amount are INTEGER and quantity is REAL because DBMapper stores
                        // Date, Money and Quantity as Long and Double.
                        database.execSQL("CREATE TABLE IF NOT EXISTS `temp_txn` (`id` INTEGER NOT NULL, " +
                                "`date` INTEGER, " +
                                "`type` INTEGER, " +
                                "`pos` INTEGER NOT NULL, " +
                                "`cheque_number` INTEGER NOT NULL, " +
                                "`user_code` TEXT, " +
                                "`good_code` TEXT, " +
                                "`department` INTEGER NOT NULL, " +
                                "`price` INTEGER, " +
                                "`quantity` REAL, " +
                                "`amount` INTEGER, " +
                                "`child_id` TEXT, PRIMARY KEY(`id`))");

                        // Each discount row points at a temp_txn row through ttxn, and deleting
                        // that transaction deletes its discounts by cascade. The deferred check
                        // runs at commit, so within one transaction a discount may be written
                        // before its transaction row.
                        database.execSQL("CREATE TABLE IF NOT EXISTS `temp_txn_discounts` (" +
                                "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                                "`ttxn` INTEGER, " +
                                "`code` TEXT, " +
                                "`percent` REAL NOT NULL, " +
                                "`amount` INTEGER, " +
                                "`calculated_amount` INTEGER, " +
                                "`name` TEXT, " +
                                "`text_ecr` TEXT, " +
                                "FOREIGN KEY(`ttxn`) REFERENCES `temp_txn`(`id`) " +
                                "ON UPDATE NO ACTION ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED)");

                        // Index names follow the index_<table>_<column> form Room uses, which its
                        // schema check compares.
                        database.execSQL("CREATE  INDEX `index_temp_txn_discounts_ttxn` " +
                                "ON `temp_txn_discounts` (`ttxn`)");

                    }
                },

                new Migration(2, 3) {
                    @Override
                    public void migrate(@NonNull SupportSQLiteDatabase database) {
                        // Step 2 to 3 adds users, roles and rights. users refers to roles before
                        // roles is created below; SQLite accepts this because a foreign key is
                        // only resolved when rows are changed.
                        database.execSQL("CREATE TABLE IF NOT EXISTS `users` (" +
                                "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                                "`remote_id` INTEGER NOT NULL, " +
                                "`role_id` INTEGER NOT NULL, " +
                                "`name` TEXT, " +
                                "`pin_hash` TEXT, " +
                                "`sync` INTEGER NOT NULL, " +
                                "FOREIGN KEY(`role_id`) REFERENCES `roles`(`id`) " +
                                "ON UPDATE NO ACTION ON DELETE NO ACTION )");
                        // remote_id starts out unique; step 4 to 5 replaces this index with a
                        // non-unique one.
                        database.execSQL("CREATE UNIQUE INDEX `index_users_remote_id` ON `users` (`remote_id`)");
                        database.execSQL("CREATE  INDEX `index_users_role_id` ON `users` (`role_id`)");
                        database.execSQL("CREATE  INDEX `index_users_sync` ON `users` (`sync`)");

                        // Role ids have no AUTOINCREMENT, so the insert must supply them.
                        database.execSQL("CREATE TABLE IF NOT EXISTS `roles` (" +
                                "`id` INTEGER NOT NULL, " +
                                "`name` TEXT, " +
                                "PRIMARY KEY(`id`))");

                        // Here id alone is the key of rights, so one right id can belong to only
                        // one role; step 5 to 6 widens the key.
                        database.execSQL("CREATE TABLE IF NOT EXISTS `rights` (" +
                                "`id` INTEGER NOT NULL, " +
                                "`role_id` INTEGER NOT NULL, " +
                                "PRIMARY KEY(`id`), " +
                                "FOREIGN KEY(`role_id`) REFERENCES `roles`(`id`) " +
                                "ON UPDATE NO ACTION ON DELETE CASCADE )");

                        database.execSQL("CREATE  INDEX `index_rights_role_id` ON `rights` (`role_id`)");
                    }
                },

                new Migration(3, 4) {
                    @Override
                    public void migrate(@NonNull SupportSQLiteDatabase database) {
                        // Step 3 to 4 adds the goods catalogue. groups refers to itself: a null
                        // parent_id marks a top-level group, and the deferred check lets a child
                        // be inserted before its parent inside one transaction.
                        database.execSQL("CREATE TABLE IF NOT EXISTS `groups` (" +
                                "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                                "`parent_id` INTEGER, " +
                                "`remote_id` INTEGER NOT NULL, " +
                                "`remote_parent_id` INTEGER NOT NULL, " +
                                "`name` TEXT, " +
                                "`sync` INTEGER NOT NULL, " +
                                "`deleted` INTEGER NOT NULL, " +
                                "FOREIGN KEY(`parent_id`) REFERENCES `groups`(`id`) " +
                                "ON UPDATE NO ACTION ON DELETE NO ACTION DEFERRABLE INITIALLY DEFERRED)");

                        database.execSQL("CREATE  INDEX `index_groups_parent_id` ON `groups` (`parent_id`)");
                        database.execSQL("CREATE  INDEX `index_groups_remote_id` ON `groups` (`remote_id`)");
                        database.execSQL("CREATE  INDEX `index_groups_remote_parent_id` ON `groups` (`remote_parent_id`)");
                        database.execSQL("CREATE  INDEX `index_groups_sync` ON `groups` (`sync`)");

                        // A good's group_id may be null. price is an INTEGER Money value, while
                        // balance and offline_balance are REAL quantities.
                        database.execSQL("CREATE TABLE IF NOT EXISTS `goods` (" +
                                "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                                "`group_id` INTEGER, " +
                                "`remote_id` INTEGER NOT NULL, " +
                                "`name` TEXT, " +
                                "`text_ecr` TEXT, " +
                                "`partitive_allow` INTEGER NOT NULL, " +
                                "`department` INTEGER NOT NULL, " +
                                "`max_discount` INTEGER NOT NULL, " +
                                "`max_bonus` INTEGER NOT NULL, " +
                                "`tax_code` INTEGER NOT NULL, " +
                                "`article` TEXT, " +
                                "`query_mark` INTEGER NOT NULL, " +
                                "`disable_balance_control` INTEGER NOT NULL, " +
                                "`use_features` INTEGER NOT NULL, " +
                                "`price` INTEGER, " +
                                "`balance` REAL, " +
                                "`offline_balance` REAL, " +
                                "`country_id` INTEGER NOT NULL, " +
                                "`max_price_increase` INTEGER NOT NULL, " +
                                "`sync` INTEGER NOT NULL, " +
                                "`deleted` INTEGER NOT NULL, " +
                                "FOREIGN KEY(`group_id`) REFERENCES `groups`(`id`) " +
                                "ON UPDATE NO ACTION ON DELETE NO ACTION DEFERRABLE INITIALLY DEFERRED)");

                        // Foreign-key columns such as group_id get their own index, as Room
                        // expects, so lookups and cascades from the parent do not scan the whole
                        // child table.
                        database.execSQL("CREATE  INDEX `index_goods_group_id` ON `goods` (`group_id`)");

                        // Units, features, the three barcode tables and extra properties all
                        // reference goods with ON UPDATE and ON DELETE CASCADE, so removing a good
                        // removes its dependent rows.
                        database.execSQL("CREATE TABLE IF NOT EXISTS `units` (" +
                                "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                                "`good_id` INTEGER NOT NULL, " +
                                "`name` TEXT, " +
                                "`text_ecr` TEXT, " +
                                "`price` INTEGER, " +
                                "`ratio` REAL, " +
                                "FOREIGN KEY(`good_id`) REFERENCES `goods`(`id`) " +
                                "ON UPDATE CASCADE ON DELETE CASCADE )");

                        database.execSQL("CREATE  INDEX `index_units_good_id` ON `units` (`good_id`)");

                        database.execSQL("CREATE TABLE IF NOT EXISTS `features` (" +
                                "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                                "`good_id` INTEGER NOT NULL, " +
                                "`code` TEXT, " +
                                "`name` TEXT, " +
                                "`text_ecr` TEXT, " +
                                "`department` INTEGER NOT NULL, " +
                                "`price` INTEGER, " +
                                "`baalnce` REAL, " +
                                "FOREIGN KEY(`good_id`) REFERENCES `goods`(`id`) " +
                                "ON UPDATE CASCADE ON DELETE CASCADE )");

                        database.execSQL("CREATE  INDEX `index_features_good_id` ON `features` (`good_id`)");

                        database.execSQL("CREATE TABLE IF NOT EXISTS `goods_barcodes` (" +
                                "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                                "`barcode` TEXT, " +
                                "`ref_id` INTEGER NOT NULL, " +
                                "FOREIGN KEY(`ref_id`) REFERENCES `goods`(`id`) " +
                                "ON UPDATE CASCADE ON DELETE CASCADE )");

                        // barcode is indexed to find rows by barcode value, and ref_id to find all
                        // barcodes of one good.
                        database.execSQL("CREATE  INDEX `index_goods_barcodes_barcode` ON `goods_barcodes` (`barcode`)");
                        database.execSQL("CREATE  INDEX `index_goods_barcodes_ref_id` ON `goods_barcodes` (`ref_id`)");

                        database.execSQL("CREATE TABLE IF NOT EXISTS `units_barcodes` (" +
                                "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                                "`barcode` TEXT, " +
                                "`ref_id` INTEGER NOT NULL, " +
                                "FOREIGN KEY(`ref_id`) REFERENCES `goods`(`id`) " +
                                "ON UPDATE CASCADE ON DELETE CASCADE )");

                        database.execSQL("CREATE  INDEX `index_units_barcodes_barcode` ON `units_barcodes` (`barcode`)");
                        database.execSQL("CREATE  INDEX `index_units_barcodes_ref_id` ON `units_barcodes` (`ref_id`)");

                        database.execSQL("CREATE TABLE IF NOT EXISTS `features_barcodes` (" +
                                "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                                "`barcode` TEXT, " +
                                "`ref_id` INTEGER NOT NULL, " +
                                "FOREIGN KEY(`ref_id`) REFERENCES `goods`(`id`) " +
                                "ON UPDATE CASCADE ON DELETE CASCADE )");

                        database.execSQL("CREATE  INDEX `index_features_barcodes_barcode` ON `features_barcodes` (`barcode`)");
                        database.execSQL("CREATE  INDEX `index_features_barcodes_ref_id` ON `features_barcodes` (`ref_id`)");

                        // The key is the pair (id, good_id), so one property id may appear once
                        // per good. Rows (3, 10) and (3, 11) can coexist, but a second (3, 10) is
                        // rejected.
                        database.execSQL("CREATE TABLE IF NOT EXISTS `extra_property` (" +
                                "`id` INTEGER NOT NULL, " +
                                "`good_id` INTEGER NOT NULL, " +
                                "`value` TEXT, " +
                                "PRIMARY KEY(`id`, `good_id`), " +
                                "FOREIGN KEY(`good_id`) REFERENCES `goods`(`id`) " +
                                "ON UPDATE CASCADE ON DELETE CASCADE )");

                        database.execSQL("CREATE  INDEX `index_extra_property_good_id` ON `extra_property` (`good_id`)");

                        // Both references are nullable, so a row may point at a good, a group, or
                        // both. Deleting either target deletes the row by cascade, checked at
                        // commit.
                        database.execSQL("CREATE TABLE IF NOT EXISTS `vendors_map` (" +
                                "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                                "`good_id` INTEGER, " +
                                "`group_id` INTEGER, " +
                                "`name` TEXT, " +
                                "`value` TEXT, " +
                                "FOREIGN KEY(`good_id`) REFERENCES `goods`(`id`) " +
                                "ON UPDATE CASCADE ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED, " +
                                "FOREIGN KEY(`group_id`) REFERENCES `groups`(`id`) " +
                                "ON UPDATE CASCADE ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED)");

                        database.execSQL("CREATE  INDEX `index_vendors_map_good_id` ON `vendors_map` (`good_id`)");
                        database.execSQL("CREATE  INDEX `index_vendors_map_group_id` ON `vendors_map` (`group_id`)");
                    }
                },

                new Migration(4, 5) {
                    @Override
                    public void migrate(@NonNull SupportSQLiteDatabase database) {
                        // Step 4 to 5 makes users.remote_id non-unique. SQLite cannot alter an
                        // index, so it is dropped and created again under the same name; IF EXISTS
                        // keeps the drop from failing when the index is absent.
                        database.execSQL("DROP INDEX IF EXISTS `index_users_remote_id`");
                        database.execSQL("CREATE INDEX `index_users_remote_id` ON `users` (`remote_id`)");
                    }
                },

                new Migration(5, 6) {
                    @Override
                    public void migrate(@NonNull SupportSQLiteDatabase database) {
                        // Step 5 to 6 changes the primary key of rights. SQLite's ALTER TABLE
                        // cannot change a key, so the table is rebuilt: create a copy with the new
                        // key, move the rows, drop the old table, rename the copy and recreate the
                        // index.
                        database.execSQL("DROP INDEX IF EXISTS `index_rights_role_id`");

                        // The key becomes (id, role_id), so one right id can now be granted to
                        // several roles, for example rows (7, 1) and (7, 2).
                        database.execSQL("CREATE TABLE IF NOT EXISTS `rights_TMP` (" +
                                "`id` INTEGER NOT NULL, " +
                                "`role_id` INTEGER NOT NULL, " +
                                "PRIMARY KEY(`id`, `role_id`), " +
                                "FOREIGN KEY(`role_id`) REFERENCES `roles`(`id`) " +
                                "ON UPDATE NO ACTION ON DELETE CASCADE )");

                        // Every old row had a distinct id, so every (id, role_id) pair is distinct
                        // too and the copy cannot break the new key.
                        database.execSQL("INSERT INTO `rights_TMP` (`id`, `role_id`) " +
                                "SELECT `id`, `role_id` FROM `rights`");

                        database.execSQL("DROP TABLE `rights`");

                        // The rename must follow the drop, since the name rights stays taken until
                        // the old table is gone.
                        database.execSQL("ALTER TABLE `rights_TMP` RENAME TO `rights`");

                        // The index is recreated last so it is attached to the renamed table under
                        // the name Room expects.
                        database.execSQL("CREATE  INDEX `index_rights_role_id` ON `rights` (`role_id`)");
                    }
                },
        };
    }
}
