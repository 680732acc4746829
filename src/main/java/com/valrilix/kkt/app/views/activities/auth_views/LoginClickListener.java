/*
 * Handles the login button on AuthMainScreen: starts the idle lock and pushes a new AuthMenuScreen
 * onto the screen's router, without setting any flow on the presenter.
 */
package com.valrilix.kkt.app.views.activities.auth_views;

import android.view.View;

import com.bluelinelabs.conductor.RouterTransaction;

final class LoginClickListener implements View.OnClickListener {
    private final AuthMainScreen screen;

    private LoginClickListener(final AuthMainScreen screen) {
        this.screen = screen;
    }

    public static View.OnClickListener create(final AuthMainScreen screen) {
        return new LoginClickListener(screen);
    }

    @Override
    public void onClick(final View v) {
        screen.idleLockManager.start();
        screen.getRouter().pushController(RouterTransaction.with(new AuthMenuScreen()));
    }
}
