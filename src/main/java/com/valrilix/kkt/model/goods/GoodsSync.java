/*
 * Synchronizes goods with the server in two steps: local changes are uploaded first, then server
 * updates are downloaded and written through GoodsDB. Upload sorts pending goods into added,
 * removed and updated lists, posts them, and stores the server's reply. An upload with nothing to
 * send counts as success, so the download step still runs.
 */
package com.valrilix.kkt.model.goods;

import android.util.Log;

import io.reactivex.Maybe;
import io.reactivex.Single;

import com.valrilix.kkt.app.utils.EcrUinProvider;
import com.valrilix.kkt.catalog.goods.updates.GoodsUpdate;
import com.valrilix.kkt.catalog.goods.updates.GoodsUpdatesRequest;
import com.valrilix.kkt.data.network.api.CatalogUpdatesApi;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

@Singleton
public class GoodsSync {

    /**
     * Held as a Provider and resolved on each request rather than once at construction.
     */
    Provider<CatalogUpdatesApi> mSyncApi;
    EcrUinProvider mFrId;
    GoodsDB mGoodsDB;

    @Inject
    GoodsSync(Provider<CatalogUpdatesApi> mSyncApi, EcrUinProvider mFrId, GoodsDB mGoodsDB) {
        this.mSyncApi = mSyncApi;
        this.mFrId = mFrId;
        this.mGoodsDB = mGoodsDB;
    }

    private Single<Boolean> downloadGoods(long timestamp) {
        // singleOrError turns an empty API stream into a NoSuchElementException, which here,
        // unlike in upload, reaches the caller.
        return mSyncApi.get()
                .getGoodsUpdatesSince(mFrId.getUin(), timestamp)
                .singleOrError()
                .map(response -> mGoodsDB.storeGoods(response));
    }

    public Single<Boolean> sync(Long timestamp) {
        // A null timestamp becomes 0, and the download asks for changes since one less than the
        // value: null gives -1, and 1000 gives 999.
        long timestampOrZero = timestamp != null ? timestamp : 0L;
        // The download starts only after the upload succeeds; an upload error skips it.
        return uploadGoods().flatMap(v -> downloadGoods(timestampOrZero - 1));
    }

    private Single<Boolean> uploadGoods() {
        // Returning null makes the Maybe complete empty, and flatMapSingle then signals
        // NoSuchElementException, which the handler below turns into true.
        return Maybe.fromCallable(() -> {
            List<GoodsUpdate> list = mGoodsDB.getGoodsForSync();
            if (!list.isEmpty()) {
                List<Long> removedIds = new ArrayList<>();
                List<GoodsUpdate> updated = new ArrayList<>();
                List<GoodsUpdate> added = new ArrayList<>();

                for (GoodsUpdate by_good : list) {
                    if (by_good.getGoodId() == 0L) { // добавлен товар создан без связи с сервером
                        Log.d("sync", "good add: " + by_good);
                        added.add(by_good);
                    } else if (by_good.isDisabled()) {
                        Log.d("sync", "good delete: " + by_good);
                        removedIds.add(by_good.getGoodId());
                    } else {
                        Log.d("sync", "good update: " + by_good);
                        updated.add(by_good);
                    }
                }

                return new GoodsUpdatesRequest(removedIds, updated, added);
            }
            return null;
        }).flatMapSingle(
                request -> mSyncApi.get().postGoodsUpdates(mFrId.getUin(), request)
                        .singleOrError()
                        .map(mGoodsDB::storeGoods))
                .onErrorResumeNext(err -> {
                    // An empty reply stream from postGoodsUpdates also raises
                    // NoSuchElementException here and is likewise reported as true.
                    if (err instanceof NoSuchElementException) { // Если список DAO пуст ничения нет - ok
                        return Single.just(true);
                    } else {
                        // Any other error is passed on to the caller.
                        return Single.<Boolean>error(err);
                    }
                });
    }

    public boolean isNeedSync() {
        return mGoodsDB.hasGoodsForSync();
    }
}
