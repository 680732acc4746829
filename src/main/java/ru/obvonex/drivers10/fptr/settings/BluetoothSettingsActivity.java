/*
 * Lets the user pick a paired Bluetooth device and set two on/off options, then hands them back to
 * the caller as result extras. onCreate sets a cancelled result, then builds the paired-device
 * list and the two checkbox rows from the intent extras or the saved state. onStart asks the
 * system to turn Bluetooth on when it is off, and the device list is filled only once the adapter
 * is enabled and no enable request is pending. Tapping a device returns its MAC address plus the
 * options with RESULT_OK, while back returns the options alone. The enablePending flag is shared
 * by onStart, onActivityResult, loadDevicesIfEnabled and the device click listener.
 */
package ru.obvonex.drivers10.fptr.settings;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import ru.obvonex.drivers10.fptr.R2;

/**
 * Класс активности для настройки Bluetooth-соединения.
 */
public class BluetoothSettingsActivity extends Activity {

    /** MAC-адрес устройства в параметрах активности. */
    public static final String macAddressExtra = "MACAddress";
    /** Признак необходимости выключения Bluetooth в параметрах активности. */
    public static final String autoDisableBluetoothExtra = "AutoDisableBluetooth";
    /** Признак необходимости включения Bluetooth в параметрах активности. */
    public static final String autoEnableBluetoothExtra = "AutoEnableBluetooth";

