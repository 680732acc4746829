/*
 * Boolean setting that holds a flag and gives it to the string-based SettingItem interface as
 * "true" or "false".
 */
package ru.obvonex.drivers10.fptr.settings;

public class CheckBoxItem extends SettingItem {
    private boolean checked = false;

    public CheckBoxItem(String key, String title, String description) {
        super(key, title, description);
        type = ItemType.itCheckBox;
    }

    public boolean getChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public String getValue() {
        return checked ? "true" : "false";  
    }

    @Override
    public void setValue(String value) {
        // Only "true", in any letter case, sets the flag. Any other text, such as "1", clears it,
        // and a null value throws.
        if (value.equalsIgnoreCase("true"))
            checked = true;
        else
            checked = false;
    }
}
