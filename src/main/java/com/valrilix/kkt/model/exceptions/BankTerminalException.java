/*
 * Device exception that can carry an ISlipProcessor. Only the constructor that takes a description
 * and a processor sets one; the other constructors leave it null.
 */
package com.valrilix.kkt.model.exceptions;

import com.valrilix.kkt.model.pluggabledevices.ISlipProcessor;

public class BankTerminalException extends PluggableDeviceException {

    private final ISlipProcessor mSlipProcessor;

    public BankTerminalException(Throwable cause) {
        super(cause);
        mSlipProcessor = null;
    }

    public BankTerminalException(String description) {
        super(description);
        mSlipProcessor = null;
    }

    public BankTerminalException(String description, ISlipProcessor trSlipProcessor) {
        super(description);
        mSlipProcessor = trSlipProcessor;
    }

    /**
     * Check this before calling getSlipProcessor, which returns null when no processor was given.
     */
    public boolean hasSlipProcessor() {
        return mSlipProcessor != null;
    }

    public ISlipProcessor getSlipProcessor() {
        return mSlipProcessor;
    }

}
