/*
 * Single shared RxJava consumer whose accept ignores whatever it receives. AuthCardIdView passes
 * it as the error callback, so failures of the error-text stream are dropped.
 */
package com.valrilix.kkt.app.views.activities.auth_views;

final class ErrorConsumer implements io.reactivex.functions.Consumer {

    private static final ErrorConsumer INSTANCE = new ErrorConsumer();

    private ErrorConsumer() { }

    public static io.reactivex.functions.Consumer getInstance() {
        return INSTANCE;
    }

    @Override
    public void accept(final Object o) throws Exception { }
}
