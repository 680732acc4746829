/*
 * Opens the app's SQLite database and acts as the single factory for its DAOs. A registry maps
 * each DAO class to a creator lambda and each table name to its class. Every lookup, select, count
 * or delete builds a fresh DAO through that registry and hands the work to it. Schema creation and
 * the Goods upgrade are built from the same DAO metadata (fields, key fields, indexed fields).
 * Hand-written SQL serves product search, hotkeys, recent goods and cheque lists, turning cursor
 * rows into FindGroup, FindItem and ChequeInfo objects. Transaction calls go to the one writable
 * database, so begin, mark successful and end must be called as a set.
 */
package com.valrilix.kkt.model.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.annotation.NonNull;

import com.valrilix.kkt.model.domainobjects.Money;
import com.valrilix.kkt.model.presenters.VisualSearchPresenter.FindGroup;
import com.valrilix.kkt.model.presenters.VisualSearchPresenter.FindItem;
import com.valrilix.kkt.model.presenters.VisualSearchPresenter.FindResult;
import com.valrilix.kkt.model.presenters.VisualSearchPresenter.VisualSearchFindResult;
import com.valrilix.kkt.model.utils.ILog;
import com.valrilix.kkt.model.utils.LogFactory;
import com.valrilix.kkt.model.utils.StrUtils;
import com.valrilix.kkt.model.views.info.ChequeInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings({"UnusedDeclaration", "Convert2Lambda"})
public class DAOFactoryImpl extends SQLiteOpenHelper implements IDAOFactory {
    // Equals the literal "0" that parseGroups skips, so a group with this code never shows up in
    // group listings.
    protected static final String ROOT_GROUP_CODE = "0";
    protected final ILog log = LogFactory.create(getClass());

    // The database name and schema version are fixed here; raising the version makes
    // SQLiteOpenHelper call onUpgrade on the next open. mDaos is already built when this body
    // runs, because field initializers run before the constructor body. Each put also creates one
    // DAO right away to read its table name.
    public DAOFactoryImpl(Context context) {
        super(context, "MAIN_BD", null, 8);
        mDaos.put(Good_dao.class, () -> new Good_dao(this));
        mDaos.put(GoodsGroup_dao.class, () -> new GoodsGroup_dao(this));
        mDaos.put(GoodsBarcode_dao.class, () -> new GoodsBarcode_dao(this));
        mDaos.put(GoodsUnit_dao.class, () -> new GoodsUnit_dao(this));
        mDaos.put(GoodsFeature_dao.class, () -> new GoodsFeature_dao(this));
        mDaos.put(Hotkey_dao.class, () -> new Hotkey_dao(this));
        mDaos.put(HotkeyGood_dao.class, () -> new HotkeyGood_dao(this));
        mDaos.put(Assistant_dao.class, () -> new Assistant_dao(this));
        mDaos.put(Transaction_dao.class, () -> new Transaction_dao(this));
        mDaos.put(DiscountCard_dao.class, () -> new DiscountCard_dao(this));
        mDaos.put(PaymentCard_dao.class, () -> new PaymentCard_dao(this));
        mDaos.put(GoodsAttribute_dao.class, () -> new GoodsAttribute_dao(this));
        mDaos.put(FeatureLayer_dao.class, () -> new FeatureLayer_dao(this));
        mDaos.put(FeatureValue_dao.class, () -> new FeatureValue_dao(this));
        mDaos.put(FeatureBarcode_dao.class, () -> new FeatureBarcode_dao(this));
        mDaos.put(FixedDiscount_dao.class, () -> new FixedDiscount_dao(this));
        mDaos.put(ExtraProperty_dao.class, () -> new ExtraProperty_dao(this));
        mDaos.put(GoodsExtraProperty_dao.class, () -> new GoodsExtraProperty_dao(this));
        mDaos.put(PayType_dao.class, () -> new PayType_dao(this));
        mDaos.put(Report_dao.class, () -> new Report_dao(this));
        mDaos.put(TaxGroup_dao.class, () -> new TaxGroup_dao(this));
        mDaos.put(TaxesInGroup_dao.class, () -> new TaxesInGroup_dao(this));
        mDaos.put(Tax_dao.class, () -> new Tax_dao(this));
        mDaos.put(Settings_dao.class, () -> new Settings_dao(this));
        mDaos.put(Analytic_dao.class, () -> new Analytic_dao(this));
        mDaos.put(VendorMapping_dao.class, () -> new VendorMapping_dao(this));
        mDaos.put(CommonDocument_dao.class, () -> new CommonDocument_dao(this));
        mDaos.put(CommonDocumentExtraProperty_dao.class, () -> new CommonDocumentExtraProperty_dao(this));
    }

    // Returns a new DAO bound to this factory on each call, so callers never share DAO instances.
    interface IDAOCreator<T> {
        @NonNull
        T create();
    }

