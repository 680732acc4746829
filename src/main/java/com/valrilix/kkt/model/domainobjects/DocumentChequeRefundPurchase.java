/*
 * Purchase refund: isRefundPurchase returns true, so isRefund holds.
 */
package com.valrilix.kkt.model.domainobjects;

public class DocumentChequeRefundPurchase extends DocumentCheque {
    @Override
    public boolean isRefundPurchase() { return true; }
}
