/*
 * Immutable pairing of a generic Operation with the numeric operation class and code the Arcus2
 * protocol uses for it; the static tables in Arcus2ProtocolOperationFactory are filled with these.
 */
package com.ru.ingenico.android.arcus2.internal.protocol.arcus2;

import android.support.annotation.NonNull;

import com.ru.ingenico.android.arcus2.Operation;
import com.ru.ingenico.android.arcus2.internal.protocol.ProtocolOperation;

final class Arcus2ProtocolOperation implements ProtocolOperation {

    private final int mOperationClass;
    private final int mOperationCode;

    /**
     * Default NONE is always overwritten by the constructor; no setter exists, so the value is
     * fixed after construction.
     */
    private Operation mOperation = Operation.NONE;

    Arcus2ProtocolOperation(@NonNull Operation operation, int operationClass, int operationCode) {
        mOperation = operation;
        mOperationClass = operationClass;
        mOperationCode = operationCode;
    }

    @Override
    @NonNull
    public Operation getOperation() {
        return mOperation;
    }

    int getOperationClass() {
        return mOperationClass;
    }

    int getOperationCode() {
        return mOperationCode;
    }
}
