/*
 * Maps goods and goods groups between domain objects and Room table rows. store runs in one
 * transaction: it writes the good row first, then uses the returned row id as the reference for
 * barcode, unit, feature, feature barcode and extra property rows. getById runs the reverse path:
 * it reads the good row and its related rows and builds one Good object graph from them. storeTree
 * writes groups so that each group's parent is handled before the group itself. Room generates the
 * SQL behind the abstract query, insert, update and delete methods.
 */
package com.valrilix.kkt.model.db.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Transaction;
import android.arch.persistence.room.Update;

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
import com.valrilix.kkt.model.domainobjects.GoodsBarcode;
import com.valrilix.kkt.model.domainobjects.GoodsFeature;
import com.valrilix.kkt.model.domainobjects.GoodsGroup;
import com.valrilix.kkt.model.domainobjects.GoodsUnit;
import com.valrilix.kkt.model.domainobjects.Quantity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

@Dao
public abstract class GoodsDao {

    /**
     * Turns the parent code into a group id. For example, "12" gives 12. A null or non-numeric
     * code makes parseLong throw, and "0" is also turned into null, so in those cases the good is
     * stored with no group.
     */
    private Long getParentCode(Good good) {
        Long parentId = null;
        try {
            parentId = Long.parseLong(good.getParentCode());
        } catch (Exception ignored) { }

        if (parentId != null && parentId == 0)
            parentId = null;

        return parentId;
    }

    /**
     * A null or non-numeric tax group code gives tax code 0.
     */
    private int getTaxCode(Good good) {
        try {
            return Integer.parseInt(good.getTaxGroupCode());
        } catch (Exception ignored) { }
        return 0;
    }

    /**
     * The row id is never set here; store takes the id that insertGood returns. Every good built
     * here is marked not deleted and for sync, keeps balance control on, and starts with an
     * offline balance of zero.
     */
    private GoodRow from(Good source) {
        GoodRow good = new GoodRow();

        good.setArticle(source.getArticle());
        good.setBalance(source.getBalance());
        good.setBalanceControlDisabled(false);
        good.setCountryId(source.getCounrtyId());
        good.setDeleted(false);
        good.setForSync(true);
        good.setDepartment(source.getDepartment());
        good.setGroupId(getParentCode(source));
        good.setMaxBonus(source.getMaxBonus());
        good.setMaxDiscount(source.getMaxDiscount());
        good.setMaxPriceIncrease(source.getMaxPriceIncrease());
        good.setName(source.getName());
        good.setOfflineBalance(new Quantity(0));
        good.setPartitiveAllow(source.getPartitiveAllow());
        good.setPrice(source.getPrice());
        good.setQueryMark(source.getQueryMark());
        good.setRemoteId(source.getUid());
        good.setTaxCode(getTaxCode(source));
        good.setTextEcr(source.getTextECR());
        good.setUseFeatures(source.getUseFeatures());

        return good;
    }

    private GoodBarcodeRow from(GoodsBarcode source, long goodId) {
        GoodBarcodeRow barcode = new GoodBarcodeRow();
        barcode.setBarcode(source.getBarcode());
        barcode.setReference(goodId);
        return barcode;
    }

    private FeatureRow from(GoodsFeature source, long goodId) {
        FeatureRow feature = new FeatureRow();
        feature.setGoodId(goodId);

        feature.setCode(source.getCode());
        feature.setBalance(source.getBalance());
        feature.setDepartment(source.getDepartment());
        feature.setName(source.getName());
        feature.setPrice(source.getPrice());
        feature.setTextECR(source.getTextECR());
        return feature;
    }

    /**
     * Builds one row per feature barcode, each pointing at featureId. A feature with no barcodes
     * gives an empty list.
     */
    private List<FeatureBarcodeRow> listFrom(GoodsFeature sourceFeature, long featureId) {
        List<FeatureBarcodeRow> list = new ArrayList<>();

        for (GoodsBarcode sourceBarcode : sourceFeature.getBarcodes()) {
            FeatureBarcodeRow barcode = new FeatureBarcodeRow();
            barcode.setBarcode(sourceBarcode.getBarcode());
            barcode.setReference(featureId);

            list.add(barcode);
        }

        return list;
    }

