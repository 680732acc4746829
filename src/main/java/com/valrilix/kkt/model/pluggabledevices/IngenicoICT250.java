/*
 * Arcus-based bank terminal for one USB device model, built with the application object as its
 * Android Context. Its settings page shows a single Name list filled with this driver's own device
 * name.
 */
package com.valrilix.kkt.model.pluggabledevices;

import android.content.Context;

import com.valrilix.kkt.model.presenters.ChoiceList;
import com.valrilix.kkt.model.services.App;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IngenicoICT250 extends AbstractArcus2BankTerminal {
    public IngenicoICT250() {
        super((Context) App.getImpl());
    }

    @Override
    public Collection<Integer> getUsbVidPid() {
        // Returns a new one-element list holding the fixed identifier value.
        ArrayList<Integer> vidpid = new ArrayList<Integer>();
        vidpid.add(0x079B0028);
        return vidpid;
    }

    @Override
    public String getPropertyPage() {
        // The %s placeholder is filled with an empty string, so the Name list carries no items of
        // its own and gets its entries from the filler.
        return String.format(
                "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" +
                        "<Settings>\n" +
                        "\n" +
                        "\t<List Id=\"Name\" Text=\"Имя устройства\" >\n" +
                        "%s" +
                        "</List>" +
                        "</Settings>",
                ""
        );
    }

    @Override
    public Map<String, ChoiceList.Filler> getPropertyFillers() {
        Map<String, ChoiceList.Filler> m = new HashMap<>();

        // The key matches the List Id in the property page, and the only value added is the name
        // getDeviceName returns.
        m.put("Name", new ChoiceList.Filler() {
            @Override
            protected void executeFilling(List<String> values) {
                values.add(getDeviceName());
            }
        });
        return m;
    }

    @Override
    public String getDeviceName() {
        return "Ingenico iCT250";
    }
}
