/*
 * Reader built on BaseCardReader and handed out as one shared instance. It asks the base for
 * initialisation, marks a PIN request whenever a keypad event arrives, and reports EMV, PIN, NFC,
 * magstripe and contactless support.
 */
package ibox.pro.sdk.external.device.impl;

import android.content.Context;
import ibox.pro.sdk.external.device.DeviceListener;

public class WisePosDevice extends BaseCardReader {

    private static WisePosDevice instance;

    /**
     * Creates the instance on the first call only; later calls return it and ignore their context
     * and listener arguments.
     */
    public static WisePosDevice getInstance(Context context, DeviceListener listener) {
        if (instance == null) {
            instance = new WisePosDevice(context, listener);
        }
        return instance;
    }

    protected WisePosDevice(Context context, DeviceListener listener) {
        super(context, listener, null, null);
    }

    @Override
    public void onKeypadEvent(com.bbpos.b.a_2.aa keypadEvent) {
        super.onKeypadEvent(keypadEvent);
        // Set after the base handler runs, for every keypad event regardless of its kind.
        pinRequested = true;
    }

    @Override
    protected boolean requiresInit() {
        return true;
    }

    @Override
    protected String getDeviceName() {
        return "WISEPOS";
    }

    @Override
    public boolean supportsSwipe() {
        return false;
    }

    @Override
    public boolean supportsPin() {
        return true;
    }

    @Override
    public boolean supportsNfc() {
        return true;
    }

    @Override
    public boolean supportsPrinting() {
        return false;
    }

    @Override
    public boolean supportsEmv() {
        return true;
    }

    @Override
    public boolean supportsCashback() {
        return false;
    }

    @Override
    public boolean supportsMagstripe() {
        return true;
    }

    public boolean supportsContactless() {
        return true;
    }

    public boolean supportsOffline() {
        return false;
    }
}
