/*
 * Wraps a cause or a description; DBEmptyOwner is a subtype with the fixed message "Empty owner",
 * so callers can catch it on its own.
 */
package com.valrilix.kkt.model.exceptions;

public class DataBaseException extends ShtrihCashException {

    public DataBaseException(Throwable cause) {
        super(cause);
    }

    public DataBaseException(String description) {
        super(description);
    }

    public static class DBEmptyOwner extends DataBaseException {
        public DBEmptyOwner() {
            super("Empty owner");
        }
    }

}
