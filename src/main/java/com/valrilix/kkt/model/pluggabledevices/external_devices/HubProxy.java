/*
 * Talks to a network USB hub over short-lived TCP connections using a line-based text protocol:
 * "log" lists attached devices, "O<id>,<baud>,8,N,1" opens one and "C<id>" closes one. Each reply
 * starts with a two-character status, where 00 is success. getDeviceDescriptors() parses the list
 * and keeps only the device types allowed by the constructor. The connectWith() overloads pick a
 * device by packed VID/PID or by descriptor, open it and return the hub host with the TCP port the
 * hub assigned. Every command goes through ask(), which opens, uses and closes a fresh connection
 * under hubLock.
 */
package com.valrilix.kkt.model.pluggabledevices.external_devices;

import com.valrilix.kkt.model.utils.ILog;
import com.valrilix.kkt.model.utils.LogFactory;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.locks.ReentrantLock;

public class HubProxy {
    private final ILog log = LogFactory.create(getClass());

    //-------------------------------------------------------------------------------------------

    // Адреса USB-хаба
    private static final String HUB_IP = "192.168.42.150";
    private static final int HUB_PORT = 10000;
    /**
     * Same "host:port" form that setHubAddress() accepts.
     */
    public static final String DEFAULT_HUB_ADDRESS = HUB_IP + ":" + HUB_PORT;

    private String hubIp = HUB_IP;
    private int hubPort = HUB_PORT;

    /**
     * Held from openHub() to closeHub(), so threads sharing this object exchange one command with
     * the hub at a time; a sequence such as list then open is not covered as a whole.
     */
    private ReentrantLock hubLock = new ReentrantLock();

    private AbstractDeviceProxy mHub;

    private boolean allowHid;
    private boolean allowTtyUsb;

    private String lastErrorText;

    public HubProxy(ExternalDeviceDescriptor.DeviceType allowableDevice) {
        this(new ExternalDeviceDescriptor.DeviceType[] { allowableDevice });
    }

    /**
     * A null array allows both HID and serial devices; otherwise only the listed types pass
     * getDeviceDescriptors().
     */
    public HubProxy(ExternalDeviceDescriptor.DeviceType[] allowableDevices) {
        if (allowableDevices == null) {
            allowHid = true;
            allowTtyUsb = true;
        } else {
            allowHid = false;
            allowTtyUsb = false;

            for(ExternalDeviceDescriptor.DeviceType ad : allowableDevices) {
                switch (ad) {
                    case HID:
                        allowHid = true;
                        break;

                    case TTYUSB:
                        allowTtyUsb = true;
                        break;
                }
            }
        }
    }

    /**
     * Points the proxy at the hub given as "host:port" (the device's hub address setting); an
     * empty value keeps the default address.
     */
    public void setHubAddress(String address) {
        if (address == null || address.trim().isEmpty()) {
            return;
        }
        String[] parts = address.trim().split(":");
        hubIp = parts[0];
        // A value without a colon keeps the default port 10000. A port that is not a number throws
        // NumberFormatException after hubIp has already been changed.
        hubPort = parts.length > 1 ? Integer.parseInt(parts[1].trim()) : HUB_PORT;
    }

    //-------------------------------------------------------------------------------------------

    private void closeHub() {
        close(mHub);
        mHub = null;
        // Unlocks only after the connection is closed; sendCommandToHub() calls this in finally,
        // so the lock is released even when the exchange fails.
        hubLock.unlock();
    }

