package com.valrilix.kkt.model.presenters;

import io.reactivex.Single;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * One instance per component, so lightNames and any other state of this presenter are shared by
 * every caller of that component.
 */
@Singleton
public final  class SettingsDeviceCameraPresenter extends AbstractSettingsOneInputDevicePresenter {

    private ChoiceList lightNames = new ChoiceList(true);

    /**
     * Takes no parameters; the container builds the presenter through this, and injected members
     * are set after it returns.
     */
    @Inject
    public SettingsDeviceCameraPresenter() {

    }

    @Override
    public void afterCreate() {

    }

    public void onAutofocusChanged(boolean val) {
    }

    public void onNoBarcodeChanged(boolean val) {
    }

    public void onNoExpositionChanged(boolean val) {
    }

    public void onNoFocusChanged(boolean val) {
    }

    public void onVibrationChanged(boolean val) {
    }

    public void onBeepChanged(boolean val) {
    }

    public void onInversionChanged(boolean val) {
    }

    public void onNoMeasureChanged(boolean val) {
    }

    public void onNoRotateChanged(boolean val) {
    }

    public void onBarcode2dChanged(boolean val) {
    }


    public void setLightNameSelection(int pos) {
    }

    // Deferred: the light name list is emitted only when subscribed to.
    public Single<ChoiceList> getLightNames() {
        return Single.defer(() -> Single.create(callback -> {
            callback.onSuccess(lightNames);
        }));
    }
}
