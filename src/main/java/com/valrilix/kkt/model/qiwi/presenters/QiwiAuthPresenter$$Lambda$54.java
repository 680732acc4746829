/*
 * Function that maps a List by calling checkUsers directly on the captured presenter instance,
 * rather than through a static helper.
 */
package com.valrilix.kkt.model.qiwi.presenters;

import io.reactivex.functions.Function;

import java.util.List;

final class QiwiAuthPresenter$$Lambda$54 implements Function {
    private final QiwiAuthPresenter arg$1;

    private QiwiAuthPresenter$$Lambda$54(QiwiAuthPresenter qiwiAuthPresenter) {
        this.arg$1 = qiwiAuthPresenter;
    }

    public static Function lambdaFactory$(QiwiAuthPresenter qiwiAuthPresenter) {
        return new QiwiAuthPresenter$$Lambda$54(qiwiAuthPresenter);
    }

    @Override
    public Object apply(Object obj) {
        // The raw List cast skips any check of element types, and apply() declares no checked
        // exception.
        return this.arg$1.checkUsers((List) obj);
    }
}
