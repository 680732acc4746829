package com.valrilix.kkt.app.settings;

final class ServerStartConsumer implements io.reactivex.functions.Consumer {

    private final SettingsServer server;

    private ServerStartConsumer(SettingsServer server) {
        this.server = server;
    }

    public static io.reactivex.functions.Consumer create(SettingsServer server) {
        return new ServerStartConsumer(server);
    }

    @Override
    public void accept(Object time) throws Exception {
        // Start failures are passed to RestartErrorConsumer here: an exception thrown from a
        // success consumer would not reach it but go to RxJavaPlugins.onError and crash the app.
        try {
            server.start();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            RestartErrorConsumer.instance().accept(throwable);
        }
    }
}
