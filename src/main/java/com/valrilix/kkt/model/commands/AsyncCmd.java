package com.valrilix.kkt.model.commands;

import com.valrilix.kkt.model.exceptions.WorkerThreadException;
import com.valrilix.kkt.model.utils.ILog;
import com.valrilix.kkt.model.utils.LogFactory;

/**
 * Base class for asynchronous commands.
 * Logs work exceptions and rethrows them from onUiException.
 */
public abstract class AsyncCmd implements IAsyncCommand {

    /**
     * Static and shared by all subclasses; every logged work exception is tagged with AsyncCmd.
     */
    private static ILog LOG = LogFactory.create(AsyncCmd.class);

    @Override
    public void onException(Throwable t) {
        LOG.e(t);
    }

    /**
     * Default implementation rethrows exception for caller to process.
     *
     * @param t - work exception.
     */
    @Override
    public void onUiException(Throwable t) {
        // Wrapping keeps the original throwable as the cause. Subclasses that handle errors in the
        // UI must override this, or the exception propagates.
        throw new WorkerThreadException(t);
    }
}
