/*
 * Immutable Jackson model of one discount or increase; the creator maps six keys to final fields,
 * and the getters return them unchanged.
 */
package com.valrilix.kkt.data.network.models;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.valrilix.kkt.catalog.goods.updates.Money;

/**
 * Discount or increase on a position or cheque; code is set for fixed discounts only.
 */
public class DiscountTransport {
    /**
     * A double, so a percent such as 7.5 keeps its fraction; with Jackson defaults a missing key
     * reads as 0.0.
     */
    private final double percent;
    private final Money amount;
    /**
     * Both amounts are catalog Money values read separately; nothing here derives one from the
     * other or from percent.
     */
    private final Money calculatedAmount;
    private final String name;
    private final String textECR;
    private final String code;

    @JsonCreator
    public DiscountTransport(@JsonProperty("percent") double percent,
            @JsonProperty("amount") Money amount,
            @JsonProperty("calculatedAmount") Money calculatedAmount,
            @JsonProperty("name") String name,
            @JsonProperty("textECR") String textECR,
            @JsonProperty("code") String code) {
        this.percent = percent;
        this.amount = amount;
        this.calculatedAmount = calculatedAmount;
        this.name = name;
        this.textECR = textECR;
        this.code = code;
    }

    public double getPercent() {
        return percent;
    }

    public Money getAmount() {
        return amount;
    }

    public Money getCalculatedAmount() {
        return calculatedAmount;
    }

    public String getName() {
        return name;
    }

    public String getTextECR() {
        return textECR;
    }

    public String getCode() {
        return code;
    }
}
