/*
 * Edits an IP address and a port passed in as extras, and on back returns both as string extras
 * under the same keys with RESULT_OK. onCreate reads the intent extras on a first start or the
 * saved state after recreation, and buildSettingsBundle serves both the result and
 * onSaveInstanceState.
 */
package ru.obvonex.drivers10.fptr.settings;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import ru.obvonex.drivers10.fptr.R2;

/**
 * Класс активности для настройки TCP/IP соединения.
 */
public class TCPSettingsActivity extends ListActivity {

    /** IP-адрес устройства в параметрах активности. */
    public static final String ipAddressExtra = "IPAddress";
    /** IP-порт в параметрах активности. */
    public static final String ipPortExtra = "IPPort";

    /**
     * Address row first, then port row; each row's key equals its extra name.
     */
    private List<SettingItem> items = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R2.Layout.fptr_tcp_settings_activity);

        Bundle bundle;
        if (savedInstanceState == null) {
            bundle = getIntent().getExtras();
        }
        else {
            bundle = savedInstanceState;
        }

        items = new ArrayList<SettingItem>();

        LineEditItem ipAddressItem = new LineEditItem(ipAddressExtra, "IP-адрес", "");
        ipAddressItem.setValue(bundle.getString(ipAddressExtra));
        items.add(ipAddressItem);

        NumericEditItem ipPortItem = new NumericEditItem(ipPortExtra, "IP-порт", "");
        // The port uses a numeric edit row but is still passed in and returned as a string.
        ipPortItem.setValue(bundle.getString(ipPortExtra));
        items.add(ipPortItem);

        setListAdapter(new SettingsItemAdapter(this, items));
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // Because the keys match the extra names, SettingsActivity reads the result with those
        // same constants.
        intent.putExtras(buildSettingsBundle());
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putAll(buildSettingsBundle());
        super.onSaveInstanceState(outState);
    }

    /**
     * Every row is written as a string under its key, whatever its type.
     */
    private Bundle buildSettingsBundle() {
        Bundle bundle = new Bundle();
        for (int i = 0; i < items.size(); i++) {
            SettingItem  item = items.get(i);
            bundle.putString(item.getKey(), item.getValue());
        }
        return bundle;
    }
}
