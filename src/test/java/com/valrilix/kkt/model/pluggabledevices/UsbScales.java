/*
 * Fakes a USB scale for Robolectric. plug builds a CDC device with one bulk-in and one bulk-out
 * endpoint and registers it with the shadow USB manager, with or without permission. The
 * @Implementation methods replace UsbDeviceConnection calls: bulk writes go to the plugged
 * ScalesStandIn, and bulk reads take what it sends. The static plugged field is shared state;
 * clearing it in unplug makes every later transfer and claim fail on connections that are already
 * open.
 */
package com.valrilix.kkt.model.pluggabledevices;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Parcelable;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Arrays;

import stubs.scales.ScalesStandIn;

/** The USB edge of the scale: a CDC device on the USB manager whose bulk transfers reach the scale stand-in. */
@Implements(UsbDeviceConnection.class)
public class UsbScales {
    private static final String SERIAL = "SC-0001";
    /**
     * Read from whatever thread calls bulkTransfer, hence volatile. Null means unplugged.
     */
    private static volatile ScalesStandIn plugged;
    /**
     * Kept so that unplug can remove the same device that plug added.
     */
    private static UsbDevice device;

    /** Plugs the scale in; without permission Android has yet to ask the user. */
    public static void plug(Context context, ScalesStandIn scales, boolean permitted) {
        plugged = scales;
        UsbInterface data = new UsbInterface(1, 0, "CDC data", UsbConstants.USB_CLASS_CDC_DATA, 0, 0);
        // Endpoint 0x81 has the direction bit set, so it is IN, and 0x02 is OUT. Both are 64-byte
        // bulk endpoints.
        data.setEndpoints(new Parcelable[]{new UsbEndpoint(0x81, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0),
                new UsbEndpoint(0x02, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0)});
        UsbConfiguration configuration = new UsbConfiguration(1, "scale", 0x80, 50);
        configuration.setInterfaces(new Parcelable[]{data});
        device = new UsbDevice.Builder("/dev/bus/usb/001/002", 0x1fc9, 0x0001, UsbConstants.USB_CLASS_COMM, 0, 0,
                "scale maker", "scale", "1.0", new UsbConfiguration[]{configuration}, SERIAL, false, false, false, false, false)
                .build(new IUsbSerialReader.Stub() {
                    @Override
                    public String getSerial(String packageName) {
                        return SERIAL;
                    }
                });
        // permitted is handed to the shadow manager as the device's permission.
        shadowOf(context.getSystemService(UsbManager.class)).addOrUpdateUsbDevice(device, permitted);
    }

    /** Pulls the cable: transfers on a connection already open fail. */
    public static void unplug(Context context) {
        plugged = null;
        shadowOf(context.getSystemService(UsbManager.class)).removeUsbDevice(device);
    }

    @Implementation
    protected int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int offset, int length, int timeout) {
        // The field is read once, so an unplug between the check and the use cannot null it.
        ScalesStandIn scales = plugged;
        if (scales == null) {
            // -1 is the failure result every transfer gets after unplug.
            return -1;
        }
        if (endpoint.getDirection() == UsbConstants.USB_DIR_OUT) {
            // Only the slice buffer[offset, offset+length) goes to the scale. The full length is
            // reported as written.
            scales.receive(Arrays.copyOfRange(buffer, offset, offset + length));
            return length;
        }
        byte[] sent = scales.send();
        // The reply is cut to the requested length. A 10-byte reply on a 64-byte read returns 10;
        // any bytes past length are dropped, not kept for the next read.
        int count = Math.min(sent.length, length);
        System.arraycopy(sent, 0, buffer, offset, count);
        return count;
    }

    @Implementation
    protected String getSerial() {
        // Like transfers, the serial disappears once the scale is unplugged.
        return plugged == null ? null : SERIAL;
    }

    @Implementation
    protected boolean claimInterface(UsbInterface usbInterface, boolean force) {
        return plugged != null;
    }

    @Implementation
    protected boolean releaseInterface(UsbInterface usbInterface) {
        return true;
    }

    @Implementation
    protected void close() {
    }
}
