/*
 * Wraps one TCP socket to a fixed host and port. connect() opens it with a one-second connect
 * timeout and caches its streams, the stream getters throw IllegalStateException unless isOpen()
 * holds, and close() releases the streams and then the socket. The Socket is created once and
 * never replaced, so an instance carries a single connection; after close(), connect() gets a
 * SocketException from the closed socket, logs it and returns false.
 */
package com.valrilix.kkt.model.pluggabledevices.external_devices;

import com.valrilix.kkt.model.utils.ILog;
import com.valrilix.kkt.model.utils.LogFactory;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;

public final class AbstractDeviceProxy implements Closeable
{
    private static final int CONNECTION_TIMEOUT = 1000;

    private final ILog log = LogFactory.create(getClass());

    private final InetSocketAddress mInetSocketAddress;
	private final Socket mSocket;
	private InputStream mInputStream;
	private OutputStream mOutputStream;

    AbstractDeviceProxy(String host, int port)
    {
        mInetSocketAddress = new InetSocketAddress(host, port);
        mSocket = new Socket();
    }

    AbstractDeviceProxy(ExternalDeviceAddress externalDeviceAddress)
    {
        this(externalDeviceAddress.getAddress(), externalDeviceAddress.getPort());
    }

    boolean connect()
    {
        try
        {
            // This returns early because connecting an already connected Socket throws.
            if (isOpen()) { return true; }
            mSocket.connect(mInetSocketAddress, CONNECTION_TIMEOUT);
            // Reads then block at most 5000 ms before throwing SocketTimeoutException, and
            // setReadTimeout can change that later.
            mSocket.setSoTimeout(5000);

            mInputStream = mSocket.getInputStream();
            mOutputStream = mSocket.getOutputStream();
        }
        catch (IOException e)
        {
            log.e(e);
            return false;
        }

        return true;
    }

    public boolean isOpen() {
        // This needs the cached streams as well as a live socket, so it turns false as soon as
        // close() has cleared them.
        return !mSocket.isClosed() && mSocket.isConnected() && mInputStream != null && mOutputStream != null;
    }

    @Override
    public void close() throws IOException
    {
		close(mOutputStream);
		close(mInputStream);

		mOutputStream = null;
		mInputStream = null;

        mSocket.close();
    }

    private void close(Closeable closeable)
    {
		if (closeable != null)
		{
			try
			{
				closeable.close();
			}
			catch (IOException ignored)
			{}
		}
    }

    public InputStream getInputStream()
    {
        if (!isOpen()) {
            throw new IllegalStateException("You don't call connectWith or already close device proxy");
        }

        return mInputStream;
    }

    public OutputStream getOutputStream()
    {
        if (!isOpen()) {
            throw new IllegalStateException("You don't call connectWith or already close device proxy");
        }

		return mOutputStream;
	}

    public boolean setReadTimeout(int ms) {
        if (mSocket.isClosed())
            return false;
        try {
            mSocket.setSoTimeout(ms);
        } catch (SocketException e) {
            return false;
        }
        return true;
    }
}
