/*
 * Typed body of a SEND_LOG command, holding one date that Jackson reads from the JSON "date" field
 * through the package-private constructor.
 */
package com.valrilix.kkt.catalog.commands.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

public class SendLogCommand {

    private final Date date;

    @JsonCreator
    SendLogCommand(@JsonProperty("date") final Date date) {
        this.date = date;
    }

    public Date getDate() {
        return date;
    }
}
