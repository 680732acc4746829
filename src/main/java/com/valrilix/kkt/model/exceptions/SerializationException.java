/*
 * It can be built only from a cause, so it always wraps another throwable.
 */
package com.valrilix.kkt.model.exceptions;

public class SerializationException extends ShtrihCashException {

    public SerializationException(Throwable cause) {
        super(cause);
    }

}
