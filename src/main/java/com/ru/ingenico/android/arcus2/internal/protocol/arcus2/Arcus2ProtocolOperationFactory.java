/*
 * Chooses the Arcus2 class and code for each generic Operation from one of two static tables,
 * picked per instance by the terminal software value. A value of 1 selects the unipay table and
 * every other value, including -1 which is first turned into 0, selects the newway table. Both
 * overrides read only these tables, so the inherited shared operations map plays no part here, and
 * an operation absent from the chosen table counts as unsupported.
 */
package com.ru.ingenico.android.arcus2.internal.protocol.arcus2;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.ru.ingenico.android.arcus2.Operation;
import com.ru.ingenico.android.arcus2.internal.protocol.ProtocolOperation;
import com.ru.ingenico.android.arcus2.internal.protocol.ProtocolOperationAbstractFactory;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

final class Arcus2ProtocolOperationFactory extends ProtocolOperationAbstractFactory {

    /**
     * Table used when the software value is 1; all its entries use class 0 except
     * APPLICATION_INFO.
     */
    private static final Map<Operation, ProtocolOperation> unipayOperations = new HashMap<>();

    /**
     * Table used for every software value other than 1; it covers more operations but has no
     * CLOSE_SHIFT or CLOSE_DAY entry.
     */
    private static final Map<Operation, ProtocolOperation> newwayOperations = new HashMap<>();

    static {
        // In this table class 1 holds the card and payment operations, class 2 batch closing and
        // the cashier menus, class 3 the administrative menu, and APPLICATION_INFO uses class 9,
        // code 99 exactly as in the unipay table.
        newwayOperations.put(Operation.APPLICATION_INFO, new Arcus2ProtocolOperation(Operation.APPLICATION_INFO, 9, 99));
        newwayOperations.put(Operation.PURCHASE, new Arcus2ProtocolOperation(Operation.PURCHASE, 1, 1));
        newwayOperations.put(Operation.PURCHASE_PREPAID, new Arcus2ProtocolOperation(Operation.PURCHASE_PREPAID, 1, 37));
        newwayOperations.put(Operation.PREAUTHORIZATION, new Arcus2ProtocolOperation(Operation.PREAUTHORIZATION, 1, 3));
        newwayOperations.put(Operation.PREAUTHORIZATION_CONFIRMATION, new Arcus2ProtocolOperation(Operation.PREAUTHORIZATION_CONFIRMATION, 1, 4));
        newwayOperations.put(Operation.REFUND, new Arcus2ProtocolOperation(Operation.REFUND, 1, 11));
        newwayOperations.put(Operation.VOID, new Arcus2ProtocolOperation(Operation.VOID, 1, 5));
        newwayOperations.put(Operation.CREDIT, new Arcus2ProtocolOperation(Operation.CREDIT, 1, 14));
        newwayOperations.put(Operation.CREDIT_VOUCHER, new Arcus2ProtocolOperation(Operation.CREDIT_VOUCHER, 1, 15));
        newwayOperations.put(Operation.CASH_ADVANCE, new Arcus2ProtocolOperation(Operation.CASH_ADVANCE, 1, 12));

        newwayOperations.put(Operation.UTILITY_PAYMENT, new Arcus2ProtocolOperation(Operation.UTILITY_PAYMENT, 1, 16));
        newwayOperations.put(Operation.BILLING_PAYMENT, new Arcus2ProtocolOperation(Operation.BILLING_PAYMENT, 1, 18));
        newwayOperations.put(Operation.TOP_UP, new Arcus2ProtocolOperation(Operation.TOP_UP, 1, 32));
        newwayOperations.put(Operation.FULL_AMOUNT_TOP_UP, new Arcus2ProtocolOperation(Operation.FULL_AMOUNT_TOP_UP, 1, 33));

        newwayOperations.put(Operation.BALANCE, new Arcus2ProtocolOperation(Operation.BALANCE, 1, 7));
        newwayOperations.put(Operation.OFFLINE_BALANCE, new Arcus2ProtocolOperation(Operation.OFFLINE_BALANCE, 1, 62));
        newwayOperations.put(Operation.MINI_STATEMENT, new Arcus2ProtocolOperation(Operation.MINI_STATEMENT, 1, 8));
        newwayOperations.put(Operation.OFFLINE_MINI_STATEMENT, new Arcus2ProtocolOperation(Operation.OFFLINE_MINI_STATEMENT, 1, 63));

        newwayOperations.put(Operation.PIN_CHANGE, new Arcus2ProtocolOperation(Operation.PIN_CHANGE, 1, 34));
        newwayOperations.put(Operation.PIN_ENROLLMENT, new Arcus2ProtocolOperation(Operation.PIN_ENROLLMENT, 1, 38));
        newwayOperations.put(Operation.OFFLINE_PIN_UNBLOCK, new Arcus2ProtocolOperation(Operation.OFFLINE_PIN_UNBLOCK, 1, 30));

        newwayOperations.put(Operation.CLOSE_BATCH, new Arcus2ProtocolOperation(Operation.CLOSE_BATCH, 2, 1));
        newwayOperations.put(Operation.CASHIER_MENU, new Arcus2ProtocolOperation(Operation.CASHIER_MENU, 2, 2));
        newwayOperations.put(Operation.SENIOR_CASHIER_MENU, new Arcus2ProtocolOperation(Operation.SENIOR_CASHIER_MENU, 2, 9));

        newwayOperations.put(Operation.ADMINISTRATIVE_MENU, new Arcus2ProtocolOperation(Operation.ADMINISTRATIVE_MENU, 3, 5));
    }

