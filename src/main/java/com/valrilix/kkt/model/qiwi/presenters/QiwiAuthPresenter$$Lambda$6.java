/*
 * Function that maps a TokenData to whatever QiwiAuthPresenter._lambda$getSmsConfirmFlow$4 returns
 * for the captured presenter.
 */
package com.valrilix.kkt.model.qiwi.presenters;

import io.reactivex.functions.Function;

import com.valrilix.kkt.data.network.models.TokenData;

final class QiwiAuthPresenter$$Lambda$6 implements Function {
    private final QiwiAuthPresenter arg$1;

    private QiwiAuthPresenter$$Lambda$6(QiwiAuthPresenter qiwiAuthPresenter) {
        this.arg$1 = qiwiAuthPresenter;
    }

    public static Function lambdaFactory$(QiwiAuthPresenter qiwiAuthPresenter) {
        return new QiwiAuthPresenter$$Lambda$6(qiwiAuthPresenter);
    }

    @Override
    public Object apply(Object obj) throws Exception {
        // Input that is neither a TokenData nor null fails the cast, and exceptions from the
        // static method escape apply() unchanged.
        return QiwiAuthPresenter._lambda$getSmsConfirmFlow$4(this.arg$1, (TokenData) obj);
    }
}
