/*
 * Retrofit declarations for cashier management; none of them sends the fr-serial header that the
 * catalog calls use.
 */
package com.valrilix.kkt.data.network.api;

import com.valrilix.kkt.AppConstants;
import com.valrilix.kkt.platform.model.UserRole;
import com.valrilix.kkt.registration.ChangePinStartRequest;
import com.valrilix.kkt.registration.ChangePinStartResponse;
import com.valrilix.kkt.registration.ChangePinVcodeConfirmRequest;
import com.valrilix.kkt.user.Cashier;

import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Single;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/**
 * Roles and cashiers of the account, and the owner's PIN change.
 */
public interface CashierApi {

    /**
     * Uses the same path as CatalogUpdatesApi.getUserRoles, but returns a Single and sends no
     * device header.
     */
    @GET(AppConstants.CATALOG_UPDATES_ROLES_PATH)
    Single<List<UserRole>> getUserRoles();

    /**
     * The list, create and update calls share the v2 users path.
     */
    @GET(AppConstants.CATALOG_V2_UPDATES_USERS_PATH)
    Single<List<Cashier>> getCashiers();

    @POST(AppConstants.CATALOG_V2_UPDATES_USERS_PATH)
    Single<Cashier> createCashier(@Body Cashier cashier);

    /**
     * The numeric id goes in the path; create uses the same path with POST and no id.
     */
    @PUT(AppConstants.CATALOG_V2_UPDATES_USERS_PATH + "/{id}")
    Single<Cashier> updateCashier(@Path("id") long id, @Body Cashier cashier);

    @POST(AppConstants.CHANGE_PIN_START_PATH)
    Single<ChangePinStartResponse> startChangePin(@Body ChangePinStartRequest request);

    /**
     * A Completable, so the answer body is not read; only success or failure is reported.
     */
    @POST(AppConstants.CHANGE_PIN_CONFIRM_PATH)
    Completable confirmChangePin(@Body ChangePinVcodeConfirmRequest request);
}
