/*
 * Discount failure built from either a cause or a description, both passed on to
 * ShtrihCashException.
 */
package com.valrilix.kkt.model.exceptions;

public class DiscountException extends ShtrihCashException {

    public DiscountException(Throwable cause) {
        super(cause);
    }

    public DiscountException(String description) {
        super(description);
    }

}
