/*
 * Immutable holder for the access and refresh token strings, filled by Jackson through the
 * annotated constructor; neither value is checked, so an absent property leaves that field null.
 */
package com.valrilix.kkt.data.network.models;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Access and refresh tokens issued by the token endpoint.
 */
public class TokenData {
    private final String accessToken;
    private final String refreshToken;

    @JsonCreator
    public TokenData(@JsonProperty("accessToken") String accessToken,
            @JsonProperty("refreshToken") String refreshToken) {
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }
}
