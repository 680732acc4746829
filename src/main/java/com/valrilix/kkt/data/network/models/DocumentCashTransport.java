/*
 * Immutable Jackson model shared by two kinds of cash document; which kind an instance is follows
 * only from the ReportTransport slot it is put in, documentCashIncome or documentCashFlow.
 */
package com.valrilix.kkt.data.network.models;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.valrilix.kkt.catalog.goods.updates.Money;

import java.util.Date;

/**
 * Cash income or cash flow document.
 */
public class DocumentCashTransport {
    /**
     * The Date is stored and returned without a copy.
     */
    private final Date date;
    /**
     * The amount is a catalog Money value, unlike the coin longs of MoneyTransport.
     */
    private final Money amount;
    private final ChequeUserTransport user;
    private final int session;
    private final int number;
    /**
     * The primitive int and boolean keys read as 0 and false when missing, under Jackson defaults.
     */
    private final boolean canceled;

    @JsonCreator
    public DocumentCashTransport(@JsonProperty("date") Date date,
            @JsonProperty("amount") Money amount,
            @JsonProperty("user") ChequeUserTransport user,
            @JsonProperty("session") int session,
            @JsonProperty("number") int number,
            @JsonProperty("canceled") boolean canceled) {
        this.date = date;
        this.amount = amount;
        this.user = user;
        this.session = session;
        this.number = number;
        this.canceled = canceled;
    }

    public Date getDate() {
        return date;
    }

    public Money getAmount() {
        return amount;
    }

    public ChequeUserTransport getUser() {
        return user;
    }

    public int getSession() {
        return session;
    }

    public int getNumber() {
        return number;
    }

    public boolean isCanceled() {
        return canceled;
    }
}
