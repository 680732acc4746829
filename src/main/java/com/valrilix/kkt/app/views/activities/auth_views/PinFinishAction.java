package com.valrilix.kkt.app.views.activities.auth_views;

/**
 * Forwards run() to access$2400 on the bound activity, and any exception it throws propagates out
 * of run().
 */
final class PinFinishAction implements io.reactivex.functions.Action {
    private final FastChangeUserInputPinActivity activity;

    private PinFinishAction(final FastChangeUserInputPinActivity activity) {
        this.activity = activity;
    }

    public static io.reactivex.functions.Action create(final FastChangeUserInputPinActivity activity) {
        return new PinFinishAction(activity);
    }

    @Override
    public void run() throws Exception {
        FastChangeUserInputPinActivity.access$2400(activity);
    }
}
