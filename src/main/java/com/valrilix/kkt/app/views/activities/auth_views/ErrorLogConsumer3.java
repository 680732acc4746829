package com.valrilix.kkt.app.views.activities.auth_views;

/**
 * Holds no activity, so one shared instance serves every subscriber. Errors from the PIN error
 * display are ignored, as in FastChangeUserInputPinActivity.showPinError.
 */
final class ErrorLogConsumer3 implements io.reactivex.functions.Consumer {
    private static final ErrorLogConsumer3 INSTANCE = new ErrorLogConsumer3();

    private ErrorLogConsumer3() {
    }

    public static io.reactivex.functions.Consumer getInstance() {
        return INSTANCE;
    }

    @Override
    public void accept(final Object x) throws Exception {
        // Nothing to do: the error is dropped.
    }
}
