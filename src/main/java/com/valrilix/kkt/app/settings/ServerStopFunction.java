/*
 * RxJava map step that stops the SettingsServer and passes its input through unchanged, so a
 * restart chain can stop, then delay, then start.
 */
package com.valrilix.kkt.app.settings;

final class ServerStopFunction implements io.reactivex.functions.Function {

    private final SettingsServer server;

    private ServerStopFunction(SettingsServer server) {
        this.server = server;
    }

    public static io.reactivex.functions.Function create(SettingsServer server) {
        return new ServerStopFunction(server);
    }

    @Override
    public Object apply(Object time) throws Exception {
        server.stop();
        return time;
    }
}
