/*
 * Single shared instance of a Consumer that accepts any value and does nothing with it.
 */
package com.valrilix.kkt.app.settings;

import io.reactivex.functions.Consumer;

final class NoOpMapConsumer implements Consumer {
    private static final NoOpMapConsumer INSTANCE = new NoOpMapConsumer();

    public static Consumer getInstance() {
        return INSTANCE;
    }

    private NoOpMapConsumer() {
    }

    @Override
    public void accept(Object value) throws Exception {
        // NO OP
    }
}
