/*
 * Edits a serial device path and a baud rate chosen from a JSON list supplied by the caller, and
 * on back returns both as string extras with RESULT_OK. onCreate takes its values from the intent
 * on a first start or from the saved state after recreation. The baud-rate list is not a row, so
 * onSaveInstanceState copies it across from the launching intent for the spinner to be rebuilt.
 */
package ru.obvonex.drivers10.fptr.settings;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import ru.obvonex.drivers10.fptr.R2;

/**
 * Класс активности для настройки TTY соединения.
 */
public class TTYSettingsActivity extends ListActivity {

    /** Путь к файлу устройства в параметрах активности. */
    public static final String comFileExtra = "ComFile";
    /** Скорость канала обмена в параметрах активности. */
    public static final String baudRateExtra = "BaudRate";
    /** Список возможных значений скорости канала обмена в параметрах активности. */
    public static final String baudRateListExtra = "BaudRateList";

    private List<SettingItem> items = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R2.Layout.fptr_tty_settings_activity);
        Bundle bundle;
        if (savedInstanceState == null) {
            bundle = getIntent().getExtras();
        }
        else {
            bundle = savedInstanceState;
        }
        items = new ArrayList<SettingItem>();
        LineEditItem comItem = new LineEditItem(comFileExtra, "Устройство", "");
        comItem.setValue(bundle.getString(comFileExtra));
        items.add(comItem);

        try {
            // The spinner's choices come from the caller's JSON list; if it fails to parse, the
            // JSONException is caught and the screen shows only the device row.
            SpinnerItem baudRateItem = new SpinnerItem(baudRateExtra, "Скорость", "", new JSONArray(bundle.getString(baudRateListExtra)));
            baudRateItem.setPrompt("Выберите скорость ККТ");
            baudRateItem.setValue(bundle.getString(baudRateExtra));
            items.add(baudRateItem);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        setListAdapter(new SettingsItemAdapter(this, items));
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtras(buildSettingsBundle());
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putAll(buildSettingsBundle());
        // The list is taken from the launching intent rather than the bundle, so it is the
        // caller's list every time the screen is recreated.
        outState.putString(baudRateListExtra, getIntent().getStringExtra(baudRateListExtra));
        super.onSaveInstanceState(outState);
    }

    private Bundle buildSettingsBundle() {
        Bundle bundle = new Bundle();
        for (int i = 0; i < items.size(); i++) {
            SettingItem  item = items.get(i);
            // Only row values are returned, so the result holds ComFile and BaudRate but not the
            // list.
            bundle.putString(item.getKey(), item.getValue());
        }
        return bundle;
    }
}
