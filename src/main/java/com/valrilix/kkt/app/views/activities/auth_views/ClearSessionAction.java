package com.valrilix.kkt.app.views.activities.auth_views;

import c.b.f.a_2;

/**
 * Completion action passed to the presenter's removal. Local data is wiped only after the removal
 * succeeds.
 */
final class ClearSessionAction implements a_2 {
    private final TemporaryLoginController controller;

    private ClearSessionAction(TemporaryLoginController controller) {
        this.controller = controller;
    }

    public static a_2 create(TemporaryLoginController controller) {
        return new ClearSessionAction(controller);
    }

    @Override public void run() {
        controller.clearLocalData();
    }
}
