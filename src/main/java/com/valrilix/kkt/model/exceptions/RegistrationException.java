/*
 * Carries a FailType of INFO or ERROR with its message. The enum is package-private, so code
 * outside this package can call getFailType but cannot name the type.
 */
package com.valrilix.kkt.model.exceptions;

public class RegistrationException extends ShtrihCashException {

    private final FailType mFailType;

    public RegistrationException(String message, FailType failType) {
        super(message);
        mFailType = failType;
    }

    public FailType getFailType() {
        return mFailType;
    }

    enum FailType {
        INFO, ERROR
    }
}
