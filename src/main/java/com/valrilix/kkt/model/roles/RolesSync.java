/*
 * Refreshes local roles; sync ignores its now argument and runs downloadRoles. That method calls
 * SyncApi.downloadRoles with mFrId.b(mDeviceManager) and chains r and h. The h lambda passes its
 * input to RolesDB.storeRoles, whose boolean becomes the Single's value.
 */
package com.valrilix.kkt.model.roles;

import io.reactivex.Single;

import com.valrilix.kkt.app.c.m;
import com.valrilix.kkt.model.SyncApi;
import com.valrilix.kkt.model.services.IDeviceManager;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class RolesSync {
    @Inject SyncApi mSyncApi;
    @Inject RolesDB mRolesDb;
    @Inject m mFrId;
    @Inject IDeviceManager mDeviceManager;

    @Inject RolesSync() {}

    private Single<Boolean> downloadRoles() {
        return mSyncApi.downloadRoles(mFrId.b(mDeviceManager))
                .r()
                .h(pairs -> mRolesDb.storeRoles(pairs));
    }

    public Single<Boolean> sync(final Long now) {
        return downloadRoles();
    }

}
