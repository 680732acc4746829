/*
 * Immutable Jackson model of one payment; it nests a PayTypeTransport and two catalog Money
 * values, and its getters return the fields unchanged.
 */
package com.valrilix.kkt.data.network.models;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.valrilix.kkt.catalog.goods.updates.Money;

/**
 * Payment of a cheque: type, amount, change and the bank terminal's data.
 */
public class PaymentTransport {
    private final PayTypeTransport payType;
    private final Money amount;
    /**
     * amountBack is read separately from amount; this class does not compute it from the paid sum.
     */
    private final Money amountBack;
    /**
     * rrn and authcode are plain strings, null when their keys are absent.
     */
    private final String rrn;
    private final String authcode;
    /**
     * An int code stored as received; with Jackson defaults a missing key reads as 0.
     */
    private final int terminalType;

    @JsonCreator
    public PaymentTransport(@JsonProperty("payType") PayTypeTransport payType,
            @JsonProperty("amount") Money amount,
            @JsonProperty("amountBack") Money amountBack,
            @JsonProperty("rrn") String rrn,
            @JsonProperty("authcode") String authcode,
            @JsonProperty("terminalType") int terminalType) {
        this.payType = payType;
        this.amount = amount;
        this.amountBack = amountBack;
        this.rrn = rrn;
        this.authcode = authcode;
        this.terminalType = terminalType;
    }

    public PayTypeTransport getPayType() {
        return payType;
    }

    public Money getAmount() {
        return amount;
    }

    public Money getAmountBack() {
        return amountBack;
    }

    public String getRrn() {
        return rrn;
    }

    public String getAuthcode() {
        return authcode;
    }

    public int getTerminalType() {
        return terminalType;
    }
}
