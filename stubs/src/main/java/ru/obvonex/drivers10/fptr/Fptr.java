// Stand-in for the fiscal driver's public class (vendor native driver, not available): the settings members its settings screens call.
package ru.obvonex.drivers10.fptr;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class Fptr extends b_2 {
    private static final int SETTING_NAME = 65652;
    private static final int SETTING_VALUES = 65653;

    public Fptr(Context context) {
        super(context);
    }

    /** All settings as one JSON object. */
    public String getSettings() {
        JSONObject json = new JSONObject();
        try {
            for (Map.Entry<String, String> e : settings.entrySet()) {
                String v = e.getValue();
                json.put(e.getKey(), "true".equals(v) || "false".equals(v) ? Boolean.valueOf(v) : v);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json.toString();
    }

    public void setParam(int id, String value) {
        a(id, value);
    }

    public String getParamString(int id) {
        return d(id);
    }

    /** Puts the allowed values of the setting named in SETTING_NAME into SETTING_VALUES as a JSON array of {key, description}. */
    public int querySettingValues() {
        String name = d(SETTING_NAME);
        String[][] values;
        switch (name) {
            case "Model":
                values = new String[][]{{"500", "Автоопределение"}, {"78", "ККТ, протокол 3"}};
                break;
            case "Port":
                values = new String[][]{{"0", "COM"}, {"1", "USB"}, {"2", "TCP/IP"}, {"3", "Bluetooth"}};
                break;
            case "BaudRate":
                values = new String[][]{{"9600", "9600"}, {"19200", "19200"}, {"57600", "57600"}, {"115200", "115200"}};
                break;
            case "OfdChannel":
                values = new String[][]{{"0", "Нет"}, {"1", "USB (EoU)"}, {"2", "Интерфейс ККТ"}};
                break;
            default:
                a(SETTING_VALUES, "[]");
                return -1;
        }
        JSONArray array = new JSONArray();
        try {
            for (String[] v : values) {
                array.put(new JSONObject().put("key", v[0]).put("description", v[1]));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        a(SETTING_VALUES, array.toString());
        return 0;
    }

    public void destroy() {
        i();
    }
}
