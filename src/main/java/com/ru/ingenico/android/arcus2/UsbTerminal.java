/*
 * Represents a terminal reached over USB, backed by a PclUtilities.UsbCompanion.
 */
package com.ru.ingenico.android.arcus2;

import android.hardware.usb.UsbDevice;
import android.support.annotation.NonNull;

import com.alnolix.pclutilities.PclUtilities;

public final class UsbTerminal extends Terminal {
    UsbTerminal(@NonNull PclUtilities.UsbCompanion companion) {
        super(companion);
    }

    @Override
    public String getName() {
        return companion.getName();
    }

    /**
     * The companion's name doubles as the address, so equality goes by name. The cast in
     * getUsbDevice relies on the constructor taking a UsbCompanion.
     */
    @Override
    public String getAddress() {
        return companion.getName();
    }

    public UsbDevice getUsbDevice() {
        return ((PclUtilities.UsbCompanion) companion).getUsbDevice();
    }
}
