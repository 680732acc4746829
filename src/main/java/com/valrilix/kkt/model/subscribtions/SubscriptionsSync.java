/*
 * Fetches the subscription ids for this register starting from a given point and records, in the
 * encrypted settings store, whether subscription 1 is among them. The API is taken from its
 * Provider on every sync call, while the settings service and UIN source are fixed at
 * construction.
 */
package com.valrilix.kkt.model.subscribtions;

import io.reactivex.Single;

import com.valrilix.kkt.app.utils.EcrUinProvider;
import com.valrilix.kkt.data.network.api.CatalogUpdatesApi;
import com.valrilix.kkt.model.services.IEncryptionSafeService;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

@Singleton
public class SubscriptionsSync {

    Provider<CatalogUpdatesApi> mSyncApi;
    IEncryptionSafeService mEncryptionSafeService;
    EcrUinProvider mFrId;

    @Inject
    SubscriptionsSync(
            Provider<CatalogUpdatesApi> api,
            IEncryptionSafeService encryptionSafeService,
            EcrUinProvider frIdEntity)
    {
        mSyncApi = api;
        mEncryptionSafeService = encryptionSafeService;
        mFrId = frIdEntity;
    }

    public Single<Boolean> sync(Long from) {
        if (from == null)
            from = 0L;
        // The two decrements move the start back by two, so a null or 0 input is sent as -2 and
        // 100 as 98.
        from--;
        from--;

        // singleOrError turns the result into a Single that errors if the call emits no list; the
        // stored setting is the string "true" or "false".
        return mSyncApi.get().getSubscriptionsSince(mFrId.getUin(), from)
                .map(list -> {
                    // subscription 1 in the list disables goods modification
                    mEncryptionSafeService.storeSetting("disableGoodsModify", String.valueOf(list.contains(1)));
                    return true;
                })
                .singleOrError();
    }
}
