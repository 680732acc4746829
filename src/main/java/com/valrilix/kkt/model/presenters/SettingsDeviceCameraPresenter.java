/*
 * Presents camera scanner settings. Each handler turns a user change into a string and passes it
 * to changeParam under a fixed key. getLightNames builds the front light mode list from the
 * FrontLightMode enum and preselects the value stored under FrontLiteMods, which
 * setLightNameSelection later writes back.
 */
package com.valrilix.kkt.model.presenters;

import com.valrilix.kkt.model.pluggabledevices.CameraScannerClass.camera.FrontLightMode;

import io.reactivex.Single;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final  class SettingsDeviceCameraPresenter extends AbstractSettingsOneInputDevicePresenter {

    private ChoiceList lightNames = new ChoiceList(true);

    @Inject
    public SettingsDeviceCameraPresenter() {

    }

    @Override
    public void afterCreate() {

    }

    /**
     * String.valueOf turns the flag into "true" or "false", the text form every boolean handler
     * below stores.
     */
    public void onAutofocusChanged(boolean val) {
        changeParam("AutoFocus", String.valueOf(val));
    }

    public void onNoBarcodeChanged(boolean val) {
        changeParam("ErrorDevice.DisableBarcodeSceneMode", String.valueOf(val));
    }

    public void onNoExpositionChanged(boolean val) {
        changeParam("ErrorDevice.DisableExposure", String.valueOf(val));
    }

    public void onNoFocusChanged(boolean val) {
        changeParam("ErrorDevice.DisableContinuousFocus", String.valueOf(val));
    }

    public void onVibrationChanged(boolean val) {
        changeParam("WithVibrate", String.valueOf(val));
    }

    public void onBeepChanged(boolean val) {
        changeParam("WithBeep", String.valueOf(val));
    }

    public void onInversionChanged(boolean val) {
        changeParam("InvertScan", String.valueOf(val));
    }

    public void onNoMeasureChanged(boolean val) {
        changeParam("ErrorDevice.DisableMetering", String.valueOf(val));
    }

    public void onNoRotateChanged(boolean val) {
        changeParam("DisableAutoOrientation", String.valueOf(val));
    }

    public void onBarcode2dChanged(boolean val) {
        changeParam("Barcode2D", String.valueOf(val));
    }


    public void setLightNameSelection(int pos) {
        // The index is set before getValue is read, so changeParam receives the newly selected
        // name.
        lightNames.setSelectedIndex(pos);
        changeParam("FrontLiteMods", lightNames.getValue());
    }

    // Deferred: the light name list is emitted only when subscribed to.
    public Single<ChoiceList> getLightNames() {
        return Single.defer(() -> Single.create(callback -> {
            // Names are added only while the list holds at most one item, so later subscriptions
            // do not append the enum names again.
            if (lightNames.getItems().size() <= 1) {
                for (FrontLightMode mode : FrontLightMode.values()) {
                    lightNames.addItem(mode.name());
                }
            }
            // Runs on every subscription, so the selection follows the currently saved setting
            // even when the list was already filled.
            lightNames.setValue(getAppSettingsDevice().toMap().get("FrontLiteMods"));
            callback.onSuccess(lightNames);
        }));
    }
}
