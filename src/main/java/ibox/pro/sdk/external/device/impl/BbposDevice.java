/*
 * BBPOS-named reader built on BaseCardReader that requires a key exchange and reports EMV, PIN,
 * magstripe and cashback support but no swipe, NFC, printing or offline mode.
 */
package ibox.pro.sdk.external.device.impl;

import android.content.Context;
import ibox.pro.sdk.external.device.DeviceListener;

public class BbposDevice extends BaseCardReader {

    private static final String TAG = "BBPOS";

    public BbposDevice(Context context, DeviceListener listener, String btName) {
        // The Bluetooth name goes into the third base argument and the fourth is null, the reverse
        // of the layout WisepadDevice uses.
        super(context, listener, btName, null);
    }

    public void setFlag(boolean flag) {
        // Writes straight into the inherited readyOnPlug field, with no other effect here.
        readyOnPlug = flag;
    }

    /**
     * Resume does a full start, not a soft resume, so every connection step runs again.
     */
    @Override
    public void resume() {
        start();
    }

    @Override
    public void pause() {
        // Pause is a full stop, so resume has to rebuild the connection.
        stop();
    }

    @Override
    protected String getDeviceName() {
        return TAG;
    }

    @Override
    protected boolean requiresKeyExchange() {
        return true;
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
        return false;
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
        return true;
    }

    @Override
    public boolean supportsMagstripe() {
        return true;
    }

    @Override
    public boolean supportsOffline() {
        return false;
    }
}
