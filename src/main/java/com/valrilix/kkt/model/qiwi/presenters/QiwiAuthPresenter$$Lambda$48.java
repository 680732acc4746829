/*
 * Function that forwards an FrDevice, with the captured presenter, to
 * QiwiAuthPresenter._lambda$setSalePointMode$48 and returns that method's result.
 */
package com.valrilix.kkt.model.qiwi.presenters;

import io.reactivex.functions.Function;

import com.valrilix.kkt.admin.FrDevice;

final class QiwiAuthPresenter$$Lambda$48 implements Function {
    private final QiwiAuthPresenter arg$1;

    private QiwiAuthPresenter$$Lambda$48(QiwiAuthPresenter qiwiAuthPresenter) {
        this.arg$1 = qiwiAuthPresenter;
    }

    public static Function lambdaFactory$(QiwiAuthPresenter qiwiAuthPresenter) {
        // Each factory call builds a new instance, so instances bound to different presenters
        // never share state.
        return new QiwiAuthPresenter$$Lambda$48(qiwiAuthPresenter);
    }

    @Override
    public Object apply(Object obj) throws Exception {
        return QiwiAuthPresenter._lambda$setSalePointMode$48(this.arg$1, (FrDevice) obj);
    }
}
