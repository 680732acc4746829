/*
 * Immutable result of a server call, built by Jackson through the annotated constructor from the
 * resultCode and errorCode properties; an absent int creator property becomes 0 by Jackson's
 * default.
 */
package com.valrilix.kkt.data.network.models;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Outcome of a server operation; both codes 0 means success.
 */
public class ResultWithCode {
    private final int resultCode;
    private final int errorCode;

    @JsonCreator
    public ResultWithCode(@JsonProperty("resultCode") int resultCode,
            @JsonProperty("errorCode") int errorCode) {
        this.resultCode = resultCode;
        this.errorCode = errorCode;
    }

    public int getResultCode() {
        return resultCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
