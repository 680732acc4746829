package com.valrilix.kkt.model.commands;

/**
 * Simple synchronous command.
 */
public interface ICommand {
    /**
     * Runs on the caller's thread and declares no checked exceptions.
     */
    void execute();
}
