/*
 * Consumer that takes a Long and calls QiwiAuthPresenter._lambda$restorePin$36 with the captured
 * NextView and that value; no presenter is captured.
 */
package com.valrilix.kkt.model.qiwi.presenters;

import io.reactivex.functions.Consumer;

final class QiwiAuthPresenter$$Lambda$43 implements Consumer {
    private final QiwiAuth.NextView arg$1;

    private QiwiAuthPresenter$$Lambda$43(QiwiAuth.NextView nextView) {
        this.arg$1 = nextView;
    }

    public static Consumer lambdaFactory$(QiwiAuth.NextView nextView) {
        return new QiwiAuthPresenter$$Lambda$43(nextView);
    }

    @Override
    public void accept(Object obj) throws Exception {
        // A null passes the cast unchanged and reaches the static method as a null Long.
        QiwiAuthPresenter._lambda$restorePin$36(this.arg$1, (Long) obj);
    }
}
