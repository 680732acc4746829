package com.valrilix.kkt.data.network.api;

import com.valrilix.kkt.AppConstants;
import com.valrilix.kkt.data.network.models.AuthCode;
import com.valrilix.kkt.data.network.models.ConfirmData;

import io.reactivex.Single;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Login of an existing account: phone and password start it, the SMS code confirms it and gives
 * the code that TokenApi exchanges for tokens.
 */
public interface OAuthApi {

    @FormUrlEncoded
    @POST(AppConstants.OAUTH_AUTHORIZE_PATH)
    Single<ConfirmData> authorize(@Field("response_type") String responseType, @Field("username") String phone, @Field("password") String password);

    @FormUrlEncoded
    @POST(AppConstants.OAUTH_AUTHORIZE_PATH)
    Single<AuthCode> confirmAuthCode(@Field("grant_type") String grantType, @Field("username") String phone, @Field("code") String code, @Field("confirmation_id") String confirmationId);
}
