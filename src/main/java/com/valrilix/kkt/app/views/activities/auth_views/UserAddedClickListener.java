/*
 * Handles the confirmation button on the coworker-added screen. It records the analytics event,
 * clears the presenter's state and makes a new SelectUserController the router's root, which
 * replaces the backstack so back does not lead into the sign-in flow.
 */
package com.valrilix.kkt.app.views.activities.auth_views;

import android.view.View;

import com.bluelinelabs.conductor.RouterTransaction;

final class UserAddedClickListener implements View.OnClickListener {
    private final UserAddedController controller;

    private UserAddedClickListener(UserAddedController controller) {
        this.controller = controller;
    }

    public static View.OnClickListener create(UserAddedController controller) {
        return new UserAddedClickListener(controller);
    }

    @Override public void onClick(View v) {
        controller.analytics.enterCashRegister();
        controller.getPresenter().clear();
        controller.getRouter().setRoot(RouterTransaction.with(new SelectUserController()));
    }
}
