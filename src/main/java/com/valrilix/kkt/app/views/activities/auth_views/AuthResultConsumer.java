package com.valrilix.kkt.app.views.activities.auth_views;

import io.reactivex.functions.Consumer;

/**
 * Casts each value to String for AuthCodeController.onErrorShown; a value of another type
 * throws ClassCastException.
 */
final class AuthResultConsumer implements Consumer {

    private final AuthCodeController controller;

    private AuthResultConsumer(AuthCodeController controller) {
        this.controller = controller;
    }

    public static Consumer create(AuthCodeController controller) {
        return new AuthResultConsumer(controller);
    }

    @Override public void accept(Object value) throws Exception {
        AuthCodeController.onErrorShown(controller, (String) value);
    }
}
