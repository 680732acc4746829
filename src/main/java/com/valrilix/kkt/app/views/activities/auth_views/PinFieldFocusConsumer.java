package com.valrilix.kkt.app.views.activities.auth_views;

import c.b.f.g_2;

/**
 * Runs once the error view completes and gives the keyboard back to the PIN field that error()
 * took it from.
 */
final class PinFieldFocusConsumer implements g_2 {
    private final TemporaryLoginController controller;

    private PinFieldFocusConsumer(TemporaryLoginController controller) {
        this.controller = controller;
    }

    public static g_2 create(TemporaryLoginController controller) {
        return new PinFieldFocusConsumer(controller);
    }

    @Override public void accept(Object o) throws Exception {
        controller.showKeyboardFor(controller.pinInput);
    }
}
