/*
 * Reader that defers each transaction result: onTransactionComplete stores it, and
 * onDisplayMessage forwards it to the base handler when SHOW_THANK_YOU arrives. prepare clears the
 * held-result flag and sets cardCheckPending, after which a PROCESSING message raises
 * listener.onConnected while offline mode and card insertion are enabled.
 */
package ibox.pro.sdk.external.device.impl;

import android.content.Context;
import ibox.pro.sdk.external.device.DeviceListener;

public class Wisepad2Device extends BaseCardReader {

    private static final String TAG = "WISEPAD_2";
    private boolean pendingThankYou;
    private com.bbpos.b.a_2.ag pendingResult;

    public Wisepad2Device(Context context, String defaultBtName, DeviceListener listener, boolean restoreOnAuth) {
        // Passes null in the third base slot and the default Bluetooth name in the fourth, plus
        // restoreOnAuth.
        super(context, listener, null, defaultBtName, restoreOnAuth);
    }

    @Override
    public void prepare() {
        // Cleared before the base prepare, so a result held from an earlier transaction is not
        // forwarded by the next thank-you message.
        pendingThankYou = false;
        super.prepare();
        if (!stopped && !paused) {
            cardCheckPending = true;
        }
    }

    @Override
    public void onDisplayMessage(com.bbpos.b.a_2.o message) {
        super.onDisplayMessage(message);
        if (stopped || paused) {
            return;
        }
        if (supportsOffline() && insertEnabled && cardCheckPending && message == com.bbpos.b.a_2.o.PROCESSING && listener != null) {
            listener.onConnected();
        }

        if (pendingThankYou && message == com.bbpos.b.a_2.o.SHOW_THANK_YOU) {
            pendingThankYou = false;
            // Goes to the base class directly, since this class's own onTransactionComplete would
            // only store the result again.
            super.onTransactionComplete(pendingResult);
        }
    }

    // the result is passed on once the thank-you message has been shown
    @Override
    public void onTransactionComplete(com.bbpos.b.a_2.ag result) {
        if (stopped || paused) {
            return;
        }
        pendingThankYou = true;
        pendingResult = result;
    }

    @Override
    protected String getDeviceName() {
        return TAG;
    }

    @Override
    public boolean supportsSwipe() {
        return true;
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
        return true;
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
        return true;
    }
}
