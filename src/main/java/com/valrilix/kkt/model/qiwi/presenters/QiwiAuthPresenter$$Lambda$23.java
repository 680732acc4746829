/*
 * Adapts an RxJava Consumer that hands each emitted String to QiwiAuthPresenter._lambda$login$22,
 * along with the captured presenter, a captured string and the view.
 */
package com.valrilix.kkt.model.qiwi.presenters;

import io.reactivex.functions.Consumer;

final class QiwiAuthPresenter$$Lambda$23 implements Consumer {
    private final String value;
    private final QiwiAuthPresenter presenter;
    private final QiwiAuth.NextView view;

    private QiwiAuthPresenter$$Lambda$23(QiwiAuthPresenter qiwiAuthPresenter, String str, QiwiAuth.NextView nextView) {
        this.presenter = qiwiAuthPresenter;
        this.value = str;
        this.view = nextView;
    }

    public static Consumer lambdaFactory$(QiwiAuthPresenter qiwiAuthPresenter, String str, QiwiAuth.NextView nextView) {
        return new QiwiAuthPresenter$$Lambda$23(qiwiAuthPresenter, str, nextView);
    }

    @Override
    public void accept(Object obj) throws Exception {
        // Arguments go in the order presenter, captured string, view, emitted string. Keep the
        // captured and emitted strings apart, because both have the same type.
        QiwiAuthPresenter._lambda$login$22(this.presenter, this.value, this.view, (String) obj);
    }
}
