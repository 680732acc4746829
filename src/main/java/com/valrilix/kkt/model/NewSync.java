/*
 * Checks a catalog server for changes and starts a resync of each kind of data whose server
 * version moved. synchronousPing resolves the device UIN and sends a ping carrying the last goods
 * version. It stores the response as UpdateInfo along with the ping time, then calls update for
 * each key in the response's last-modified map. update runs that key's function from updatesMap
 * with the previously stored version, and on success records the new version in olds. olds is the
 * only state kept between pings and is emptied only by clear; failures are logged and leave the
 * old version, so a later ping retries.
 */
package com.valrilix.kkt.model;

import io.reactivex.Completable;
import io.reactivex.functions.Function;

import com.valrilix.kkt.AppConstants;
import com.valrilix.kkt.app.reports.UpdateInfo;
import com.valrilix.kkt.app.utils.EcrUinProvider;
import com.valrilix.kkt.data.network.api.AdminApi;
import com.valrilix.kkt.data.network.api.CatalogUpdatesApi;
import com.valrilix.kkt.model.exceptions.NoOwnerIdException;
import com.valrilix.kkt.model.goods.GoodsSync;
import com.valrilix.kkt.model.groups.GroupsSync;
import com.valrilix.kkt.model.repositories.GoodsRepository;
import com.valrilix.kkt.model.repositories.UsersRepository;
import com.valrilix.kkt.model.servercommands.CommandExecutor;
import com.valrilix.kkt.model.services.IEncryptionSafeService;
import com.valrilix.kkt.model.subscribtions.SubscriptionsSync;
import com.valrilix.kkt.model.utils.ILog;
import com.valrilix.kkt.model.utils.LogFactory;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

@Singleton
public class NewSync {
    /**
     * Keys of the server's last-modified map; the same strings index updatesMap and olds.
     */
    private static final String PARAM_ROLES = "roles";
    private static final String PARAM_GOODS = "goods";
    private static final String PARAM_USERS = "users";
    private static final String PARAM_GOODS_GROUP = "goodsGroup";
    private static final String PARAM_SUBSCRIPTIONS = "subscriptions";
    private static final String PARAM_COMMANDS = "commands";

    private final GoodsSync mGoodsSync;
    private final GroupsSync mGroupsSync;
    private final SubscriptionsSync mSubscriptionsSync;
    private final CommandExecutor mCommandExecutor;
    private final EcrUinProvider frid;
    private final ILog log = LogFactory.create(getClass());
    private final UsersRepository usersRepository;
    private final Provider<AdminApi> csapi;
    private final IEncryptionSafeService encryptionSafeService;
    private final Provider<CatalogUpdatesApi> api;

    /**
     * One sync function per key, each called with the version stored before this run; all six keys
     * are registered in the constructor, so updatesMap.get never returns null for them.
     */
    private final Map<String, Function<Long, Completable>> updatesMap = new HashMap<>();
    /**
     * Last version that synced successfully per key; a missing key reads as 0 through old.
     */
    private final Map<String, Long> olds = new HashMap<>();
    /**
     * Stays null until the first ping succeeds, so getUpdateInfo returns null before then.
     */
    private PingInfo mPingInfo;

    @Inject
    NewSync(Provider<CatalogUpdatesApi> api,
            UsersRepository usersRepository,
            GroupsSync mGroupsSync,
            GoodsSync mGoodsSync,
            SubscriptionsSync mSubscriptionsSync,
            CommandExecutor mCommandExecutor,
            EcrUinProvider frid,
            GoodsRepository goodsRepository,
            Provider<AdminApi> csapi,
            IEncryptionSafeService encryptionSafeService) {
        this.api = api;
        this.mGroupsSync = mGroupsSync;
        this.mGoodsSync = mGoodsSync;
        this.mSubscriptionsSync = mSubscriptionsSync;
        this.mCommandExecutor = mCommandExecutor;
        this.frid = frid;
        this.usersRepository = usersRepository;
        this.csapi = csapi;
        this.encryptionSafeService = encryptionSafeService;

        updatesMap.put(PARAM_ROLES, version -> usersRepository.updateRoles());
        updatesMap.put(PARAM_USERS, this::updateCashiers);
        updatesMap.put(PARAM_GOODS, this::updateGoods);
        updatesMap.put(PARAM_GOODS_GROUP, this::updateGroups);
        updatesMap.put(PARAM_SUBSCRIPTIONS, this::updateSubscriptions);
        updatesMap.put(PARAM_COMMANDS, this::updateCommands);
    }

    /**
     * Ignores the given version and always syncs groups from 0, so every group update is a full
     * one.
     */
    final Completable updateGroups(Long version) {
        return mGroupsSync.sync(0L).toCompletable();
    }

    final Completable updateGoods(Long version) {
        return mGoodsSync.sync(version).toCompletable();
    }

