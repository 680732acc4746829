/*
 * Extends AuthFlowException, so it is unchecked and caught together with the other auth flow
 * failures; each constructor passes its arguments unchanged to the matching parent constructor.
 */
package com.valrilix.kkt.model.exceptions;

public class FrDeviceNotCreatedException extends AuthFlowException {

    /**
     * Leaves both the message and the cause null.
     */
    public FrDeviceNotCreatedException() {
    }

    public FrDeviceNotCreatedException(String detailMessage) {
        super(detailMessage);
    }

    public FrDeviceNotCreatedException(String message, Throwable cause) {
        super(message, cause);
    }

    public FrDeviceNotCreatedException(Throwable cause) {
        super(cause);
    }

    public FrDeviceNotCreatedException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }
}
