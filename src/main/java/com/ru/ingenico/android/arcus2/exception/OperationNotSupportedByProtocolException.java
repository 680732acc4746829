/*
 * Checked throwable reporting that an operation cannot run under a protocol; the two-argument
 * constructor builds the message from the operation's enum name and the protocol's getName().
 */
package com.ru.ingenico.android.arcus2.exception;

import com.ru.ingenico.android.arcus2.Operation;
import com.ru.ingenico.android.arcus2.Protocol;

public class OperationNotSupportedByProtocolException extends Throwable {

    public OperationNotSupportedByProtocolException(String message) {
        super(message);
    }

    public OperationNotSupportedByProtocolException(Operation operation, Protocol protocol) {
        this(operation.name() + " isn't supported by protocol " + protocol.getName());
    }

}
