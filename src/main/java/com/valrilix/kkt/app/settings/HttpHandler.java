/*
 * Serves plain HTTP over a ServerSocket. start binds the port, creates a cached thread pool and
 * starts a daemon thread built by ServerLoopTask. serverLoop is the accept loop: each accepted
 * socket goes to the pool as a ClientHandlerTask. onClient reads one request, answers 400 when it
 * cannot be parsed and otherwise calls handle, then writes the response and closes the socket.
 * stop closes the socket, which ends the loop, and shuts the pool down.
 */
package com.valrilix.kkt.app.settings;

import com.valrilix.kkt.model.utils.ILog;
import com.valrilix.kkt.model.utils.LogFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A small HTTP/1.1 server over a ServerSocket: one thread accepts, a pool serves each client with
 * one request and closes the connection. Subclasses answer in handle.
 */
public class HttpHandler {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    /**
     * This caps the bytes read for a body. 4 * 1024 * 1024 is 4194304, so a Content-Length of
     * 5000000 reads only 4194304 bytes.
     */
    private static final int MAX_BODY = 4 * 1024 * 1024;

    protected final ILog log = LogFactory.create(getClass());
    private final int port;
    private volatile ServerSocket serverSocket;
    private ExecutorService clients;

    public HttpHandler(int port) {
        this.port = port;
    }

    public void start() throws IOException {
        // Closing any earlier socket and pool first lets start be called again to rebind.
        stop();
        ServerSocket socket = new ServerSocket();
        // Address reuse must be set before bind to take effect.
        socket.setReuseAddress(true);
        socket.bind(new InetSocketAddress(port));
        serverSocket = socket;
        clients = Executors.newCachedThreadPool();
        Thread thread = new Thread(ServerLoopTask.create(this), "SettingsHttp-" + port);
        // As a daemon, the accept thread does not keep the JVM alive.
        thread.setDaemon(true);
        thread.start();
    }

