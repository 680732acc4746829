/*
 * Declares the Room database: the fifteen entity classes it stores, schema version 6, and four
 * abstract DAO accessors whose bodies Room generates. DBMapper is registered for type conversion,
 * so entity fields of type Date, Money, Quantity and TransactionType are stored as plain numbers.
 * The version must stay equal to the last target in Migrations, whose final step goes from 5 to 6.
 */
package com.valrilix.kkt.model.db;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.TypeConverters;

import com.valrilix.kkt.model.db.dao.GoodsDao;
import com.valrilix.kkt.model.db.dao.SettingsRowDao;
import com.valrilix.kkt.model.db.dao.TemporaryTransactionRowDao;
import com.valrilix.kkt.model.db.dao.UserRowDao;
import com.valrilix.kkt.model.db.tables.ExtraPropertyRow;
import com.valrilix.kkt.model.db.tables.FeatureBarcodeRow;
import com.valrilix.kkt.model.db.tables.FeatureRow;
import com.valrilix.kkt.model.db.tables.GoodBarcodeRow;
import com.valrilix.kkt.model.db.tables.GoodRow;
import com.valrilix.kkt.model.db.tables.GroupRow;
import com.valrilix.kkt.model.db.tables.RightRow;
import com.valrilix.kkt.model.db.tables.RoleRow;
import com.valrilix.kkt.model.db.tables.SettingsRow;
import com.valrilix.kkt.model.db.tables.TemporaryTransactionDiscountRow;
import com.valrilix.kkt.model.db.tables.TemporaryTransactionRow;
import com.valrilix.kkt.model.db.tables.UnitBarcodeRow;
import com.valrilix.kkt.model.db.tables.UnitRow;
import com.valrilix.kkt.model.db.tables.UserRow;
import com.valrilix.kkt.model.db.tables.VendorsMapRow;

/**
 * Raising version needs a matching Migration. With exportSchema false, Room writes no schema file
 * at build time.
 */
@Database(entities = {SettingsRow.class, TemporaryTransactionRow.class, TemporaryTransactionDiscountRow.class,
        UserRow.class, RoleRow.class, RightRow.class,
        GroupRow.class, GoodRow.class, UnitRow.class, FeatureRow.class, GoodBarcodeRow.class, UnitBarcodeRow.class,
        FeatureBarcodeRow.class, ExtraPropertyRow.class, VendorsMapRow.class}, version = 6, exportSchema = false)
@TypeConverters( {DBMapper.class} )
public abstract class AppDB extends RoomDatabase {
    public abstract SettingsRowDao getSettingsRowDao();
    public abstract TemporaryTransactionRowDao getTempTxnDao();
    public abstract UserRowDao getUserDao();
    public abstract GoodsDao getGoodsDao();
}
