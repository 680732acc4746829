package com.valrilix.kkt.app.views.activities.auth_views;

import io.reactivex.functions.Consumer;

/**
 * Casts each value to String and passes it with the captured controller to
 * AuthCodeController.onRestorePinConfirmed.
 */
final class ForgotPinConfirmConsumer implements Consumer {

    private final AuthCodeController controller;

    private ForgotPinConfirmConsumer(AuthCodeController controller) {
        this.controller = controller;
    }

    public static Consumer create(AuthCodeController controller) {
        return new ForgotPinConfirmConsumer(controller);
    }

    @Override public void accept(Object value) throws Exception {
        AuthCodeController.onRestorePinConfirmed(controller, (String) value);
    }
}
