/*
 * Completion action for the presenter's removeFr call in the clear-all branch. When run, it clears
 * the controller's local data and returns to the root screen.
 */
package com.valrilix.kkt.app.views.activities.auth_views;

import io.reactivex.functions.Action;

final class ClearSessionAction implements Action {
    private final TemporaryLoginController controller;

    private ClearSessionAction(TemporaryLoginController controller) {
        this.controller = controller;
    }

    public static Action create(TemporaryLoginController controller) {
        return new ClearSessionAction(controller);
    }

    @Override public void run() {
        controller.clearLocalData();
    }
}
