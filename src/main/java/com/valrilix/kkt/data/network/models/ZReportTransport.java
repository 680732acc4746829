/*
 * Immutable Z report as exchanged with the server, built by Jackson through the annotated
 * constructor: session and report numbers, date, gain, TIN, the user, the ECR serial and a
 * cancelled flag. The gain uses the Money type from the catalog goods updates package, not the
 * domain Money class, so its JSON form follows that class. Absent int and boolean properties
 * become 0 and false, and absent objects null.
 */
package com.valrilix.kkt.data.network.models;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.valrilix.kkt.catalog.goods.updates.Money;

import java.util.Date;

/**
 * Z report (session close).
 */
public class ZReportTransport {
    private final int session;
    private final int number;
    /**
     * By Jackson's default a JSON number here is read as epoch milliseconds.
     */
    private final Date date;
    private final Money gain;
    private final String tin;
    private final ChequeUserTransport user;
    private final String serialECR;
    private final boolean canceled;

    @JsonCreator
    public ZReportTransport(@JsonProperty("session") int session,
            @JsonProperty("number") int number,
            @JsonProperty("date") Date date,
            @JsonProperty("gain") Money gain,
            @JsonProperty("tin") String tin,
            @JsonProperty("user") ChequeUserTransport user,
            @JsonProperty("serialECR") String serialECR,
            @JsonProperty("canceled") boolean canceled) {
        this.session = session;
        this.number = number;
        this.date = date;
        this.gain = gain;
        this.tin = tin;
        this.user = user;
        this.serialECR = serialECR;
        this.canceled = canceled;
    }

    public int getSession() {
        return session;
    }

    public int getNumber() {
        return number;
    }

    public Date getDate() {
        return date;
    }

    public Money getGain() {
        return gain;
    }

    public String getTin() {
        return tin;
    }

    public ChequeUserTransport getUser() {
        return user;
    }

    public String getSerialECR() {
        return serialECR;
    }

    public boolean isCanceled() {
        return canceled;
    }
}
