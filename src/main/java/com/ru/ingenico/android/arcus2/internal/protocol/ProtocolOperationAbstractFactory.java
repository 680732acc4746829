/*
 * Base factory that looks up a protocol operation for a generic Operation in a static map, so
 * every subclass and instance reads and writes one shared table.
 */
package com.ru.ingenico.android.arcus2.internal.protocol;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.ru.ingenico.android.arcus2.Operation;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public abstract class ProtocolOperationAbstractFactory {
    protected static Map<Operation, ProtocolOperation> operations = new HashMap<>();

    @Nullable
    public ProtocolOperation getProtocolOperation(@NonNull Operation operation) {
        // HashMap.get yields null for an operation with no entry, which callers must treat as
        // unsupported.
        return operations.get(operation);
    }

    public Collection<Operation> getSupportedOperations() {
        // Returns the map's live key view, so entries put later show up in it without calling
        // again.
        return operations.keySet();
    }
}
