package com.valrilix.kkt.app.views.activities.auth_views;

import c.b.f.g_2;

/**
 * Stateless, so one shared instance serves every subscription.
 */
final class IgnoreErrorConsumer implements g_2 {
    private static final IgnoreErrorConsumer INSTANCE = new IgnoreErrorConsumer();

    private IgnoreErrorConsumer() {
    }

    public static g_2 instance() {
        return INSTANCE;
    }

    @Override public void accept(Object o) throws Exception {
        // errors are deliberately ignored
    }
}
