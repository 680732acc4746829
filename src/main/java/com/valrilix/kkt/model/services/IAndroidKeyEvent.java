/*
 * Key event abstraction: action, key code, modifier states, and a source device id that can be
 * reassigned.
 */
package com.valrilix.kkt.model.services;

public interface IAndroidKeyEvent {

    int getAction();

    int getKeyCode();

    boolean getAlt();

    boolean getCtrl();

    boolean getShift();

    void setDediceId(int deviceId);

    int getDeviceId();
}
