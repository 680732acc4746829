/*
 * Sale refund: isRefundSale returns true, so isRefund holds.
 */
package com.valrilix.kkt.model.domainobjects;

public class DocumentChequeRefundSale extends DocumentCheque {
    @Override
    public boolean isRefundSale() { return true; }
}
