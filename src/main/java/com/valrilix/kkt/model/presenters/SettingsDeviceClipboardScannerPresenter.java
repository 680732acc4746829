/*
 * Singleton presenter with an injectable no-argument constructor; it records a scanner's start and
 * stop flags by passing each new value to the inherited changeParam under a fixed key.
 */
package com.valrilix.kkt.model.presenters;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class SettingsDeviceClipboardScannerPresenter extends AbstractSettingsOneInputDevicePresenter {

    @Inject
    public SettingsDeviceClipboardScannerPresenter() {
    }

    public static final String FIELD_START_FLAG = "StartFlag";
    public static final String FIELD_STOP_FLAG = "StopFlag";

    public void onStartFlagChanged(String newValue) {
        changeParam(FIELD_START_FLAG, newValue);
    }

    public void onStopFlagChanged(String newValue) {
        changeParam(FIELD_STOP_FLAG, newValue);
    }

}
