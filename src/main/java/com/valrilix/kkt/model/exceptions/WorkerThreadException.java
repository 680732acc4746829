/*
 * It can be built only from a cause, so it always wraps another throwable.
 */
package com.valrilix.kkt.model.exceptions;

public class WorkerThreadException extends ShtrihCashException {

    public WorkerThreadException(Throwable cause) {
        super(cause);
    }


}
