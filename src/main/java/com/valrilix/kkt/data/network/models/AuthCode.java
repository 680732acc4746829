/*
 * Immutable Jackson model holding the single authCode key; with default settings a missing key
 * gives null.
 */
package com.valrilix.kkt.data.network.models;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One-time code exchanged for tokens.
 */
public class AuthCode {
    private final String authCode;

    @JsonCreator
    public AuthCode(@JsonProperty("authCode") String authCode) {
        this.authCode = authCode;
    }

    public String getAuthCode() {
        return authCode;
    }
}
