package com.ru.ingenico.android.arcus2;

import android.support.annotation.NonNull;

/**
 * This is base protocol interface.
 *
 * <p>It defines supported connection protocol to terminal.
 *
 *
 **/
public interface Protocol {

    /**
     * Gets protocol name.
     *
     * @return protocol name.
     **/
    @NonNull
    String getName();

    /**
     * Gets connection to terminal.
     *
     * @return true if protocol has connection established to terminal.
     **/
    boolean isConnected();
}
