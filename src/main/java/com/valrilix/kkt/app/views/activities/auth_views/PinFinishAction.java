package com.valrilix.kkt.app.views.activities.auth_views;

/**
 * Finishes a successful PIN login on the bound activity, as its login success action does; any
 * exception propagates out of run().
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
        activity.mQiwiDataExchangeService.restart();
        activity.mViewService.showWait(null);
        activity.finish();
        activity.mViewService.showSupervisor();
        activity.mAnalytics.successfulPinEntry();
    }
}
