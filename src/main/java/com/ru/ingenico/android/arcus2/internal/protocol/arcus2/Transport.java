package com.ru.ingenico.android.arcus2.internal.protocol.arcus2;

import android.support.annotation.IntRange;
import android.support.annotation.NonNull;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * Transport that responsible for exchanging data
 */
public abstract class Transport extends Thread {

    public interface OnTransportEventListener {

        /**
         * The transport has been connected to the other device
         * @param transport the transport that has been used
         */
        void onConnected(@NonNull Transport transport);

        /**
         * The transport has been disconnected from the other device
         * @param transport the transport that has been used
         */
        void onDisconnected(@NonNull Transport transport);

        /**
         * Failed to connect to remote device
         * @param transport the transport that has been used
         */
        void onConnectionFailed(@NonNull Transport transport);

        /**
         * Data has been received and may be processed
         * @param transport  the transport that has been used
         * @param data       data received from device
         */
        void onDataReceived(@NonNull Transport transport, byte[] data);

        /**
         * Data has been sent
         * @param transport  the transport that has been used
         */
        void onDataSent(@NonNull Transport transport);
    }

    /**
     * This may be null after removeOnTransportStatusChangedListener, so it must be checked before
     * each callback.
     */
    protected OnTransportEventListener listener;
    /**
     * Volatile, so a change made from another thread is seen without locking.
     */
    protected volatile boolean debug = false;

    /**
     * In milliseconds. Both setters store here.
     */
    protected long connectionTimeout;

    public abstract void connect();
    public abstract boolean isConnected();

    public abstract void write(byte data) throws IOException;
    public abstract void write(byte[] buffer) throws IOException;

    public abstract int read(byte[] buffer) throws IOException;
    public abstract int read() throws IOException;
    public abstract int read(byte[] buffer, int offset, int byteCount) throws IOException;

    public abstract void disconnect();

    /**
     * IntRange is a lint check only. A negative value is stored as given.
     */
    public void setConnectionTimeout(@IntRange(from = 0) long connectionTimeoutMs) {
        connectionTimeout = connectionTimeoutMs;
    }

    /**
     * Converts to milliseconds, so 5 SECONDS gives 5000. Sub-millisecond values truncate to 0, and
     * overflow saturates at Long.MAX_VALUE.
     */
    public void setConnectionTimeout(@IntRange(from = 0) long timeout, TimeUnit unit) {
        setConnectionTimeout(unit.toMillis(timeout));
    }

    public long getConnectionTimeout() {
        return connectionTimeout;
    }

    /**
     * Sets the OnTransportEventListener to receive events related to transport operations.
     * @param listener        listener for events
     */
    public void setOnTransportEventListener(OnTransportEventListener listener) {
        this.listener = listener;
    }

    /**
     * This is the counterpart of setOnTransportEventListener despite the different name.
     * Afterwards no events are delivered.
     */
    public void removeOnTransportStatusChangedListener() {
        this.listener = null;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }
}
