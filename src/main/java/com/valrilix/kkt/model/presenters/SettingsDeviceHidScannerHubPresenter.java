/*
 * Presents settings for one input device: it builds the selectable device-name list from the
 * device's property filler and writes each edited field back through changeParam under a fixed
 * key.
 */
package com.valrilix.kkt.model.presenters;

import io.reactivex.Single;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class SettingsDeviceHidScannerHubPresenter extends AbstractSettingsOneInputDevicePresenter {

    public static final String FIELD_NAME = "Device.Name";
    public static final String FIELD_START_FLAG = "StartFlag";
    public static final String FIELD_STOP_FLAG = "StopFlag";
    public static final String FIELD_BUFFER_LIFETIME = "BufferLifetime";

    private ChoiceList mDeviceNames = new ChoiceList(true);

    @Inject
    public SettingsDeviceHidScannerHubPresenter() { }

    public Single<ChoiceList> getNames() {
        // Runs on each subscription, refilling the list and reselecting the name stored in the
        // device's settings map.
        return Single.fromCallable(() -> {
            mDeviceNames.setFiller(mDeviceManager.getDevice(uuid).getPropertyFillers().get(FIELD_NAME));
            mDeviceNames.fill();
            mDeviceNames.setValue(getAppSettingsDevice().toMap().get(FIELD_NAME));
            return mDeviceNames;
        });
    }

    /**
     * Call only after getNames has filled the list, because position indexes into it.
     */
    public void setName(int position) {
        mDeviceNames.setSelectedIndex(position);
        changeParam(FIELD_NAME, mDeviceNames.getValue());
    }

    public void onStartFlagChanged(String startFlag) {
        changeParam(FIELD_START_FLAG, startFlag);
    }

    public void onStopFlagChanged(String stopFlag) {
        changeParam(FIELD_STOP_FLAG, stopFlag);
    }

    public void onTimeChanged(String time) {
        changeParam(FIELD_BUFFER_LIFETIME, time);
    }
}
