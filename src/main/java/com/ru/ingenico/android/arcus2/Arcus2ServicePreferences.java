/*
 * Persists an Arcus2 Configuration in one private SharedPreferences file and rebuilds a
 * Configuration from it. A single process-wide instance is created lazily by getInstance.
 * saveConfiguration copies only the fields that carry a usable value into separate keys.
 * getCurrentConfiguration reads every key back, puts in a default where a key was never written,
 * and passes the values through Configuration.Builder. Because saving skips unset fields, a later
 * save changes only the keys it sets, and earlier values stay.
 */
package com.ru.ingenico.android.arcus2;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.util.concurrent.TimeUnit;

/**
 * Stores the Arcus2 service {@link Configuration} in shared preferences.
 */
final class Arcus2ServicePreferences {

    /** Preferences name. **/
    private static final String SHARED_PREFERENCES_NAME = "arcus2_extended_preferences";

    // *********************************************************************************************
    private static final String PREF_REQUEST_USB_PERMISSION = "request_usb_permission";

    // *********************************************************************************************
    private static final String PREF_TERMINAL_HW_ADDRESS = "terminal_hw_address";

    // *********************************************************************************************
    private static final String PREF_ARCUS2_DIALOG_TIMEOUT = "arcus2_dialog_timeout";

    // *********************************************************************************************
    private static final String PREF_ARCUS2_SOFTWARE = "arcus2_software";
    private static final String PREF_ARCUS2_PROTOCOL_TYPE =  "arcus2_host_protocol";
    private static final String PREF_ARCUS2_PORT = "arcus2_port";
    private static final String PREF_ARCUS2_CONNECTION_TIMEOUT = "arcus2_connection_timeout";
    /**
     * Port returned by getArcus2Port when no port was ever saved; it lies inside the [1024, 65535]
     * range the builder enforces, so rebuilding does not fail on it.
     */
    private static final int ARCUS2_DEFAULT_PORT = 9301;


    // *********************************************************************************************
    /** An instance of this class. **/
    private static Arcus2ServicePreferences pclPreferences = null;

    /** Preferences. **/
    private final SharedPreferences preferences;


    /**
     * Creates an instance of this class.
     */
    private Arcus2ServicePreferences(@NonNull Context context) {
        this.preferences = context.getSharedPreferences(SHARED_PREFERENCES_NAME
                , Context.MODE_PRIVATE);
    }

    /**
     * Returns a reference to the instance of this class.
     */
    public static Arcus2ServicePreferences getInstance(@NonNull Context context) {

        // The unlocked check lets calls after creation skip the lock; the second check inside the
        // lock stops two threads that both saw null from creating two instances. Only the Context
        // from the creating call is used; later contexts are ignored.
        if (pclPreferences == null) {

            synchronized (Arcus2ServicePreferences.class) {

                if (pclPreferences == null) {
                    pclPreferences = new Arcus2ServicePreferences(context);
                }
            }
        }

        return pclPreferences;
    }

    // *********************************************************************************************
    /**
     * Saves new configuration to shared preferences
     *
     * @param configuration is list of working configuration parameters
     */
    public void saveConfiguration(@NonNull Configuration configuration) {

        // Each field is written only when it holds a real value, so the defaults of an unset
        // Configuration (null address, port -1, timeouts -1) never overwrite stored ones.
        if (!TextUtils.isEmpty(configuration.getDeviceHwAddress())) {

            setTerminalHwAddress(configuration.getDeviceHwAddress());
        }

        if (configuration.getArcus2Port() > 0) {

            setArcus2Port(configuration.getArcus2Port());
        }

        // Strictly positive only: a timeout of 0 passes the builder but is not stored, and the
        // previously saved value stays.
        if (configuration.getArcus2Timeout() > 0) {

            setArcus2ConnectionTimeout(configuration.getArcus2Timeout());
        }

        if (configuration.getArcus2DialogTimeout() > 0) {

            setArcus2DialogTimeout(configuration.getArcus2DialogTimeout());
        }

        // Only families 0 and 1 are stored; -1, the Configuration default, leaves the saved family
        // unchanged.
        if (configuration.getArcus2SoftwareFamily() == 0
                || configuration.getArcus2SoftwareFamily() == 1) {

            setArcus2Software(configuration.getArcus2SoftwareFamily());
        }

        if (configuration.getArcus2SoftwareEdition() != null) {

            setArcus2ProtocolType(configuration.getArcus2SoftwareEdition());
        }

        // Null means no choice was made; a non-null Boolean is unboxed and stored.
        if (configuration.isRequestUsbPermissionOnAttach() != null) {

            setRequestUsbPermissionOnAttach(configuration.isRequestUsbPermissionOnAttach());
        }
    }

