package com.valrilix.kkt.app.views.activities.auth_views;

/**
 * Passes each value to access$2500 as a Throwable. A value of any other type fails the cast with
 * ClassCastException.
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
        FastChangeUserInputPinActivity.access$2500(activity, (Throwable) x);
    }
}
