/*
 * Immutable tax rate built by Jackson through the annotated constructor, carrying a code, a
 * display name, the ECR text, the index in the ECR and the rate itself.
 */
package com.valrilix.kkt.data.network.models;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Tax rate as sent with a cheque position.
 */
public class TaxTransport {
    private final String code;
    private final String name;
    private final String textECR;
    /**
     * A plain double, so a rate such as 0.1 is held in binary floating point and not as an exact
     * decimal.
     */
    private final double rate;
    private final int idInECR;

    @JsonCreator
    public TaxTransport(@JsonProperty("code") String code,
            @JsonProperty("name") String name,
            @JsonProperty("textECR") String textECR,
            @JsonProperty("rate") double rate,
            @JsonProperty("idInECR") int idInECR) {
        this.code = code;
        this.name = name;
        this.textECR = textECR;
        this.rate = rate;
        this.idInECR = idInECR;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getTextECR() {
        return textECR;
    }

    public double getRate() {
        return rate;
    }

    public int getIdInECR() {
        return idInECR;
    }
}
