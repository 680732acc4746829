/*
 * Immutable Jackson model of the cashier on a document; it nests a ChequeUserRoleTransport and is
 * itself nested in DocumentCashTransport.
 */
package com.valrilix.kkt.data.network.models;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Cashier who made a document.
 */
public class ChequeUserTransport {
    private final String name;
    private final String code;
    /**
     * Null when the role key is missing or null.
     */
    private final ChequeUserRoleTransport role;
    /**
     * The hash is carried as received; this class neither computes nor checks it.
     */
    private final String pinHash;
    /**
     * A primitive long, so with Jackson defaults a missing remoteId reads as 0.
     */
    private final long remoteId;

    @JsonCreator
    public ChequeUserTransport(@JsonProperty("name") String name,
            @JsonProperty("code") String code,
            @JsonProperty("role") ChequeUserRoleTransport role,
            @JsonProperty("pinHash") String pinHash,
            @JsonProperty("remoteId") long remoteId) {
        this.name = name;
        this.code = code;
        this.role = role;
        this.pinHash = pinHash;
        this.remoteId = remoteId;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public ChequeUserRoleTransport getRole() {
        return role;
    }

    public String getPinHash() {
        return pinHash;
    }

    public long getRemoteId() {
        return remoteId;
    }
}