    // Holds two lookups that put fills together: DAO class to creator, and table name to DAO
    // class.
    private static class DaoCollection {
        private Map<Class<? extends IGenericDAO>, IDAOCreator<? extends IGenericDAO>> map = new HashMap<>();
        private Map<String, Class<? extends GenericDAO>> tables = new HashMap<>();

        <T extends GenericDAO> void put(Class<T> daoClass, IDAOCreator<T> creator) {
            // The creator runs once here only to learn the table name. If two DAO classes report
            // the same table name, the later one replaces the earlier in the table lookup.
            map.put(daoClass, creator);
            tables.put(creator.create().getTableName(), daoClass);
        }

        <T extends IGenericDAO> Class<T> get(String table) {
            //noinspection unchecked
            return (Class<T>) tables.get(table);
        }

        <T extends IGenericDAO> IDAOCreator<T> get(Class<T> daoClass) {
            //noinspection unchecked
            IDAOCreator<T> res = (IDAOCreator<T>) map.get(daoClass);
            // An unregistered class fails here instead of with a null pointer later, so every DAO
            // class used through createDAO must be registered in the constructor.
            if (res == null) {
                throw new IllegalArgumentException("no dao creator for class " + daoClass);
            }
            return res;
        }

        /**
         * Walks the creators in HashMap order, which is unspecified, so clearing one table must
         * not depend on another being cleared first.
         */
        void clearDB() {
            for (IDAOCreator<? extends IGenericDAO> daoCreator : map.values()) {
                // Each table is first marked deleted in full, and then the marked rows are
                // removed, using the DAO's own two-step delete.
                IGenericDAO dao = daoCreator.create();
                dao.setDeletedAll();
                dao.removeAllDeleted();
            }
        }
    }

    private DaoCollection mDaos = new DaoCollection();

    // Builds CREATE TABLE from the DAO's metadata, then one non-unique index per indexed field.
    // Errors are logged and swallowed. If the table already exists, the outer catch skips the
    // whole index loop, which is what lets onUpgrade run onCreate again over existing tables.
    private <T extends GenericDAO> void createDAOTable(Class<T> cls, SQLiteDatabase db) {
        try {
            GenericDAO dao = createDAO(cls);
            String cmd = prepareCreateQuery(dao);

            log.d("createDAOTable execSQL(" + cmd + ")");
            db.execSQL(cmd);

            String[] indexedFields = dao.getIndexedFields();
            if (indexedFields != null) {
                for (String field : indexedFields) {
                    // Each index has its own catch, so one failing index does not stop the others.
                    try {
                        String idxCmd = prepareCreateIndexQuery(dao.getTableName(), field, false);
                        log.d("createDAOTable execSQL(" + idxCmd + ")");
                        db.execSQL(idxCmd);
                    } catch (Exception e) {
                        log.d("createDAOTable create index exception");
                    }
                }
            }
        } catch (Exception e) {
            log.d("createDAOTable Exception");
        }
    }

    // Example: table "Goods", column "name" and not unique give "CREATE INDEX Goods_name ON
    // Goods(name)". upgradeGoods relies on this Table_column naming when it drops old indexes.
    private String prepareCreateIndexQuery(String tableName, String column, boolean isUnique) {
        return "CREATE " + (isUnique ? "UNIQUE " : "") + "INDEX " + tableName + "_" + column + " ON " + tableName + "(" + column + ")";
    }

    // Key columns are Code, plus Owner for owned DAOs, plus any compound key fields in their given
    // order. Example: an owned DAO on table T with compound field "X" gives "CREATE TABLE T
    // (<fields>, deleted BOOLEAN, PRIMARY KEY (Code, Owner, X))". Every table gets the deleted
    // flag that the soft-delete methods use.
    private String prepareCreateQuery(GenericDAO dao) {
        String keyFields =
                (dao.hasOwner() ? "Code" + ", " + "Owner"
                        : "Code");

        String[] compoundKeyFields = dao.getCompoundKeyFields();
        if (compoundKeyFields != null) {
            for (String field : compoundKeyFields) {
                keyFields += ", " + field;
            }
        }

        String cmd = "CREATE TABLE " + dao.getTableName() + " (" + dao.getCreateQueryFields() + ", deleted BOOLEAN";
        // DAOs with integer ids get no PRIMARY KEY clause from here.
        if (!dao.isIdInteger) cmd += ", PRIMARY KEY (" + keyFields + ")";
        cmd += ")";
        return cmd;
    }