    private void openHub() {
        hubLock.lock();
        mHub = new AbstractDeviceProxy(hubIp, hubPort);

        // The result of connect() is not checked here; sendCommandToHub() tests isOpen() instead.
        mHub.connect();
        mHub.setReadTimeout(500);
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

    public ExternalDeviceAddress connectWith(int vid, int pid, int baudRate) {
        // pid must fit in 16 bits, or its high bits spill into the vendor part; vid 0x1234 with
        // pid 0x5678 gives 0x12345678.
        return connectWith(vid << 16 | pid, baudRate);
    }

    public ExternalDeviceAddress connectWith(int vidPid, int baudRate) {
        final List<ExternalDeviceDescriptor> deviceDescriptors = getDeviceDescriptors();

        return tryConnect(deviceDescriptors, vidPid, baudRate);
    }

    private ExternalDeviceAddress tryConnect(List<ExternalDeviceDescriptor> deviceDescriptors, int vidPid,
                                             int baudRate) {

        // Returns the first matching device the hub actually opens; a match that fails to open is
        // passed over for the next one.
        for (ExternalDeviceDescriptor externalDeviceDescriptor : deviceDescriptors) {
            if (!externalDeviceDescriptor.isSupported(vidPid)) {
                continue;
            }

            int port = openDevice(externalDeviceDescriptor, baudRate);
            if (port == -1) {
                continue;
            }

            return new ExternalDeviceAddress(hubIp, port);
        }

        return null;
    }

    public ExternalDeviceAddress connectWith(Collection<Integer> usbVidPid, int baudRate) {
        // The device list is fetched once and reused for every id. Ids are tried in the
        // collection's iteration order, and an empty collection or no match gives null.
        final List<ExternalDeviceDescriptor> deviceDescriptors = getDeviceDescriptors();

        ExternalDeviceAddress res = null;

        for (Integer vidPid : usbVidPid) {
            if ((res = tryConnect(deviceDescriptors, vidPid, baudRate)) != null) {
                break;
            }
        }

        return res;
    }

    public ExternalDeviceAddress connectWith(ExternalDeviceDescriptor externalDeviceDescriptor,
                                             int baudRate) {
        int port = openDevice(externalDeviceDescriptor, baudRate);
        if (port == -1) {
            return null;
        }

        return new ExternalDeviceAddress(hubIp, port);
    }

    private int openDevice(ExternalDeviceDescriptor externalDeviceDescriptor, int baudRate) {
        String res = cmdOpen(externalDeviceDescriptor, baudRate);
        if (res == null) {
            return -1;
        }

        // Устройство уже открыто: закрываем и открываем заново
        if (res.startsWith("04")) {
            // If the close is not confirmed with 00, the original 04 reply is parsed below as it
            // is.
            String closeRes = cmdClose(externalDeviceDescriptor);
            if (closeRes != null && closeRes.startsWith("00")) {
                res = cmdOpen(externalDeviceDescriptor, baudRate);
                if (res == null) {
                    return -1;
                }
            }
        }

        if (res.startsWith("02")) {
            return -1;
        }

        // Everything after the two-character status is the port number, so "005001\n" trims to
        // "005001" and yields port 5001; a reply with no number after the status gives -1.
        res = res.trim();

        int port;
        try {
            port = Integer.parseInt(res.substring(2));
        }
        catch (Exception e) {
            log.e(e);
            return -1;
        }
        return port;
    }

    public List<ExternalDeviceDescriptor> getDeviceDescriptors() {
        List<ExternalDeviceDescriptor> res = new ArrayList<>();

        String devs = cmdList();
        // Reply layout after the 00 status: a line with the device count, then one descriptor line
        // per device.
        if (devs == null || !devs.startsWith("00")) {
            return res;
        }

        devs = devs.substring(2);

        String[] devices = devs.split("[\n]");
        int n = 0;
        try {
            n = Integer.valueOf(devices[0]);
        } catch (Exception _e) {}

        // If the reply holds fewer device lines than the count announces, or the count is
        // unreadable (n stays 0), the list ends up empty; a count of 2 needs at least three lines.
        if (n >= devices.length) {
            return res;
        }

        for(int i = 1; i <= n; i++) {
            try {
                // Lines that from() rejects, including unknown device types, are skipped without a
                // log entry.
                ExternalDeviceDescriptor d = ExternalDeviceDescriptor.from(devices[i]);

                if (d.getType() == ExternalDeviceDescriptor.DeviceType.HID) {
                    if (allowHid) {
                        res.add(d);
                    }
                } else if (d.getType() == ExternalDeviceDescriptor.DeviceType.TTYUSB) {
                    if (allowTtyUsb) {
                        res.add(d);
                    }
                }
            } catch (IllegalArgumentException ignore) { }
        }

        return res;
    }

    private int checkError(String res) {
        int res_ = 0;

        if(res == null) {
            lastErrorText = "";
        }

        return res_;
    }

    private String cmdList() {
        return ask("log\n");
    }

    private String cmdOpen(ExternalDeviceDescriptor externalDeviceDescriptor, int baudRate) {
        return ask(String.format(Locale.US, "O%d,%d,8,N,1\n", externalDeviceDescriptor.getConnectionId(),
                baudRate));
    }

    private String cmdClose(ExternalDeviceDescriptor externalDeviceDescriptor) {
        return ask(String.format(Locale.US, "C%d\n", externalDeviceDescriptor.getConnectionId()));
    }

    /**
     * Sends the command up to three times, stopping at the first try that receives any bytes; each
     * try is a separate hub connection. A reply shorter than three bytes, including a 1- or 2-byte
     * one that stopped the retries, gives null, so a non-null result holds at least three bytes.
     */
    private String ask(String res) {
        byte[] buff  = new byte[8192];

        int received = -1;
        int tries = 3;

        while(tries-- > 0) {
            log.i("==> " + res);
            received = sendCommandToHub(res.getBytes(), buff);
            if (received > 0) break;
        }

        if (received < 3) return null;

        String sLastReq = new String(buff, 0, received);
        log.i("<== " + sLastReq);

        return sLastReq;
    }


    private int sendCommandToHub(byte[] cmdBuff, byte[] recBuff) {
        try {
            int bytesRead;

            openHub();

            if (!mHub.isOpen()) {
                return -1;
            }

            mHub.getOutputStream().write(cmdBuff);
            mHub.getOutputStream().flush();

            // Whatever this single read returns, up to 8192 bytes, is taken as the whole reply.
            bytesRead = mHub.getInputStream().read(recBuff);

            return bytesRead;
        }
        catch (Exception e) {
            // Any exception counts as no reply (-1), which ask() retries.
            return -1;
        } finally {
            closeHub();
        }
    }

    //-------------------------------------------------------------------------------------------
}
