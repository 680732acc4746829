package com.valrilix.kkt.app.views.activities.auth_views;

/**
 * Holds no state, so one shared instance serves every subscriber; run() delegates to
 * QiwiFirstLoginActivity.emptyAction.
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
        QiwiFirstLoginActivity.emptyAction();
    }
}
