/*
 * Display strings for one visual search entry, taken from an id and string array.
 */
package com.valrilix.kkt.model.views.info;

public class VisualSearchGoodInfo {
    public String id = "";
    public String name = "";
    public String price = "";
    public String balance = "";

    public VisualSearchGoodInfo(String id, String[] strings) {
        try {
            this.id = id;
            this.name = strings[0];
            // Below three strings price and balance stay empty, so {name, price} drops price.
            if (strings.length > 2) {
                this.price = strings[1];
                this.balance = strings[2];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
