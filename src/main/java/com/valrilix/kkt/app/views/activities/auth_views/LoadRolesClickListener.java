package com.valrilix.kkt.app.views.activities.auth_views;

import android.view.View;

/**
 * Bound to btn2; a click calls disposeSubscriptions, which disposes both roles and users
 * subscriptions.
 */
final class LoadRolesClickListener implements View.OnClickListener {

    private final TestScreenController controller;

    private LoadRolesClickListener(TestScreenController controller) {
        this.controller = controller;
    }

    public static View.OnClickListener create(TestScreenController controller) {
        return new LoadRolesClickListener(controller);
    }

    @Override public void onClick(View view) {
        controller.disposeSubscriptions();
    }
}
