/*
 * Maps library Operations to PclExtendedOperation entries carrying their one-byte protocol ids.
 * When the class loads, the static block fills the inherited operations map with six entries:
 * PURCHASE, REFUND, VOID, GET_LAST_TRANSACTION, GET_LAST_RECEIPT and CLOSE_BATCH.
 * getProtocolOperation narrows the inherited lookup to PclExtendedOperation, and
 * getExtendedRequestData reads each entry's id. A null result makes getExtendedRequestData throw
 * OperationNotSupportedByProtocolException.
 */
package com.ru.ingenico.android.arcus2.internal.protocol.pclextended;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.ru.ingenico.android.arcus2.Operation;
import com.ru.ingenico.android.arcus2.internal.protocol.ProtocolOperationAbstractFactory;

final class PclExtendedProtocolOperationFactory extends ProtocolOperationAbstractFactory {
    static {
        operations.put(Operation.PURCHASE, new PclExtendedOperation(Operation.PURCHASE, (byte) 0x0A));
        operations.put(Operation.REFUND, new PclExtendedOperation(Operation.REFUND, (byte) 0x0B));
        operations.put(Operation.VOID, new PclExtendedOperation(Operation.VOID, (byte) 0x02));
        operations.put(Operation.GET_LAST_TRANSACTION, new PclExtendedOperation(Operation.GET_LAST_TRANSACTION, (byte) 0x10));
        operations.put(Operation.GET_LAST_RECEIPT, new PclExtendedOperation(Operation.GET_LAST_RECEIPT, (byte) 0x12));
        operations.put(Operation.CLOSE_BATCH, new PclExtendedOperation(Operation.CLOSE_BATCH, (byte) 0x0F));
    }

    @Nullable
    @Override
    public PclExtendedOperation getProtocolOperation(@NonNull Operation operation) {
        // The cast holds for every entry this class puts into the map.
        return (PclExtendedOperation) super.getProtocolOperation(operation);
    }
}
