/*
 * Checks the app's two stores: the legacy SQLite store that DAOFactoryImpl opens and the Room
 * database AppDB. Tests look at a fresh install's tables and version, an upgrade that keeps Goods
 * indexes, a version 1 migration, and round trips for users with roles, goods with units,
 * open-cheque rows and settings. Room calls go through offMain onto one shared background thread,
 * and most tests use the AppDB the app built at start rather than a new one.
 */
package com.valrilix.kkt.model.db;

import static java.util.Arrays.asList;
import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.arch.persistence.room.Room;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.valrilix.kkt.model.dao.DAOFactoryImpl;
import com.valrilix.kkt.model.db.dao.GoodsDao;
import com.valrilix.kkt.model.db.dao.TemporaryTransactionRowDao;
import com.valrilix.kkt.model.db.dao.UserRowDao;
import com.valrilix.kkt.model.domainobjects.FixedDiscount;
import com.valrilix.kkt.model.domainobjects.Good;
import com.valrilix.kkt.model.domainobjects.GoodsBarcode;
import com.valrilix.kkt.model.domainobjects.GoodsUnit;
import com.valrilix.kkt.model.domainobjects.ManualDiscount;
import com.valrilix.kkt.model.domainobjects.Money;
import com.valrilix.kkt.model.domainobjects.Quantity;
import com.valrilix.kkt.model.domainobjects.TemporaryTransaction;
import com.valrilix.kkt.model.domainobjects.TransactionType;
import com.valrilix.kkt.model.domainobjects.User;
import com.valrilix.kkt.model.sequence.Sequence_Factory;
import com.valrilix.kkt.model.settings.SettingsModel;
import com.valrilix.kkt.model.settings.SettingsModel_Factory;
import com.valrilix.kkt.platform.model.UserRole;
import com.valrilix.kkt.user.Right;

