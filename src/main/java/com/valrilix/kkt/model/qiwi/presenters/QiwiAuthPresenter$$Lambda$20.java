/*
 * Adapts an RxJava Consumer of errors that casts each emitted object to Throwable and passes it
 * with the captured view to QiwiAuthPresenter._lambda$restorePos$19.
 */
package com.valrilix.kkt.model.qiwi.presenters;

import io.reactivex.functions.Consumer;

final class QiwiAuthPresenter$$Lambda$20 implements Consumer {
    private final QiwiAuth.NextView view;

    private QiwiAuthPresenter$$Lambda$20(QiwiAuth.NextView nextView) {
        this.view = nextView;
    }

    public static Consumer lambdaFactory$(QiwiAuth.NextView nextView) {
        return new QiwiAuthPresenter$$Lambda$20(nextView);
    }

    @Override
    public void accept(Object obj) throws Exception {
        // No presenter is captured, so only the view and the error reach the static method.
        QiwiAuthPresenter._lambda$restorePos$19(this.view, (Throwable) obj);
    }
}