    public void stop() {
        ServerSocket socket = serverSocket;
        // The field is cleared before closing, so a later stop finds nothing to close.
        serverSocket = null;
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                log.e(e);
            }
        }
        if (clients != null) {
            // shutdown lets running client tasks finish but refuses new ones.
            clients.shutdown();
            clients = null;
        }
    }

    void serverLoop() {
        // The socket and pool are read once, so this loop keeps its own pair even if start later
        // installs new ones.
        ServerSocket socket = serverSocket;
        ExecutorService pool = clients;
        while (socket != null && !socket.isClosed()) {
            try {
                Socket client = socket.accept();
                pool.execute(ClientHandlerTask.create(this, client, client.getInputStream()));
            } catch (Exception e) {
                // Closing the socket makes accept throw, so that expected exception is not logged
                // and the loop condition then ends the loop.
                if (!socket.isClosed()) {
                    log.e(e);
                }
            }
        }
    }

    void onClient(Socket socket, InputStream stream) {
        try {
            HttpRequest request = readRequest(socket, stream);
            HttpResponse response;
            // The request is null for an empty stream, a request line with fewer than two parts,
            // or an unknown method.
            if (request == null) {
                response = new HttpResponse(HttpResponse.HttpStatus.BAD_REQUEST, "text/plain", "");
            } else {
                response = handle(request);
            }
            writeResponse(socket.getOutputStream(), response);
        } catch (Exception e) {
            log.e(e);
        } finally {
            // The socket is closed in every case, so each connection carries exactly one request,
            // which matches the Connection: close header.
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * The default answer is 404 for every request, so subclasses override this method to serve
     * real paths.
     */
    public HttpResponse handle(HttpRequest request) {
        log.d(request.getMethod() + " " + request.getPath());
        return new HttpResponse(HttpResponse.HttpStatus.NOT_FOUND, "text/plain", "");
    }

    private HttpRequest readRequest(Socket socket, InputStream stream) throws IOException {
        String requestLine = readLine(stream);
        if (requestLine == null) {
            return null;
        }
        // "GET /a?x=1 HTTP/1.1" splits into three parts. Only the first two are used, and the
        // version is not checked.
        String[] parts = requestLine.split(" ");
        if (parts.length < 2) {
            return null;
        }
        HttpMethod method;
        try {
            // "get" is accepted after upper-casing, while "PUT" throws and ends in a 400.
            method = HttpMethod.valueOf(parts[0].toUpperCase(Locale.US));
        } catch (IllegalArgumentException e) {
            return null;
        }
        Map<String, String> headers = new HashMap<>();
        String line;
        // Headers are read until a blank line or the end of the stream. Lines with no colon, or a
        // colon at index 0, are skipped, and a repeated name keeps its last value.
        while ((line = readLine(stream)) != null && !line.isEmpty()) {
            int index = line.indexOf(':');
            if (index > 0) {
                headers.put(line.substring(0, index).trim().toLowerCase(Locale.US), line.substring(index + 1).trim());
            }
        }
        // The peer address is stored under a header key, replacing any client header of the same
        // name.
        headers.put("http-client-ip", socket.getInetAddress().getHostAddress());
        String body = null;
        String length = headers.get("content-length");
        if (length != null) {
            // A non-numeric value throws NumberFormatException, which onClient logs before closing
            // without any response.
            int size = Math.min(Integer.parseInt(length.trim()), MAX_BODY);
            byte[] buffer = new byte[size];
            int read = 0;
            // A single read may return fewer bytes than asked, so reading loops. An early end of
            // stream keeps only the bytes that arrived.
            while (read < size) {
                int count = stream.read(buffer, read, size - read);
                if (count < 0) {
                    break;
                }
                read += count;
            }
            body = new String(buffer, 0, read, UTF8);
        }
        return new HttpRequest(method, parts[1], headers, body);
    }

    /**
     * Bytes are read one at a time, so nothing after the blank line is consumed and the body stays
     * in the stream. Every '\r' is dropped, an empty line gives "", and null comes only at end of
     * stream with nothing read.
     */
    private static String readLine(InputStream stream) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = stream.read()) >= 0) {
            if (c == '\n') {
                break;
            }
            if (c != '\r') {
                line.write(c);
            }
        }
        if (c < 0 && line.size() == 0) {
            return null;
        }
        return new String(line.toByteArray(), UTF8);
    }

    private static void writeResponse(OutputStream out, HttpResponse response) throws IOException {
        byte[] body = null;
        if (response.getText() != null) {
            body = response.getText().getBytes(UTF8);
        }
        StringBuilder head = new StringBuilder();
        // For example, this produces "HTTP/1.1 404 Not Found".
        head.append("HTTP/1.1 ").append(response.getStatus().code).append(' ').append(response.getStatus().reason).append("\r\n");
        if (response.getContentType() != null) {
            head.append("Content-Type: ").append(response.getContentType()).append("\r\n");
        }
        // Content-Length is sent only for a text body; a stream body ends when the connection
        // closes.
        if (body != null) {
            head.append("Content-Length: ").append(body.length).append("\r\n");
        }
        for (Map.Entry<String, String> header : response.getHeaders().entrySet()) {
            head.append(header.getKey()).append(": ").append(header.getValue()).append("\r\n");
        }
        head.append("Connection: close\r\n\r\n");
        try {
            out.write(head.toString().getBytes(UTF8));
        } catch (IOException e) {
            if (body == null && response.getStream() != null) {
                // When the header write fails, the stream is closed here because the later finally
                // block is never reached.
                response.getStream().close();
            }
            throw e;
        }
        if (body != null) {
            out.write(body);
        } else if (response.getStream() != null) {
            InputStream stream = response.getStream();
            try {
                byte[] buffer = new byte[8192];
                int count;
                while ((count = stream.read(buffer)) >= 0) {
                    out.write(buffer, 0, count);
                }
            } finally {
                stream.close();
            }
        }
        out.flush();
    }
}
