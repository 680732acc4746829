/*
 * Immutable Jackson model of a payment type nested in PaymentTransport; it carries both a text id
 * and a separate int id, idInECR.
 */
package com.valrilix.kkt.data.network.models;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Payment type of a cheque payment.
 */
public class PayTypeTransport {
    private final String id;
    private final String name;
    /**
     * Primitive int, so a missing key reads as 0 under Jackson defaults.
     */
    private final int idInECR;

    @JsonCreator
    public PayTypeTransport(@JsonProperty("id") String id,
            @JsonProperty("name") String name,
            @JsonProperty("idInECR") int idInECR) {
        this.id = id;
        this.name = name;
        this.idInECR = idInECR;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getIdInECR() {
        return idInECR;
    }
}
