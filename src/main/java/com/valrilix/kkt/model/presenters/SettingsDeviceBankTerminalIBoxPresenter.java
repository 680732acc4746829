/*
 * Backs the settings of one bank-terminal device. Two ChoiceLists, for terminal name and terminal
 * type, are filled from the device's property fillers under the NAME and TYPE keys and preselected
 * from the stored device settings. Selections and text edits are passed to changeParam under the
 * matching key constants.
 */
package com.valrilix.kkt.model.presenters;

import io.reactivex.Single;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class SettingsDeviceBankTerminalIBoxPresenter extends AbstractSettingsOneDevicePresenter {
    public static final String FIELD_SLIP_WIDTH = "WidthSleep";
    public static final String FIELD_LOGIN = "Login";
    public static final String FIELD_PASSWORD = "Password";
    public static final String FIELD_NAME = "Name";
    public static final String FIELD_TYPE = "Type";

    /**
     * Both lists are long-lived fields of a singleton presenter, so each subscription refills the
     * same objects that earlier subscribers already received.
     */
    private ChoiceList terminals = new ChoiceList(true);
    private ChoiceList termTypes = new ChoiceList(true);

    @Inject
    SettingsDeviceBankTerminalIBoxPresenter() {}

    // The list is filled from the device only when subscribed to.
    public Single<ChoiceList> getDeviceNames() {
        // Defer plus create makes every subscription look up the filler, refill and reapply the
        // stored value anew; an exception thrown inside reaches the subscriber as onError.
        return Single.defer(() -> Single.create(callback -> {
            terminals.setFiller(mDeviceManager.getDevice(uuid).getPropertyFillers().get(FIELD_NAME));
            terminals.fill();
            String value = getAppSettingsDevice().toMap().get(FIELD_NAME);
            terminals.setValue(value);
            callback.onSuccess(terminals);
        }));
    }

    public Single<ChoiceList> getDeviceTypes() {
        return Single.defer(() -> Single.create(callback -> {
            termTypes.setFiller(mDeviceManager.getDevice(uuid).getPropertyFillers().get(FIELD_TYPE));
            termTypes.fill();
            String value = getAppSettingsDevice().toMap().get(FIELD_TYPE);
            termTypes.setValue(value);
            callback.onSuccess(termTypes);
        }));
    }

    /**
     * The index refers to the list as last filled by getDeviceNames; the value read back after
     * selecting it is what gets saved.
     */
    public void setDeviceNameSelection(int selection) {
        terminals.setSelectedIndex(selection);
        changeParam(FIELD_NAME, terminals.getValue());
    }

    public void setDeviceTypeSelection(int selection) {
        termTypes.setSelectedIndex(selection);
        changeParam(FIELD_TYPE, termTypes.getValue());
    }

    public void onDeviceLoginChanged(String value) {
        changeParam(FIELD_LOGIN, value);
    }

    public void onDevicePasswordChanged(String value) {
        changeParam(FIELD_PASSWORD, value);
    }

    public void onDeviceWidthChanged(String width) {
        changeParam(FIELD_SLIP_WIDTH, width);
    }
}