    /**
     * A null group id makes toString throw, which leaves "0". getParentCode(Good) turns "0" back
     * into null, so a good with no group keeps no group when it is stored again.
     */
    private String getParentCode(GoodRow source) {
        String parentId = "0";
        try {
            parentId = source.getGroupId().toString();
        } catch (Exception ignored) { }

        return parentId;
    }

    /**
     * The row id becomes the domain id as text. The good always comes back enabled, and tax code 0
     * comes back as "0".
     */
    private Good from(GoodRow source) {
        Good good = new Good();

        good.setUid(source.getRemoteId());
        good.setDisabled(false);
        good.setParentCode(getParentCode(source));
        good.setId(String.valueOf(source.getId()));
        good.setMaxPriceIncrease(source.getMaxPriceIncrease());
        good.setCounrtyId(source.getCountryId());
        good.setUseFeatures(source.isUseFeatures());
        good.setTextECR(source.getTextEcr());
        good.setTaxGroupCode(String.valueOf(source.getTaxCode()));
        good.setQueryMark(source.isQueryMark());
        good.setPrice(source.getPrice());
        good.setPartitiveAllow(source.isPartitiveAllow());
        good.setName(source.getName());
        good.setMaxDiscount(source.getMaxDiscount());
        good.setMaxBonus(source.getMaxBonus());
        good.setArticle(source.getArticle());
        good.setBalance(source.getBalance());
        good.setDepartment(source.getDepartment());

        return good;
    }

    /**
     * Precondition: a good row with this id must exist, because from dereferences the row it is
     * given.
     */
    @Transaction
	public Good getById(long goodId) {
        Good good = from(goodById(goodId));

        List<ExtraPropertyRow> extraPropertyRows = extraPropertiesForGood(goodId);
        for (ExtraPropertyRow row: extraPropertyRows) {
            good.setExtraProperty(row.getId(), row.getValue());
        }

        List<GoodBarcodeRow> barcodeRows = barcodesForGood(goodId);
        for (GoodBarcodeRow row: barcodeRows) {
            // Plain good barcodes are attached first, so that the unit step below can find them by
            // equality.
            good.getBarcodes().add(new GoodsBarcode(row.getBarcode(), good));
        }

        List<FeatureRow> featureRows = featuresForGood(goodId);
        // One join query loads the barcodes of all this good's features. Each barcode is then
        // given to the feature whose row id equals its reference.
        List<FeatureBarcodeRow> featureBarcodeRows = allBarcodesForFeaturesForGood(goodId);
        for (FeatureRow row: featureRows) {
            GoodsFeature feature = new GoodsFeature();
            feature.setOwner(good);

            feature.setCode(row.getCode());
            feature.setDepartment(row.getDepartment());
            feature.setName(row.getName());
            feature.setPrice(row.getPrice());
            feature.setBalance(row.getBalance());
            feature.setTextECR(row.getTextECR());

            // Checks every feature barcode for every feature, so the cost grows with features
            // times barcodes.
            for (FeatureBarcodeRow barcodeRow : featureBarcodeRows) {
                if (barcodeRow.getReference() == row.getId()) {
                    GoodsBarcode barcode = new GoodsBarcode(barcodeRow.getBarcode(), good);
                    barcode.setFeature(feature);
                    feature.getBarcodes().add(barcode);
                }
            }

            good.getFeatures().add(feature);
        }

        List<UnitRow> unitRows = unitsForGood(goodId);
        List<UnitBarcodeRow> unitBarcodeRows = allBarcodesForUnitsForGood(goodId);
        // Units are not added to the good directly. A unit can only be reached through the
        // barcodes linked to it.
        for (UnitRow row: unitRows) {
            GoodsUnit unit = new GoodsUnit();
            unit.setName(row.getName());
            unit.setPrice(row.getPrice());
            unit.setTextECR(row.getTextECR());
            unit.setRatio(row.getRatio());

            for (UnitBarcodeRow barcodeRow : unitBarcodeRows) {
                if (barcodeRow.getReference() == row.getId()) {
                    GoodsBarcode barcode = new GoodsBarcode(barcodeRow.getBarcode(), good);
                    // List.indexOf uses GoodsBarcode.equals. When a unit barcode equals one
                    // already attached, that existing object gets the unit link; otherwise the new
                    // barcode is added to the good.
                    int index = good.getBarcodes().indexOf(barcode);
                    if (index >= 0)
                        barcode = good.getBarcodes().get(index);
                    else
                        good.getBarcodes().add(barcode);
                    barcode.setUnit(unit);
                    unit.setBarcode(barcode);
                }
            }
        }

		return good;
	}

