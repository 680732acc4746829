/*
 * Extends IllegalStateException, so existing catches of that type also catch it.
 */
package com.valrilix.kkt.model.exceptions;

public class PermissionException extends IllegalStateException {

    public PermissionException(String s) {
        super(s);
    }
}
