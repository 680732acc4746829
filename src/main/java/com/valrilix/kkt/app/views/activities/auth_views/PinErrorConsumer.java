package com.valrilix.kkt.app.views.activities.auth_views;

/**
 * Clears the wait indicator and shows "Неверный PIN" for any error, whatever its cause, as the
 * activity does when the PIN login fails.
 */
final class PinErrorConsumer implements io.reactivex.functions.Consumer {
    private final FastChangeUserInputPinActivity activity;

    private PinErrorConsumer(final FastChangeUserInputPinActivity activity) {
        this.activity = activity;
    }

    public static io.reactivex.functions.Consumer create(final FastChangeUserInputPinActivity activity) {
        return new PinErrorConsumer(activity);
    }

    @Override
    public void accept(final Object x) throws Exception {
        activity.mViewService.showWait(null);
        activity.showPinError("Неверный PIN");
    }
}
