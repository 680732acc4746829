/*
 * Pushes locally changed goods groups to a catalog API and writes the server's answer back to the
 * database. uploadGroups reads the rows pending sync from the DAO, sorts them into deleted,
 * created and edited lists, sends them in one request, then turns each returned update into a
 * GoodsGroup keyed by getPlusGroupId and hands the whole map to storeTree. testSync is the public
 * entry point, and nothing runs until the returned Completable is subscribed.
 */
package com.valrilix.kkt.model.repositories;

import io.reactivex.Single;
import io.reactivex.Completable;

import com.valrilix.kkt.app.Schedulers;
import com.valrilix.kkt.catalog.goods.updates.GoodsGroupUpdate;
import com.valrilix.kkt.catalog.goods.updates.GoodsGroupsUpdatesRequest;
import com.valrilix.kkt.catalog.goods.updates.GoodsGroupsUpdatesResponse;
import com.valrilix.kkt.data.network.api.CatalogUpdatesApi;
import com.valrilix.kkt.model.db.AppDB;
import com.valrilix.kkt.model.db.dao.GoodsDao;
import com.valrilix.kkt.model.db.tables.GroupRow;
import com.valrilix.kkt.model.domainobjects.GoodsGroup;
import com.valrilix.kkt.model.utils.ILog;
import com.valrilix.kkt.model.utils.LogFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

@Singleton
public class GoodsRepository {

    private final ILog log = LogFactory.create(getClass());

    private final GoodsDao dao;
    private final Schedulers sp;
    /**
     * The API is taken from the provider only when an upload runs, not at construction.
     */
    private final Provider<CatalogUpdatesApi> api;

    @Inject
    GoodsRepository(AppDB db, Schedulers sp, Provider<CatalogUpdatesApi> api) {
        dao = db.getGoodsDao();
        this.sp = sp;
        this.api = api;
    }

    // Sends locally changed groups to the server and stores the returned groups.
    private Completable uploadGroups() {
        // fromCallable defers the DAO read to subscription time, so every subscription sends the
        // rows pending at that moment.
        return Single.fromCallable(dao::getGroupsForSync).flatMap(list -> {
            List<Long> deleted = new ArrayList<>();
            List<GoodsGroupUpdate> edited = new ArrayList<>();
            List<GoodsGroupUpdate> created = new ArrayList<>();
            for (GroupRow row : list) {
                // Deletion is checked first, so a deleted row goes to the deleted list even when
                // its remote id is 0, and only its remote id is sent.
                if (row.isDeleted()) { // Удаленные группы
                    deleted.add(row.getRemoteId());
                } else if (row.getRemoteId() == 0) { // Созданные группы
                    created.add(new GoodsGroupUpdate(row.getId(), row.getParentId(), row.getRemoteParentId(), row.getRemoteId(), row.getName()));
                } else {
                    edited.add(new GoodsGroupUpdate(row.getId(), row.getParentId(), row.getRemoteParentId(), row.getRemoteId(), row.getName()));
                }
            }
            // The request is sent even when all three lists are empty.
            return api.get().updateGroups(new GoodsGroupsUpdatesRequest(deleted, edited, created));
        }).map(GoodsGroupsUpdatesResponse::getResult).map((List<GoodsGroupUpdate> updates) -> {
            Map<Long, GoodsGroup> map = new HashMap<>();
            for (GoodsGroupUpdate updated : updates) {
                GoodsGroup group = new GoodsGroup();
                group.setParentCode(String.valueOf(updated.getPlusParentGroupId()));
                group.setCode(String.valueOf(updated.getPlusGroupId()));
                group.setName(updated.getName());
                group.setRemoteId(updated.getGroupId());
                group.setRemoteParentId(updated.getParentGroupId());
                // If two updates share a plus group id, the later one replaces the earlier in the
                // map.
                map.put(updated.getPlusGroupId(), group);
            }
            dao.storeTree(map);
            // The boolean only lets map run the store step; toCompletable discards it, while
            // errors from the read, request or store still fail the Completable.
            return true;
        }).toCompletable();
    }

    public Completable testSync() {
        return uploadGroups();
    }
}
