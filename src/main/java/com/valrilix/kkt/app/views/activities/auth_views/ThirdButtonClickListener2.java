package com.valrilix.kkt.app.views.activities.auth_views;

import android.view.View;

/**
 * Forwards clicks to AuthCodeController.onForgotPinClick; unlike ThirdButtonClickListener, it
 * targets AuthCodeController, not KeypadTestController.
 */
final class ThirdButtonClickListener2 implements View.OnClickListener {

    private final AuthCodeController controller;

    private ThirdButtonClickListener2(AuthCodeController controller) {
        this.controller = controller;
    }

    public static View.OnClickListener create(AuthCodeController controller) {
        return new ThirdButtonClickListener2(controller);
    }

    @Override public void onClick(View view) {
        AuthCodeController.onForgotPinClick(controller, view);
    }
}
