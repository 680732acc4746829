/*
 * Click handler that calls the controller's submitPin and discards the returned boolean. submitPin
 * does nothing while no user is selected.
 */
package com.valrilix.kkt.app.views.activities.auth_views;

import android.view.View;

final class PinSubmitClickListener implements View.OnClickListener {
    private final TemporaryLoginController controller;

    private PinSubmitClickListener(TemporaryLoginController controller) {
        this.controller = controller;
    }

    public static View.OnClickListener create(TemporaryLoginController controller) {
        return new PinSubmitClickListener(controller);
    }

    @Override public void onClick(View v) {
        controller.submitPin();
    }
}
