/*
 * Runs a TCP server that serves one terminal connection at a time, exchanging length-framed Arcus
 * 2 messages and reporting connection, data and disconnection events to the listener. connect()
 * binds the server socket and then calls start(), and run() accepts a client, answers "eth_ping"
 * probes, reassembles incoming frames and hands each frame to the listener. write() can be called
 * from other threads; it frames the payload with a 3-byte header and shares the output stream lock
 * with run(). An idle timer calls disconnect(), which only raises a flag that the read loop checks
 * between reads.
 */
package com.ru.ingenico.android.arcus2.internal.protocol.arcus2;

import android.support.annotation.IntRange;

import io.reactivex.Single;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import com.ru.ingenico.android.arcus2.internal.util.ArrayUtils;
import com.ru.ingenico.android.arcus2.internal.util.Log;
import com.ru.ingenico.android.arcus2.internal.util.TextUtils;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

final class ArcusTcpServerTransport extends Transport {
    private static final String TAG = "ArcusTcpServerTransport";

    private static final long TERMINAL_IDLE_TIMEOUT = TimeUnit.SECONDS.toMillis(120);

    /**
     * accept() gives up after this long, so the loop can notice an interrupt while no terminal is
     * connected.
     */
    private static final int ACCEPT_CONNECTION_TIMEOUT = 10 * 1000; //10 seconds
    /**
     * The probe is 8 bytes long; the first read of each message asks for exactly this many bytes,
     * and the same length sizes the pushback buffer.
     */
    private static final byte[] PING_MESSAGE = "eth_ping".getBytes();

    private ServerSocket mServer;

    private int mPort;

    private Socket mClient;

    private InputStream mInStream;

    private OutputStream mOutStream;

    /**
     * Set by disconnect() from any thread, including the idle-timer callback, and read by the
     * run() loop, hence volatile; each new accept clears it.
     */
    private volatile boolean shouldDisconnect = false;

    /**
     * Receive buffer reused for every frame, so the largest acceptable frame is 2048 bytes
     * including the header, which leaves at most 2045 bytes of payload; it is zeroed before each
     * message.
     */
    private final byte[] mMessage = new byte[2048];

    /**
     * Whether onConnected has been sent for the current client; the first ping after accept sets
     * it, and it is cleared when the client goes away.
     */
    private boolean mPingSuccess = false;

    /**
     * Chosen by resetConnectionTimeoutSubscription(true) after each ping instead of the Single
     * built from connectionTimeout; the next delivered frame or sent message switches back.
     */
    private Single<Long> pingMessageTimeoutObservable = Single.a( 5L, TimeUnit.SECONDS );

    private Disposable idleTimeoutSubscription;

    public ArcusTcpServerTransport(@IntRange(from = 1024, to = 65535) int port) {
        this(port, TERMINAL_IDLE_TIMEOUT);
    }

    /**
     * timeout is the idle limit in milliseconds, stored through setConnectionTimeout and later
     * read as connectionTimeout.
     */
    public ArcusTcpServerTransport(@IntRange( from = 1024, to = 65535 ) int port, @IntRange( from = 0 ) long timeout) {
        mPort = port;
        setConnectionTimeout(timeout);
    }

    @Override
    public void connect() {
        // Up to 5 bind attempts, 1 second apart, are made while the port is in use; any other I/O
        // error fails at once.
        int connectionAttempts = 5;
        do {
            try {
                if (debug)
                    Log.d(TAG, "connect: Starting ArcusServer on port " + mPort);

                mServer = new ServerSocket();
                mServer.setReuseAddress(true);
                mServer.bind(new InetSocketAddress(mPort));
                mServer.setSoTimeout(ACCEPT_CONNECTION_TIMEOUT);
                connectionAttempts = 0;
                start();
            } catch (BindException bindError) {
                Log.e(TAG, "connect: The port already in use. Trying to wait if it'll be free soon", bindError);
                --connectionAttempts;
                // The listener hears of a bind failure only after the last attempt; earlier
                // attempts just wait and retry.
                if (connectionAttempts == 0 && listener != null)
                    listener.onConnectionFailed(this);
                try {
                    mServer.close();
                    sleep(1000);
                } catch (IOException e) {
                    bindError.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    currentThread().interrupt();
                }
            } catch (IOException e) {
                e.printStackTrace();
                if (listener != null)
                    listener.onConnectionFailed(this);
                connectionAttempts = 0;
            }
        } while (connectionAttempts > 0);
    }