    // Creates every table. onUpgrade also calls this, and there tables that already exist fail
    // quietly inside createDAOTable while missing ones get created.
    @Override
    public void onCreate(SQLiteDatabase db) {
        createDAOTable(Good_dao.class, db);
        createDAOTable(GoodsGroup_dao.class, db);
        createDAOTable(GoodsBarcode_dao.class, db);
        createDAOTable(GoodsUnit_dao.class, db);
        createDAOTable(GoodsFeature_dao.class, db);
        createDAOTable(Hotkey_dao.class, db);
        createDAOTable(HotkeyGood_dao.class, db);
        createDAOTable(Assistant_dao.class, db);
        createDAOTable(Transaction_dao.class, db);
        createDAOTable(DiscountCard_dao.class, db);
        createDAOTable(PaymentCard_dao.class, db);
        createDAOTable(FeatureValue_dao.class, db);
        createDAOTable(FeatureLayer_dao.class, db);
        createDAOTable(GoodsAttribute_dao.class, db);
        createDAOTable(FeatureBarcode_dao.class, db);
        createDAOTable(FixedDiscount_dao.class, db);
        createDAOTable(ExtraProperty_dao.class, db);
        createDAOTable(GoodsExtraProperty_dao.class, db);
        createDAOTable(PayType_dao.class, db);
        createDAOTable(Report_dao.class, db);
        createDAOTable(Tax_dao.class,db);
        createDAOTable(TaxesInGroup_dao.class,db);
        createDAOTable(TaxGroup_dao.class,db);
        createDAOTable(Settings_dao.class,db);
        createDAOTable(Analytic_dao.class, db);
        createDAOTable(VendorMapping_dao.class, db);
        createDAOTable(CommonDocument_dao.class, db);
        createDAOTable(CommonDocumentExtraProperty_dao.class, db);
    }

    // Rebuilds Goods to the current schema inside one transaction: any throw before
    // setTransactionSuccessful rolls back every step, the rename included.
    private void upgradeGoods(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.beginTransaction();
        try {
            // The ALTER fails when the column already exists, and that is ignored, but the UPDATE
            // after it still resets every row to the given value.
            try {
                sqLiteDatabase.execSQL("ALTER TABLE Goods ADD COLUMN countryId INT");
            } catch (Exception ignored) {}
            sqLiteDatabase.execSQL("UPDATE Goods set countryId = 643");
            try {
                sqLiteDatabase.execSQL("ALTER TABLE Goods ADD COLUMN maxPriceIncrease INT");
            } catch (Exception ignored) {}
            sqLiteDatabase.execSQL("UPDATE Goods set maxPriceIncrease = 0");
            // Indexes keep their names when a table is renamed, so the old Goods_ indexes must go
            // first; otherwise createDAOTable could not create the new ones under the same names.
            String[] indexedFields = createDAO(Good_dao.class).getIndexedFields();
            if (indexedFields != null) {
                for (String field : indexedFields) {
                    sqLiteDatabase.execSQL("DROP INDEX IF EXISTS Goods_" + field);
                }
            }
            sqLiteDatabase.execSQL("ALTER TABLE Goods RENAME TO Goods_tmp");
            // createDAOTable swallows its own errors. If it fails, the INSERT below throws on the
            // missing table and the whole transaction rolls back.
            createDAOTable(Good_dao.class, sqLiteDatabase);
            StringBuilder sb = new StringBuilder(1000);
            String[][] fields = createDAO(Good_dao.class).getFields();
            // Joins the first element of each field entry with ", " and then cuts the trailing
            // separator. This needs at least one field: with none, setLength gets -2 and throws.
            for (String[] field : fields) {
                sb.append(field[0]);
                sb.append(", ");
            }
            sb.setLength(sb.length() - 2);
            String names = sb.toString();
            // Only the SELECT side uses the rewritten list, and every "forSync" in it is replaced.
            // The INSERT side keeps the DAO's spelling.
            String forsyncPatched = names.replace("forSync", "forsync");
            log.d("sql: INSERT INTO Goods" +
                    "(" + names + ") " +
                    "SELECT " + forsyncPatched + " FROM Goods_tmp;");
            sqLiteDatabase.execSQL("INSERT INTO Goods" +
                    "(" + names + ") " +
                    "SELECT " + forsyncPatched + " FROM Goods_tmp;");
            sqLiteDatabase.execSQL("DROP TABLE Goods_tmp;");
            sqLiteDatabase.setTransactionSuccessful();
        } finally {
            sqLiteDatabase.endTransaction();
        }
    }

    // rawQuery compiles the statement, so a missing countryId column throws and the table counts
    // as old; the count itself is never read.
    private boolean isOldGoodsTable(SQLiteDatabase sqLiteDatabase) {
        boolean isOld;
        try {
            Cursor cursor = sqLiteDatabase.rawQuery("SELECT count(countryId) FROM Goods", null);
            cursor.close();
            isOld = false;
        } catch (Throwable t) {
            isOld = true;
        }
        return isOld;
    }

