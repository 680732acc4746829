package com.valrilix.kkt.app.views.activities.auth_views;

import c.b.f.g_2;

/**
 * Handles a failure of the hash check itself, not a wrong PIN. It logs the error and hides the
 * wait indicator without showing any message.
 */
final class PinCheckErrorConsumer implements g_2 {
    private final TemporaryLoginController controller;

    private PinCheckErrorConsumer(TemporaryLoginController controller) {
        this.controller = controller;
    }

    public static g_2 create(TemporaryLoginController controller) {
        return new PinCheckErrorConsumer(controller);
    }

    @Override public void accept(Object o) throws Exception {
        controller.log.e((Throwable) o);
        controller.viewService.showWait(null);
    }
}
