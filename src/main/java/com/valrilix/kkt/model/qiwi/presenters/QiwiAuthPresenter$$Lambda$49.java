/*
 * Action that calls next() on the captured ModeView when run; it is tied to a ModeView rather than
 * a NextView.
 */
package com.valrilix.kkt.model.qiwi.presenters;

import io.reactivex.functions.Action;

final class QiwiAuthPresenter$$Lambda$49 implements Action {
    private final QiwiAuth.ModeView arg$1;

    private QiwiAuthPresenter$$Lambda$49(QiwiAuth.ModeView modeView) {
        this.arg$1 = modeView;
    }

    public static Action lambdaFactory$(QiwiAuth.ModeView modeView) {
        return new QiwiAuthPresenter$$Lambda$49(modeView);
    }

    @Override
    public void run() {
        // No value or error reaches this method; run() only signals the view.
        this.arg$1.next();
    }
}
