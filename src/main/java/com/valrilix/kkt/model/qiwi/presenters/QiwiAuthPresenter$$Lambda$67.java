/*
 * RxJava Function that binds a QiwiAuthPresenter when lambdaFactory$ is called. apply casts each
 * item to Store and returns _lambda$null$15(arg$1, store), so the presenter stays fixed while the
 * Store changes per item.
 */
package com.valrilix.kkt.model.qiwi.presenters;

import io.reactivex.functions.Function;

import com.valrilix.kkt.admin.Store;

final class QiwiAuthPresenter$$Lambda$67 implements Function {
    private final QiwiAuthPresenter arg$1;

    private QiwiAuthPresenter$$Lambda$67(QiwiAuthPresenter qiwiAuthPresenter) {
        this.arg$1 = qiwiAuthPresenter;
    }

    public static Function lambdaFactory$(QiwiAuthPresenter qiwiAuthPresenter) {
        return new QiwiAuthPresenter$$Lambda$67(qiwiAuthPresenter);
    }

    @Override
    public Object apply(Object obj) throws Exception {
        return QiwiAuthPresenter._lambda$null$15(this.arg$1, (Store) obj);
    }
}
