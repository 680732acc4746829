/*
 * Handles the create-account button on AuthMainScreen: logs the tap, starts the idle lock, sets
 * the presenter's flow to REGISTRATION, and advances the screen with next().
 */
package com.valrilix.kkt.app.views.activities.auth_views;

import android.view.View;

import com.valrilix.kkt.model.qiwi.presenters.Flow;

final class RegisterClickListener implements View.OnClickListener {
    private final AuthMainScreen screen;

    private RegisterClickListener(final AuthMainScreen screen) {
        this.screen = screen;
    }

    public static View.OnClickListener create(final AuthMainScreen screen) {
        return new RegisterClickListener(screen);
    }

    @Override
    public void onClick(final View v) {
        screen.analytics.createAccountTap();
        screen.idleLockManager.start();
        // Set before next(), so the presenter already holds REGISTRATION when the screen moves on.
        screen.getPresenter().setFlow(Flow.REGISTRATION);
        screen.next();
    }
}
