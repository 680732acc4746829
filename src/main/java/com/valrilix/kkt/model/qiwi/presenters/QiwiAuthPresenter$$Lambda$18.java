/*
 * Adapts an RxJava Action that, when run, calls QiwiAuthPresenter._lambda$restorePos$18 with the
 * captured presenter and the captured string.
 */
package com.valrilix.kkt.model.qiwi.presenters;

import io.reactivex.functions.Action;

final class QiwiAuthPresenter$$Lambda$18 implements Action {
    private final String value;
    private final QiwiAuthPresenter presenter;

    private QiwiAuthPresenter$$Lambda$18(QiwiAuthPresenter qiwiAuthPresenter, String str) {
        this.presenter = qiwiAuthPresenter;
        this.value = str;
    }

    public static Action lambdaFactory$(QiwiAuthPresenter qiwiAuthPresenter, String str) {
        return new QiwiAuthPresenter$$Lambda$18(qiwiAuthPresenter, str);
    }

    @Override
    public void run() throws Exception {
        // No stream item is involved. The string is the one given to the factory, fixed when this
        // object was built.
        QiwiAuthPresenter._lambda$restorePos$18(this.presenter, this.value);
    }
}
