/*
 * Click listener that passes each click, with the clicked view, to the static
 * AuthCodeController.onConfirmClick along with the controller given to create. It holds that
 * controller strongly for as long as the listener lives.
 */
package com.valrilix.kkt.app.views.activities.auth_views;

import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {

    private final AuthCodeController controller;

    private ConfirmClickListener(AuthCodeController controller) {
        this.controller = controller;
    }

    public static View.OnClickListener create(AuthCodeController controller) {
        return new ConfirmClickListener(controller);
    }

    @Override public void onClick(View view) {
        AuthCodeController.onConfirmClick(controller, view);
    }
}