	/**
	 * Runs a full getById for each matching row, so every good found costs one set of queries.
	 */
	public List<Good> getByGroupId(long groupId) {
        List<GoodRow> ids = goodByGroupId(groupId);
        List<Good> result = new ArrayList<>();

        for (GoodRow row: ids) {
            result.add(getById(row.getId()));
        }

        return result;
	}

	/**
	 * Matches names that contain the search text. A '%' or '_' inside the search acts as a LIKE
	 * wildcard.
	 */
	public List<Good> find(String search) {
        List<GoodRow> ids = goodsForSearchString(search);
        List<Good> result = new ArrayList<>();

        for (GoodRow row: ids) {
            result.add(getById(row.getId()));
        }

        return result;
	}

    @Transaction
    public void store(Good source) {
        // The good row must be inserted first, because every child row needs the id it returns.
        // REPLACE means a row with the same key is replaced.
        long ref_id = insertGood(from(source));

        for (GoodsBarcode barcode : source.getBarcodes()) {
            insertBarcode(from(barcode, ref_id));

            // A unit row is written for each barcode that carries a unit. If two barcodes share
            // one unit, it is written twice, once per barcode.
            GoodsUnit unit = barcode.getUnit();
            if (unit != null) {
                UnitRow row = new UnitRow();

                row.setGoodId(ref_id);
                row.setName(unit.getName());
                row.setPrice(unit.getPrice());
                row.setRatio(unit.getRatio());
                row.setTextECR(unit.getTextECR());

                // The id of the new unit row becomes the reference of its unit barcode row.
                long unit_id = insertUnit(row);

                GoodsBarcode unitBarcode = unit.getBarcode();
                if (unitBarcode != null) {
                    UnitBarcodeRow unitBarcodeRow = new UnitBarcodeRow();

                    unitBarcodeRow.setReference(unit_id);
                    unitBarcodeRow.setBarcode(unitBarcode.getBarcode());

                    insertUnitBarcode(unitBarcodeRow);
                }
            }
        }

        List<GoodsFeature> goodsFeatures = source.getFeatures();
        // Each feature barcode needs the id of its feature row. So the barcodes are collected
        // while the features are inserted, then written in one batch.
        List<FeatureBarcodeRow> allBarcodes = new ArrayList<>();
        for (GoodsFeature feature : goodsFeatures) {
            long featureId = insertFeature(from(feature, ref_id));
            allBarcodes.addAll(listFrom(feature, featureId));
        }

        insertFeatureBarcodes(allBarcodes);

        // Each extra property is stored as one row keyed by good id and property key, with its
        // value saved as text from toString.
        Set<Long> keys = source.getExtraKeys();
        List<ExtraPropertyRow> extraRows = new ArrayList<>();
        for (Long key: keys) {
            ExtraPropertyRow row = new ExtraPropertyRow();
            row.setGoodId(ref_id);
            row.setId(key);
            row.setValue(source.getExtraProperty(key).toString());
            extraRows.add(row);
        }
        insertExtraProperties(extraRows);
    }

    /**
     * Unparseable, null or "0" parent code gives null.
     */
    private Long getParentId(GoodsGroup goodsGroup) {
        Long id = null;
        try {
            id = Long.parseLong(goodsGroup.getParentCode());
        } catch (Exception ignored) { }

        if (id != null && id == 0)
            id = null;

        return id;
    }

    /**
     * A null parent id gives "0", the reverse of getParentId.
     */
    private String getParentCode(GroupRow source) {
        Long id = source.getParentId();
        String code = "0";

        if (id != null)
            code = String.valueOf(id);

        return code;
    }

    /**
     * The group code becomes the row id; a null or empty code gives 0, as "0" does. Any other
     * code must be numeric text; Long.parseLong throws otherwise.
     */
    private GroupRow from(GoodsGroup source) {
        GroupRow group = new GroupRow();
        String code = source.getCode();
        // For example, "15" gives row id 15, while null or "" gives 0.
        group.setId(code == null || code.isEmpty() ? 0 : Long.parseLong(code));
        group.setName(source.getName());
        group.setParentId(getParentId(source));
        group.setRemoteId(source.getRemoteId());
        group.setRemoteParentId(source.getRemoteParentId());
        return group;
    }

