/*
 * Choice setting whose options are a JSONArray of objects with "key" and "description" strings,
 * with the choice tracked as an index. setValue and getValue translate between an option key and
 * that index, while the list UI uses descriptions and positions. The first index ever assigned is
 * kept so that isReadOnly can tell whether the choice has moved.
 */
package ru.obvonex.drivers10.fptr.settings;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpinnerItem extends SettingItem {
    private JSONArray options;
    private int selectedIndex;
    private String prompt;

    // первый установленный индекс; -1, пока значение не задано
    private int initialIndex = -1;

    public SpinnerItem(String key, String title, String description, JSONArray options) {
        super(key, title, description);
        type = ItemType.itSpinner;
        this.options = options;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int value) {
        // Only the first call records initialIndex; later calls only move the selection. Setting 2
        // and then 0 leaves initialIndex at 2.
        if (initialIndex == -1)
            initialIndex = value;
        selectedIndex = value;
    }

    public String[] getOptionDescriptions() {
        List<String> descriptions = new LinkedList<String>();
        // An option that lacks a description is skipped, so the array can be shorter than the
        // options and the later positions shift down.
        for (int i = 0; i < options.length(); i++)
            try {
                JSONObject opt = options.getJSONObject(i);
                descriptions.add(opt.getString("description"));
            } catch (JSONException ex) {
            }

        return descriptions.toArray(new String[]{});
    }

    public String getPrompt() {
        return prompt;
    }

    public void setPrompt(String value) {
        prompt = value;
    }

    @Override
    public String getValue() {
        String result = "";
        if (selectedIndex >= 0 && selectedIndex < options.length()) {
            try {
                JSONObject opt = options.getJSONObject(selectedIndex);
                result = opt.getString("key");
            } catch (JSONException ex) {
            }
        }

        return result;
    }

    public String getSelectedDescription() {
        String result = "";
        if (selectedIndex >= 0 && selectedIndex < options.length()) {
            try {
                JSONObject opt = options.getJSONObject(selectedIndex);
                result = opt.getString("description");
            } catch (JSONException ex) {
            }
        }

        return result;
    }

    @Override
    public void setValue(String value) {
        try {
            // The first option with a matching key wins. An unknown key leaves both indices
            // unchanged, and an option without "key" ends the search through JSONException.
            for (int i = 0; i < options.length(); i++) {
                JSONObject opt = options.getJSONObject(i);
                if (opt.getString("key").equals(value)) {
                    if (initialIndex == -1)
                        initialIndex = i;
                    selectedIndex = i;
                    break;
                }
            }
        } catch (NumberFormatException ex) {
            initialIndex = 0;
            selectedIndex = 0;
        } catch (JSONException ex) {
        }
    }

    @Override
    public boolean isReadOnly() {
        // Example: an initial index of 1 with a selection of 3 gives true, and moving back to 1
        // gives false. Before any index has been set, this is always false.
        return (initialIndex != -1) && (initialIndex != selectedIndex);
    }
}
