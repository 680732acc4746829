/*
 * Form-encoded OAuth token calls on one path, told apart by the grant_type field.
 */
package com.valrilix.kkt.data.network.api;

import com.valrilix.kkt.AppConstants;
import com.valrilix.kkt.data.network.models.TokenData;

import io.reactivex.Single;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Access and refresh tokens, by auth code or by refresh token.
 */
public interface TokenApi {

    /**
     * A cold Single, sent when subscribed.
     */
    @FormUrlEncoded
    @POST(AppConstants.OAUTH_TOKEN_PATH)
    Single<TokenData> requestToken(@Field("grant_type") String grantType, @Field("username") String phone, @Field("code") String authCode);

    /**
     * A plain Call, so the caller can run it synchronously with execute() outside any Rx chain.
     */
    @FormUrlEncoded
    @POST(AppConstants.OAUTH_TOKEN_PATH)
    Call<TokenData> refreshToken(@Field("grant_type") String grantType, @Field("username") String phone, @Field("refresh_token") String refreshToken);
}
