/*
 * A single shared RxJava Consumer that logs each Throwable it receives through a logger created
 * for SettingsServer on every call.
 */
package com.valrilix.kkt.app.settings;

import com.valrilix.kkt.model.utils.LogFactory;

/**
 * Logs an error of the settings server restart chain.
 */
final class RestartErrorConsumer implements io.reactivex.functions.Consumer<Throwable> {

    private static final RestartErrorConsumer INSTANCE = new RestartErrorConsumer();

    public static RestartErrorConsumer instance() {
        return INSTANCE;
    }

    @Override
    public void accept(Throwable error) {
        LogFactory.create(SettingsServer.class).e(error);
    }
}
