/*
 * Static helper that makes one cheque a copy of another through the IDocumentCheque interface. The
 * destination is cleared first, then its scalar fields are set; buys, discounts and payments are
 * cloned one by one, while date, assistant and user are passed as the same objects.
 */
package com.valrilix.kkt.model.domainobjects;

public class DocumentChequeCopy extends DocumentCheque {
    public static void copy(IDocumentCheque dstCheque, IDocumentCheque srcCheque) {
        dstCheque.clear();

        dstCheque.setCanceled(srcCheque.isCanceled());
        dstCheque.setNumber(srcCheque.getNumber());
        dstCheque.setOriginalNumber(srcCheque.getOriginalNumber());
        dstCheque.setDiscountOnCheque(new Money(srcCheque.getDiscountOnCheque()));
        dstCheque.setRestoreTransactionNumber(srcCheque.getRestoreTransactionNumber());
        dstCheque.setSelectedPosition(-1);
        dstCheque.setDate(srcCheque.getDate());
        dstCheque.setAssistant(srcCheque.getAssistant());
        dstCheque.setUser(srcCheque.getUser());

        for (int i = 0; i < srcCheque.getBuyCount(); i++) {
            dstCheque.addBuy(srcCheque.getBuy(i).clone());
        }

        for (IDiscount discount : srcCheque.getDiscounts()) {
            dstCheque.addDiscount(discount.clone());
        }

        // addPayment bypasses the total checks that setPayments applies.
        for (Payment payment : srcCheque.getPayments()) {
            dstCheque.addPayment(payment.clone());
        }
    }
}
