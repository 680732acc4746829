package com.valrilix.kkt.app.views.activities.auth_views;

import io.reactivex.functions.Consumer;

/**
 * Casts each value to Throwable for AuthCodeController.onLoginError; a value of another type
 * throws ClassCastException.
 */
final class AuthErrorConsumer implements Consumer {

    private final AuthCodeController controller;

    private AuthErrorConsumer(AuthCodeController controller) {
        this.controller = controller;
    }

    public static Consumer create(AuthCodeController controller) {
        return new AuthErrorConsumer(controller);
    }

    @Override public void accept(Object value) throws Exception {
        AuthCodeController.onLoginError(controller, (Throwable) value);
    }
}
