/*
 * Shtrih fiscal printer driven through JPOS over Bluetooth. init runs the base setup, sets the
 * port type and then attaches the printer. getPropertyPage renders the settings XML from the
 * current JPOS properties and the stored tax system. setProperties maps the returned form fields
 * back into those properties.
 */
package com.valrilix.kkt.model.pluggabledevices;

import com.shtrih.fiscalprinter.ShtrihFiscalPrinter;

import java.util.Map;

import jpos.FiscalPrinter;

public class BluetoothJposECR extends JPosShtrihECR {

    @Override
    public void init() {
        super.innerInit();
        setJposProperty("portType", "3");
        setPrinter(new ShtrihFiscalPrinter(new FiscalPrinter()));
    }
    
    @Override
    public String getPropertyPage() {
        log.i("getPropertyPage()");
      // The taxSystem items are selected by the values 0, 1, 2, 4, 8, 16 and 32; any other value
      // leaves all items unselected. The five placeholders take, in order, the password, OFD flag,
      // port name and the two timeouts.
      String settings = String.format(
              "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" +
                      "<Settings>\n\n" +
                      "\t<Str Id=\"Password\" Text=\"Пароль оператора\" Value=\"%s\"/>\n" +
                      "<Str Id=\"WithOFD\" Text=\"Работать с ОФД\" Value=\"%s\"/>\n" +
                      "<List Id=\"taxSystem\" Text=\"Система налогообложения\">\n" +
                      "\t<ListItem Value=\"По умолчанию\"" + (taxSystem == 0 ? " Selected=\"true\"" : "") + "/>\n" +
                      "\t<ListItem Value=\"ОСН\"" + (taxSystem == 1 ? " Selected=\"true\"" : "") + "/>\n" +
                      "\t<ListItem Value=\"УСН доход\"" + (taxSystem == 2 ? " Selected=\"true\"" : "") + "/>\n" +
                      "\t<ListItem Value=\"УСН доход минус расход\"" + (taxSystem == 4 ? " Selected=\"true\"" : "") + "/>\n" +
                      "\t<ListItem Value=\"ЕНВД\"" + (taxSystem == 8 ? " Selected=\"true\"" : "") + "/>\n" +
                      "\t<ListItem Value=\"ЕСН\"" + (taxSystem == 16 ? " Selected=\"true\"" : "") + "/>\n" +
                      "\t<ListItem Value=\"ПСН\"" + (taxSystem == 32 ? " Selected=\"true\"" : "") + "/>\n" +
                      "</List>" +
                      "<Group Id=\"Device\" Text=\"Устройство\">" +
                      "\t<Str Id=\"IPAddress\" Text=\"Bluetooth-адрес\" Value=\"%s\"/>\n" +
                      "\t<Str Id=\"IPTimeout\" Text=\"Таймаут соединения\" Value=\"%s\"/>\n" +
                      "\t<Str Id=\"WorkTimeout\" Text=\"Таймаут ожидания ответая\" Value=\"%s\"/>\n" +
                      "\t</Group></Settings>",
              jposProperty("sysAdminPassword", "30"),
              jposProperty("FSServiceEnabled", "1"),
              jposProperty("portName", ""),
              jposProperty("byteTimeout", defaultConnectionTimeout.toString()),
              jposProperty("deviceByteTimeout", "5000"));
        log.i("settings " + settings);
        return settings;
    }
    
    @Override
    public void setProperties(Map<String, String> data) {
        log.i("setProperties");
        String deviceId = "";
        if (data.containsKey("Device.IPAddress")) {
            deviceId = data.get("Device.IPAddress");
            data.remove("Device.IPAddress");
        }
      if (data.containsKey("taxSystem")) {
          snoToMemory(data.get("taxSystem"));
          data.remove("taxSystem");
        }
        // An empty or absent address leaves the stored portName unchanged.
        if (deviceId.length() > 0) {
            setJposProperty("portName", deviceId);
        }
        // Keys not found in remapSettings are ignored. WithOFD is stored as "1" only for "true" or
        // "1", and as "0" for anything else.
        for (Map.Entry<String, String> entry : data.entrySet()) {
            if (remapSettings.containsKey(entry.getKey())) {
                if (entry.getKey().equals("WithOFD")) {
                    setJposProperty(remapSettings.get(entry.getKey()), entry.getValue().equals("true") || entry.getValue().equals("1") ? "1" : "0");
                }
                else setJposProperty(remapSettings.get(entry.getKey()), entry.getValue());
            }
        }
    }
}
