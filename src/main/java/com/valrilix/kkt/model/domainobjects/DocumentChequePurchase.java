/*
 * Purchase cheque: only isPurchase returns true, which selects the purchase title.
 */
package com.valrilix.kkt.model.domainobjects;

public class DocumentChequePurchase extends DocumentCheque {
    @Override
    public boolean isPurchase() { return true; }
}
