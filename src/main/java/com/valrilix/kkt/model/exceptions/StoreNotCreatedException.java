/*
 * Extends AuthFlowException, so it is unchecked and caught together with the other auth flow
 * failures; each constructor passes its arguments unchanged to the matching parent.
 */
package com.valrilix.kkt.model.exceptions;

public class StoreNotCreatedException extends AuthFlowException {

    /**
     * Leaves both the message and the cause null.
     */
    public StoreNotCreatedException() {
    }

    public StoreNotCreatedException(String detailMessage) {
        super(detailMessage);
    }

    public StoreNotCreatedException(String message, Throwable cause) {
        super(message, cause);
    }

    public StoreNotCreatedException(Throwable cause) {
        super(cause);
    }

    public StoreNotCreatedException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }
}
