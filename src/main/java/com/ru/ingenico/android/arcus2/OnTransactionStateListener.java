package com.ru.ingenico.android.arcus2;

import android.support.annotation.NonNull;

/**
 * Interface definition for a callback to be invoked when terminal transaction state changes.
 **/
public interface OnTransactionStateListener {

    /**
     * Terminal transaction started.
     **/
    void onTransactionStarted();

    /**
     * Terminal transaction status changed.
     *
     * @param transactionStatus is a text snapshot of current terminal transaction process.
     **/
    void onTransactionStatusChanged(@NonNull String transactionStatus);

    /**
     * Terminal transaction interrupted.
     **/
    void onTransactionInterrupted();

    /**
     * Terminal transaction finished.
     *
     * @param transaction is a transaction data.
     **/
    void onTransactionFinished(@NonNull Transaction transaction);
}
