/*
 * Error Consumer that passes a Throwable and the captured NextView to the static
 * QiwiAuthPresenter._lambda$restorePin$35; no presenter instance is bound.
 */
package com.valrilix.kkt.model.qiwi.presenters;

import io.reactivex.functions.Consumer;

final class QiwiAuthPresenter$$Lambda$42 implements Consumer {
    private final QiwiAuth.NextView arg$1;

    private QiwiAuthPresenter$$Lambda$42(QiwiAuth.NextView nextView) {
        this.arg$1 = nextView;
    }

    public static Consumer lambdaFactory$(QiwiAuth.NextView nextView) {
        return new QiwiAuthPresenter$$Lambda$42(nextView);
    }

    @Override
    public void accept(Object obj) throws Exception {
        // The view comes first and the cast Throwable second, which matches that method's
        // parameter order.
        QiwiAuthPresenter._lambda$restorePin$35(this.arg$1, (Throwable) obj);
    }
}