    static {
        // Here every operation except APPLICATION_INFO shares class 0 and differs only by code;
        // PURCHASE, for example, is class 0, code 128 against class 1, code 1 in the newway table.
        unipayOperations.put(Operation.APPLICATION_INFO, new Arcus2ProtocolOperation(Operation.APPLICATION_INFO, 9, 99));
        unipayOperations.put(Operation.PURCHASE, new Arcus2ProtocolOperation(Operation.PURCHASE, 0, 128));
        unipayOperations.put(Operation.PREAUTHORIZATION, new Arcus2ProtocolOperation(Operation.PREAUTHORIZATION, 0, 133));
        unipayOperations.put(Operation.PREAUTHORIZATION_CONFIRMATION, new Arcus2ProtocolOperation(Operation.PREAUTHORIZATION_CONFIRMATION, 0, 134));
        unipayOperations.put(Operation.VOID, new Arcus2ProtocolOperation(Operation.VOID, 0, 225));
        unipayOperations.put(Operation.REFUND, new Arcus2ProtocolOperation(Operation.REFUND, 0, 130));
        unipayOperations.put(Operation.BALANCE, new Arcus2ProtocolOperation(Operation.BALANCE, 0, 136));
        unipayOperations.put(Operation.PIN_CHANGE, new Arcus2ProtocolOperation(Operation.PIN_CHANGE, 0, 231));

        unipayOperations.put(Operation.CASHIER_MENU, new Arcus2ProtocolOperation(Operation.CASHIER_MENU, 0, 50));
        unipayOperations.put(Operation.CLOSE_SHIFT, new Arcus2ProtocolOperation(Operation.CLOSE_SHIFT, 0, 161));
        unipayOperations.put(Operation.CLOSE_DAY, new Arcus2ProtocolOperation(Operation.CLOSE_DAY, 0, 162));
        unipayOperations.put(Operation.CLOSE_BATCH, new Arcus2ProtocolOperation(Operation.CLOSE_BATCH, 0, 160));

        unipayOperations.put(Operation.ADMINISTRATIVE_MENU, new Arcus2ProtocolOperation(Operation.ADMINISTRATIVE_MENU, 0, 53));
    }

    private int mTeliumSoftware = 0;

    /**
     * -1 is folded into 0 and other values are kept as given, so 0, -1 and 2 all end up on the
     * newway table while only 1 selects unipay.
     */
    public Arcus2ProtocolOperationFactory(int software) {
        mTeliumSoftware = (software == -1) ? 0 : software;
    }

    @Nullable
    @Override
    public Arcus2ProtocolOperation getProtocolOperation(@NonNull Operation operation) {
        // Returns null when the chosen table lacks the operation, for example CREDIT with software
        // 1 or CLOSE_DAY with software 0. The cast holds because every value stored in both tables
        // is an Arcus2ProtocolOperation, and the narrower return type lets callers reach
        // getOperationClass and getOperationCode.
        return (Arcus2ProtocolOperation) ((mTeliumSoftware != 1) ? newwayOperations.get(operation) :
                unipayOperations.get(operation));
    }

    @Override
    public Collection<Operation> getSupportedOperations() {
        // Returns a live key view of the chosen static table, the same set getProtocolOperation
        // answers for: 13 operations with software 1 and 25 otherwise.
        return (mTeliumSoftware != 1) ? newwayOperations.keySet() :
                unipayOperations.keySet();
    }

}
