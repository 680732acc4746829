/*
 * Variant of WisepadDevice that keeps its resume and capability behaviour but reports no
 * contactless support and ignores PIN bypass requests.
 */
package ibox.pro.sdk.external.device.impl;

import android.content.Context;
import ibox.pro.sdk.external.device.DeviceListener;

public class EmvSwipeBtDevice extends WisepadDevice {
    private static final String TAG = "EMVSwipeBT";

    public EmvSwipeBtDevice(Context context, String defaultBtName, DeviceListener listener) {
        super(context, defaultBtName, listener);
    }

    public boolean supportsContactless() {
        return false;
    }

    protected String getDeviceName() {
        return "EMVSwipeBT";
    }

    /**
     * Calls have no effect on this reader.
     */
    public void setBypassPin(boolean bypass) {
    }
}
