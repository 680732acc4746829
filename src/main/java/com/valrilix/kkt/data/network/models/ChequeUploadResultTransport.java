/*
 * Immutable Jackson model holding one int, resultCode.
 */
package com.valrilix.kkt.data.network.models;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Answer to a report upload; result code 0 means accepted.
 */
public class ChequeUploadResultTransport {
    private final int resultCode;

    /**
     * With Jackson defaults a missing resultCode reads as 0, the same value as acceptance.
     */
    @JsonCreator
    public ChequeUploadResultTransport(@JsonProperty("resultCode") int resultCode) {
        this.resultCode = resultCode;
    }

    public int getResultCode() {
        return resultCode;
    }
}
