/*
 * Immutable JSON body that pairs the login with the SMS code the user typed. Its
 * phoneValidationCode has the same property name as the value CreateAccountResponse reads. Jackson
 * maps every field by name.
 */
package com.valrilix.kkt.registration;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * SMS code typed by the user for the phone check.
 */
public class ValidateCodeAndSmsRequest {
    private final long login;
    private final long phoneValidationCode;
    /**
     * The code is kept as a String, so leading zeros typed by the user survive.
     */
    private final String smsCode;

    @JsonCreator
    public ValidateCodeAndSmsRequest(@JsonProperty("login") long login,
            @JsonProperty("phoneValidationCode") long phoneValidationCode,
            @JsonProperty("smsCode") String smsCode) {
        this.login = login;
        this.phoneValidationCode = phoneValidationCode;
        this.smsCode = smsCode;
    }

    public long getLogin() {
        return login;
    }

    public long getPhoneValidationCode() {
        return phoneValidationCode;
    }

    public String getSmsCode() {
        return smsCode;
    }
}
