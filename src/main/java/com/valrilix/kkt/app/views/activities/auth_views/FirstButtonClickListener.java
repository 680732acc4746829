package com.valrilix.kkt.app.views.activities.auth_views;

import android.view.View;

/**
 * Forwards each click to KeypadTestController.showCalendarWithTime, passing the clicked view and
 * the controller captured at creation.
 */
final class FirstButtonClickListener implements View.OnClickListener {

    private final KeypadTestController controller;

    private FirstButtonClickListener(KeypadTestController controller) {
        this.controller = controller;
    }

    public static View.OnClickListener create(KeypadTestController controller) {
        return new FirstButtonClickListener(controller);
    }

    @Override public void onClick(View view) {
        KeypadTestController.showCalendarWithTime(controller, view);
    }
}
