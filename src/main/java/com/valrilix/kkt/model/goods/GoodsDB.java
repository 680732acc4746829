/*
 * Applies catalog changes from the server to the local goods tables and collects local goods that
 * still need uploading. Each incoming update is resolved to an existing Good_dao or a new one,
 * assigned a code and parent group code, then written as a Good through the repository. Removals
 * mark a good's rows deleted, together with its barcodes, features and feature barcodes, before
 * the marked rows are purged. The DAO factory, code sequence, repository and mapper are injected
 * into the package-visible fields after construction, so none of the methods may run before
 * injection is complete.
 */
package com.valrilix.kkt.model.goods;

import com.valrilix.kkt.catalog.goods.updates.GoodsChangesResponse;
import com.valrilix.kkt.catalog.goods.updates.GoodsUpdate;
import com.valrilix.kkt.catalog.goods.updates.GoodsUpdatesResponse;
import com.valrilix.kkt.data.mapping.GoodsUpdateMapper;
import com.valrilix.kkt.model.dao.ConditionSQL;
import com.valrilix.kkt.model.dao.FeatureBarcode_dao;
import com.valrilix.kkt.model.dao.Good_dao;
import com.valrilix.kkt.model.dao.GoodsBarcode_dao;
import com.valrilix.kkt.model.dao.GoodsFeature_dao;
import com.valrilix.kkt.model.dao.GoodsGroup_dao;
import com.valrilix.kkt.model.dao.IDAOFactory;
import com.valrilix.kkt.model.domainobjects.Good;
import com.valrilix.kkt.model.domainobjects.repository.GoodRepository;
import com.valrilix.kkt.model.domainobjects.repository.specifications.SpecificationForSync;
import com.valrilix.kkt.model.sequence.Sequence;
import com.valrilix.kkt.model.utils.StrUtils;

