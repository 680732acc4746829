package com.valrilix.kkt.app.views.activities.auth_views;

/**
 * Returns focus to the PIN input once the error display emits; the value itself is not used.
 */
final class PinResultConsumer implements io.reactivex.functions.Consumer {
    private final FastChangeUserInputPinActivity activity;

    private PinResultConsumer(final FastChangeUserInputPinActivity activity) {
        this.activity = activity;
    }

    public static io.reactivex.functions.Consumer create(final FastChangeUserInputPinActivity activity) {
        return new PinResultConsumer(activity);
    }

    @Override
    public void accept(final Object x) throws Exception {
        activity.focusPinInput(activity.pinInput);
    }
}
