/*
 * It can be built only from a cause, so it always wraps another throwable.
 */
package com.valrilix.kkt.model.exceptions;

public class DocumentChequeException extends ShtrihCashException {

    public DocumentChequeException(Throwable cause) {
        super(cause);
    }

}
