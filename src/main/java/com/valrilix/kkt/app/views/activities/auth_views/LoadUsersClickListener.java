package com.valrilix.kkt.app.views.activities.auth_views;

import android.view.View;

/**
 * Bound to btn3; a click calls loadRoles, replacing any active roles subscription with a new one.
 */
final class LoadUsersClickListener implements View.OnClickListener {

    private final TestScreenController controller;

    private LoadUsersClickListener(TestScreenController controller) {
        this.controller = controller;
    }

    public static View.OnClickListener create(TestScreenController controller) {
        return new LoadUsersClickListener(controller);
    }

    @Override public void onClick(View view) {
        controller.loadRoles();
    }
}
