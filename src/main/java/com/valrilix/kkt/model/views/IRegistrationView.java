/*
 * Contract for the registration screen: it receives the cheque and the send-to checkbox state, and
 * Mode lists sale, refund and refund by number.
 */
package com.valrilix.kkt.model.views;

import com.valrilix.kkt.model.domainobjects.IDocumentCheque;

public interface IRegistrationView extends IBaseView {

    enum Mode {
        SALE,
        REFUND,
        REFUND_BY_NUMBER
    }
    void setCheque(IDocumentCheque cheque);
    void setSendToChecked(boolean checked);
}
