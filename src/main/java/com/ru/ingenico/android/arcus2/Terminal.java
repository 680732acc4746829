/*
 * Wraps a PclUtilities companion that reports whether the terminal is activated, while subclasses
 * supply the name and address. The transport is derived from the address: Bluetooth when
 * TextUtils.isBluetoothHwAddress accepts it, USB when an address exists but Bluetooth does not
 * apply.
 */
package com.ru.ingenico.android.arcus2;

import android.support.annotation.NonNull;

import com.alnolix.pclutilities.PclUtilities;
import com.ru.ingenico.android.arcus2.internal.util.TextUtils;

public abstract class Terminal {
    PclUtilities.Companion companion;

    Terminal(@NonNull PclUtilities.Companion companion) {
        this.companion = companion;
    }

    public boolean isActivated() {
        return companion.isActivated();
    }

    public abstract String getName();

    public boolean isBluetooth() {
        return TextUtils.isBluetoothHwAddress(getAddress());
    }

    public boolean isUsb() {
        return getAddress() != null && !isBluetooth();
    }

    public abstract String getAddress();

    /**
     * Terminals of any subclass match by address alone. A null address never equals another
     * instance, and hashCode returns 0 for it to stay consistent with this.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (o == null || !(o instanceof Terminal)) {
            return false;
        }

        Terminal that = (Terminal) o;
        String address = this.getAddress();
        return address != null && address.equals(that.getAddress());
    }

    @Override
    public int hashCode() {
        String address = getAddress();
        return address == null ? 0 : address.hashCode();
    }
}