    // Below version 2 the listed tables are dropped so onCreate can rebuild them. Otherwise Goods
    // is migrated only when it still lacks countryId. After that, onCreate creates whatever tables
    // are missing. Any failure is logged and rethrown to the caller of getReadableDatabase or
    // getWritableDatabase, so the upgrade does not quietly half-finish.
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        try {
            // Надо удалить ненужные таблицы существующие в старой версии БД
            // и вызвать onCreate
            if (oldVersion < 2) {
                sqLiteDatabase.execSQL("DROP TABLE IF EXISTS Goods");
                sqLiteDatabase.execSQL("DROP TABLE IF EXISTS GoodsGroups");
                sqLiteDatabase.execSQL("DROP TABLE IF EXISTS Users");
            } else if (isOldGoodsTable(sqLiteDatabase)) {
                upgradeGoods(sqLiteDatabase);
            }
            createDAOTable(CommonDocument_dao.class, sqLiteDatabase);
            createDAOTable(CommonDocumentExtraProperty_dao.class, sqLiteDatabase);
            onCreate(sqLiteDatabase);
        } catch (Exception e) {
            e.printStackTrace();
            log.d("onUpgrade Exception ");
            throw e;
        }
    } //onUpgrade


    // Never returns null. When nothing loads for the code, the empty DAO is given that code, so
    // the caller can fill it and save a new record under it.
    @SuppressWarnings("ConstantConditions")
    @NonNull
    @Override
    public <T extends GenericDAO> T getDAO(Class<T> DAOClass, String code) {
        T dao = createDAO(DAOClass);
        dao.load(code);
        if (dao.empty()) dao.setCode(code);
        return dao;
    }

    // Returns a blank DAO without loading when code is null or the DAO uses compound keys. Owned
    // DAOs load by Code and Owner together, and only when owner is non-empty; other DAOs load by
    // code alone. After that, owned DAOs always get the given owner written onto them, even over a
    // record that loaded.
    @Override
    public <T extends GenericDAO> T getDAO(Class<T> cls, String code, String owner) {
        T dao = createDAO(cls);

        if (code == null) return dao;
        if (dao.getCompoundKeyFields() != null) return dao;

        if (dao.hasOwner) {
            if (!StrUtils.isNullOrEmpty(owner)) {
                ConditionSQL cond = new ConditionSQL("Code", code);
                cond.addAnd("Owner", owner, "=");
                dao.loadRecord(cond);
            }
        } else {
            dao.load(code);
        }
        if (dao.empty()) dao.setCode(code);
        if (dao.hasOwner) dao.setOwnerCode(owner);
        return dao;
    }


    // Unlike getDAO, a miss returns null instead of a blank DAO carrying the code.
    @Override
    public <T extends GenericDAO> T findDAO(Class<T> cls, String code, String owner) {
        T dao = createDAO(cls);
        dao.load(code, owner);
        if (dao.empty()) {
            return null;
        } else {
            return dao;
        }
    }

    // Returns a new instance on each call; a class not registered in the constructor throws
    // IllegalArgumentException.
    @NonNull
    @Override
    public <T extends GenericDAO> T createDAO(Class<T> DAOClass) {
        IDAOCreator<T> creator = mDaos.get(DAOClass);
        return creator.create();
    }

    @Override
    public <T extends GenericDAO> List<T> selectDAO(Class<T> cls, ConditionSQL cond) {
        // Passes 0 for both start position and limit; what 0 means is decided by selectRecords.
        return selectDAO(cls, cond, 0, 0);
    }

    /**
     * Метод для выборки записей
     *
     * @param cls      класс записи, по которому возвращается список записей котрорые удовлетворяют условию
     * @param cond     условие
     * @param limit    кол-во выранных записей
     * @param startPos номер записи с которой начать выборку
     * @return список записей которые удовлетворяют условию
     */
    @Override
    public <T extends GenericDAO> List<T> selectDAO(Class<T> cls, ConditionSQL cond, long startPos, long limit) {
        // The order here is startPos, then limit; isDBEmpty passes 0 and 1 in that order.
        GenericDAO dao = createDAO(cls);
        return dao.selectRecords(cls, cond, startPos, limit);
    } // selectDAO

    @Override
    public <T extends GenericDAO> long getDAOCount(Class<T> cls, ConditionSQL cond) {
        GenericDAO dao = createDAO(cls);
        return dao.recordsCount(cond);
    }


    // Returns null instead of throwing when the database cannot open or the SQL fails.
    // parseGroups, parseGoods and parseQuery all return early on null. The caller owns any
    // returned cursor and must close it.
    public Cursor execReadQuery(String sql, String[] args) {
        try {
            SQLiteDatabase db = getReadableDatabase();

            return db.rawQuery(sql, args);

        } catch (Exception e) {
            log.d("execReadQuery Exception");
            e.printStackTrace();
        }
        return null;
    }


    // Errors are only logged, so a caller cannot tell whether the write happened.
    public void execWriteQuery(String sql) {
        try {
            SQLiteDatabase db = getWritableDatabase();
            db.execSQL(sql);
        } catch (Exception e) {
            log.d("execWriteQuery Exception");
            log.e(e);
        }
    }

    @Override
    public Cursor rawQuery(String query) {
        // Unlike execReadQuery, exceptions reach the caller, and no bound arguments are taken.
        return getReadableDatabase().rawQuery(query, null);
    }

    @Override
    public void execQuery(String query) {

        // Exceptions reach the caller, unlike execWriteQuery.
        getWritableDatabase().execSQL(query);

    }

    // Binds args to the ? placeholders in order; failures are only logged.
    public void execWriteQuery(String sql, String[] args) {
        try {
            SQLiteDatabase db = getWritableDatabase();
            db.execSQL(sql, args);
        } catch (Exception e) {
            log.d("execWriteQuery Exception");
            log.e(e);
        }
    }

    // Finds goods whose name, code or article contains the filter, plus the owners of matching
    // barcodes that are not listed yet. When the filter parses to a Money greater than zero, goods
    // priced exactly at that amount match too. delta is 0 because no breadcrumb groups come before
    // the items.
    @Override
    public VisualSearchFindResult filterVisualSearchItems(String filter) {
        List<IGoodsHierarchyDAO> childrens = new ArrayList<>();

        //сначала найдем товары по имени
        {
            ConditionSQL cond = new ConditionSQL();
            cond.addOr("Name", "%" + filter + "%", "LIKE");
            cond.addOr("Code", "%" + filter + "%", "LIKE");
            cond.addOr("Article", "%" + filter + "%", "LIKE");
            Money m = new Money(filter);
            if (m.isGreater(Money.ZERO)) {
                cond.addOr("Price", m.toSerialize(), "=");
            }
            cond.setOrder("Name");
            // Добавим в выходной список результат
            childrens.addAll(selectDAO(Good_dao.class, cond));
        }
        // затем найдем товары по ШК
        {
            ConditionSQL cond = new ConditionSQL();
            cond.addOr("Code", "%" + filter + "%", "LIKE");
            List<GoodsBarcode_dao> daos = selectDAO(GoodsBarcode_dao.class, cond);
            for (GoodsBarcode_dao dao : daos) {
                // Checks the good's code against the whole list, including goods added from
                // earlier barcodes, so a good with two matching barcodes is listed once.
                Good_dao good = dao.getOwner();
                String code = good.getCode();
                boolean needAdd = true;
                for (IGoodsHierarchyDAO child : childrens) {
                    if (child.getCode().equals(code)) {
                        needAdd = false;
                        break;
                    }
                }

                if (needAdd)
                    childrens.add(good);
            }
        }

        return new VisualSearchFindResult(childrens, 0, filter);
    }

    @Override
    public VisualSearchFindResult findVisualSearchItems(String parentGroupCode, String selecctedItemCode) {
        // Builds a breadcrumb path from the root down to the current group, followed by that
        // group's subgroups and then its goods. delta is the breadcrumb length, which marks where
        // the children start.
        List<IGoodsHierarchyDAO> childrens = new ArrayList<>();
        Good_dao good = getDAO(Good_dao.class, selecctedItemCode);
        String currGroupCode = parentGroupCode;

        //если выбранный товар
        //то его группа становится текущей
        if (!good.empty() && !StrUtils.isNullOrEmpty(good.getParentGroupCode())) {
            // The selected code may be a good. If it loads and has a parent group, that group
            // becomes current in place of parentGroupCode.
            currGroupCode = good.getParentGroupCode();
        }

        GoodsGroup_dao currGroup = getDAO(GoodsGroup_dao.class, currGroupCode);

        List<GoodsGroup_dao> groups = new ArrayList<>();
        // Climbs parent links until a lookup comes back empty, starting with the current group.
        // Example: with root A > B > C and C current, groups ends up [C, B, A].
        while (!currGroup.empty()) {
            groups.add(currGroup);
            currGroup = getDAO(GoodsGroup_dao.class, currGroup.getParentGroupCode());
        }
        // Reversed so the list starts at the root: children becomes [A, B, C] and delta is 3.
        for (int i = groups.size() - 1; i >= 0; i--) {
            childrens.add(groups.get(i));
        }
        // When no groups were found, currGroup is still the empty DAO from the first lookup, whose
        // code getDAO set to the requested code, so the children of that code are still listed.
        if (groups.size() > 0)
            currGroup = groups.get(0);

        int delta = childrens.size();

        // One condition on Parent serves both the groups and the goods query, so both tables must
        // name the parent column Parent.
        ConditionSQL cond = new ConditionSQL("Parent", currGroup == null ? "NULL" : currGroup.getCode());
        cond.setOrder("Name");

        childrens.addAll(selectDAO(GoodsGroup_dao.class, cond));
        childrens.addAll(selectDAO(Good_dao.class, cond));

        return new VisualSearchFindResult(childrens, delta, null);
    }

    @Override
    public FindResult findGoods(String selecctedItemCode) {
        // A code that loads no group means the root, whose children have parent NULL or an empty
        // string. Groups come first in the list, then goods.
        GoodsGroup_dao dao = getDAO(GoodsGroup_dao.class, selecctedItemCode);
        boolean isRootGroup = dao.empty();
        List<FindGroup> result = new ArrayList<>();

        ConditionSQL cond = new ConditionSQL("parent", dao.empty() ? "NULL" : dao.getCode());
        if (dao.empty()) {
            cond.addOr("parent", "", "=");
        }

        // Only the condition values are bound; the condition text itself is pasted into the SQL.
        Cursor cr = execReadQuery("SELECT Code, name FROM GoodsGroups WHERE (" + cond.toString() + ") and deleted != 1 ORDER BY name",
                cond.getSelArgs());
        parseGroups(cr, result);

        // The LEFT JOIN gives one row per barcode, or a single row with a null barcode for a good
        // that has none. parseGoods folds repeated rows of the same good into one FindItem.
        cr = execReadQuery("SELECT g.code, name, price, balance, PartitiveAllow, article,  b.code as barcode FROM Goods as g " +
                        "LEFT JOIN GoodsBarcodes b ON g.code=b.owner " +
                        "WHERE (" + cond.toString() + ") and g.deleted != 1 ORDER BY name",
                cond.getSelArgs());

        parseGoods(cr, result);

        return new FindResult(result, isRootGroup, null);
    }

    // Reads the Code and Name columns by name, skips the root code "0" and rows with an empty
    // name, and closes the cursor when done.
    private void parseGroups(Cursor cr, List<FindGroup> result) {
        if (cr == null) return;
        if (cr.getCount() > 0) {
            cr.moveToFirst();
            do {
                String code = cr.getString(cr.getColumnIndex("Code"));
                String name = cr.getString(cr.getColumnIndex("Name"));
                if (!"0".equals(code)&&!(StrUtils.isNullOrEmpty(name))) {
                    result.add(new FindGroup(code, name));
                }
            } while (cr.moveToNext());
        }
        cr.close();
    }

    // Reads columns by fixed position: code, name, price, balance, PartitiveAllow (1 means true),
    // article, barcode. If a code is already in result, only this row's barcode is added to that
    // entry, so rows for the same good merge. Missing article or barcode columns become "". Closes
    // the cursor.
    private void parseGoods(Cursor cr, List<FindGroup> result) {
        if (cr == null) return;
        if (cr.getCount() > 0) {
            int pos;
            boolean needAdd;
            cr.moveToFirst();
            do {
                String goodCode = cr.getString(0);
                needAdd = true;
                pos = -1;
                // A linear search over every entry so far, groups included.
                for (int i = 0; i < result.size(); i++) {
                    if (result.get(i).getCode().equals(goodCode)) {
                        needAdd = false;
                        pos = i;
                        break;
                    }
                }
                if (needAdd) {

                    // FindItem takes the barcode (column 6) before the article (column 5).
                    FindItem item =
                            new FindItem(cr.getString(0),
                                    cr.getString(1),
                                    cr.getDouble(2),
                                    cr.getDouble(3),
                                    cr.getInt(4) == 1,
                                    cr.getColumnCount() > 6 ? cr.getString(6) : "",
                                    cr.getColumnCount() > 5 ? cr.getString(5) : "");
                    result.add(item);

                } else {
                    ((FindItem) result.get(pos)).addBarcode(cr.getColumnCount() > 6 ? cr.getString(6) : "");
                }
            } while (cr.moveToNext());
        }
        cr.close();
    }

    @Override
    public FindResult filterGoods(String filter, boolean isRootGroup, boolean isHotKeys) {
        List<FindGroup> result = new ArrayList<>();
        // With both flags set, the result is empty and marked non-root; with exactly one set, it
        // is empty and marked root. The search runs only when neither flag is set.
        if (isRootGroup && isHotKeys) {
            return new FindResult(result, false, filter);
        }
        if (isRootGroup || isHotKeys) {
            return new FindResult(result, true, filter);
        }

        ConditionSQL cond = new ConditionSQL();
        cond.addOr("Name", "%" + filter + "%", "LIKE");
        cond.addOr("Code", "%" + filter + "%", "LIKE");
        cond.addOr("Article", "%" + filter + "%", "LIKE");
        { // Поиск по товарам
            ConditionSQL goodsCond = new ConditionSQL();
            goodsCond.addAnd("deleted", "0", "=");
            goodsCond.addAnd(cond);
            Money m = new Money(filter);
            if (m.isGreater(Money.ZERO)) {
                goodsCond.addOr("Price", m.toSerialize(), "=");
            }

            // Поиск по штрихкодам
            ConditionSQL barcodeCond = new ConditionSQL();
            barcodeCond.addOr("b.code", "%" + filter + "%", "LIKE");
            // The first branch lists matching goods with an empty barcode; the second lists goods
            // through each matching barcode. UNION drops only identical rows, so a good found both
            // ways gives two rows, which parseGoods merges.
            String sql = "SELECT code, name, price, balance, PartitiveAllow, article, '' as barcode " +
                    "FROM Goods WHERE " + goodsCond.toString() +
                    " UNION " +
                    "SELECT g.code, g.name, g.price, g.balance, g.PartitiveAllow, g.article, b.code as barcode " +
                    "FROM Goods g INNER JOIN GoodsBarcodes b ON g.code=b.owner " +
                    "WHERE " + barcodeCond.toString() +
                    " ORDER BY name";
            // Argument order must follow placeholder order: goodsCond's arguments first, then barcodeCond's.
            Cursor cr = execReadQuery(sql,
                    concatArrays(goodsCond.getSelArgs(), barcodeCond.getSelArgs()));
            parseGoods(cr, result);
        }
        return new FindResult(result, false, filter);
    }


    @Override
    public FindResult getHotKeys(String groupCode) {
        // A null groupCode lists the hotkey pages; any other value lists the goods on that page.
        // Both go through parseGroups, so entries come back as FindGroup and code "0" is skipped.
        List<FindGroup> result = new ArrayList<>();
        if (groupCode == null) {
            Cursor cr = execReadQuery("SELECT code, name FROM Hotkeys ORDER BY code", null);
            parseGroups(cr, result);
        } else {
            ConditionSQL cond = new ConditionSQL("owner", groupCode);
            // ORDER BY -code DESC sorts the codes as numbers, smallest first. Example: codes "2"
            // and "10" become -2 and -10; descending puts -2 first, so "2" comes before "10",
            // while text order would put "10" first.
            Cursor cr = execReadQuery("SELECT code, name FROM HotkeyGoods WHERE " + cond.toString() + "ORDER BY -code DESC", cond.getSelArgs());
            parseGroups(cr, result);
        }
        return new FindResult(result, false, null);
    }

    @Override
    public FindResult getResents(int count) {
        List<FindGroup> result = new ArrayList<>();
        // Takes goods from transactions of type 11 or 13, one row per good with its latest date,
        // newest first. It is capped at count when count is positive; zero or below means no
        // limit. Rows carry an empty barcode and go through parseGoods.
        Cursor cr = execReadQuery("SELECT t1.goodcode, g.name, g.price, g.balance, g.PartitiveAllow, g.article, '' as barcode " +
                " FROM Goods g INNER JOIN (SELECT t.goodcode, MAX(t.date) FROM transactions as t WHERE (t.type = 11) OR (t.type = 13)" +
                " GROUP BY t.goodCode ORDER BY t.date DESC" +
                (count > 0 ? " limit " + String.valueOf(count) : "") +
                ") as t1 " +
                "ON (t1.goodcode = g.code)", null);
        parseGoods(cr, result);
        return new FindResult(result, false, null);
    }

    public static String[] concatArrays(String[] a1, String[] a2) {
        // When one side is null, the other array is returned as is, so two nulls give null.
        // Otherwise a new array holds both in order. Example: {"a"} and {"b","c"} give
        // {"a","b","c"}.
        if (a1 == null) return a2;
        if (a2 == null) return a1;
        String[] res = new String[a1.length + a2.length];
        System.arraycopy(a1, 0, res, 0, a1.length);
        System.arraycopy(a2, 0, res, a1.length, a2.length);
        return res;
    }

    @Override
    public <T extends GenericDAO> void setDeletedAll(Class<T> cls) {
        GenericDAO dao = createDAO(cls);
        // Soft delete: this only sets the deleted flag, and removeAllDeleted later removes the
        // rows.
        dao.setDeletedAll();
    }

    @Override
    public <T extends GenericDAO> void setDeletedByCondition(Class<T> cls, String condition) {
        GenericDAO dao = createDAO(cls);
        // The condition is passed to the DAO as raw SQL text.
        dao.setDeletedByCondition(condition);
    }

    /**
     * Удаление только тех записей, которые помечены как удаленные
     *
     * @param cls - класс записи
     */
    @Override
    public <T extends GenericDAO> void removeAllDeleted(Class<T> cls) {
        GenericDAO dao = createDAO(cls);
        dao.removeAllDeleted();
    }


    /**
     * Сжать файл БД
     */
    @Override
    public void vacuum() {
        // Errors are only logged. SQLite cannot VACUUM inside an open transaction, so a call
        // between beginTransaction and endTransaction fails quietly.
        try {
            SQLiteDatabase db = getWritableDatabase();
            db.execSQL("VACUUM");
        } catch (Exception e) {
            log.d("vacuum Exception");
        }
    }

    @Override
    public void beginTransaction() {
        // All three methods go to the helper's cached writable database. SQLiteDatabase
        // transactions belong to the calling thread, so begin, setTransactionSuccessful and end
        // must run on one thread, and ending without the success mark rolls back.
        getWritableDatabase().beginTransaction();
    }

    @Override
    public void setTransactionSuccessful() {
        getWritableDatabase().setTransactionSuccessful();
    }

    @Override
    public void endTransaction() {
        getWritableDatabase().endTransaction();
    }

    @Override
    public Class<? extends GenericDAO> getDAOClass(String tableName) {
        // Matches the exact table name each DAO reported at registration; an unknown name gives
        // null.
        return mDaos.get(tableName);
    }

    @Override
    public <T extends GenericDAO> long getMaxFieldValue(Class<T> cls, String fieldName) {
        return createDAO(cls).getMaxFieldValue(fieldName);
    }

    /**
     * Метод проверки на заполненность БД
     * выбирается по одной записи из каждой таблицы
     * если одна запись хоть из одной таблицы будет найдена то БД считается непустой
     */
    @Override
    public boolean isDBEmpty() {
        // Only these four tables are checked, so rows in any other table do not make the database
        // count as non-empty.
        List<FixedDiscount_dao> fixedDiscounts = selectDAO(FixedDiscount_dao.class, null, 0, 1);
        if (!fixedDiscounts.isEmpty()) {
            return false;
        }

        List<Assistant_dao> assistants = selectDAO(Assistant_dao.class, null, 0, 1);
        if (!assistants.isEmpty()) {
            return false;
        }

        List<Good_dao> goods = selectDAO(Good_dao.class, null, 0, 1);
        if (!goods.isEmpty()) {
            return false;
        }

        List<GoodsGroup_dao> groups = selectDAO(GoodsGroup_dao.class, null, 0, 1);
        if (!groups.isEmpty()) {
            return false;
        }

        return true;
    }

    /**
     * Очистка базы данных
     */
    @Override
    public void clear() {
        // Marks and removes the rows of every registered table, then VACUUM shrinks the file.
        mDaos.clearDB();
        vacuum();
    }

    @Override
    public List<ChequeInfo> getChequesPrototypes(String filter, boolean flagTypeSale, boolean flagTypeReturn, boolean flagTypeTicketAvans, boolean flagTypeTicketReturnAvans, boolean filterChequeExtraParams) {
        // Lists one row per cheque (per ch_id with a type 40 row) that has a transaction of a
        // selected type and a type 55 row with a nonzero amount, ordered by that row's date. The
        // type list starts with "0", so the IN list is never empty. Example: the sale and return
        // flags give "0,1,11,3,13".
        List<ChequeInfo> cheques = new ArrayList<>();
        String types = "0";
        if (flagTypeSale) types += ",1,11";
        if (flagTypeReturn) types += ",3,13";
        if (flagTypeTicketAvans) types += ",41,31";

        // distinct is needed because the join with gd yields one row for each matching line of the
        // cheque.
        String sql = "select distinct pi.chequenumber, pi.quantity, ct.amount, pi.ch_id, ct.date " +
                "from transactions as pi " +
                "inner join transactions as gd on gd.ch_id = pi.ch_id and (gd.type in ("+
                (flagTypeTicketReturnAvans ? types + ",43,33" : types) +")) "+
                "inner join transactions as ct on ct.ch_id = pi.ch_id and ct.type = 55" +
                " and ct.amount != 0 " +
                "left join goods as g on g.code = gd.goodcode " +
                "where pi.type = 40 ";

        String[] pars = null;
        // The filter matches the cheque number or a good's name as a substring, with the same
        // pattern bound twice.
        if (!StrUtils.isNullOrEmpty(filter)) {
            sql += "AND ((pi.chequeNumber LIKE ?) or (g.name like ?))";
            pars = new String[] {"%"+filter+"%","%"+filter+"%"};
        }
        sql += "order by ct.date";
        Cursor cr = execReadQuery(sql, pars);
        parseQuery(cr, cheques);
        return cheques;
    }

    // Columns map as 0 cheque number, 1 quantity, 2 amount as text, 4 date reformatted to
    // dd.MM.yyyy, and 3 ch_id. Closes the cursor.
    private void parseQuery(Cursor cr, List<ChequeInfo> prototypes) {
        if (cr == null) return;
        if (cr.getCount() > 0) {
            cr.moveToFirst();
            do {
                prototypes.add(new ChequeInfo(cr.getInt(0), cr.getInt(1),cr.getString(2),
                        new SimpleDateFormat("dd.MM.yyyy").format(StrUtils.DateFromString(cr.getString(4))),
                        cr.getLong(3)));
            } while (cr.moveToNext());
        }
        cr.close();
    }

}
