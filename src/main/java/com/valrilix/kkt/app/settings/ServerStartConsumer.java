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
        // Start failures are only printed here and are not rethrown, so RestartErrorConsumer never
        // receives them.
        try {
            server.start();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}
