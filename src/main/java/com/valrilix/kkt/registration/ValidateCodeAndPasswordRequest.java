/*
 * Immutable JSON body that sends the new account's password together with its login and the id of
 * the confirmed phone check. Jackson maps each field by its property name on the constructor and
 * getters.
 */
package com.valrilix.kkt.registration;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Password of the new account, after the phone check.
 */
public class ValidateCodeAndPasswordRequest {
    /**
     * login is a long because a ten-digit phone such as 9001234567 is above the int maximum of
     * 2147483647.
     */
    private final long login;
    private final long verificationId;
    private final String password;

    @JsonCreator
    public ValidateCodeAndPasswordRequest(@JsonProperty("login") long login,
            @JsonProperty("verificationId") long verificationId,
            @JsonProperty("password") String password) {
        this.login = login;
        this.verificationId = verificationId;
        this.password = password;
    }

    public long getLogin() {
        return login;
    }

    public long getVerificationId() {
        return verificationId;
    }

    public String getPassword() {
        return password;
    }
}
