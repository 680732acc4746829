/*
 * Immutable Jackson model of an error body with a numeric code and a text description.
 */
package com.valrilix.kkt.data.network.models;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Error body of a failed call (e.g. 203 bad credentials, 601 wrong code).
 */
public class AuthError {
    private final int errorCode;
    private final String errorDescription;

    /**
     * errorCode is a primitive int, so with Jackson defaults a body without it reads as 0 rather
     * than null.
     */
    @JsonCreator
    public AuthError(@JsonProperty("errorCode") int errorCode,
            @JsonProperty("errorDescription") String errorDescription) {
        this.errorCode = errorCode;
        this.errorDescription = errorDescription;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorDescription() {
        return errorDescription;
    }
}
