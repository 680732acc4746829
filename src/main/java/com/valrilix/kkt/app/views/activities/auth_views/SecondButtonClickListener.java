package com.valrilix.kkt.app.views.activities.auth_views;

import android.view.View;

/**
 * Forwards each click to AuthCodeController.onSecondButtonClick with the clicked view and the
 * controller captured at creation.
 */
final class SecondButtonClickListener implements View.OnClickListener {

    private final AuthCodeController controller;

    private SecondButtonClickListener(AuthCodeController controller) {
        this.controller = controller;
    }

    public static View.OnClickListener create(AuthCodeController controller) {
        return new SecondButtonClickListener(controller);
    }

    @Override public void onClick(View view) {
        AuthCodeController.onSecondButtonClick(controller, view);
    }
}
