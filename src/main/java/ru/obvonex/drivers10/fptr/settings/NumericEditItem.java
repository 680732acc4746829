/*
 * Setting for numeric input whose value is kept as a string. Nothing here parses or range-checks
 * it, and the text stays null until setText or setValue is called.
 */
package ru.obvonex.drivers10.fptr.settings;

public class NumericEditItem extends SettingItem {

    private String text;

    public NumericEditItem(String key, String title, String description) {
        super(key, title, description);
        type = ItemType.itNumericEdit;
    }

    public String getText() {
        return text;
    }

    public void setText(String value) {
        this.text = value; 
    }

    @Override
    public String getValue() {
        return text;
    }

    @Override
    public void setValue(String value) {
        text = value;
    }
}
