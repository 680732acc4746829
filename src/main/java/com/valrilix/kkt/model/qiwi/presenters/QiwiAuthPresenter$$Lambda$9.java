/*
 * Callable that captures a QiwiAuthPresenter and a String. call returns
 * _lambda$confirmSms$8(arg$1, arg$2), so the work runs only when call is invoked and uses the
 * String fixed when lambdaFactory$ was called.
 */
package com.valrilix.kkt.model.qiwi.presenters;

import java.util.concurrent.Callable;

final class QiwiAuthPresenter$$Lambda$9 implements Callable {
    private final QiwiAuthPresenter arg$1;
    private final String arg$2;

    private QiwiAuthPresenter$$Lambda$9(QiwiAuthPresenter qiwiAuthPresenter, String str) {
        this.arg$1 = qiwiAuthPresenter;
        // The String is stored without checks, so null reaches the static method as is.
        this.arg$2 = str;
    }

    public static Callable lambdaFactory$(QiwiAuthPresenter qiwiAuthPresenter, String str) {
        return new QiwiAuthPresenter$$Lambda$9(qiwiAuthPresenter, str);
    }

    @Override
    public Object call() throws Exception {
        return QiwiAuthPresenter._lambda$confirmSms$8(this.arg$1, this.arg$2);
    }
}
