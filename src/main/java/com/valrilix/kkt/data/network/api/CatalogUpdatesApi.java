/*
 * Retrofit declarations that keep the register's catalog in step with the server. Most calls name
 * the device through the fr-serial header and return a cold Observable that emits one decoded
 * answer and completes. The incremental reads pass a since value as a query parameter.
 * getCommands, sendLog and updateGroups send no device header.
 */
package com.valrilix.kkt.data.network.api;

import com.valrilix.kkt.AppConstants;
import com.valrilix.kkt.catalog.commands.model.CommandsResponse;
import com.valrilix.kkt.catalog.goods.updates.GoodsChangesResponse;
import com.valrilix.kkt.catalog.goods.updates.GoodsGroupsUpdatesRequest;
import com.valrilix.kkt.catalog.goods.updates.GoodsGroupsUpdatesResponse;
import com.valrilix.kkt.catalog.goods.updates.GoodsUpdatesRequest;
import com.valrilix.kkt.catalog.goods.updates.GoodsUpdatesResponse;
import com.valrilix.kkt.catalog.users.updates.UserUpdate;
import com.valrilix.kkt.data.network.models.GoodsGroupTransport;
import com.valrilix.kkt.model.PingRequest;
import com.valrilix.kkt.model.PingResponse;
import com.valrilix.kkt.platform.model.UserRole;

import java.util.List;

import okhttp3.RequestBody;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Catalog of the register: ping with the versions of each part, goods, groups, roles,
 * subscriptions and server commands. The fingerprint is the fiscal device UIN; null leaves the
 * header out.
 */
public interface CatalogUpdatesApi {

    @POST(AppConstants.CATALOG_PING_PATH)
    Single<PingResponse> ping(@Header("fr-serial") String fingerprint, @Body PingRequest body);

    /**
     * Shares its path with updateGroups; this form adds the device header and returns an
     * Observable.
     */
    @POST(AppConstants.CATALOG_UPDATES_GROUPS_PATH)
    Observable<GoodsGroupsUpdatesResponse> postGroupUpdates(@Header("fr-serial") String fingerprint, @Body GoodsGroupsUpdatesRequest request);

    /**
     * Same POST as postGroupUpdates, without the device header, returned as a Single.
     */
    @POST(AppConstants.CATALOG_UPDATES_GROUPS_PATH)
    Single<GoodsGroupsUpdatesResponse> updateGroups(@Body GoodsGroupsUpdatesRequest request);

    @GET(AppConstants.CATALOG_GOODS_GROUP_PATH)
    Observable<List<GoodsGroupTransport>> getGoodsGroups(@Header("fr-serial") String fingerprint);

    @GET(AppConstants.CATALOG_UPDATES_ROLES_PATH)
    Observable<List<UserRole>> getUserRoles(@Header("fr-serial") String fingerprint);

    /**
     * GET reads goods changes after since, and the POST on the same path sends goods changes up.
     */
    @GET(AppConstants.CATALOG_UPDATES_GOODS_PATH)
    Observable<GoodsChangesResponse> getGoodsUpdatesSince(@Header("fr-serial") String fingerprint, @Query("since") long timestamp);

    @POST(AppConstants.CATALOG_UPDATES_GOODS_PATH)
    Observable<GoodsUpdatesResponse> postGoodsUpdates(@Header("fr-serial") String fingerprint, @Body GoodsUpdatesRequest goodsUpdatesRequest);

    @GET(AppConstants.CATALOG_UPDATES_USERS_PATH)
    Observable<UserUpdate> getUserUpdatesSince(@Header("fr-serial") String fingerprint, @Query("since") long timestamp);

    @GET(AppConstants.CATALOG_SUBSCRIPTIONS_PATH)
    Observable<List<Integer>> getSubscriptionsSince(@Header("fr-serial") String fingerprint, @Query("since") long timestamp);

    /**
     * Sends no device header; only since selects what comes back.
     */
    @GET(AppConstants.CATALOG_COMMANDS_PATH)
    Observable<CommandsResponse> getCommands(@Query("since") long ms);

    /**
     * The log is a raw RequestBody, so its media type is whatever the caller built; kin and appUid
     * go in the query string.
     */
    @POST(AppConstants.CATALOG_COMMANDS_PATH + "/log")
    Completable sendLog(@Query("kin") String kin, @Query("appUid") String appUid, @Body RequestBody log);
}
