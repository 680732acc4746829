/*
 * Setting that holds a device address, empty at the start, and returns that address as its value.
 */
package ru.obvonex.drivers10.fptr.settings;

public class DeviceItem extends SettingItem {

    private String address;

    public DeviceItem(String key, String title, String description) {
        super(key, title, description);
        type = ItemType.itDevice;
        address = "";
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String value) {
        this.address = value;
    }

    @Override
    public String getValue() {
        return address;
    }

    @Override
    public void setValue(String value) {
        // Only the text before the first "|" is kept. "A1|x" yields "A1", and input with no "|"
        // empties the address, so getValue can differ from what setValue received.
        int position = value.indexOf("|");
        if (position == -1)
            address = "";
        else
            address = value.substring(0, position);
    }
}
