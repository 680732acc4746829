/*
 * Shared consumer that prints the stack trace of each throwable it receives.
 */
package com.valrilix.kkt.app.views.activities;

final class StackTraceConsumer implements io.reactivex.functions.Consumer {
    /**
     * A single instance serves every caller, since the consumer keeps no state.
     */
    private static final StackTraceConsumer INSTANCE = new StackTraceConsumer();

    private StackTraceConsumer() {
    }

    public static io.reactivex.functions.Consumer getInstance() {
        return INSTANCE;
    }

    @Override
    public void accept(Object throwable) {
        ((Throwable) throwable).printStackTrace();
    }
}