    /**
     * Gets saved configuration from shared preferences
     */
    @NonNull
    public Configuration getCurrentConfiguration() {

        // Rebuilding through the builder reapplies its checks. The dialog timeout is stored in
        // milliseconds and passed with MILLISECONDS, so toMillis leaves it unchanged. The USB flag
        // is read as a primitive, so the result always holds a non-null value, false when never
        // saved.
        return new Configuration.Builder()
                .deviceAddress(getTerminalHwAddress())
                .requestUsbPermissionOnAttach(getRequestUsbPermissionOnAttach())
                .arcus2DialogTimeout(getArcus2DialogTimeout(), TimeUnit.MILLISECONDS)
                .arcus2Port(getArcus2Port())
                .arcus2Timeout(getArcus2ConnectionTimeout())
                .arcus2SoftwareFamily(getArcus2Software())
                .arcus2SoftwareEdition(getArcus2ProtocolType())
                .build();
    }

    // *********************************************************************************************
    private void setTerminalHwAddress(@NonNull String terminalHwAddress) {

        // apply updates the in-memory preferences at once and writes to disk in the background;
        // each setter opens its own editor, so one saveConfiguration can issue several separate
        // writes.
        preferences.edit().putString(PREF_TERMINAL_HW_ADDRESS, terminalHwAddress).apply();
    }

    @Nullable
    private String getTerminalHwAddress() {

        // Null when no address was saved; the builder then leaves the address null.
        return preferences.getString(PREF_TERMINAL_HW_ADDRESS, null);
    }


    // *********************************************************************************************
    private void setRequestUsbPermissionOnAttach(boolean requestUsbPermissionOnAttach) {

        preferences.edit().putBoolean(PREF_REQUEST_USB_PERMISSION, requestUsbPermissionOnAttach)
                .apply();
    }

    private boolean getRequestUsbPermissionOnAttach() {

        return preferences.getBoolean(PREF_REQUEST_USB_PERMISSION, false);
    }


    // *********************************************************************************************

    private void setArcus2Port( int port ) {
        preferences.edit().putInt(PREF_ARCUS2_PORT, port).apply();
    }

    private int getArcus2Port() {

        return preferences.getInt(PREF_ARCUS2_PORT, ARCUS2_DEFAULT_PORT);
    }

    private void setArcus2ConnectionTimeout(long connectionTimeout) {

        preferences.edit().putLong(PREF_ARCUS2_CONNECTION_TIMEOUT, connectionTimeout).apply();
    }

    private long getArcus2ConnectionTimeout() {

        // -1 when never saved, matching the Configuration default for an unset timeout; the
        // builder's setter stores it without a range check.
        return preferences.getLong(PREF_ARCUS2_CONNECTION_TIMEOUT, -1);
    }

    // *********************************************************************************************
    private void setArcus2DialogTimeout(long dialogTimeout) {

        preferences.edit().putLong(PREF_ARCUS2_DIALOG_TIMEOUT, dialogTimeout).apply();
    }

    private long getArcus2DialogTimeout() {

        // Same -1 default; with MILLISECONDS, toMillis(-1) stays -1.
        return preferences.getLong(PREF_ARCUS2_DIALOG_TIMEOUT, -1);
    }

    //**********************************************************************************************
    private void setArcus2Software(int arcus2Software) {

        preferences.edit().putInt(PREF_ARCUS2_SOFTWARE, arcus2Software)
                .apply();
    }

    private int getArcus2Software() {

        // Default 0 is one of the families the builder accepts.
        return preferences.getInt(PREF_ARCUS2_SOFTWARE, 0);
    }

    //**********************************************************************************************
    private void setArcus2ProtocolType(String arcus2ProtocolType ) {

        preferences.edit().putString(PREF_ARCUS2_PROTOCOL_TYPE, arcus2ProtocolType).apply();
    }

    private String getArcus2ProtocolType() {

        // Default "NewWay" is one of the editions the builder accepts, so an empty store rebuilds
        // without an exception.
        return preferences.getString(PREF_ARCUS2_PROTOCOL_TYPE, "NewWay");
    }
}
