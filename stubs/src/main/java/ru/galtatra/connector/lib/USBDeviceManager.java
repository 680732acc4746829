// Stand-in for the terminal connector's USB channel (vendor library not available): no USB terminal is ever found.
package ru.galtatra.connector.lib;

import android.content.Context;

public class USBDeviceManager {

    public USBDeviceManager(Context context) {
    }

    public boolean Connect() {
        return false;
    }

    public void Disconnect() {
    }

    public PosExchange.Result getResult() {
        return PosExchange.Result.USB_DEVICE_NOT_FOUND;
    }

    public void Write(byte[] data, int len) {
    }

    public int Read(byte[] data, int len) {
        return -1;
    }
}
