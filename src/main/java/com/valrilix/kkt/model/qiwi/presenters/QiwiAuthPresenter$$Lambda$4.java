/*
 * Consumer that receives a Long and hands it to QiwiAuthPresenter._lambda$startRegister$2,
 * together with a captured presenter, string and NextView.
 */
package com.valrilix.kkt.model.qiwi.presenters;

import io.reactivex.functions.Consumer;

final class QiwiAuthPresenter$$Lambda$4 implements Consumer {
    private final QiwiAuthPresenter arg$1;
    private final String arg$2;
    private final QiwiAuth.NextView arg$3;

    /**
     * All three values are captured once here, so every later accept() reuses the same string and
     * view.
     */
    private QiwiAuthPresenter$$Lambda$4(QiwiAuthPresenter qiwiAuthPresenter, String str, QiwiAuth.NextView nextView) {
        this.arg$1 = qiwiAuthPresenter;
        this.arg$2 = str;
        this.arg$3 = nextView;
    }

    public static Consumer lambdaFactory$(QiwiAuthPresenter qiwiAuthPresenter, String str, QiwiAuth.NextView nextView) {
        return new QiwiAuthPresenter$$Lambda$4(qiwiAuthPresenter, str, nextView);
    }

    @Override
    public void accept(Object obj) throws Exception {
        // Passes the arguments in capture order, followed by the Long; a non-Long input throws
        // ClassCastException.
        QiwiAuthPresenter._lambda$startRegister$2(this.arg$1, this.arg$2, this.arg$3, (Long) obj);
    }
}
