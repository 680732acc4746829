package com.ru.ingenico.android.arcus2;

import android.support.annotation.NonNull;

/**
 * Interface definition for a callback to be invoked when Terminal state changes.
 */
public interface OnConnectionStateListener {

    /**
     * Terminal connection established.
     */
    void onConnected(@NonNull Protocol protocol);

    /**
     * Terminal connection broken.
     */
    void onDisconnected(@NonNull Protocol protocol);

}
