/*
 * Keeps a USB serial device attached to the hub bridged to a local TCP port. The constructor
 * starts a background timer that fires after one second and then every five seconds, and calls
 * connect() whenever no bridge exists or the current one reports closed. connect() asks HubProxy
 * for the first device matching the configured VID/PID list at 115200 baud. It then opens one
 * socket proxy to the port the hub returned and another to localhost on the local port, and joins
 * them in an AbstractDeviceProxyConnector. close() stops the timer and releases the bridge, and
 * both it and connect() are synchronized on this object.
 */
package com.valrilix.kkt.model.pluggabledevices.external_devices;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import com.valrilix.kkt.model.utils.ILog;
import com.valrilix.kkt.model.utils.LogFactory;

import java.io.Closeable;
import java.io.IOException;
import java.util.Collection;
import java.util.concurrent.TimeUnit;

/**
 * <br>Класс-помощник. Основное предназначение - "ловить" подключение оборудования, пользующегося виртуальным
 * последовательным портом (USB-COM), через USB-хаб ({@linkplain HubProxy}).
 * Каждые 5 секунд, если соединение ещё не установлено, пытается открыть на хабе устройство с одним из заданных
 * VID/PID и связать его через {@linkplain AbstractDeviceProxyConnector} с локальным портом.
 */
public class ExternalComConnector implements Closeable {
    private final ILog log = LogFactory.create(getClass());

    private HubProxy mHub;

    private int mLocalPort;

    private Collection<Integer> mUsbVidPid;

    /**
     * Handle of the timer subscription; disposing it in close() stops further ticks.
     */
    Disposable mDisposable;

    /**
     * Current bridge between the hub device and the local port; null until the first successful
     * connect() and again after close().
     */
    AbstractDeviceProxyConnector mIngenicoStreamProxy;

    //------------------------------------------------------------------------------------------------------

    public ExternalComConnector(int localPort,
                                Collection<Integer> usbVidPid) {
        log.i("ExternalComConnector start");

        mLocalPort = localPort;
        mUsbVidPid = usbVidPid;

        mHub = new HubProxy(ExternalDeviceDescriptor.DeviceType.TTYUSB);

        startListener();
    }

    private void startListener() {
        // The map step runs on RxJava's interval scheduler thread, not the caller's. An exception
        // thrown from connect() reaches the error handler, which logs it, and ends the sequence,
        // so no later ticks follow.
        mDisposable = Observable.interval(1L, 5L, TimeUnit.SECONDS)
                .map(l -> {
                    log.i("timer tick");

                    if (mIngenicoStreamProxy == null || !mIngenicoStreamProxy.isOpen()) {
                        connect();
                    }
                    return l;
                })
                .subscribe(tt -> { }, e -> {
                    log.e(e);
                });
    }

    private void close(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                log.e(e);
            }
        }
    }

    @Override
    public synchronized void close() {
        // From here on mHub is null, so connect() does nothing after close().
        mHub = null;

        if (mDisposable != null) {
            mDisposable.dispose();
            mDisposable = null;
        }

        close(mIngenicoStreamProxy);
        mIngenicoStreamProxy = null;
    }

    public synchronized boolean connect() {
        boolean res = false;

        if (mHub == null) {
            return res;
        }

        // Если установлено соединение с хабом...
        ExternalDeviceAddress address = mHub.connectWith(mUsbVidPid, 115200);

        if (address != null) {
            // Socket to the port the hub opened for this device; it is closed again if the local
            // side cannot be reached or the connector cannot be built.
            AbstractDeviceProxy UHCProxy = new AbstractDeviceProxy(address);

            if (UHCProxy.connect()) {

                AbstractDeviceProxy embeddedProxy = new AbstractDeviceProxy("localhost", mLocalPort);

                if (embeddedProxy.connect()) {

                    try {
                        // If construction throws, mIngenicoStreamProxy keeps its previous value
                        // and both new sockets are closed in the catch.
                        mIngenicoStreamProxy = new AbstractDeviceProxyConnector(UHCProxy, embeddedProxy);
                        res = true;
                    } catch (IOException e) {
                        close(embeddedProxy);
                        close(UHCProxy);
                        log.e(e);
                    }
                } else {
                    close(UHCProxy);
                }
            }
        }

        return res;
    }
}
