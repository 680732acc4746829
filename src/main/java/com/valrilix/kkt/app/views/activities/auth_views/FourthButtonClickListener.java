package com.valrilix.kkt.app.views.activities.auth_views;

import android.view.View;

/**
 * Forwards each click to KeypadTestController.showTimeSelector, passing the clicked view and the
 * controller captured at creation.
 */
final class FourthButtonClickListener implements View.OnClickListener {

    private final KeypadTestController controller;

    private FourthButtonClickListener(KeypadTestController controller) {
        this.controller = controller;
    }

    public static View.OnClickListener create(KeypadTestController controller) {
        return new FourthButtonClickListener(controller);
    }

    @Override public void onClick(View view) {
        KeypadTestController.showTimeSelector(controller, view);
    }
}
