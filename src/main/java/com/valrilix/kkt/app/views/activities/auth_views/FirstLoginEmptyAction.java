package com.valrilix.kkt.app.views.activities.auth_views;

/**
 * Holds no state, so one shared instance serves every subscriber; run() does nothing, as the
 * completion of the hotspot flow is ignored.
 */
final class FirstLoginEmptyAction implements io.reactivex.functions.Action {
    private static final FirstLoginEmptyAction INSTANCE = new FirstLoginEmptyAction();

    private FirstLoginEmptyAction() {
    }

    public static io.reactivex.functions.Action getInstance() {
        return INSTANCE;
    }

    @Override
    public void run() throws Exception {
        // Nothing to do on completion.
    }
}
