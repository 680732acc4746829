/*
 * Click listener that calls loadRoles on the TestScreenController given to create, ignoring the
 * clicked view. loadRoles first disposes any earlier roles subscription, so repeated taps leave
 * only one running.
 */
package com.valrilix.kkt.app.views.activities.auth_views;

import android.view.View;

final class LoadRolesClickListener implements View.OnClickListener {

    private final TestScreenController controller;

    private LoadRolesClickListener(TestScreenController controller) {
        this.controller = controller;
    }

    public static View.OnClickListener create(TestScreenController controller) {
        return new LoadRolesClickListener(controller);
    }

    @Override public void onClick(View view) {
        controller.loadRoles();
    }
}
