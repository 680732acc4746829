/*
 * Packages one accepted client connection as a Runnable so the HttpHandler can serve it off the
 * accepting thread.
 */
package com.valrilix.kkt.app.settings;

import java.io.InputStream;
import java.net.Socket;

final class ClientHandlerTask implements Runnable {

    private final HttpHandler server;
    private final Socket socket;
    private final InputStream stream;

    private ClientHandlerTask(HttpHandler server, Socket socket, InputStream stream) {
        this.server = server;
        this.socket = socket;
        this.stream = stream;
    }

    public static Runnable create(HttpHandler server, Socket socket, InputStream stream) {
        return new ClientHandlerTask(server, socket, stream);
    }

    @Override
    public void run() {
        // The socket and the stream given at creation are handed over unchanged; the task holds no
        // other state.
        server.onClient(socket, stream);
    }
}
