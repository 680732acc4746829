/*
 * Wraps a captured string in a Callable whose call() returns
 * QiwiAuthPresenter._lambda$createPinForUser$27 applied to it. No presenter instance is involved.
 */
package com.valrilix.kkt.model.qiwi.presenters;

import java.util.concurrent.Callable;

final class QiwiAuthPresenter$$Lambda$29 implements Callable {
    private final String value;

    private QiwiAuthPresenter$$Lambda$29(String str) {
        this.value = str;
    }

    public static Callable lambdaFactory$(String str) {
        return new QiwiAuthPresenter$$Lambda$29(str);
    }

    @Override
    public Object call() throws Exception {
        return QiwiAuthPresenter._lambda$createPinForUser$27(this.value);
    }
}
