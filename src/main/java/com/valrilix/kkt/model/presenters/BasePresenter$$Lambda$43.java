package com.valrilix.kkt.model.presenters;

import android.content.DialogInterface;

import c.b.c.c_2;

/**
 * Keeps only the dialog given at creation, not the presenter; dismissal forwards that dialog with
 * the dismissed interface.
 */
final /* synthetic */ class BasePresenter$$Lambda$43 implements DialogInterface.OnDismissListener {
    private final c_2 dialog;

    private BasePresenter$$Lambda$43(c_2 registrationDialog) {
        this.dialog = registrationDialog;
    }

    public static DialogInterface.OnDismissListener lambdaFactory$(c_2 registrationDialog) {
        return new BasePresenter$$Lambda$43(registrationDialog);
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        BasePresenter._lambda$startRegistration$45(this.dialog, dialogInterface);
    }
}
