/*
 * Turns a view click into a call to the static AuthCodeController.onForgotPinClick, passing the
 * controller captured at creation and the clicked view.
 */
package com.valrilix.kkt.app.views.activities.auth_views;

import android.view.View;

/**
 * Forwards clicks to AuthCodeController.onForgotPinClick; unlike ThirdButtonClickListener, it
 * targets AuthCodeController, not KeypadTestController.
 */
final class ForgotPinClickListener implements View.OnClickListener {

    private final AuthCodeController controller;

    private ForgotPinClickListener(AuthCodeController controller) {
        this.controller = controller;
    }

    /**
     * The only way to build one; each call returns a new listener.
     */
    public static View.OnClickListener create(AuthCodeController controller) {
        return new ForgotPinClickListener(controller);
    }

    @Override public void onClick(View view) {
        AuthCodeController.onForgotPinClick(controller, view);
    }
}
