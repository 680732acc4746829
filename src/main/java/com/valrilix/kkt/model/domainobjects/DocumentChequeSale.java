/*
 * Sale cheque: only isSale returns true, which selects the sale title.
 */
package com.valrilix.kkt.model.domainobjects;

public class DocumentChequeSale extends DocumentCheque {
    @Override
    public boolean isSale() { return true; }
}
