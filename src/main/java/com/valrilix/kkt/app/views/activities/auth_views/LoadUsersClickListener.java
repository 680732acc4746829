/*
 * Click listener that calls loadUsers on the TestScreenController given to create, ignoring the
 * clicked view. loadUsers first disposes any earlier users subscription, so repeated taps leave
 * only one running.
 */
package com.valrilix.kkt.app.views.activities.auth_views;

import android.view.View;

final class LoadUsersClickListener implements View.OnClickListener {

    private final TestScreenController controller;

    private LoadUsersClickListener(TestScreenController controller) {
        this.controller = controller;
    }

    public static View.OnClickListener create(TestScreenController controller) {
        return new LoadUsersClickListener(controller);
    }

    @Override public void onClick(View view) {
        controller.loadUsers();
    }
}
