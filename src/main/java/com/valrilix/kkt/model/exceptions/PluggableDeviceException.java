/*
 * Parent of BankTerminalException; it is built from a cause or a description, and both are passed
 * on.
 */
package com.valrilix.kkt.model.exceptions;

public class PluggableDeviceException extends ShtrihCashException {

    public PluggableDeviceException(Throwable cause) {
        super(cause);
    }

    public PluggableDeviceException(String description) {
        super(description);
    }

}
