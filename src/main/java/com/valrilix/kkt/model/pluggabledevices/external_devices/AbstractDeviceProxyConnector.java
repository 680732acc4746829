/*
 * Joins two proxies into a relay. The constructor connects both and then schedules one task per
 * direction that copies whatever one socket receives into the other. Copying runs on background
 * threads until close() is called or either side reaches end of stream.
 */
package com.valrilix.kkt.model.pluggabledevices.external_devices;

import com.valrilix.kkt.model.utils.ILog;
import com.valrilix.kkt.model.utils.LogFactory;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class AbstractDeviceProxyConnector implements Closeable
{
    private final ILog log = LogFactory.create(getClass());

	private final AbstractDeviceProxy mDeviceProxy;
	private final AbstractDeviceProxy mLocalProxy;

    private ScheduledExecutorService executor = Executors.newScheduledThreadPool(2);

    /**
     * A single run reads a chunk of up to 4096 bytes and writes it on, repeating only while a read
     * fills the whole buffer, and the 1 ms fixed delay then starts the next run. A read timeout is
     * an IOException that gets logged and ends the run normally, so the schedule keeps going.
     */
    private class Transfer implements Runnable
    {
        private InputStream input;
        private OutputStream output;
        private byte[] buffer = new byte[4096];
        private String label;

        private Transfer(String forLabel, InputStream fromInput, OutputStream toOutput)
        {
            input = fromInput;
            output = toOutput;
            label = forLabel;
        }

        @Override
        public void run ()
        {
            try
            {
                int read;
                do
                {
                    read = input.read(buffer);
                    if (read == -1)
                    {
                        log.i(label+" stream is broken");
                        // An unqualified close() here is the outer connector's close(), so end of
                        // stream on either side stops both directions and closes both proxies.
                        close();
                        break;
                    }

                    log.i(label+new String(buffer, 0, read));

                    if (read == 0) {
                        break;
                    }

                    output.write(buffer, 0, read);
                } while (read == buffer.length);
            }
            catch (IOException e)
            {
                log.e(e);
            }
        }
    }

    public AbstractDeviceProxyConnector(AbstractDeviceProxy deviceProxy, AbstractDeviceProxy localProxy) throws IOException
    {
        this.mDeviceProxy = deviceProxy;
        this.mLocalProxy = localProxy;

        // Using & rather than && means the local proxy still attempts its connection even when the
        // device proxy fails.
        boolean isBothConnected = mDeviceProxy.connect() & mLocalProxy.connect();
        if (!isBothConnected) {
            throw new IOException("Ошибка работы со внешним оборудованием.");
        }

        // Pump data in both directions between the two proxies
        executor.scheduleWithFixedDelay(new Transfer("<-- ", mLocalProxy.getInputStream(), mDeviceProxy.getOutputStream()), 1, 1, TimeUnit.MILLISECONDS);
        executor.scheduleWithFixedDelay(new Transfer("--> ", mDeviceProxy.getInputStream(), mLocalProxy.getOutputStream()), 1, 1, TimeUnit.MILLISECONDS);
    }

    public boolean isOpen()
    {
		return mDeviceProxy.isOpen() && mLocalProxy.isOpen();
    }

	private void close(Closeable closeable)
	{
		try
		{
			closeable.close();
		}
		catch (IOException exception)
        {
            log.e(exception);
		}
	}

    @Override
    public void close()
    {
        // shutdown() stops new runs but does not interrupt a run blocked in read. Closing the
        // sockets next makes that read throw, and the task logs the exception.
        executor.shutdown();
        close(mDeviceProxy);
        close(mLocalProxy);
    }
}
