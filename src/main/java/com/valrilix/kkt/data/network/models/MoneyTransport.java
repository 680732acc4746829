/*
 * Immutable Jackson model of the amounts block nested in CorrectionChequeTransport; the creator
 * maps six keys to final fields.
 */
package com.valrilix.kkt.data.network.models;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Amounts of a correction cheque in coins.
 */
public class MoneyTransport {
    /**
     * Each amount is a long count of coins, so no fractions appear; nothing here checks that total
     * matches the card, cash or tax parts.
     */
    private final long total;
    /**
     * An int code stored as received; this class gives it no meaning.
     */
    private final int taxSystem;
    private final long vat18;
    private final long noVat;
    private final long card;
    private final long cash;

    @JsonCreator
    public MoneyTransport(@JsonProperty("total") long total,
            @JsonProperty("taxSystem") int taxSystem,
            @JsonProperty("vat18") long vat18,
            @JsonProperty("noVat") long noVat,
            @JsonProperty("card") long card,
            @JsonProperty("cash") long cash) {
        this.total = total;
        this.taxSystem = taxSystem;
        this.vat18 = vat18;
        this.noVat = noVat;
        this.card = card;
        this.cash = cash;
    }

    public long getTotal() {
        return total;
    }

    public int getTaxSystem() {
        return taxSystem;
    }

    public long getVat18() {
        return vat18;
    }

    public long getNoVat() {
        return noVat;
    }

    public long getCard() {
        return card;
    }

    public long getCash() {
        return cash;
    }
}
