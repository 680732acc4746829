/*
 * Defers a call to QiwiAuthPresenter._lambda$restorePinForUser$33 with a captured presenter and
 * string, so that the work runs only when call() is invoked.
 */
package com.valrilix.kkt.model.qiwi.presenters;

import java.util.concurrent.Callable;

final class QiwiAuthPresenter$$Lambda$37 implements Callable {
    private final QiwiAuthPresenter arg$1;
    private final String arg$2;

    private QiwiAuthPresenter$$Lambda$37(QiwiAuthPresenter qiwiAuthPresenter, String str) {
        this.arg$1 = qiwiAuthPresenter;
        this.arg$2 = str;
    }

    public static Callable lambdaFactory$(QiwiAuthPresenter qiwiAuthPresenter, String str) {
        return new QiwiAuthPresenter$$Lambda$37(qiwiAuthPresenter, str);
    }

    @Override
    public Object call() throws Exception {
        // Whatever the static method returns or throws passes straight out of call(), and nothing
        // is cached between calls.
        return QiwiAuthPresenter._lambda$restorePinForUser$33(this.arg$1, this.arg$2);
    }
}
