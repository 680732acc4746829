/*
 * A shared, stateless consumer that swallows any error. TemporaryLoginController.error uses it for
 * failures of the error-text stream, and one instance serves every caller.
 */
package com.valrilix.kkt.app.views.activities.auth_views;

import io.reactivex.functions.Consumer;

final class IgnoreErrorConsumer implements Consumer {
    private static final IgnoreErrorConsumer INSTANCE = new IgnoreErrorConsumer();

    private IgnoreErrorConsumer() {
    }

    public static Consumer instance() {
        return INSTANCE;
    }

    @Override public void accept(Object o) throws Exception {
        // errors are deliberately ignored
    }
}
