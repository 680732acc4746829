/*
 * A dialog dismiss listener that, on each dismissal, passes the Disposable captured at creation
 * and the dismissed DialogInterface to a static BasePresenter helper.
 */
package com.valrilix.kkt.model.presenters;

import android.content.DialogInterface;

import io.reactivex.disposables.Disposable;

final /* synthetic */ class BasePresenter$$Lambda$43 implements DialogInterface.OnDismissListener {
    /**
     * Holds the Disposable supplied at creation, not a dialog object.
     */
    private final Disposable dialog;

    private BasePresenter$$Lambda$43(Disposable registrationDialog) {
        this.dialog = registrationDialog;
    }

    public static DialogInterface.OnDismissListener lambdaFactory$(Disposable registrationDialog) {
        return new BasePresenter$$Lambda$43(registrationDialog);
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        BasePresenter._lambda$startRegistration$45(this.dialog, dialogInterface);
    }
}
