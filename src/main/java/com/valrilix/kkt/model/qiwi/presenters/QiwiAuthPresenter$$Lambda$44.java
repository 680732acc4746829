/*
 * Error Consumer for the restorePin path that hands a Throwable to
 * QiwiAuthPresenter._lambda$restorePin$37, along with the captured presenter and NextView.
 */
package com.valrilix.kkt.model.qiwi.presenters;

import io.reactivex.functions.Consumer;

final class QiwiAuthPresenter$$Lambda$44 implements Consumer {
    private final QiwiAuthPresenter arg$1;
    private final QiwiAuth.NextView arg$2;

    /**
     * Both references are held for the lifetime of this object, which keeps the presenter and the
     * view reachable while it lives.
     */
    private QiwiAuthPresenter$$Lambda$44(QiwiAuthPresenter qiwiAuthPresenter, QiwiAuth.NextView nextView) {
        this.arg$1 = qiwiAuthPresenter;
        this.arg$2 = nextView;
    }

    public static Consumer lambdaFactory$(QiwiAuthPresenter qiwiAuthPresenter, QiwiAuth.NextView nextView) {
        return new QiwiAuthPresenter$$Lambda$44(qiwiAuthPresenter, nextView);
    }

    @Override
    public void accept(Object obj) throws Exception {
        QiwiAuthPresenter._lambda$restorePin$37(this.arg$1, this.arg$2, (Throwable) obj);
    }
}
