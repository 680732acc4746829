/*
 * Click listener that calls disableButtons on the TestScreenController given to create. The
 * clicked view is ignored, so the same behaviour follows whichever button it is attached to.
 */
package com.valrilix.kkt.app.views.activities.auth_views;

import android.view.View;

final class DisableClickListener implements View.OnClickListener {

    private final TestScreenController controller;

    private DisableClickListener(TestScreenController controller) {
        this.controller = controller;
    }

    public static View.OnClickListener create(TestScreenController controller) {
        return new DisableClickListener(controller);
    }

    @Override public void onClick(View view) {
        controller.disableButtons();
    }
}
