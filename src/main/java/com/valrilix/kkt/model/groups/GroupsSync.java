/*
 * Runs a two-way sync of goods groups with the server as one RxJava Single. sync collects the
 * groups flagged for sync from GroupsSaver and splits them into deleted, updated and added lists.
 * It posts these lists and stores the ids the server returns. Whatever that upload step yields,
 * downloadGroups then fetches the full server list, and GroupsSaver.storeGroups rewrites the local
 * table from it. isNeedSync lets callers skip the work when nothing is flagged.
 */
package com.valrilix.kkt.model.groups;

import android.util.Log;

import io.reactivex.Maybe;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import com.valrilix.kkt.app.utils.EcrUinProvider;
import com.valrilix.kkt.catalog.goods.updates.GoodsGroupUpdate;
import com.valrilix.kkt.catalog.goods.updates.GoodsGroupsUpdatesRequest;
import com.valrilix.kkt.catalog.goods.updates.GoodsGroupsUpdatesResponse;
import com.valrilix.kkt.data.network.api.CatalogUpdatesApi;
import com.valrilix.kkt.data.network.models.GoodsGroupTransport;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Синхронизация локальной и удалённой БД групп.
 */
public class GroupsSync {
    GroupsSaver mGroupsSaver;
    Provider<CatalogUpdatesApi> mSyncApi;
    EcrUinProvider mFrId;

    @Inject
    GroupsSync(Provider<CatalogUpdatesApi> syncApi, GroupsSaver groupsSaver, EcrUinProvider frId) {
        mSyncApi = syncApi;
        mGroupsSaver = groupsSaver;
        mFrId = frId;
    }

    /**
     * Качаем с сервера и сохраняем группы в БД.
     */
    private Single<Boolean> downloadGroups() {
        // singleOrError turns the API stream into a Single. It errors if the stream ends with no
        // item or emits more than one.
        return mSyncApi.get()
                .getGoodsGroups(mFrId.getUin())
                .singleOrError()
                .map(new Function<List<GoodsGroupTransport>, Boolean>() {
                    @Override
                    public Boolean apply(List<GoodsGroupTransport> groups) throws Exception {
                        // The Single emits whatever storeGroups returns. An exception thrown there
                        // fails the Single, and nothing in this method catches it.
                        return mGroupsSaver.storeGroups(groups);
                    }
                });
    }

    /**
     * Метод выполняет двухэтапную синхронизацию:
     * 1. Сначала добавленные, удалённые либо отредактированные записи отправляются на сервер,
     * 2. затем сервер согласно БД возвращает обновлённые данные.
     *
     * @return true - если всё синхронизировали, иначе - false
     */
    public Single<Boolean> sync(Long frId) {
        return Maybe
                .fromCallable(new Callable<GoodsGroupsUpdatesRequest>() {
                    @Override
                    public GoodsGroupsUpdatesRequest call() throws Exception {
                        List<Group> unsyncedGroups = mGroupsSaver.getGroupsForSync();
                        if (unsyncedGroups.isEmpty()) {
                            // A null result makes the Maybe complete empty. flatMapSingle then
                            // signals NoSuchElementException, onErrorReturnItem turns that into
                            // false, and the download still runs.
                            return null; // nothing to sync
                        }
                        List<Long> disabled = new ArrayList<>();
                        List<GoodsGroupUpdate> updated = new ArrayList<>();
                        List<GoodsGroupUpdate> added = new ArrayList<>();
                        for (Group g : unsyncedGroups) {
                            // A non-null, non-zero server id means the server already has the
                            // group, so it is either deleted or updated. Otherwise the group is
                            // sent as new with remote id 0.
                            if ((g.remoteId != null) && (g.remoteId != 0L)) {
                                if (g.isDisabled()) {
                                    Log.d("sync", "group delete: " + g);
                                    disabled.add(g.remoteId);
                                } else {
                                    Log.d("sync", "group update: " + g);
                                    // A missing remote parent id is sent as 0, which
                                    // storeParentFor treats as a root group.
                                    updated.add(new GoodsGroupUpdate(g.localId, g.localParentId,
                                            (g.remoteParentId != null) ? g.remoteParentId : 0,
                                            g.remoteId, g.groupName));
                                }
                            } else {
                                Log.d("sync", "group add: " + g);
                                added.add(new GoodsGroupUpdate(g.localId, g.localParentId,
                                        (g.remoteParentId != null) ? g.remoteParentId : 0,
                                        0L, g.groupName));
                            }
                        }
                        GoodsGroupsUpdatesRequest updatesRequest = new GoodsGroupsUpdatesRequest(
                                disabled, updated, added
                        );
                        return updatesRequest;
                    }
                })
                .flatMapSingle(new Function<GoodsGroupsUpdatesRequest, SingleSource<Boolean>>() {
                    @Override
                    public SingleSource<Boolean> apply(GoodsGroupsUpdatesRequest request) throws Exception {
                        return mSyncApi.get().postGroupUpdates(mFrId.getUin(), request).singleOrError()
                                .map(new Function<GoodsGroupsUpdatesResponse, Boolean>() {
                                    @Override
                                    public Boolean apply(GoodsGroupsUpdatesResponse response) throws Exception {
                                        // An empty result counts as failure and nothing is stored.
                                        // Otherwise onStoreGroups writes the returned server ids
                                        // and clears the sync flag on each listed group.
                                        return !response.getResult().isEmpty() && mGroupsSaver.onStoreGroups(response.getResult());
                                    }
                                });
                    }
                })
                .onErrorReturnItem(false)
                .flatMap(new Function<Boolean, SingleSource<Boolean>>() {
                    @Override
                    public SingleSource<Boolean> apply(Boolean aBoolean) throws Exception {
                        // The upload outcome is ignored, and the download always runs next. Its
                        // result becomes the result of sync, so an upload that failed or had
                        // nothing to send can still end in true.
                        return downloadGroups();
                    }
                });
    }


    /**
     * Нужно ли синхронизироваться, выявляем на основе признака редактирования/добавления записи в БД.
     *
     * @return true - если была модификация данных, иначе - false
     */
    public boolean isNeedSync() {
        // Checks only the local forSync flag through GroupsSaver and makes no server call.
        return mGroupsSaver.hasGroupsForSync();
    }
}
