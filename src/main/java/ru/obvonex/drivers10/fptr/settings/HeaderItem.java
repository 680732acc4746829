/*
 * List entry that carries only a title: it is built with an empty key and description. Its value
 * is the header text, which starts as the title and is replaced by setTitle or setValue.
 */
package ru.obvonex.drivers10.fptr.settings;

public class HeaderItem extends SettingItem {

    private String headerText;

    public HeaderItem(String title) {
        super("", title, "");
        type = ItemType.itHeader;
        headerText = title;
    }

    public String getHeaderText() {
        return headerText;
    }

    public void setTitle(String title) {
        headerText = title;
    }

    @Override
    public String getValue() {
        return headerText;
    }

    @Override
    public void setValue(String value) {
        headerText = value; 
    }
}
