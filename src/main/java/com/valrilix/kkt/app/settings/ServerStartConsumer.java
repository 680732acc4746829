package com.valrilix.kkt.app.settings;

final class ServerStartConsumer implements c.b.f.g_2 {

    private final SettingsServer server;

    private ServerStartConsumer(SettingsServer server) {
        this.server = server;
    }

    public static c.b.f.g_2 create(SettingsServer server) {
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
