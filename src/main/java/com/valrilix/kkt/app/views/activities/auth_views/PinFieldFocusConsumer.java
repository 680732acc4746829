/*
 * Runs when the error text from TemporaryLoginController.error emits and ignores the emitted
 * value. It asks for the keyboard on the PIN field again, after error() called
 * showKeyboardFor(null).
 */
package com.valrilix.kkt.app.views.activities.auth_views;

import io.reactivex.functions.Consumer;

final class PinFieldFocusConsumer implements Consumer {
    private final TemporaryLoginController controller;

    private PinFieldFocusConsumer(TemporaryLoginController controller) {
        this.controller = controller;
    }

    public static Consumer create(TemporaryLoginController controller) {
        return new PinFieldFocusConsumer(controller);
    }

    @Override public void accept(Object o) throws Exception {
        controller.showKeyboardFor(controller.pinInput);
    }
}
