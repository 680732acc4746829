package com.ru.ingenico.android.arcus2;

import android.support.annotation.NonNull;

/**
 * Interface definition for a callback to be invoked when USB Terminal state changes.
 */
public interface OnUsbTerminalEventListener {

    /**
     * Called when an USB device has been attached to USB host.
     */
    void onUsbTerminalAttached(@NonNull UsbTerminal terminal);

    /**
     * Called when an USB device has been detached from USB host.
     */
    void onUsbTerminalDetached(@NonNull UsbTerminal terminal);

    /**
     * Called when an USB device has been attached at USB host and permission for access
     * has not granted by user.
     */
    void onUsbTerminalPermissionNotGranted(@NonNull UsbTerminal terminal);

}
