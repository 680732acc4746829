package com.valrilix.kkt.model.roles;

import b.b.ag;

import com.valrilix.kkt.app.c.m;
import com.valrilix.kkt.model.SyncApi;
import com.valrilix.kkt.model.services.IDeviceManager;

import javax.a.a_2;
import javax.a.f_2;

@f_2
public class RolesSync {
    @a_2 SyncApi mSyncApi;
    @a_2 RolesDB mRolesDb;
    @a_2 m mFrId;
    @a_2 IDeviceManager mDeviceManager;

    @a_2 RolesSync() {}

    /**
     * The identifier is computed anew on every download from mFrId and mDeviceManager. The lambda
     * hands the downloaded roles to storeRoles.
     */
    private ag<Boolean> downloadRoles() {
        return mSyncApi.downloadRoles(mFrId.b(mDeviceManager))
                .r()
                .h(pairs -> mRolesDb.storeRoles(pairs));
    }

    /**
     * now is unused. Every sync downloads all roles in full.
     */
    public ag<Boolean> sync(final Long now) {
        return downloadRoles();
    }

}
