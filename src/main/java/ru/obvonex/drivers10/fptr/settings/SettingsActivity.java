/*
 * Edits the device connection settings held in one JSON object and returns that object serialized
 * under deviceSettingsExtra. The JSON comes from the intent or the saved state, or failing that
 * from an Fptr instance, and loadItems turns its keys into list rows whose choices are queried
 * from the same instance. The Device row shows the address for the current port and opens a
 * Bluetooth, TCP or TTY screen, whose answer onActivityResult writes back into the row.
 * serializeSettings copies every row back into settingsJson; it runs before a sub-screen opens, on
 * back, and when state is saved.
 */
package ru.obvonex.drivers10.fptr.settings;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.obvonex.drivers10.fptr.Fptr;
import ru.obvonex.drivers10.fptr.FptrApi;
import ru.obvonex.drivers10.fptr.R2;

public class SettingsActivity extends ListActivity {

    /** Настройки ККТ в параметрах активности. */
    public static final String deviceSettingsExtra = "DEVICE_SETTINGS";

    /**
     * The only request code used for sub-screens; onActivityResult drops results with any other
     * code.
     */
    private final static int requestCode = 1;
    private static final String deviceItemName = "Device";
    private List<SettingItem> items = null;
    private SettingsItemAdapter adapter;
    /**
     * The port spinner and the Device row are kept as fields because the port value decides which
     * sub-screen opens and how the Device address is split when saved.
     */
    private SpinnerItem portItem;
    private DeviceItem deviceItem;
    /**
     * The port the Device row's address was built for; it stays -1 until loadItems parses Port.
     * serializeSettings writes the address only when the spinner still shows this port, so if
     * devicePort is 3 and the spinner says 2, the MAC address is not split into IP keys.
     */
    private int devicePort = -1;
    /**
     * Allowed baud rates, queried once in loadItems and passed to the TTY screen as a JSON string.
     */
    private JSONArray baudRates = null;
    private JSONObject settingsJson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R2.Layout.fptr_settings_activity);
        Bundle bundle = savedInstanceState == null ? getIntent().getExtras() : savedInstanceState;

        try {
            // If the string is missing or not valid JSON, settingsJson stays null and loadItems
            // then loads the settings from the Fptr instance.
            settingsJson = new JSONObject(bundle.getString(deviceSettingsExtra));
        } catch (JSONException e) {
        } catch (NullPointerException e) {
        }

        loadItems();
        adapter = new SettingsItemAdapter(this, items);
        setListAdapter(adapter);
    }

    private void loadItems() {
        items = new ArrayList<SettingItem>();
        // One Fptr instance serves all queries in this method and is destroyed at the end of it.
        Fptr li = new Fptr(getApplication());

        if (settingsJson == null) {
            try {
                settingsJson = new JSONObject(li.getSettings());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Запрос списка допустимых значений настройки
        try {
            // Allowed values are fetched by setting the setting name with setParam, calling
            // querySettingValues and parsing getParamString as a JSON array; the Model, Port and
            // OfdChannel rows repeat the same sequence.
            li.setParam(65652, "BaudRate");
            li.querySettingValues();
            baudRates = new JSONArray(li.getParamString(65653));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            li.setParam(65652, "Model");
            li.querySettingValues();
            // Each row sits in its own try block, so a missing key or a bad value list drops only
            // that row; the order of the adds is the display order.
            SpinnerItem modelItem = new SpinnerItem("Model", "Модель ККТ", "", new JSONArray(li.getParamString(65653)));
            modelItem.setPrompt("Выберите модель ККТ");
            modelItem.setValue(settingsJson.getString("Model"));
            items.add(modelItem);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            LineEditItem accessItem = new LineEditItem("AccessPassword", "Пароль доступа", "Пароль доступа к ККТ");
            accessItem.setValue(settingsJson.getString("AccessPassword"));
            items.add(accessItem);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            LineEditItem passwordItem = new LineEditItem("UserPassword", "Пароль пользователя", "Пароль пользователя по умолчанию");
            passwordItem.setValue(settingsJson.getString("UserPassword"));
            items.add(passwordItem);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            li.setParam(65652, "Port");
            li.querySettingValues();
            portItem = new SpinnerItem("Port", "Порт", "Способ связи с ККТ", new JSONArray(li.getParamString(65653)));
            portItem.setPrompt("Выберите порт");
            portItem.setValue(settingsJson.getString("Port"));
            items.add(portItem);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Порт: 3 - Bluetooth, 2 - TCP/IP, 0 - COM
        try {
            int port = Integer.parseInt(settingsJson.getString("Port"));
            deviceItem = new DeviceItem("Device", "Устройство", "");
            // Records which port the address below was built for, as serializeSettings and
            // onActivityResult expect.
            devicePort = port;
            if (port == 3) deviceItem.setAddress(settingsJson.getString("MACAddress"));
            else if (port == 2) deviceItem.setAddress(settingsJson.getString("IPAddress") + ":" + settingsJson.getString("IPPort"));
            else if (port == 1) deviceItem.setAddress("");
            else if (port == 0) deviceItem.setAddress(settingsJson.getString("ComFile") + ":" + settingsJson.getString("BaudRate"));
            items.add(deviceItem);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            li.setParam(65652, "OfdChannel");
            li.querySettingValues();
            SpinnerItem ofdItem = new SpinnerItem("OfdChannel", "Канал до ОФД", "", new JSONArray(li.getParamString(65653)));
            ofdItem.setPrompt("Выберите канал до ОФД");
            ofdItem.setValue(settingsJson.getString("OfdChannel"));
            items.add(ofdItem);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Released only after every query above has run.
        li.destroy();
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        // Clicks from any other list view are ignored.
        if (l != getListView()) {
            return;
        }

        switch (items.get(position).getType()) {
            case itCheckBox:
                CheckBoxItem checkBox = (CheckBoxItem) items.get(position);
                CompoundButton cButton = (CompoundButton) v.findViewById(R2.Id.checkBox);
                if (cButton != null) {
                    cButton.setChecked(!checkBox.getChecked());
                }
                break;
            case itDevice:
                try {
                    // The sub-screen follows the spinner's current value, not devicePort, so the
                    // user can switch ports and then pick a device for the new one.
                    int port = Integer.parseInt(portItem.getValue());
                    // Serializing first stores the edited row values in settingsJson before extras
                    // are read from it.
                    serializeSettings();
                    Intent intent = null;

                    if (port == 3) {
                        intent = new Intent(this, BluetoothSettingsActivity.class);
                        // getBoolean throws JSONException when the key is absent; the catch then
                        // skips opening the screen.
                        intent.putExtra(BluetoothSettingsActivity.autoEnableBluetoothExtra, settingsJson.getBoolean(BluetoothSettingsActivity.autoEnableBluetoothExtra));
                        intent.putExtra(BluetoothSettingsActivity.autoDisableBluetoothExtra, settingsJson.getBoolean(BluetoothSettingsActivity.autoDisableBluetoothExtra));
                    }
                    else if (port == 2) {
                        intent = new Intent(this, TCPSettingsActivity.class);
                        intent.putExtra(TCPSettingsActivity.ipAddressExtra, settingsJson.getString("IPAddress"));
                        intent.putExtra(TCPSettingsActivity.ipPortExtra, settingsJson.getString("IPPort"));
                    }
                    else if (port == 0) {
                        intent = new Intent(this, TTYSettingsActivity.class);
                        intent.putExtra(TTYSettingsActivity.comFileExtra, settingsJson.getString("ComFile"));
                        intent.putExtra(TTYSettingsActivity.baudRateExtra, settingsJson.getString("BaudRate"));
                        intent.putExtra(TTYSettingsActivity.baudRateListExtra, baudRates.toString());
                    }
                    else return;

                    startActivityForResult(intent, requestCode);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results, such as a refused Bluetooth enable request, leave the Device row
        // untouched.
        if (requestCode != SettingsActivity.requestCode || resultCode != RESULT_OK) {
            return;
        }
        Bundle bundle = data.getExtras();

        // devicePort is moved to the spinner's port so that serializeSettings saves the address
        // returned by the sub-screen.
        int port = Integer.parseInt(portItem.getValue());
        devicePort = port;

        if (port == 3) {
            // A back press on the Bluetooth screen returns no MAC address, so the saved address
            // is kept as the default; the row may still hold the previous port's address.
            deviceItem.setAddress(bundle.getString(BluetoothSettingsActivity.macAddressExtra, settingsJson.optString("MACAddress")));
            try {
                // The two Bluetooth options have no row of their own, so they go straight into
                // settingsJson.
                settingsJson.put(BluetoothSettingsActivity.autoEnableBluetoothExtra, bundle.getBoolean(BluetoothSettingsActivity.autoEnableBluetoothExtra));
                settingsJson.put(BluetoothSettingsActivity.autoDisableBluetoothExtra, bundle.getBoolean(BluetoothSettingsActivity.autoDisableBluetoothExtra));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else if (port == 2) {
            // Rebuilt in the same "address:port" form that serializeSettings later splits on the
            // colon.
            deviceItem.setAddress(bundle.getString(TCPSettingsActivity.ipAddressExtra) + ":" + bundle.getString(TCPSettingsActivity.ipPortExtra));
        }
        else if (port == 0) {
            deviceItem.setAddress(bundle.getString(TTYSettingsActivity.comFileExtra) + ":" + bundle.getString(TTYSettingsActivity.baudRateExtra));
        }

        // Refreshes the list so the Device row shows the new address.
        adapter.notifyDataSetChanged();
    }

    /**
     * Rows other than Device are written under their keys as strings. The Device address is split
     * by port, and for ports 2 and 0 it must split into exactly two parts at ":";
     * "/dev/ttyS0:115200" gives ComFile "/dev/ttyS0" and BaudRate "115200", while any other count
     * leaves those keys unchanged.
     */
    private String serializeSettings() {
        for (int i = 0; i < items.size(); i++) {
            SettingItem item = items.get(i);
            try {
                if (item.getType() != SettingItem.ItemType.itDevice) {
                    settingsJson.put(item.getKey(), item.getValue());
                }
                else {
                    DeviceItem deviceItem = (DeviceItem) item;
                    int port = Integer.parseInt(portItem.getValue());
                    // Skips an address built for a port other than the one now chosen.
                    if (port != devicePort) continue;
                    String address = deviceItem.getAddress();
                    switch (port) {
                        case 3:
                            settingsJson.put("MACAddress", address);
                            break;
                        case 2:
                            String[] parts = address.split(":");
                            if (parts.length == 2) {
                                settingsJson.put("IPAddress", parts[0]);
                                settingsJson.put("IPPort", parts[1]);
                            }
                            break;
                        case 0:
                            String[] comParts = address.split(":");
                            if (comParts.length == 2) {
                                settingsJson.put("ComFile", comParts[0]);
                                settingsJson.put("BaudRate", comParts[1]);
                            }
                            break;
                        default:
                            break;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return settingsJson.toString();
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // Back always returns RESULT_OK with the whole serialized JSON.
        intent.putExtra(deviceSettingsExtra, serializeSettings());
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // onCreate parses this string again after recreation, so edits survive without another
        // query to the Fptr instance.
        outState.putString(deviceSettingsExtra, serializeSettings());
        super.onSaveInstanceState(outState);
    }
}