    /**
     * When synchronizing users fails with NoOwnerIdException, this fetches the company info and
     * saves the owner id, then still fails with the original error. olds therefore keeps the old
     * users version, and a later ping can retry with the id in place. Any other error, or a
     * failure of getCompanyInfo itself, passes straight through.
     */
    final Completable updateCashiers(Long version) {
        return usersRepository.synchronize()
                .onErrorResumeNext(e -> {
                    if (e instanceof NoOwnerIdException) {
                        // store the owner id from the company info, the original error is still reported
                        return csapi.get()
                                .getCompanyInfo()
                                .flatMapCompletable(info -> {
                                    encryptionSafeService.setOwnerId(String.valueOf(info.getOwner().getId()));
                                    return Completable.error(e);
                                });
                    }
                    return Completable.error(e);
                });
    }

    final Completable updateSubscriptions(Long version) {
        return mSubscriptionsSync.sync(version).toCompletable();
    }

    final Completable updateCommands(Long version) {
        return mCommandExecutor.execute(version).toCompletable();
    }

    /**
     * Returns 0 when the key was never recorded or was recorded as null, so a first ping compares
     * against 0.
     */
    private Long old(String key) {
        if (olds != null) {
            Long value = olds.get(key);
            return value != null ? value : 0;
        } else {
            return 0L;
        }
    }

    private void updated(String key, Long version) {
        olds.put(key, version);
    }

    /**
     * Starts a sync only when the server sent a version for the key and it differs from the stored
     * one. For example, with 100 stored and 150 reported, the function runs with 100 and 150 is
     * stored once it completes. A reported 0 for a key never synced starts nothing. True means the
     * sync was started, not finished; on error it is logged and nothing is stored.
     */
    private boolean update(String key, Long version) throws Exception {
        if (version != null && !version.equals(old(key))) {
            updatesMap.get(key).apply(old(key)).subscribe(() -> updated(key, version), log::e);
            return true;
        } else {
            return false;
        }
    }

    /**
     * The flag forces the sync even when versions match or none was reported; with a null version
     * the completion stores null, which old later reads as 0.
     */
    private boolean update(String key, Long version, boolean update) throws Exception {
        if (update || version != null && !version.equals(old(key))) {
            updatesMap.get(key).apply(old(key)).subscribe(() -> updated(key, version), log::e);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns no outcome: the chain is subscribed here and any error is only logged, including one
     * thrown while starting a sync, which also skips the keys after it.
     */
    public void synchronousPing() {
        // The hub version is fixed at 1; the goods version sent is the last one stored, which is 0
        // before the first goods sync or after clear.
        frid.observeUin().flatMap(fr -> api.get().ping(fr, new PingRequest(1, AppConstants.VERSION_CODE, old(PARAM_GOODS))))
                .doOnSuccess(response -> {
                    mPingInfo = new PingInfo(response);
                    encryptionSafeService.storeSetting(IEncryptionSafeService.LAST_PING, String.valueOf(System.currentTimeMillis()));
                    Map<String, Long> updates = response.getLastModifiedMillis();
                    // Roles are checked only when no users update was started in this ping.
                    if (!update(PARAM_USERS, updates.get(PARAM_USERS), usersRepository.isNeedSync())) {
                        update(PARAM_ROLES, updates.get(PARAM_ROLES));
                    }
                    // Groups and goods are also forced when their sync objects report isNeedSync.
                    update(PARAM_GOODS_GROUP, updates.get(PARAM_GOODS_GROUP), mGroupsSync.isNeedSync());
                    update(PARAM_GOODS, updates.get(PARAM_GOODS), mGoodsSync.isNeedSync());
                    update(PARAM_SUBSCRIPTIONS, updates.get(PARAM_SUBSCRIPTIONS));
                    update(PARAM_COMMANDS, updates.get(PARAM_COMMANDS));
                })
                .toCompletable()
                .subscribe(() -> {}, log::e);
    }

    public UpdateInfo getUpdateInfo() {
        return this.mPingInfo;
    }

    /**
     * After this every key compares against 0, so the next ping resyncs, starting from 0, each key
     * whose server version is non-zero.
     */
    public void clear() {
        olds.clear();
    }

    /**
     * Exposes the app and hub version fields of a ping response; 0 in a field means there is no
     * update or rollback of that kind.
     */
    private static class PingInfo implements UpdateInfo {
        PingResponse mPingResponse;

        private PingInfo(PingResponse pingResponse) {
            mPingResponse = pingResponse;
        }

        @Override
        public boolean hasApkUpdate() {
            return mPingResponse.getApkVersion() != 0;
        }

        @Override
        public boolean hasApkRollback() {
            return mPingResponse.getApkRollbackFor() != 0;
        }

        @Override
        public int getApkVersion() {
            return mPingResponse.getApkVersion();
        }

        @Override
        public int getApkRollbackFor() {
            return mPingResponse.getApkRollbackFor();
        }

        @Override
        public boolean hasHubUpdate() {
            return mPingResponse.getHubVersion() != 0;
        }

        @Override
        public boolean hasHubRollback() {
            return mPingResponse.getHubRollbackFor() != 0;
        }

        @Override
        public int getHubVersion() {
            return mPingResponse.getHubVersion();
        }

        @Override
        public int getHubRollbackFor() {
            return mPingResponse.getHubRollbackFor();
        }
    }
}
