/*
 * Checks that every TransactionType is found again by its numeric id, and that some ids keep fixed
 * values.
 */
package com.valrilix.kkt.model.domainobjects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class TransactionTypeTest {

    @Test
    public void everyTypeRoundTripsThroughItsId() {
        for (TransactionType type : TransactionType.values()) {
            assertEquals(type, TransactionType.getType(type.getId()));
        }
        // An id no type has gives null rather than an exception.
        assertNull(TransactionType.getType(-1));
    }

    @Test
    public void idsPinnedByStoredRowsStay() {
        // These ids are compared with literal numbers, so renumbering the enum fails here.
        assertEquals(11, TransactionType.SALE.getId());
        assertEquals(12, TransactionType.SALE_REVERSAL.getId());
        assertEquals(13, TransactionType.SALE_REFUND.getId());
        assertEquals(40, TransactionType.PAY_TYPE.getId());
        assertEquals(55, TransactionType.CLOSE_CHEQUE.getId());
        assertEquals(80, TransactionType.REFUND_BY_NUMBER.getId());
    }
}
