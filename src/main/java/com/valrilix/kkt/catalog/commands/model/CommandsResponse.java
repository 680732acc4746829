package com.valrilix.kkt.catalog.commands.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * Commands the server has queued for this register; a missing list reads as empty.
 */
public class CommandsResponse {

    private final List<Command> commands;

    @JsonCreator
    public CommandsResponse(@JsonProperty("commands") final List<Command> commands) {
        this.commands = commands != null ? commands : new ArrayList<Command>();
    }

    public List<Command> getCommands() {
        return commands;
    }
}
