/*
 * Error Consumer for createNewStore that forwards the captured presenter, the captured NextView
 * and a Throwable to QiwiAuthPresenter._lambda$createNewStore$52.
 */
package com.valrilix.kkt.model.qiwi.presenters;

import io.reactivex.functions.Consumer;

final class QiwiAuthPresenter$$Lambda$53 implements Consumer {
    private final QiwiAuthPresenter arg$1;
    private final QiwiAuth.NextView arg$2;

    private QiwiAuthPresenter$$Lambda$53(QiwiAuthPresenter qiwiAuthPresenter, QiwiAuth.NextView nextView) {
        this.arg$1 = qiwiAuthPresenter;
        this.arg$2 = nextView;
    }

    /**
     * Each call yields a separate object, even for the same presenter and view, so an identity
     * comparison between two instances is false.
     */
    public static Consumer lambdaFactory$(QiwiAuthPresenter qiwiAuthPresenter, QiwiAuth.NextView nextView) {
        return new QiwiAuthPresenter$$Lambda$53(qiwiAuthPresenter, nextView);
    }

    @Override
    public void accept(Object obj) throws Exception {
        QiwiAuthPresenter._lambda$createNewStore$52(this.arg$1, this.arg$2, (Throwable) obj);
    }
}
