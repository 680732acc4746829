/*
 * Retrofit declarations for the owner's company setup; each call returns a cold Single that sends
 * its request on subscription and emits the decoded answer once.
 */
package com.valrilix.kkt.data.network.api;

import com.valrilix.kkt.AppConstants;
import com.valrilix.kkt.admin.CompanyInfo;
import com.valrilix.kkt.admin.FrDevice;
import com.valrilix.kkt.admin.SalePoint;
import com.valrilix.kkt.admin.Store;
import com.valrilix.kkt.data.network.models.ResultWithCode;

import io.reactivex.Single;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Company structure of the owner's account: stores, sale points and fiscal devices.
 */
public interface AdminApi {

    /**
     * POST with no body; the device is named only by the fr-serial header, which Retrofit leaves
     * out when the value is null.
     */
    @POST(AppConstants.OAUTH_FRDELETE_PATH)
    Single<ResultWithCode> deleteFr(@Header("fr-serial") String fingerprint);

    @GET(AppConstants.ADMIN_COMPANY_INFO_PATH)
    Single<CompanyInfo> getCompanyInfo();

    @POST(AppConstants.ADMIN_STORE_PATH)
    Single<Store> createStore(@Body Store store);

    @POST(AppConstants.ADMIN_SALEPOINT_PATH)
    Single<SalePoint> createSalePoint(@Query("appUid") String appUid, @Body SalePoint salePoint);

    /**
     * The id is inserted as a path segment after the sale point path, and the full object is sent
     * as the body.
     */
    @PUT(AppConstants.ADMIN_SALEPOINT_PATH + "/{id}")
    Single<SalePoint> updateSalePoint(@Path("id") String salePointId, @Body SalePoint salePoint);

    /**
     * Device changes are POSTed, not PUT, and keyed by regNumber in the query string.
     */
    @POST(AppConstants.ADMIN_FR_PATH)
    Single<FrDevice> updateFr(@Query("regNumber") String regNumber, @Body FrDevice frDevice);
}