    private void insert(GoodsGroup source) {
        GroupRow group = from(source);
        group.setDeleted(false);
        insertGroup(group);
    }

    private void update(GoodsGroup source) {
        GroupRow group = from(source);
        group.setDeleted(false);
        updateGroup(group);
    }

    /**
     * Soft delete: the row stays in the table with its deleted flag set. remove deletes the row
     * itself, matched by primary key.
     */
    private void delete(GoodsGroup source) {
        GroupRow group = from(source);
        group.setDeleted(true);
        updateGroup(group);
    }

    private void remove(GoodsGroup source) {
        deleteGroup(from(source));
    }

    private GoodsGroup from(GroupRow source) {
        GoodsGroup group = new GoodsGroup();
        group.setCode(String.valueOf(source.getId()));
        group.setName(source.getName());
        group.setParentCode(getParentCode(source));
        group.setRemoteId(source.getRemoteId());
        group.setRemoteParentId(source.getRemoteParentId());
        return group;
    }

    /**
     * Precondition: the group row must exist, because from dereferences the row it is given.
     */
    public GoodsGroup read(long goodsGroupId) {
        return from(groupById(goodsGroupId));
    }

    private List<GoodsGroup> from(List<GroupRow> users) {
        List<GoodsGroup> ret = new ArrayList<>();
        for (GroupRow user : users) ret.add(from(user));
        return ret;
    }

    /**
     * A null parent id selects the root groups, through the IS NULL branch of the query.
     */
    public List<GoodsGroup> getByParentId(Long parentGoodsGroupId) {
        return from(groupByParentId(parentGoodsGroupId));
    }

    /**
     * Returns raw table rows, not domain groups.
     */
    public List<GroupRow> getGroupsForSync() {
        return groupsForSync();
    }

    /**
     * A code that is null, "" or "0" inserts a new row with id 0. Any other code only updates the
     * row with that id, and if no such row exists, nothing is written.
     */
    private void upsert(GoodsGroup source) {
        if (source.getCode() == null || "0".equals(source.getCode()) || "".equals(source.getCode()))
            insertGroup(from(source));
        else {
            updateGroup(from(source));
        }
    }

    /**
     * Recurses towards the root. When the parent row is missing from the table, the parent taken
     * from the map by its id goes through the same step. Every group reaches upsert after its
     * parent has been handled.
     */
    private void insertGroup(Map<Long, GoodsGroup> groups, GoodsGroup group) {
        Long parentId = getParentId(group);
        if (parentId != null) {
            GroupRow exists = groupById(parentId);

            if (exists == null)
                insertGroup(groups, groups.get(parentId));

        }
        upsert(group);
    }

    /**
     * Walks the map in its own iteration order. A parent that was already written while handling a
     * child is upserted again when the loop reaches its own entry.
     */
    public void storeTree(Map<Long, GoodsGroup> tree) {

        for (Map.Entry<Long, GoodsGroup> entry : tree.entrySet()) {
            insertGroup(tree, entry.getValue());
        }
    }

    /**
     * Deletes all goods before all groups, with two separate calls and no transaction annotation.
     */
    public void clear() {
        deleteGoods(getAllGoods());
        deleteGroups(getAllGroups());
    }

	/**
	 * Null-safe equality: a null id matches goods that have no group.
	 */
	@Query("SELECT * FROM goods WHERE goods.group_id = :id OR (group_id IS NULL AND :id IS NULL)")
	abstract List<GoodRow> goodByGroupId(Long id);

    @Query("SELECT * FROM goods WHERE goods.id = :id")
    abstract GoodRow goodById(long id);

    @Query("SELECT g.* FROM goods AS g " +
            "WHERE g.name LIKE '%' || :s || '%'")
	abstract List<GoodRow> goodsForSearchString(String s);

    @Query("SELECT * FROM extra_property AS ep WHERE ep.good_id = :id")
    abstract List<ExtraPropertyRow> extraPropertiesForGood(long id);

    @Query("SELECT * FROM vendors_map AS vm WHERE vm.good_id = :id")
    abstract List<VendorsMapRow> vendorsForGood(long id);