    @Override
    public boolean isConnected() {
        return mClient != null && mClient.isConnected();
    }

    @Override
    public void disconnect() {
        // Only raises the flag; run() closes the socket and notifies the listener once its read
        // loop sees it, and the server keeps listening for the next client.
        shouldDisconnect = true;
    }

    @Override
    public int read() throws IOException {
        // Returns -1 when no client is connected, which run() treats like end of stream; the field
        // is checked again under the lock because run() clears it when the client goes away.
        if (mInStream != null) {
            synchronized (mInStream) {
                return mInStream != null ? mInStream.read() : -1;
            }
        }
        return -1;
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        if (mInStream != null) {
            synchronized (mInStream) {
                return mInStream != null ? mInStream.read(buffer) : -1;
            }
        }
        return -1;
    }

    @Override
    public int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
        if (mInStream != null) {
            synchronized (mInStream) {
                return mInStream != null ? mInStream.read(buffer, byteOffset, byteCount) : -1;
            }
        }
        return -1;
    }

    @Override
    public void write(byte[] message) throws IOException {
        // The stream is captured once so that the lock and the write use the same object even if
        // run() clears the field meanwhile; with no client connected nothing is sent and no error
        // is raised.
        OutputStream outStream = mOutStream;
        if (outStream != null) {
            synchronized (outStream) {
                if (mOutStream != null) {
                    // Adds the 3-byte header, so a 300-byte payload goes out as 303 bytes
                    // beginning 01 01 2C.
                    message = prepareProtocolMessage(message);
                    outStream.write(message);
                    outStream.flush();

                    listener.onDataSent(this);
                    if (debug)
                        Log.d(TAG, String.format("Write [%d]: Data sent [%s]", message.length, TextUtils.hexToString(message)));
                    // Outgoing traffic also counts as activity and restarts the idle timer with
                    // connectionTimeout.
                    resetConnectionTimeoutSubscription(false);
                }
            }
        }
    }

    @Override
    public void write(byte b) throws IOException {
        write(new byte[]{b});
    }

    public int getPort() {
        return mPort;
    }

    public void setPort(int port) {
        mPort = port;
    }

    public long getTimeout() {
        return connectionTimeout;
    }

    public void setTimeout(long timeout) {
        this.connectionTimeout = timeout;
    }

    @Override
    public void run() {
        // Without a bound server socket there is nothing to accept, so run() binds through
        // connect() and returns.
        if (mServer == null) {
            connect();
            return;
        }
        try {
            while (!isInterrupted()) {
                if (mServer == null) {
                    break;
                }

                try {
                    mClient = mServer.accept();
                    // Client reads block for at most 1 second, so the loop below re-checks
                    // shouldDisconnect and the interrupt flag between reads.
                    mClient.setSoTimeout(1000);
                    shouldDisconnect = false;
                    resetConnectionTimeoutSubscription(false);
                } catch (SocketTimeoutException e) {
                    if (debug)
                        Log.d(TAG, "Terminal not connected yet");
                    continue;
                } catch (IOException e) {
                    e.printStackTrace();
                    break;
                }

                try {
                    if (debug) {
                        Log.d(TAG, "Client connected");
                    }
                    // Pushback capacity equals the probe length because the first read takes at
                    // most 8 bytes, and at most 5 of them (8 minus the 3-byte minimum frame) are
                    // ever put back.
                    PushbackInputStream pushbackStream = new PushbackInputStream(mClient.getInputStream(), PING_MESSAGE.length);
                    mInStream = new DataInputStream(pushbackStream);
                    mOutStream = new DataOutputStream(mClient.getOutputStream());
                    while (!isInterrupted() &&
                            !shouldDisconnect &&
                            mClient != null && mClient.isConnected() && !mClient.isClosed() &&
                            mInStream != null) {
                        Arrays.fill(mMessage, (byte) 0);
                        int messageLength;
                        try {
                            // Asks for only 8 bytes so a ping can be told apart from a frame
                            // without consuming bytes of the message after it.
                            messageLength = read(mMessage, 0, PING_MESSAGE.length);
                        } catch (SocketTimeoutException timeout) {
                            continue;
                        } catch (IOException e) {
                            e.printStackTrace();
                            break;
                        }
                        // -1 means the terminal closed its side or no stream is set; the loop then
                        // ends through shouldDisconnect.
                        if (messageLength == -1) {
                            disconnect();
                        } else if (messageLength == PING_MESSAGE.length && ArrayUtils.startsWith(mMessage, PING_MESSAGE)) {
                            // After a ping the idle timer switches to
                            // pingMessageTimeoutObservable; the probe is echoed back unframed,
                            // under the output lock so it cannot interleave with a framed write
                            // from another thread.
                            resetConnectionTimeoutSubscription(true);
                            // ping message
                            synchronized (mOutStream) {
                                mOutStream.write(PING_MESSAGE);
                                mOutStream.flush();
                            }
                            // Later pings only refresh the timer, so onConnected fires once per
                            // client.
                            if (mPingSuccess)
                                continue;
                            if (debug)
                                Log.d(TAG, "Terminal connected");
                            mPingSuccess = true;
                            listener.onConnected(this);
                        } else {
                            // Completes the 3-byte header if the first read returned less.
                            while (messageLength < 3) {
                                int headerLength;
                                try {
                                    headerLength = read(mMessage, messageLength, 3 - messageLength);
                                } catch (SocketTimeoutException timeout) {
                                    // A timeout in the middle of a header counts as a read of 0
                                    // bytes and is waited out, unless a disconnect or an interrupt
                                    // is pending.
                                    headerLength = shouldDisconnect || isInterrupted() ? -1 : 0;
                                }
                                if (headerLength == -1) {
                                    disconnect();
                                    break;
                                }
                                messageLength += headerLength;
                            }
                            // A header cut short by end of stream drops its partial bytes; the
                            // loop condition then ends the session.
                            if (messageLength < 3)
                                continue;
                            // Byte 0 is not checked; bytes 1 and 2 give the payload length high
                            // byte first, so 00 05 means a frame of 5 + 3 = 8 bytes.
                            int requiredLength = (mMessage[1] & 0xff) * 256 + (mMessage[2] & 0xff) + 3; //read length from protocol header + protocol header size (3 bytes)
                            // Rejects frames larger than the buffer.
                            if (requiredLength > mMessage.length) {
                                if (debug)
                                    Log.w(TAG, String.format("Error while reading message from terminal. Wrong message length [%d bytes], received [%d bytes]", requiredLength, messageLength));
                                // The oversized frame is not read any further; the session ends
                                // when the loop re-checks the flag.
                                disconnect();
                                continue;
                            }
                            // Bytes read past a shorter frame belong to the next message and are
                            // put back for the next read, for example a declared length of 2
                            // giving 5 while 8 were read.
                            if (requiredLength < messageLength) {
                                pushbackStream.unread(mMessage, requiredLength, messageLength - requiredLength);
                                messageLength = requiredLength;
                            }
                            // Each read asks only for the missing bytes, so it stops exactly at
                            // the declared frame end and never takes bytes of the next message.
                            while (requiredLength != messageLength) {
                                int currentLength;
                                try {
                                    currentLength = read(mMessage, messageLength, requiredLength - messageLength);
                                } catch (SocketTimeoutException timeout) {
                                    // Pauses within a frame are waited out unless a disconnect was requested.
                                    currentLength = shouldDisconnect || isInterrupted() ? -1 : 0;
                                }
                                if (currentLength == -1) {
                                    if (debug)
                                        Log.w(TAG, String.format("Error while reading message from terminal. Can't read whole message. Expected [%d bytes], received [%d bytes]", requiredLength, messageLength));
                                    disconnect();
                                    messageLength = -1;
                                    break;
                                }
                                messageLength += currentLength;
                            }
                            if (messageLength > -1) {
                                if (debug) {
                                    Log.d(TAG, String.format("Received [%d bytes]: [%s]", messageLength, TextUtils.hexToString(mMessage, 0, messageLength)));
                                }
                                // The listener gets a copy that includes the 3-byte header,
                                // because mMessage is overwritten by the next message.
                                listener.onDataReceived(this, Arrays.copyOfRange(mMessage, 0, messageLength));

                                resetConnectionTimeoutSubscription(false);
                            }
                        }
                    }
                } catch (SocketTimeoutException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // Runs however the session ended (flag, interrupt, end of stream or I/O
                    // error): the socket is closed, the streams are cleared so read() returns -1
                    // and write() does nothing, and mPingSuccess is reset so the next client's
                    // first ping reports onConnected again.
                    try {
                        mClient.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    mClient = null;
                    mInStream = null;
                    mOutStream = null;
                    mPingSuccess = false;
                    if (idleTimeoutSubscription != null && !idleTimeoutSubscription.b())
                        idleTimeoutSubscription.m_();
                    if (debug)
                        Log.d(TAG, "Client disconnected");
                    listener.onDisconnected(this);
                }
            }
        } finally {
            // Reached once the accept loop stops, either by interrupt or by an accept error; the
            // server socket is closed and cleared, and the listener gets onDisconnected again,
            // this time for the server.
            if (mServer != null) {
                try {
                    mServer.close();
                    mServer = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (debug) {
                Log.d(TAG, "Server socket closed");
            }
            listener.onDisconnected(this);
        }
    }

    private byte[] prepareProtocolMessage(byte message) {
        return prepareProtocolMessage(new byte[]{message});
    }

    private byte[] prepareProtocolMessage(byte[] message) {
        // Header layout is a fixed 1, then the payload length high byte and low byte; lengths up
        // to 65535 fit, so 300 gives 01 01 2C.
        byte[] protocolMessage = new byte[message.length + 3];
        protocolMessage[0] = 1;
        protocolMessage[1] = (byte) (message.length / 256);
        protocolMessage[2] = (byte) (message.length % 256);
        System.arraycopy(message, 0, protocolMessage, 3, message.length);

        return protocolMessage;
    }

    /**
     * Each call replaces idleTimeoutSubscription, so only the latest activity counts; waitForPing
     * picks pingMessageTimeoutObservable, otherwise a Single built from connectionTimeout in
     * milliseconds is used.
     */
    private void resetConnectionTimeoutSubscription(boolean waitForPing) {
        if (idleTimeoutSubscription != null && !idleTimeoutSubscription.b())
            idleTimeoutSubscription.m_();

        Single<Long> timer = waitForPing ? pingMessageTimeoutObservable : Single.a(connectionTimeout, TimeUnit.MILLISECONDS);

        // When the chosen Single delivers its value, the first Consumer calls disconnect(); errors
        // go to the second Consumer, which ignores them.
        idleTimeoutSubscription = timer.a(new Consumer<Long>() {
            @Override
            public void accept(@NonNull Long aLong) throws Exception {
                if (debug)
                    Log.d(TAG, "Disconnecting on idle timeout");
                disconnect();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                //do nothing
            }
        });
    }
}
