package com.valrilix.kkt.app.views.activities.auth_views;

import android.view.View;

/**
 * Forwards each click to KeypadTestController.showCalendarWithCheckBox, passing the clicked view
 * and the controller captured at creation.
 */
final class ThirdButtonClickListener implements View.OnClickListener {

    private final KeypadTestController controller;

    private ThirdButtonClickListener(KeypadTestController controller) {
        this.controller = controller;
    }

    public static View.OnClickListener create(KeypadTestController controller) {
        return new ThirdButtonClickListener(controller);
    }

    @Override public void onClick(View view) {
        KeypadTestController.showCalendarWithCheckBox(controller, view);
    }
}
