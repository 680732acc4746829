package com.ru.ingenico.android.arcus2;

import android.support.annotation.NonNull;

/**
 * Terminal operation enumeration.
 **/
public enum Operation {

    /**
     * getOperation treats the position as the id, so NONE is 0 and PURCHASE is 1. Reordering or
     * inserting constants changes what every id means.
     */
    NONE,

    PURCHASE,
    PURCHASE_PREPAID,
    PREAUTHORIZATION,
    PREAUTHORIZATION_CONFIRMATION,
    REFUND,

    VOID,

    CREDIT,
    CREDIT_VOUCHER,

    CASH_ADVANCE,

    UTILITY_PAYMENT,
    BILLING_PAYMENT,

    TOP_UP,
    FULL_AMOUNT_TOP_UP,

    BALANCE,
    OFFLINE_BALANCE,
    MINI_STATEMENT,
    OFFLINE_MINI_STATEMENT,

    PIN_CHANGE,
    PIN_ENROLLMENT,
    OFFLINE_PIN_UNBLOCK,

    HOST_CONNECTION_TEST,

    VOID_LAST_TRANSACTION,
    GET_LAST_TRANSACTION,
    GET_LAST_RECEIPT,

    CLOSE_BATCH,
    CLOSE_SHIFT,
    CLOSE_DAY,

    CASHIER_MENU,
    SENIOR_CASHIER_MENU,
    ADMINISTRATIVE_MENU,

    APPLICATION_INFO,

    /**
     * UNKNOWN is what out-of-range ids return, and it can also be reached by its own ordinal.
     */
    UNKNOWN;


    /**
     * Gets operation for given id.
     * @param operationID is operation id.
     * @return operation {@link Operation} or {@link #UNKNOWN} if the id is out of range.
     */
    @NonNull
    public static Operation getOperation(int operationID) {

        // Any negative id, or one at or beyond values().length, yields UNKNOWN. values() returns a
        // new array on each call.
        return (0 <= operationID
                && operationID < Operation.values().length) ? Operation.values()[operationID]
                                                            : Operation.UNKNOWN;
    }

}
