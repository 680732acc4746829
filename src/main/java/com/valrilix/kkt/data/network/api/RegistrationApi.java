/*
 * Retrofit declarations for account creation; each call POSTs one request object as the body and
 * returns a cold Single with the typed answer.
 */
package com.valrilix.kkt.data.network.api;

import com.valrilix.kkt.AppConstants;
import com.valrilix.kkt.registration.CreateAccountRequest;
import com.valrilix.kkt.registration.CreateAccountResponse;
import com.valrilix.kkt.registration.ValidateCodeAndPasswordRequest;
import com.valrilix.kkt.registration.ValidateCodeAndPasswordResponse;
import com.valrilix.kkt.registration.ValidateCodeAndSmsRequest;
import com.valrilix.kkt.registration.ValidateCodeAndSmsResponse;

import io.reactivex.Single;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * New account: phone, then the SMS code, then the password, which gives the auth code.
 */
public interface RegistrationApi {

    @POST(AppConstants.REGISTRATION_CREATE_PATH)
    Single<CreateAccountResponse> createAccount(@Body CreateAccountRequest request);

    /**
     * Both validation calls use paths named under the catalog constants, while creation uses the
     * registration one.
     */
    @POST(AppConstants.CATALOG_VALIDATE_SMS_PATH)
    Single<ValidateCodeAndSmsResponse> validateSms(@Body ValidateCodeAndSmsRequest request);

    @POST(AppConstants.CATALOG_VALIDATE_PASSWORD_PATH)
    Single<ValidateCodeAndPasswordResponse> validatePassword(@Body ValidateCodeAndPasswordRequest request);
}
