/*
 * Sends one combined ReportsTransport to the cheque API synchronously and reports whether the
 * server accepted it. The request carries the identifier from getUin and whether the printer is an
 * emulator; any exception, from the device lookup to the network call, yields false.
 */
package com.valrilix.kkt.app.reports;

import com.valrilix.kkt.app.utils.EcrUinProvider;
import com.valrilix.kkt.data.network.api.ChequeApi;
import com.valrilix.kkt.data.network.models.ChequeUploadResultTransport;
import com.valrilix.kkt.data.network.models.ReportsTransport;
import com.valrilix.kkt.model.services.IDeviceManager;

import javax.inject.Inject;
import javax.inject.Provider;

import retrofit2.Call;
import retrofit2.Response;

public class ReportUploader {
    Provider<ChequeApi> apiProvider;
    EcrUinProvider appUtils;
    IDeviceManager deviceManager;

    @Inject
    ReportUploader(Provider<ChequeApi> apiProvider, EcrUinProvider appUtils, IDeviceManager deviceManager) {
        this.apiProvider = apiProvider;
        this.appUtils = appUtils;
        this.deviceManager = deviceManager;
    }

    public boolean upload(ReportsTransport transport) {
        try {
            String userid = appUtils.getUin();
            Call<ChequeUploadResultTransport> call = apiProvider.get().uploadReports(
                userid, deviceManager.getECRPrinter().isEmulator(), transport
            );

            // execute blocks the calling thread; the callers here run on background executors.
            return isAccepted(call.execute());
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private boolean isAccepted(Response<ChequeUploadResultTransport> response) {
        // Accepted means an HTTP success and result code 0; a successful response with no body
        // throws inside upload's try and yields false.
        return response.isSuccessful()
            && response.body().getResultCode() == 0;
    }
}
