/*
 * Contract for a protocol-specific operation entry that reports which generic Operation it stands
 * for, declared non-null.
 */
package com.ru.ingenico.android.arcus2.internal.protocol;

import android.support.annotation.NonNull;

import com.ru.ingenico.android.arcus2.Operation;

public interface ProtocolOperation {

    @NonNull
    Operation getOperation();

}
