/*
 * Holds one command as received: a kin string, a CommandType and a raw body string that
 * CommandConverter parses into a typed form once the type has been checked.
 */
package com.valrilix.kkt.catalog.commands.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

public class Command {

    private final String kin;
    private final CommandType type;
    private final String body;

    /**
     * Jackson builds instances through this constructor and binds each JSON field by name, so a
     * field missing from the JSON arrives as null.
     */
    @JsonCreator
    public Command(@JsonProperty("kin") final String kin,
                   @JsonProperty("type") final CommandType type,
                   @JsonProperty("body") final String body) {
        this.kin = kin;
        this.type = type;
        this.body = body;
    }

    public String getBody() {
        return body;
    }

    public String getKin() {
        return kin;
    }

    public CommandType getType() {
        return type;
    }
}