import com.valrilix.kkt.AppTestSupport;
import com.valrilix.kkt.app.SchedulersFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class AppDBTest {
    /**
     * One thread shared by every test; Room calls run there one at a time.
     */
    private static final ExecutorService DB_THREAD = Executors.newSingleThreadExecutor();
    private final Context context = RuntimeEnvironment.getApplication();

    /** The database the app built at its start (ShtrihCashApplication.AppModule.provideAppDb). */
    private AppDB openAppDb() {
        return AppTestSupport.component().getAppDb();
    }

    /** Room refuses the main thread; the app queries from its own scheduler threads. */
    private static <T> T offMain(Callable<T> job) throws Exception {
        // Blocks until the job ends; exceptions arrive wrapped in ExecutionException.
        return DB_THREAD.submit(job).get();
    }

    /**
     * A role with a single allowed operation code.
     */
    private static UserRole role(int id, String name, int right) {
        UserRole role = new UserRole();
        role.roleId = id;
        role.roleName = name;
        role.operations.add(right);
        return role;
    }

    @Test
    public void freshInstallOpensBothDatabases() throws Exception {
        DAOFactoryImpl legacy = new DAOFactoryImpl(context);
        // A new install has no data yet.
        assertTrue(legacy.isDBEmpty());
        // createDAOTable logs and drops a failing CREATE, so count the tables it made
        try (Cursor tables = legacy.rawQuery("SELECT count(*) FROM sqlite_master WHERE type = 'table'"
                + " AND name NOT LIKE 'android%' AND name NOT LIKE 'sqlite%'")) {
            tables.moveToFirst();
            // Tables are counted without SQLite's and Android's own, so the number holds only the
            // store's tables; 28 are expected.
            assertEquals(28, tables.getInt(0));
        }
        // Room's database must open at version 6.
        assertEquals(6, (int) offMain(() -> openAppDb().getOpenHelper().getWritableDatabase().getVersion()));
    }

    @Test
    public void upgradingACurrentStoreKeepsTheGoodsIndexes() throws Exception {
        DAOFactoryImpl legacy = new DAOFactoryImpl(context);
        // Storing version 7 and reopening makes the helper open a store that already has its
        // tables.
        legacy.getWritableDatabase().setVersion(7);
        legacy.close();
        try (Cursor indexes = new DAOFactoryImpl(context).rawQuery(
                "SELECT count(*) FROM sqlite_master WHERE type = 'index' AND tbl_name = 'Goods' AND sql IS NOT NULL")) {
            indexes.moveToFirst();
            assertEquals(3, indexes.getInt(0));
        }
    }

    @Test
    public void version1DatabaseMigratesToTheEntitiesSchema() throws Exception {
        // A database is built by hand with the version 1 schema: one self-referencing settings
        // table and its index.
        SQLiteDatabase v1 = context.openOrCreateDatabase("APP_DB_V1", Context.MODE_PRIVATE, null);
        v1.execSQL("CREATE TABLE `sets` (`id` INTEGER NOT NULL, `parentId` INTEGER, `paramName` TEXT, `value` TEXT,"
                + " PRIMARY KEY(`id`), FOREIGN KEY(`parentId`) REFERENCES `sets`(`id`)"
                + " ON UPDATE NO ACTION ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED)");
        v1.execSQL("CREATE  INDEX `index_sets_parentId` ON `sets` (`parentId`)");
        v1.setVersion(1);
        v1.close();
        // Room compares every migrated table with the entities and throws on a difference
        AppDB migrated = Room.databaseBuilder(context, AppDB.class, "APP_DB_V1")
                .addMigrations(new Migrations().getMigrations()).build();
        assertEquals(6, (int) offMain(() -> migrated.getOpenHelper().getWritableDatabase().getVersion()));
    }

    @Test
    public void localUserIsStoredWithItsRoleAndRights() throws Exception {
        UserRowDao dao = openAppDb().getUserDao();
        User user = offMain(() -> {
            // set replaces the stored roles with the list given, so role 2 exists before the user
            // refers to it.
            dao.set(singletonList(role(2, "Кассир", 7)));
            // createUser returns the new row's id, and getUser looks it up by that id as a string.
            return dao.getUser(String.valueOf(dao.createUser("Анна", "pin-hash", 2)));
        });
        assertEquals("Анна", user.getName());
        assertEquals("pin-hash", user.getHashedPassword());
        assertEquals("Кассир", user.getRole().getName());
        assertTrue(user.getRole().isAllow(Right.ADD_BUY_BY_CODE));
        // A user made at the register is flagged for upload.
        assertTrue(user.isForSync());
    }

    @Test
    public void roleDroppedByTheServerMovesItsUsersToCashier() throws Exception {
        UserRowDao dao = openAppDb().getUserDao();
        User user = offMain(() -> {
            // Two roles are stored, the user is put in role 3, then the server's list leaves only
            // role 2.
            dao.set(asList(role(2, "Кассир", 7), role(3, "Старший", 41)));
            long id = dao.createUser("Борис", "h", 3);
            dao.set(singletonList(role(2, "Кассир", 7)));
            // The dropped role is gone from the table.
            assertEquals(1, dao.getRoles().size());
            return dao.getUser(String.valueOf(id));
        });
        // The user now refers to role 2 instead of the removed role 3.
        assertEquals("2", user.getRole().getCode());
        assertFalse(user.getRole().isAllow(Right.SETTINGS));
    }

    @Test
    public void goodStoredWithAUnitIsReadBackWithIt() throws Exception {
        GoodsDao dao = openAppDb().getGoodsDao();
        Good good = new Good();
        good.setName("Вода");
        // The first barcode has no unit; the second is tied to a pack unit with ratio 6 both ways,
        // barcode to unit and unit to barcode.
        good.getBarcodes().add(new GoodsBarcode("4600000000017", good));
        GoodsBarcode pack = new GoodsBarcode("4600000000024", good);
        GoodsUnit unit = new GoodsUnit();
        unit.setName("Упаковка");
        unit.setRatio(new Quantity(6));
        unit.setBarcode(pack);
        pack.setUnit(unit);
        good.getBarcodes().add(pack);
        Good stored = offMain(() -> {
            dao.store(good);
            // The good is looked up by name after storing.
            return dao.find("Вода").get(0);
        });
        assertEquals(good.getBarcodes(), stored.getBarcodes());
        // The pack unit comes back on the second barcode, so barcode order is kept.
        assertEquals(unit, stored.getBarcodes().get(1).getUnit());
    }

    @Test
    public void openChequeRowsAreReplacedOnEachStoreAndCleared() throws Exception {
        TemporaryTransactionRowDao dao = openAppDb().getTempTxnDao();
        TemporaryTransaction buy = new TemporaryTransaction();
        buy.setCode(100);
        buy.setDate(new Date(1_700_000_000_000L));
        buy.setType(TransactionType.SALE);
        buy.setGoodCode("1001");
        buy.setPrice(new Money(12.5));
        buy.setQuantity(new Quantity(2));
        buy.setAmount(new Money(25));
        // A row-level manual discount; the fixed discount below belongs to the whole cheque and is
        // stored apart.
        buy.setDiscounts(singletonList(new ManualDiscount(10, new Money(2.5), "Скидка", "СК")));
        List<TemporaryTransaction> rows = offMain(() -> {
            // the manager stores the whole cheque after every change
            dao.store(singletonList(buy), singletonList(new FixedDiscount("FD1")));
            // Storing the same cheque twice must still leave a single row.
            dao.store(singletonList(buy), singletonList(new FixedDiscount("FD1")));
            return dao.load();
        });
        assertEquals(1, rows.size());
        TemporaryTransaction row = rows.get(0);
        assertEquals(100, row.getCode());
        assertEquals(buy.getDate(), row.getDate());
        assertEquals(TransactionType.SALE, row.getType());
        assertEquals("1001", row.getGoodCode());
        assertEquals(new Money(12.5), row.getPrice());
        assertEquals(2, row.getQuantity().getValue(), 0);
        assertEquals(1, row.getDiscounts().size());
        // The row's discount comes back as the manual discount, not as the cheque's fixed one.
        assertFalse(row.getDiscounts().get(0) instanceof FixedDiscount);
        assertEquals(new Money(2.5), row.getDiscounts().get(0).getAmount());
        // Cheque discounts are read separately from the rows.
        List<?> chequeDiscounts = offMain(dao::loadDiscounts);
        assertEquals(1, chequeDiscounts.size());
        assertEquals("FD1", ((FixedDiscount) chequeDiscounts.get(0)).getCode());

        offMain(() -> {
            // clear empties both rows and cheque discounts, as the next two checks show.
            dao.clear();
            return null;
        });
        assertTrue(offMain(dao::load).isEmpty());
        assertTrue(offMain(dao::loadDiscounts).isEmpty());
    }

    /** A start that saves a setting before it reads them all still reads the settings stored by earlier runs. */
    @Test
    public void settingsStoredEarlierAreReadAfterASettingIsSavedFirst() throws Exception {
        offMain(() -> {
            // The app's model stores two settings in the shared database.
            AppTestSupport.component().getSettingsModel().set("enable_hotspot", "1");
            AppTestSupport.component().getSettingsModel().set("salepoint.name", "Магазин");
            return null;
        });
        // the next start: a new model over the same database
        SettingsModel next = SettingsModel_Factory.newSettingsModel(openAppDb(),
                Sequence_Factory.newSequence(AppTestSupport.component().getQiwiAuthPresenter().getEncryptionSafeService()),
                SchedulersFactory.newSchedulers());
        Map<String, String> all = offMain(() -> {
            // Saving a setting before anything is read must not hide the settings stored earlier
            // from getAll.
            next.set("salepoint.name", "Магазин");
            return next.getAll().blockingGet();
        });
        assertEquals("1", all.get("enable_hotspot"));
    }
}
