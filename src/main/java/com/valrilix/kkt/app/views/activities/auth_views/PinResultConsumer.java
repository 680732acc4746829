package com.valrilix.kkt.app.views.activities.auth_views;

/**
 * Passes each value to access$2600 as a String. A non-String value fails the cast, while null
 * passes through.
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
        FastChangeUserInputPinActivity.access$2600(activity, (String) x);
    }
}
