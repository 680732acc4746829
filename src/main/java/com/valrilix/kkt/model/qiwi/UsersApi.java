/*
 * Retrofit calls on one users path that differ by HTTP method. GET load passes the fr-serial
 * header, PUT setPin sends a UserPin, and POST add sends an Auth. Each call returns an RxJava
 * Observable.
 */
package com.valrilix.kkt.model.qiwi;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;

public interface UsersApi {
    String URL = "https://api.vendor.example/";

    @GET("/oauth/oauth/users")
    Observable<Users> load(@Header("fr-serial") String frSerial);

    @PUT("/oauth/oauth/users")
    Observable<Users.PinResult> setPin(@Body Users.UserPin pin);

    @POST("/oauth/oauth/users")
    Observable<Users> add(@Body Users.Auth auth);
}
