/*
 * Turns a generic Command into its typed form. Each asX method first checks the command's type,
 * then either parses the body with the shared ObjectMapper or returns an empty marker.
 */
package com.valrilix.kkt.catalog.commands.model;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

public class CommandConverter {

    private final ObjectMapper objectMapper;

    public CommandConverter(final ObjectMapper objectMapper) {
        this.objectMapper = objectMapper;
    }

    /**
     * Throws IOException if the body is not valid JSON for SendLogCommand.
     */
    public SendLogCommand asSendLog(Command command) throws IOException {
        requireType(command, CommandType.SEND_LOG);
        return objectMapper.readValue(command.getBody(), SendLogCommand.class);
    }

    public NoContext asPing(Command command) {
        requireType(command, CommandType.PING);
        return new NoContext();
    }

    /**
     * Comparing with != is enough for enum constants; a command whose type is null also fails this
     * check.
     */
    private void requireType(Command command, CommandType commandType) {
        if (command.getType() != commandType) {
            throw new IllegalArgumentException("Wrong type");
        }
    }
}
