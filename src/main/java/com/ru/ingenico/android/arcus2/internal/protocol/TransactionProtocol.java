/*
 * Extends Protocol with running one Transaction through an IPclService and with adding and
 * removing listeners for transaction state and connection state. doTransaction returns a boolean
 * outcome and declares OperationNotSupportedByProtocolException; the setters take non-null
 * listeners, while the remove methods carry no such annotation.
 */
package com.ru.ingenico.android.arcus2.internal.protocol;

import android.support.annotation.NonNull;

import com.alnolix.pclservice.IPclService;
import com.ru.ingenico.android.arcus2.OnConnectionStateListener;
import com.ru.ingenico.android.arcus2.OnTransactionStateListener;
import com.ru.ingenico.android.arcus2.Protocol;
import com.ru.ingenico.android.arcus2.Transaction;
import com.ru.ingenico.android.arcus2.exception.OperationNotSupportedByProtocolException;

public interface TransactionProtocol extends Protocol {

    boolean doTransaction(IPclService service, @NonNull Transaction transaction) throws OperationNotSupportedByProtocolException;

    void setOnTransactionStateListener(@NonNull OnTransactionStateListener listener);

    void removeOnTransactionStateListener(OnTransactionStateListener listener);

    void setOnProtocolConnectionStateListener(@NonNull OnConnectionStateListener listener);

    void removeOnProtocolConnectionStateListener(OnConnectionStateListener listener);

}
