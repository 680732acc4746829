/*
 * Edits the settings of a USB scanner hub device stored under string keys. Each UI callback
 * forwards a raw string, or the value chosen from a list, to changeParam under a fixed key. The
 * two list getters fill the name and baud rate choices from the device's property fillers and
 * preselect the saved setting.
 */
package com.valrilix.kkt.model.presenters;

import io.reactivex.Observable;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class SettingsDeviceUsbScannerHubPresenter extends AbstractSettingsOneInputDevicePresenter {

    public static final String FIELD_NAME = "Device.Name";
    public static final String FIELD_BAUDRATE = "Device.Baudrate";
    public static final String FIELD_CONNECTION_TIMEOUT = "Device.IPTimeout";
    public static final String FIELD_READ_TIMEOUT = "Device.WorkTimeout";
    public static final String FIELD_START_FLAG = "StartFlag";
    public static final String FIELD_STOP_FLAG = "StopFlag";
    public static final String FIELD_BUFFER_LIFETIME = "BufferLifetime";

    /**
     * Shared for the life of this singleton. getNames fills it and onDeviceNameSelected indexes
     * into it, so a position is meaningful only after getNames has emitted.
     */
    private ChoiceList devName = new ChoiceList(true);
    private ChoiceList baudrate = new ChoiceList(false);

    @Inject
    public SettingsDeviceUsbScannerHubPresenter() {
    }

    public void onStartFlagChanged(String flag) {
        changeParam(FIELD_START_FLAG, flag);
    }

    public void onStopFlagChanged(String flag) {
        changeParam(FIELD_STOP_FLAG, flag);
    }

    public void onConnectionTimeoutChanged(String seconds) {
        changeParam(FIELD_CONNECTION_TIMEOUT, seconds);
    }

    public void onReadTimeoutChanged(String seconds) {
        changeParam(FIELD_READ_TIMEOUT, seconds);
    }

    public void onBufferLifetimeChanged(String seconds) {
        changeParam(FIELD_BUFFER_LIFETIME, seconds);
    }

    /**
     * Stores the selected entry's value, not the position itself.
     */
    public void onDeviceBaudrateSelected(int position) {
        baudrate.setSelectedIndex(position);
        changeParam(FIELD_BAUDRATE, baudrate.getValue());
    }

    public void onDeviceNameSelected(int position) {
        devName.setSelectedIndex(position);
        changeParam(FIELD_NAME, devName.getValue());
    }

    // Emits an empty list first, then the list filled from the device.
    public Observable<ChoiceList> getBaudrates() {
        // Work runs per subscription. An empty ChoiceList is emitted first, then the device is
        // looked up by uuid, the list is filled and the saved value selected, and the filled list
        // is emitted before completion.
        return Observable.defer(() -> Observable.create((emitter) -> {
            emitter.onNext(new ChoiceList(true));
            baudrate.setFiller(mDeviceManager.getDevice(uuid).getPropertyFillers().get(FIELD_BAUDRATE));
            baudrate.fill();
            baudrate.setValue(getAppSettingsDevice().toMap().get(FIELD_BAUDRATE));
            emitter.onNext(baudrate);
            emitter.onComplete();
        }));
    }

    public Observable<ChoiceList> getNames() {
        return Observable.defer(() -> Observable.create((emitter) -> {
            emitter.onNext(new ChoiceList(true));
            devName.setFiller(mDeviceManager.getDevice(uuid).getPropertyFillers().get(FIELD_NAME));
            devName.fill();
            devName.setValue(getAppSettingsDevice().toMap().get(FIELD_NAME));
            emitter.onNext(devName);
            emitter.onComplete();
        }));
    }
}