import java.util.Collection;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class GoodsDB {

    /**
     * Source of every row lookup, creation, delete mark and purge below.
     */
    @Inject
    IDAOFactory mDAOFactory;
    /**
     * Supplies the code of each good that has no local row yet.
     */
    @Inject
    Sequence mSequence;
    @Inject
    GoodRepository mGoodRepository;
    @Inject
    GoodsUpdateMapper mGoodMapper;

    @Inject
    GoodsDB() {
    }

    /**
     * Updates are applied before removals, and the loop stops at the first update that stores
     * false; removals then run, and the Good_dao purge happens once after all of them.
     */
    public boolean storeGoods(GoodsChangesResponse response) {
        Collection<GoodsUpdate> updated = response.getUpdated();
        Collection<Long> removed = response.getRemoved();

        if (updated != null) {
            for (GoodsUpdate good : updated) {
                if (!storeGood(good)) {
                    return false;
                }
            }
        }
        if (removed != null) {
            for (Long remoteId : removed) {
                removeGood(remoteId);
            }
            // removeGood only marks goods deleted; this single purge removes those rows, so it
            // must stay after the loop.
            mDAOFactory.removeAllDeleted(Good_dao.class);
        }
        return true;
    }

    /**
     * Only the updated list is applied here; this response type carries no removals.
     */
    public boolean storeGoods(GoodsUpdatesResponse response) {

        Collection<GoodsUpdate> updated = response.getResult();

        if (updated != null) {
            for (GoodsUpdate good : updated) {
                if (!storeGood(good)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Every row whose remoteId matches is processed, so duplicates under one server id are all
     * removed; with no match nothing is touched.
     */
    private void removeGood(Long remoteId) {

        List<Good_dao> found = mDAOFactory.selectDAO(Good_dao.class, new ConditionSQL("remoteId", String.valueOf(remoteId)));
        if (found.isEmpty()) {
            return;
        }
        for (Good_dao transferGood : found) {
            mDAOFactory.setDeletedByCondition(Good_dao.class, "Code = " + transferGood.getCode());
            mDAOFactory.setDeletedByCondition(GoodsBarcode_dao.class, "Owner = " + transferGood.getCode());
            // Features are read before they are marked deleted, so their codes are still available
            // for the feature-barcode condition below.
            List<GoodsFeature_dao> featuresList = mDAOFactory.selectDAO(GoodsFeature_dao.class, new ConditionSQL("Owner", transferGood.getCode()));
            for (GoodsFeature_dao feature : featuresList) {
                mDAOFactory.setDeletedByCondition(FeatureBarcode_dao.class, "(Code = " + feature.getCode() + " and Owner = " + transferGood.getCode() + ")");
            }
            mDAOFactory.setDeletedByCondition(GoodsFeature_dao.class, "Owner = " + transferGood.getCode());

        }
        // Barcodes and features are purged here, but Good_dao rows stay marked until the caller
        // purges them.
        mDAOFactory.removeAllDeleted(GoodsBarcode_dao.class);
        mDAOFactory.removeAllDeleted(FeatureBarcode_dao.class);
        mDAOFactory.removeAllDeleted(GoodsFeature_dao.class);

    }

    /**
     * The local code in plusGoodId wins when it is set and not "0"; otherwise, or when that row is
     * empty, the lookup falls back to remoteId. For plusGoodId "0" and goodId 42 it queries
     * remoteId "42" and takes the first match, or a newly created DAO if none.
     */
    private Good_dao getGoodFromBase(long goodId, String plusGoodId) {
        if (!StrUtils.isNullOrEmpty(plusGoodId) && !"0".equals(plusGoodId)) {
            Good_dao good_dao = mDAOFactory.getDAO(Good_dao.class, plusGoodId);
            if (!good_dao.empty()) {
                return good_dao;
            }
        }

        List<Good_dao> found = mDAOFactory.selectDAO(Good_dao.class, new ConditionSQL("remoteId", String.valueOf(goodId)));
        if (found.isEmpty()) {
            return mDAOFactory.createDAO(Good_dao.class);
        } else {
            return found.get(0);
        }
    }

    /**
     * Takes the first group whose remoteId matches; with none, a newly created group DAO is
     * returned, and its code becomes the parent code.
     */
    private GoodsGroup_dao getGroupFromDB(long parentId) {
        List<GoodsGroup_dao> found = mDAOFactory.selectDAO(GoodsGroup_dao.class, new ConditionSQL("remoteId", String.valueOf(parentId)));
        if (found.isEmpty()) {
            return mDAOFactory.createDAO(GoodsGroup_dao.class);
        } else {
            return found.get(0);
        }
    }

    /**
     * A missing or non-numeric parent id becomes 0: "17" gives 17, while "abc" or null gives 0
     * because Long.parseLong throws NumberFormatException for both.
     */
    private long getGroupID(GoodsUpdate good) {
        long parentGroupId;
        try {
            parentGroupId = Long.parseLong(good.getParentGroupId());
        } catch (NumberFormatException e) {
            parentGroupId = 0L;
        }
        return parentGroupId;
    }


    private boolean storeGood(GoodsUpdate goodsUpdate) {
        Good_dao goodsDao = getGoodFromBase(goodsUpdate.getGoodId(), goodsUpdate.getPlusGoodId());
        // A new row gets its code from the sequence; an existing row is written back with
        // sync(false) before the repository write.
        if (goodsDao.empty()) {
            goodsDao.setCode(String.valueOf(mSequence.next()));
        } else {
            goodsDao.sync(false);
            goodsDao.store();
        }


        GoodsGroup_dao groupDao = getGroupFromDB(getGroupID(goodsUpdate));
        Good jdGood = mGoodMapper.toGood(goodsUpdate);
        // The Good carries the local row's code and the group's code, which ties the repository
        // record to the DAO rows found above.
        jdGood.setId(goodsDao.getCode());
        jdGood.setParentCode(groupDao.getCode());
        mGoodRepository.add(jdGood);

        // Every path through this method returns true.
        return true;
    }

    public boolean hasGoodsForSync() {
        // True when any Good_dao row has forSync equal to "1".
        return !mDAOFactory.selectDAO(Good_dao.class, new ConditionSQL("forSync", "1")).isEmpty();
    }

    public List<GoodsUpdate> getGoodsForSync() {
        List<Good> jdGoodList = mGoodRepository.query(new SpecificationForSync());
        return mGoodMapper.toRemoteList(jdGoodList);
    }
}
