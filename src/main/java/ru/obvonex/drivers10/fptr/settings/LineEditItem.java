/*
 * Free-text setting whose value is its text field. getValue, getText, setValue and setText all
 * read or write the same string, which stays null until a setter runs.
 */
package ru.obvonex.drivers10.fptr.settings;

public class LineEditItem extends SettingItem {

    private String text;

    public LineEditItem(String key, String title, String description) {
        super(key, title, description);
        type = ItemType.itLineEdit;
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