    @Query("SELECT * FROM vendors_map AS vm WHERE vm.group_id = :id OR (vm.group_id IS NULL AND :id IS NULL)")
    abstract List<VendorsMapRow> vendorsForGroup(Long id);

    @Query("SELECT * FROM features AS f WHERE f.good_id = :id")
    abstract List<FeatureRow> featuresForGood(long id);

    /**
     * Returns the barcodes of all features of one good, linked through features.good_id.
     */
    @Query("SELECT fb.* from features_barcodes AS fb " +
            "inner join features as f on f.id = fb.ref_id " +
            "WHERE f.good_id = :id")
    abstract List<FeatureBarcodeRow> allBarcodesForFeaturesForGood(long id);

    @Query("SELECT * FROM goods_barcodes AS gb WHERE gb.ref_id = :id")
    abstract List<GoodBarcodeRow> barcodesForGood(long id);

    @Query("SELECT * from units AS u " +
            "WHERE good_id = :id")
    abstract List<UnitRow> unitsForGood(long id);

    @Query("SELECT ub.* from units_barcodes AS ub " +
            "inner join units as u on u.id = ub.ref_id " +
            "WHERE u.good_id = :id")
    abstract List<UnitBarcodeRow> allBarcodesForUnitsForGood(long id);

    @Query("SELECT * FROM goods")
    abstract List<GoodRow> getAllGoods();

    @Query("SELECT * FROM groups")
    abstract List<GroupRow> getAllGroups();

    /**
     * REPLACE on conflict removes the old row and inserts the new one; the return value is the new
     * row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract long insertGood(GoodRow goodRow);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract long[] insertGoods(List<GoodRow> goodRows);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract long insertFeature(FeatureRow featureRow);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract long[] insertFeatures(List<FeatureRow> featureRows);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract long insertFeatureBarcode(FeatureBarcodeRow featureBarcodeRow);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract long[] insertFeatureBarcodes(List<FeatureBarcodeRow> featureBarcodeRows);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract long insertUnit(UnitRow unitRow);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract long insertUnitBarcode(UnitBarcodeRow unitBarcodeRow);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract long[] insertUnitBarcodes(List<UnitBarcodeRow> unitBarcodeRows);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract long[] insertUnits(List<UnitRow> unitRows);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract long insertBarcode(GoodBarcodeRow barcode);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract long[] insertBarcodes(List<GoodBarcodeRow> barcodes);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract long insertExtraProperty(ExtraPropertyRow extraPropertyRow);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract long[] insertExtraProperties(List<ExtraPropertyRow> extraPropertyRowList);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract long insertGroup(GroupRow group);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract long[] insertGroups(List<GroupRow> groups);

    /**
     * Matches rows by primary key and returns the number of rows changed.
     */
    @Update
    abstract int updateGood(GoodRow goodRow);

    @Update
    abstract int updateGoods(List<GoodRow> goodRows);

    @Update
    abstract int updateBarcode(GoodBarcodeRow barcode);

    @Update
    abstract int updateBarcodes(List<GoodBarcodeRow> barcodes);

    @Update
    abstract int updateGroup(GroupRow group);

    @Update
    abstract int updateGroups(List<GroupRow> groups);

    /**
     * Null-safe equality: a null id selects root groups.
     */
    @Query("SELECT * FROM groups AS g WHERE g.parent_id = :id OR (g.parent_id IS NULL AND :id IS NULL)")
    abstract List<GroupRow> groupByParentId(Long id);

    @Query("SELECT * FROM groups AS g WHERE g.id = :id")
    abstract GroupRow groupById(long id);

    @Delete
    abstract void deleteGroup(GroupRow user);

    @Delete
    abstract void deleteGroups(List<GroupRow> users);

    @Delete
    abstract void deleteGood(GoodRow good);

    @Delete
    abstract void deleteGoods(List<GoodRow> goods);

	/**
	 * Returns only groups whose sync column is 1.
	 */
	@Query("SELECT * FROM groups WHERE sync = 1")
	abstract List<GroupRow> groupsForSync();

    @Query("SELECT * FROM goods WHERE sync = 1")
    abstract List<GoodRow> goodsForSync();
}
