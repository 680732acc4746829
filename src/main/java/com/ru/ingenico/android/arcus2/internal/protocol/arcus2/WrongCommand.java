/*
 * Represents a command of the given type whose reply is always the shared error response.
 */
package com.ru.ingenico.android.arcus2.internal.protocol.arcus2;

import android.support.annotation.NonNull;

final class WrongCommand extends Arcus2ProtocolCommand {

    public WrongCommand(@NonNull CommandType commandType) {
        super(commandType);
    }

    @Override
    public byte[] getResponse() {
        return RESPONSE_ERROR;
    }
}
