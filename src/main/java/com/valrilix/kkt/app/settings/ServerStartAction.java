package com.valrilix.kkt.app.settings;

final class ServerStartAction implements io.reactivex.functions.Action {

    private final SettingsServer server;

    private ServerStartAction(SettingsServer server) {
        this.server = server;
    }

    public static io.reactivex.functions.Action create(SettingsServer server) {
        return new ServerStartAction(server);
    }

    @Override
    public void run() throws Exception {
        // A handler is built only when none exists, for example after stop cleared it. Otherwise
        // start is called again on the existing one.
        // Serialised with stop: overlapping starts and restarts would each build a handler, and
        // one left listening outside the field could never be stopped.
        synchronized (server) {
            if (server.server == null) {
                server.server = new SettingsHttpHandler(server.settingsProvider, server, server.cacheProvider,
                        server.contextProvider, server.applicationProvider, server.dataExchangeProvider,
                        server.usersRepository, server.settingsModel);
            }

            server.server.start();
        }
        server.log.d("Settings server started");
    }
}