    /**
     * Request code of the enable-Bluetooth dialog; onActivityResult ignores results carrying any
     * other code.
     */
    private final static int requestEnableCode = 1;
    private BluetoothAdapter bluetoothAdapter;
    private ArrayAdapter<String> pairedDevicesAdapter;
    private SectionedListAdapter sectionAdapter;
    /**
     * True from launching the enable request until a positive answer; while it is set the device
     * list is not loaded and taps on devices are ignored.
     */
    private boolean enablePending = false;
    /**
     * Holds the checkbox rows in display order, so a click position from the settings list indexes
     * straight into it.
     */
    private List<SettingItem> settingItems = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R2.Layout.fptr_bluetooth_settings_activity);
        // Default result, so the error path and a refused enable request report RESULT_CANCELED;
        // only returnDevice and onBackPressed replace it.
        setResult(Activity.RESULT_CANCELED);

        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            // Without an adapter the screen shows a toast and closes, and the early return skips
            // building any list.
            showErrorAndFinish("Bluetooth адаптер не найден");
            return;
        }

        pairedDevicesAdapter = new ArrayAdapter<String>(this, R2.Layout.fptr_device_name);
        sectionAdapter = new SectionedListAdapter(this);
        // The paired-device adapter is wrapped as the one section of the sectioned adapter, so
        // after changing its rows the sectioned adapter must be notified.
        sectionAdapter.addSection("Подключенные устройства", pairedDevicesAdapter);

        ListView listDevices = (ListView) findViewById(R2.Id.listDevices);
        listDevices.setAdapter(sectionAdapter);
        listDevices.setOnItemClickListener(deviceClickListener);

        // A fresh start reads the options from the launching intent, and a recreated screen reads
        // the bundle written by onSaveInstanceState; a missing key reads as false.
        if (savedInstanceState == null) {
            savedInstanceState = getIntent().getExtras();
        }

        settingItems = new ArrayList<SettingItem>();
        CheckBoxItem autoEnable = new CheckBoxItem(autoEnableBluetoothExtra, "Включать Bluetooth", "Включать при надобности модуль Bluetooth");
        // Each row's key equals its extra name, so buildSettingsBundle writes the options back
        // under the same keys the caller sent.
        autoEnable.setChecked(savedInstanceState.getBoolean(autoEnableBluetoothExtra));
        settingItems.add(autoEnable);
        CheckBoxItem autoDisable = new CheckBoxItem(autoDisableBluetoothExtra, "Выключать Bluetooth", "Выключать модуль Bluetooth при завершении работы");
        autoDisable.setChecked(savedInstanceState.getBoolean(autoDisableBluetoothExtra));
        settingItems.add(autoDisable);
        ((ListView) findViewById(R2.Id.list)).setAdapter(new SettingsItemAdapter(this, settingItems));
        ((ListView) findViewById(R2.Id.list)).setOnItemClickListener(settingClickListener);
    }

    private void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    private void showErrorAndFinish(String message) {
        showToast(message);
        finish();
    }

    /**
     * A null device does nothing and the screen stays open.
     */
    private void returnDevice(BluetoothDevice device) {
        if (device == null) {
            return;
        }

        Intent intent = new Intent();
        // The result carries the chosen address together with both option flags.
        intent.putExtra(macAddressExtra, device.getAddress());
        intent.putExtras(buildSettingsBundle());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back still reports RESULT_OK, but with only the option flags and no MAC address;
        // SettingsActivity then keeps the address it already had.
        Intent intent = new Intent();
        intent.putExtras(buildSettingsBundle());
        setResult(Activity.RESULT_OK, intent);
        finish();
        super.onBackPressed();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs each time the screen becomes visible: if Bluetooth is off, the system enable dialog
        // is launched and the list waits for its answer; otherwise the list is reloaded.
        if (!bluetoothAdapter.isEnabled()) {
            enablePending = true;
            startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), requestEnableCode);
        } else {
            loadDevicesIfEnabled();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != requestEnableCode) {
            return;
        }

        // A refusal finishes with the cancelled result set in onCreate. Acceptance loads the list.
        if (resultCode != Activity.RESULT_OK) {
            showErrorAndFinish("Не удалось включить модуль Bluetooth");
        } else {
            enablePending = false;
            loadDevicesIfEnabled();
        }
    }

    /**
     * Loads the list only when no enable request is outstanding and the adapter reports that it is
     * on.
     */
    private void loadDevicesIfEnabled() {
        if (enablePending) {
            return;
        }

        if (!bluetoothAdapter.isEnabled()) {
            return;
        }

        loadBondedDevices();
    }

    private void loadBondedDevices() {
        // Clearing first keeps repeated loads from onStart from duplicating rows.
        pairedDevicesAdapter.clear();

        Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();
        if (pairedDevices.size() > 0) {
            for (BluetoothDevice device : pairedDevices) {
                // Each row reads "name\naddress", which is why the click handler takes the last 17
                // characters; for "Printer\n00:11:22:33:44:55" that gives "00:11:22:33:44:55".
                pairedDevicesAdapter.add(device.getName() + "\n" + device.getAddress());
            }
        }
        sectionAdapter.notifyDataSetChanged();
    }

    private AdapterView.OnItemClickListener deviceClickListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            if (enablePending) {
                return;
            }

            // Any running discovery is cancelled before the device is looked up.
            bluetoothAdapter.cancelDiscovery();
            // Строка элемента заканчивается MAC-адресом из 17 символов
            String info = ((TextView) v).getText().toString();
            String macAddress = info.substring(info.length() - 17);

            BluetoothDevice device = null;
            try {
                // getRemoteDevice expects upper-case hex and throws IllegalArgumentException on a
                // malformed address; in that case device stays null and the tap is ignored.
                device = bluetoothAdapter.getRemoteDevice(macAddress.toUpperCase(Locale.getDefault()));
            } catch (java.lang.IllegalArgumentException e) {
                //  нет сообщения = не устройство
            }

            if (device != null) {
                returnDevice(device);
            }
        }
    };

    private AdapterView.OnItemClickListener settingClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            // Only the row's CompoundButton is flipped here, to the opposite of the item's stored
            // state; rows of other types ignore the click.
            switch (settingItems.get(position).getType()) {
                case itCheckBox:
                    CheckBoxItem checkBox = (CheckBoxItem) settingItems.get(position);
                    CompoundButton cButton = (CompoundButton) v.findViewById(R2.Id.checkBox);
                    if (cButton != null) {
                        cButton.setChecked(!checkBox.getChecked());
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saving the current checkbox states lets onCreate restore them after recreation instead
        // of reading the original intent values.
        outState.putAll(buildSettingsBundle());
        super.onSaveInstanceState(outState);
    }

    private Bundle buildSettingsBundle() {
        Bundle bundle = new Bundle();
        for (int i = 0; i < settingItems.size(); i++) {
            SettingItem  item = settingItems.get(i);
            // Checkbox rows are stored as booleans and any other row as its string value, each
            // under the row's key.
            if (item.getType() == SettingItem.ItemType.itCheckBox) {
                bundle.putBoolean(item.getKey(), ((CheckBoxItem) item).getChecked());
            }
            else {
                bundle.putString(item.getKey(), item.getValue());
            }
        }
        return bundle;
    }
}
