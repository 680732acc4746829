/*
 * Adapts QiwiAuthPresenter._lambda$restorePinForUser$34 to an RxJava Function that maps a User to
 * whatever that method returns, bound to one presenter.
 */
package com.valrilix.kkt.model.qiwi.presenters;

import io.reactivex.functions.Function;

import com.valrilix.kkt.model.domainobjects.User;

final class QiwiAuthPresenter$$Lambda$38 implements Function {
    private final QiwiAuthPresenter arg$1;

    private QiwiAuthPresenter$$Lambda$38(QiwiAuthPresenter qiwiAuthPresenter) {
        this.arg$1 = qiwiAuthPresenter;
    }

    public static Function lambdaFactory$(QiwiAuthPresenter qiwiAuthPresenter) {
        return new QiwiAuthPresenter$$Lambda$38(qiwiAuthPresenter);
    }

    @Override
    public Object apply(Object obj) throws Exception {
        // The input is cast to User, so a value of any other type fails here with
        // ClassCastException before the presenter is reached.
        return QiwiAuthPresenter._lambda$restorePinForUser$34(this.arg$1, (User) obj);
    }
}
