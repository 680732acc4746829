/*
 * Wraps HttpHandler.serverLoop in a Runnable, so the handler's loop can be handed to a thread or
 * executor.
 */
package com.valrilix.kkt.app.settings;

final class ServerLoopTask implements Runnable {

    private final HttpHandler server;

    private ServerLoopTask(HttpHandler server) {
        this.server = server;
    }

    public static Runnable create(HttpHandler server) {
        return new ServerLoopTask(server);
    }

    @Override
    public void run() {
        server.serverLoop();
    }
}
