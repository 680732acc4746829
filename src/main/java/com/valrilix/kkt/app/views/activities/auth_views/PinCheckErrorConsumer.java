/*
 * Handles a failure of the PIN check itself, as distinct from a wrong PIN. It logs the error and
 * calls showWait with null as the success path does, and shows the user no message.
 */
package com.valrilix.kkt.app.views.activities.auth_views;

import io.reactivex.functions.Consumer;

final class PinCheckErrorConsumer implements Consumer {
    private final TemporaryLoginController controller;

    private PinCheckErrorConsumer(TemporaryLoginController controller) {
        this.controller = controller;
    }

    public static Consumer create(TemporaryLoginController controller) {
        return new PinCheckErrorConsumer(controller);
    }

    @Override public void accept(Object o) throws Exception {
        controller.log.e((Throwable) o);
        controller.viewService.showWait(null);
    }
}
