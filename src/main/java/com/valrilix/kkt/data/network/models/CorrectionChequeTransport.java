/*
 * Immutable Jackson model of a correction cheque, placed in the documentChequeCorrection slot of
 * ReportTransport; unlike the other documents, its amounts come as a MoneyTransport rather than as
 * catalog Money values.
 */
package com.valrilix.kkt.data.network.models;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.util.Date;

/**
 * Correction cheque: number, session, reason and amounts.
 */
public class CorrectionChequeTransport {
    /**
     * Primitive flag, so a missing canceled key reads as false with Jackson defaults.
     */
    private final boolean canceled;
    private final int number;
    private final int session;
    /**
     * Date objects are stored and returned without a copy, so changing one through a getter
     * changes this cheque.
     */
    private final Date date;
    private final String description;
    private final MoneyTransport money;
    private final Date reasonDate;
    /**
     * A long, while the cheque's own number is an int; with Jackson defaults a missing value reads
     * as 0.
     */
    private final long reasonDocNumber;
    /**
     * Jackson maps the kind by constant name, MANDATORY or VOLUNTARY; with default settings any
     * other text fails deserialization.
     */
    private final CorrectionKind kind;
    private final String comment;

    @JsonCreator
    public CorrectionChequeTransport(@JsonProperty("canceled") boolean canceled,
            @JsonProperty("number") int number,
            @JsonProperty("session") int session,
            @JsonProperty("date") Date date,
            @JsonProperty("description") String description,
            @JsonProperty("money") MoneyTransport money,
            @JsonProperty("reasonDate") Date reasonDate,
            @JsonProperty("reasonDocNumber") long reasonDocNumber,
            @JsonProperty("kind") CorrectionKind kind,
            @JsonProperty("comment") String comment) {
        this.canceled = canceled;
        this.number = number;
        this.session = session;
        this.date = date;
        this.description = description;
        this.money = money;
        this.reasonDate = reasonDate;
        this.reasonDocNumber = reasonDocNumber;
        this.kind = kind;
        this.comment = comment;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public int getNumber() {
        return number;
    }

    public int getSession() {
        return session;
    }

    public Date getDate() {
        return date;
    }

    public String getDescription() {
        return description;
    }

    public MoneyTransport getMoney() {
        return money;
    }

    public Date getReasonDate() {
        return reasonDate;
    }

    public long getReasonDocNumber() {
        return reasonDocNumber;
    }

    public CorrectionKind getKind() {
        return kind;
    }

    public String getComment() {
        return comment;
    }
}
