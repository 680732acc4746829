/*
 * Copies the action, key code, device id and Alt, Ctrl and Shift state out of an Android KeyEvent
 * when constructed, so later reads do not depend on the original event object.
 */
package com.valrilix.kkt.model.services;

import android.view.KeyEvent;

public class AndroidKeyEvent implements IAndroidKeyEvent {

    private int action;
    private int keyCode;
    private int deviceId;
    private boolean alt;
    private boolean ctrl;
    private boolean shift;

    public AndroidKeyEvent(KeyEvent event) {
        action = event.getAction();
        keyCode = event.getKeyCode();
        deviceId = event.getDeviceId();
        // Each flag is true only when its combined meta bit is set, which Android sets for either
        // the left or the right key.
        alt = (event.getMetaState() & KeyEvent.META_ALT_ON) == KeyEvent.META_ALT_ON;
        ctrl = (event.getMetaState() & KeyEvent.META_CTRL_ON) == KeyEvent.META_CTRL_ON;
        shift = (event.getMetaState() & KeyEvent.META_SHIFT_ON) == KeyEvent.META_SHIFT_ON;
    }

    @Override
    public int getAction() {
        return action;
    }

    @Override
    public int getKeyCode() {
        return keyCode;
    }

    @Override
    public int getDeviceId() {
        return deviceId;
    }

    @Override
    public boolean getAlt() {
        return alt;
    }

    @Override
    public boolean getCtrl() {
        return ctrl;
    }

    @Override
    public boolean getShift() {
        return shift;
    }

    /**
     * Device id is the only value that can change after construction, letting a caller re-tag the
     * event.
     */
    @Override
    public void setDediceId(int deviceId) {
        this.deviceId = deviceId;
    }
}
