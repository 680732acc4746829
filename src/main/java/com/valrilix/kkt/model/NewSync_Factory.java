/*
 * Builds NewSync instances for dependency injection from one Provider per constructor dependency.
 * create wraps the providers in a factory. Each get call resolves the providers and hands the
 * results to newNewSync, which calls the constructor. The CatalogUpdatesApi and AdminApi providers
 * are passed on unresolved, so NewSync looks those APIs up each time it uses them rather than once
 * at construction.
 */
package com.valrilix.kkt.model;

import dagger.internal.Factory;

import com.valrilix.kkt.app.utils.EcrUinProvider;
import com.valrilix.kkt.data.network.api.AdminApi;
import com.valrilix.kkt.data.network.api.CatalogUpdatesApi;
import com.valrilix.kkt.model.goods.GoodsSync;
import com.valrilix.kkt.model.groups.GroupsSync;
import com.valrilix.kkt.model.repositories.GoodsRepository;
import com.valrilix.kkt.model.repositories.UsersRepository;
import com.valrilix.kkt.model.servercommands.CommandExecutor;
import com.valrilix.kkt.model.services.IEncryptionSafeService;
import com.valrilix.kkt.model.subscribtions.SubscriptionsSync;

import javax.inject.Provider;

public final class NewSync_Factory implements Factory<NewSync> {
    /**
     * Held as providers rather than instances, so nothing is resolved until get is called, and
     * each call to get resolves them again.
     */
    private final Provider<CatalogUpdatesApi> syncApiProvider;
    private final Provider<UsersRepository> urProvider;
    private final Provider<GroupsSync> groupsSyncProvider;
    private final Provider<GoodsSync> goodsSyncProvider;
    private final Provider<SubscriptionsSync> ssProvider;
    private final Provider<CommandExecutor> ceProvider;
    private final Provider<EcrUinProvider> frIdProvider;
    private final Provider<GoodsRepository> grProvider;
    private final Provider<AdminApi> csapiProvider;
    private final Provider<IEncryptionSafeService> essProvider;

    /**
     * Stores the providers only; no dependency is resolved here.
     */
    public NewSync_Factory(Provider<CatalogUpdatesApi> syncApiProvider,
                           Provider<UsersRepository> urProvider,
                           Provider<GroupsSync> groupsSyncProvider,
                           Provider<GoodsSync> goodsSyncProvider,
                           Provider<SubscriptionsSync> ssProvider,
                           Provider<CommandExecutor> ceProvider,
                           Provider<EcrUinProvider> frIdProvider,
                           Provider<GoodsRepository> grProvider,
                           Provider<AdminApi> csapiProvider,
                           Provider<IEncryptionSafeService> essProvider) {
        this.syncApiProvider = syncApiProvider;
        this.urProvider = urProvider;
        this.groupsSyncProvider = groupsSyncProvider;
        this.goodsSyncProvider = goodsSyncProvider;
        this.ssProvider = ssProvider;
        this.ceProvider = ceProvider;
        this.frIdProvider = frIdProvider;
        this.grProvider = grProvider;
        this.csapiProvider = csapiProvider;
        this.essProvider = essProvider;
    }

    /**
     * Each call builds a new NewSync from freshly resolved dependencies. The arguments follow the
     * constructor's parameter order, with the two API providers passed unresolved.
     */
    @Override
    public NewSync get() {
        return newNewSync(
                syncApiProvider,
                urProvider.get(),
                groupsSyncProvider.get(),
                goodsSyncProvider.get(),
                ssProvider.get(),
                ceProvider.get(),
                frIdProvider.get(),
                grProvider.get(),
                csapiProvider,
                essProvider.get());
    }

    /**
     * Static entry point that only wraps the providers; nothing is resolved or built until get is
     * called.
     */
    public static Factory<NewSync> create(Provider<CatalogUpdatesApi> syncApiProvider,
                                          Provider<UsersRepository> urProvider,
                                          Provider<GroupsSync> groupsSyncProvider,
                                          Provider<GoodsSync> goodsSyncProvider,
                                          Provider<SubscriptionsSync> ssProvider,
                                          Provider<CommandExecutor> ceProvider,
                                          Provider<EcrUinProvider> frIdProvider,
                                          Provider<GoodsRepository> grProvider,
                                          Provider<AdminApi> csapiProvider,
                                          Provider<IEncryptionSafeService> essProvider) {
        return new NewSync_Factory(
                syncApiProvider,
                urProvider,
                groupsSyncProvider,
                goodsSyncProvider,
                ssProvider,
                ceProvider,
                frIdProvider,
                grProvider,
                csapiProvider,
                essProvider);
    }

    /**
     * Builds a NewSync directly from already resolved dependencies, bypassing the providers;
     * arguments are passed through unchanged in the constructor's order, so any reordering here
     * must match that constructor.
     */
    public static NewSync newNewSync(Provider<CatalogUpdatesApi> syncApi,
                                     UsersRepository usersRepository,
                                     GroupsSync groupsSync,
                                     GoodsSync goodsSync,
                                     SubscriptionsSync subscriptionsSync,
                                     CommandExecutor commandExecutor,
                                     EcrUinProvider ecrUinProvider,
                                     GoodsRepository goodsRepository,
                                     Provider<AdminApi> csapi,
                                     IEncryptionSafeService encryptionSafeService) {
        return new NewSync(
                syncApi,
                usersRepository,
                groupsSync,
                goodsSync,
                subscriptionsSync,
                commandExecutor,
                ecrUinProvider,
                goodsRepository,
                csapi,
                encryptionSafeService);
    }
}
