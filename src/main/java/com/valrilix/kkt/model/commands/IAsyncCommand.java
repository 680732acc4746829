package com.valrilix.kkt.model.commands;

/**
 * Command that is executed by an external agent.
 */
public interface IAsyncCommand {

    /**
     * Method that is run in worker thread.
     *
     * @return command to run in UI thread to update UI-based data. May be null.
     */
    ICommand execute();

    /**
     * Called when execute() method throws an exception.
     *
     * @param t - throwable to be processed.
     */
    void onException(Throwable t);

    /**
     * Called in UI thread when execute() method throws an exception.
     *
     * @param t - throwable to be processed.
     */
    void onUiException(Throwable t);
}
