/*
 * Immutable JSON reply with a single string property, authCode. Jackson reads it through the
 * annotated constructor, and the getter returns it unchanged.
 */
package com.valrilix.kkt.registration;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Code that TokenApi exchanges for the account's tokens.
 */
public class ValidateCodeAndPasswordResponse {
    private final String authCode;

    @JsonCreator
    public ValidateCodeAndPasswordResponse(@JsonProperty("authCode") String authCode) {
        this.authCode = authCode;
    }

    public String getAuthCode() {
        return authCode;
    }
}
