package com.valrilix.kkt.data.network.api;

import com.valrilix.kkt.AppConstants;
import com.valrilix.kkt.data.network.models.ChequeUploadResultTransport;
import com.valrilix.kkt.data.network.models.ReportsTransport;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Upload of cheques, Z reports and cash documents; called synchronously from the sync thread.
 */
public interface ChequeApi {

    @POST(AppConstants.CHEQUE_PATH)
    Call<ChequeUploadResultTransport> uploadReports(@Header("fr-serial") String uin, @Query("emulator") boolean isEmulator, @Body ReportsTransport transport);
}
