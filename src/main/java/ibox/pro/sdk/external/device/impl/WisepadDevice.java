/*
 * Wisepad-named reader on BaseCardReader whose resume picks one of three paths by state: a stopped
 * reader is restarted with start alone, a disconnected one with start and then W(), and a
 * connected one just leaves the paused state and calls W(). It reports swipe, PIN, NFC, EMV and
 * magstripe support, and onEncryptedData does nothing.
 */
package ibox.pro.sdk.external.device.impl;

import android.content.Context;
import android.util.Log;
import ibox.pro.sdk.external.device.DeviceListener;

public class WisepadDevice extends BaseCardReader {

    private static final String TAG = "WISEPAD";

    public WisepadDevice(Context context, String defaultBtName, DeviceListener listener) {
        super(context, listener, null, defaultBtName);
    }

    @Override
    public void resume() {
        if (DEBUG) Log.d(getDeviceName(), "Resume");
        // Retry counting restarts from zero on every resume, whichever branch follows.
        retryCount = 0;
        if (stopped || !isConnected()) {
            // Read before start, which may change stopped.
            boolean wasStopped = stopped;
            start();
            paused = false;
            // A stopped reader was fully restarted by start, so W() runs only when it was merely
            // disconnected.
            if (!wasStopped) {
                device.W();
            }
        } else {
            // Still connected and not stopped, so there is no restart; the listener, if set, is
            // told the connection is up before W() runs.
            paused = false;
            if (listener != null) listener.setConnected(true);
            device.W();
        }
    }

    @Override
    public void onEncryptedData(boolean isSuccess, String s) {
        //Not implemented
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

    @Override
    public boolean supportsOffline() {
        return false;
    }
}
