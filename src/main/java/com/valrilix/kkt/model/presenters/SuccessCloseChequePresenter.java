package com.valrilix.kkt.model.presenters;

/**
 * Screen after a paid cheque. Its button (and back) leads to the next sale, or to the main menu
 * when the cheque was opened to be closed right after (refund without a cheque number).
 */
public class SuccessCloseChequePresenter extends BasePresenter {

    @Override
    public void onOk() {
        closeRegistration();
    }

    @Override
    public void back() {
        onOk();
    }
}
