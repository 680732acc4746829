/*
 * Function that maps an FrDevice to the result of QiwiAuthPresenter._lambda$setSalePointMode$46
 * applied with the captured presenter.
 */
package com.valrilix.kkt.model.qiwi.presenters;

import io.reactivex.functions.Function;

import com.valrilix.kkt.admin.FrDevice;

final class QiwiAuthPresenter$$Lambda$47 implements Function {
    private final QiwiAuthPresenter arg$1;

    private QiwiAuthPresenter$$Lambda$47(QiwiAuthPresenter qiwiAuthPresenter) {
        this.arg$1 = qiwiAuthPresenter;
    }

    public static Function lambdaFactory$(QiwiAuthPresenter qiwiAuthPresenter) {
        return new QiwiAuthPresenter$$Lambda$47(qiwiAuthPresenter);
    }

    @Override
    public Object apply(Object obj) throws Exception {
        // Input must be an FrDevice or null; any other type raises ClassCastException, and
        // anything the presenter method throws escapes apply() unchanged.
        return QiwiAuthPresenter._lambda$setSalePointMode$46(this.arg$1, (FrDevice) obj);
    }
}
