/*
 * Error Consumer for setSalePointMode that passes the captured presenter and ModeView, plus the
 * incoming Throwable, to QiwiAuthPresenter._lambda$setSalePointMode$49.
 */
package com.valrilix.kkt.model.qiwi.presenters;

import io.reactivex.functions.Consumer;

final class QiwiAuthPresenter$$Lambda$50 implements Consumer {
    private final QiwiAuthPresenter arg$1;
    private final QiwiAuth.ModeView arg$2;

    /**
     * Stores references only; nothing runs until accept() is called.
     */
    private QiwiAuthPresenter$$Lambda$50(QiwiAuthPresenter qiwiAuthPresenter, QiwiAuth.ModeView modeView) {
        this.arg$1 = qiwiAuthPresenter;
        this.arg$2 = modeView;
    }

    public static Consumer lambdaFactory$(QiwiAuthPresenter qiwiAuthPresenter, QiwiAuth.ModeView modeView) {
        return new QiwiAuthPresenter$$Lambda$50(qiwiAuthPresenter, modeView);
    }

    @Override
    public void accept(Object obj) throws Exception {
        // Exceptions thrown by the static method leave accept() as they are, since it declares
        // throws Exception.
        QiwiAuthPresenter._lambda$setSalePointMode$49(this.arg$1, this.arg$2, (Throwable) obj);
    }
}
