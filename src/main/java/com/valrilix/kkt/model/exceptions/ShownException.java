/*
 * The only argument is a message id, which becomes the exception message.
 */
package com.valrilix.kkt.model.exceptions;

public class ShownException extends RuntimeException {
    public ShownException(String messageId) {
        super(messageId);
    }
}
