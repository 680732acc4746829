/*
 * Error Consumer for the startRegister path: each Throwable goes, with the captured presenter and
 * NextView, to QiwiAuthPresenter._lambda$startRegister$3.
 */
package com.valrilix.kkt.model.qiwi.presenters;

import io.reactivex.functions.Consumer;

final class QiwiAuthPresenter$$Lambda$5 implements Consumer {
    private final QiwiAuthPresenter arg$1;
    private final QiwiAuth.NextView arg$2;

    private QiwiAuthPresenter$$Lambda$5(QiwiAuthPresenter qiwiAuthPresenter, QiwiAuth.NextView nextView) {
        this.arg$1 = qiwiAuthPresenter;
        this.arg$2 = nextView;
    }

    public static Consumer lambdaFactory$(QiwiAuthPresenter qiwiAuthPresenter, QiwiAuth.NextView nextView) {
        return new QiwiAuthPresenter$$Lambda$5(qiwiAuthPresenter, nextView);
    }

    @Override
    public void accept(Object obj) throws Exception {
        // The cast to Throwable means only errors belong here; the argument order is presenter,
        // then view, then the error.
        QiwiAuthPresenter._lambda$startRegister$3(this.arg$1, this.arg$2, (Throwable) obj);
    }
}
