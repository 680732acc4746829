/*
 * Exposes a Bluetooth-connected terminal by reading its name and address from the BluetoothDevice
 * held by the companion. Each getter casts the inherited companion back to BluetoothCompanion; the
 * casts rely on the constructor accepting only that type and handing it to super.
 */
package com.ru.ingenico.android.arcus2;

import android.bluetooth.BluetoothDevice;
import android.support.annotation.NonNull;

import com.alnolix.pclutilities.PclUtilities;

/**
 * Arcus2 Bluetooth terminal.
 **/
public final class BluetoothTerminal extends Terminal {

    protected BluetoothTerminal(@NonNull PclUtilities.BluetoothCompanion bluetoothCompanion) {
        super(bluetoothCompanion);
    }

    @Override
    public String getName() {

        return ((PclUtilities.BluetoothCompanion)companion).getBluetoothDevice().getName();
    }


    @Override
    public String getAddress() {

        return ((PclUtilities.BluetoothCompanion)companion).getBluetoothDevice().getAddress();
    }

    /**
     * Gets terminal Bluetooth device.
     **/
    public BluetoothDevice getBluetoothDevice() {

        return ((PclUtilities.BluetoothCompanion)companion).getBluetoothDevice();
    }

}
