/*
 * Writes a license id and key to the ECR printer obtained from the device manager, through one
 * injected app-wide instance.
 */
package com.valrilix.kkt.model;

import com.valrilix.kkt.model.services.IDeviceManager;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class LicenseWriter {

    /*                                                                Fields                                                               */

    private final IDeviceManager mDeviceManager;


    /*                                                              Constructor                                                           */

    @Inject
    LicenseWriter(IDeviceManager deviceManager) {
        mDeviceManager = deviceManager;
    }


   /*                                                             Helper methods                                                         */

    public int setLicense(int id, int key) {
        // connectAll runs before the printer is fetched. An exception from either step, or from
        // setLicense itself, comes back as -1 instead of propagating.
        try {
            mDeviceManager.connectAll();
            return mDeviceManager.getECRPrinter().setLicense(id, key);
        } catch (Exception e) {
            return -1;
        }
    }
}
