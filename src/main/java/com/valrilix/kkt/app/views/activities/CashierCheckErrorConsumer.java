/*
 * Wraps a QiwiCashierCheckHandler as an RxJava error Consumer, so a subscription's error callback
 * passes each Throwable to the handler's static handleError along with the captured handler.
 */
package com.valrilix.kkt.app.views.activities;

final class CashierCheckErrorConsumer implements io.reactivex.functions.Consumer {

    private final QiwiCashierCheckHandler handler;

    private CashierCheckErrorConsumer(QiwiCashierCheckHandler handler) {
        this.handler = handler;
    }

    public static io.reactivex.functions.Consumer create(QiwiCashierCheckHandler qiwiCashierCheckHandler) {
        return new CashierCheckErrorConsumer(qiwiCashierCheckHandler);
    }

    @Override
    public void accept(Object throwable) throws Exception {
        QiwiCashierCheckHandler.handleError(handler, (Throwable) throwable);
    }
}
