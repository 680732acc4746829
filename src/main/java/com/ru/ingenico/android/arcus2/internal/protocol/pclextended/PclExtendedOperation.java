/*
 * Pairs a library Operation with the one-byte id that getExtendedRequestData writes into the DC
 * tag. The operation is fixed at construction; the id defaults to 0 and can be changed with setId.
 */
package com.ru.ingenico.android.arcus2.internal.protocol.pclextended;

import android.support.annotation.NonNull;

import com.ru.ingenico.android.arcus2.Operation;
import com.ru.ingenico.android.arcus2.internal.protocol.ProtocolOperation;

final class PclExtendedOperation implements ProtocolOperation {
    private final Operation operation;
    private byte id;

    PclExtendedOperation(@NonNull Operation operation, byte id) {
        this.operation = operation;
        this.id = id;
    }

    public PclExtendedOperation(@NonNull Operation operation) {
        this(operation, (byte) 0);
    }

    @Override
    @NonNull
    public Operation getOperation() {
        return operation;
    }

    public byte getId() {
        return id;
    }

    public void setId(byte id) {
        this.id = id;
    }
}
