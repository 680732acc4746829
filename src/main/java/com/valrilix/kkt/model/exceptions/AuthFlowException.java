/*
 * Unchecked exception whose constructors pass straight on to RuntimeException; the store, sale
 * point and FR device not-created exceptions extend it, so one catch handles all three.
 */
package com.valrilix.kkt.model.exceptions;

public class AuthFlowException extends RuntimeException {

    public AuthFlowException() {
    }

    public AuthFlowException(String detailMessage) {
        super(detailMessage);
    }

    public AuthFlowException(String message, Throwable cause) {
        super(message, cause);
    }

    public AuthFlowException(Throwable cause) {
        super(cause);
    }

    /**
     * The two flags go to RuntimeException, which uses them to control suppression and stack trace
     * recording.
     */
    public AuthFlowException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }
}
