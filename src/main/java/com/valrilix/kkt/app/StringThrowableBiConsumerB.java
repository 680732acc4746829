package com.valrilix.kkt.app;

/**
 * Stateless shared instance. a() takes the dialog's result and error, and ignores them, as in
 * ViewServiceImpl.showErrorDialog.
 */
final class StringThrowableBiConsumerB implements io.reactivex.functions.BiConsumer {

    private static final StringThrowableBiConsumerB INSTANCE = new StringThrowableBiConsumerB();

    private StringThrowableBiConsumerB() {
    }

    public static io.reactivex.functions.BiConsumer get() {
        return INSTANCE;
    }

    @Override
    public void accept(final Object localized, final Object throwable) throws Exception {
        a(localized, throwable);
    }

    public void a(final Object localized, final Object throwable) throws Exception {
        // Nothing to do: the outcome of the dialog is ignored.
    }
}
