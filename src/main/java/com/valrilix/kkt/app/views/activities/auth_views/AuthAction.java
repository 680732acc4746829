package com.valrilix.kkt.app.views.activities.auth_views;

import io.reactivex.functions.Action;

/**
 * Rx Action that calls AuthCodeController.onLoginSuccess on the controller captured at creation
 * when run.
 */
final class AuthAction implements Action {

    private final AuthCodeController controller;

    private AuthAction(AuthCodeController controller) {
        this.controller = controller;
    }

    public static Action create(AuthCodeController controller) {
        return new AuthAction(controller);
    }

    @Override public void run() throws Exception {
        AuthCodeController.onLoginSuccess(controller);
    }
}
