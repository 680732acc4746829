/*
 * Contract for a driver bound to one USB device, listing its serial ports.
 */
package com.valrilix.kkt.model.pluggabledevices.transports.USBDrivers;

import android.hardware.usb.UsbDevice;

import java.util.List;

public interface UsbSerialDriver {
    UsbDevice getDevice();

    List<UsbSerialPort> getPorts();
}
