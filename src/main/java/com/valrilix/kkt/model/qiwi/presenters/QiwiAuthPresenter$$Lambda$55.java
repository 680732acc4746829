/*
 * SingleOnSubscribe that, on each subscription, passes the captured presenter and the new
 * SingleEmitter to QiwiAuthPresenter._lambda$enter$53, which is left to signal the result.
 */
package com.valrilix.kkt.model.qiwi.presenters;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

final class QiwiAuthPresenter$$Lambda$55 implements SingleOnSubscribe {
    private final QiwiAuthPresenter arg$1;

    private QiwiAuthPresenter$$Lambda$55(QiwiAuthPresenter qiwiAuthPresenter) {
        this.arg$1 = qiwiAuthPresenter;
    }

    public static SingleOnSubscribe lambdaFactory$(QiwiAuthPresenter qiwiAuthPresenter) {
        return new QiwiAuthPresenter$$Lambda$55(qiwiAuthPresenter);
    }

    @Override
    public void subscribe(SingleEmitter resultCallback) throws Exception {
        // Under the RxJava Single contract, only the first success or error on this emitter
        // reaches the subscriber, and later signals do not.
        QiwiAuthPresenter._lambda$enter$53(this.arg$1, resultCallback);
    }
}
