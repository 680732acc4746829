/*
 * Builds a choice list from the names of bonded Bluetooth devices, with a placeholder at the top.
 * It then passes the list's value for the picked index to changeParam under the "name" key.
 * setName indexes into the same shared list that getNames rebuilds, so an index only matches the
 * latest getNames result.
 */
package com.valrilix.kkt.model.presenters;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class SettingsDeviceGaltatraBluetoothPresenter extends AbstractSettingsDeviceGaltatraPresenter {

    private static final String FIELD_NAME = "name";

    private ChoiceList terminals = new ChoiceList(true);

    @Inject
    public SettingsDeviceGaltatraBluetoothPresenter() {
    }

    public Single<ChoiceList> getNames() {

        return Single.fromCallable(new Callable<ChoiceList>() {

            @Override
            public ChoiceList call() throws Exception {
                terminals.getItems().clear();

                for (BluetoothDevice bt : new ArrayList<>(BluetoothAdapter.getDefaultAdapter().getBondedDevices())) {
                    terminals.getItems().add(bt.getName());
                }

                // The placeholder is inserted after the loop so that it sits at index 0 and each
                // device name moves up by one.
                terminals.getItems().add(0, "Не выбрано");

                return terminals;
            }
        });
    }

    public void setName(int id) {
        terminals.setSelectedIndex(id);
        changeParam(FIELD_NAME, terminals.getValue());

    }
}
