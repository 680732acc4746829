/*
 * Unchecked exception that can be built only around a cause.
 */
package com.valrilix.kkt.model.exceptions;

public class NoOwnerIdException extends RuntimeException {

    public NoOwnerIdException(Throwable cause) {
        super(cause);
    }
}
