/*
 * Turns key events from an Android input device into barcode events. connect finds every input
 * device whose name equals the configured Device setting, registers this object as the processor
 * for each matching id with the device event service, and records the ids so disconnect can
 * unregister them. The service then passes buffered key events to processKeyEvents. That method
 * decodes a buffer ending in Enter into a barcode string and posts it back to the same service
 * through sendEvent.
 */
package com.valrilix.kkt.model.pluggabledevices;

import android.view.InputDevice;

import com.valrilix.kkt.model.exceptions.PluggableDeviceException;
import com.valrilix.kkt.model.presenters.ChoiceList;
import com.valrilix.kkt.model.services.DeviceEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HIDScanner extends AbstractPluggableDevice implements IKeyboardLikeDevice {
    /**
     * Default buffer span in milliseconds, used both as the starting value and as the value shown
     * in the property page's BufferLifetime field.
     */
    private static final long DEF_BUFFERLIFETIME = 1500L;
    private String devName = "";
    protected String startFlag = "";
    protected String stopFlag = "";
    /**
     * A missing BufferLifetime setting makes this 1500, as does text that does not parse as an
     * int.
     */
    protected long bufferLifeTime = DEF_BUFFERLIFETIME; // В миллисекундах.
    /**
     * Ids registered by connect; disconnect walks this list to unregister them and then empties
     * it.
     */
    private List<Integer> ids = new ArrayList<>();
    /**
     * Set by connect even when no device matched, so it reports that connect ran, not that a
     * scanner was found.
     */
    private boolean connected = false;

    @Override
    public String getDeviceName() {
        return devName;
    }

    @Override
    public String getPropertyPage() {
        // Settings form for the four keys read by setProperties; here the Device list holds only a
        // placeholder item, and the filler stored under the same Device key supplies the device
        // names.
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" +
                "<Settings Text=\"HID сканер штрихкодов\">\n" +
                "\n" +
                "\t<List Id=\"Device\" Text=\"Устройство HID\">\n" +
                "\t\t<ListItem Value=\"Не выбран\" Selected=\"true\"/>\n" +
                "\t</List>\n" +
                "\t<Str Id=\"StartFlag\" Text=\"Старт-флаг\" Value=\"\"/>\n" +
                "\t<Str Id=\"StopFlag\" Text=\"Стоп-флаг\" Value=\"\"/>\n" +
                "\t<Int Id=\"BufferLifetime\" Text=\"Время хранения событий в буфере, мс\" Value=\""+ DEF_BUFFERLIFETIME +"\"/>\n" +
                "\n" +
                "</Settings>";
    }

    @Override
    public Map<String, ChoiceList.Filler> getPropertyFillers() {
        Map<String, ChoiceList.Filler> m = new HashMap<>();

        m.put("Device", new ChoiceList.Filler() {
            @Override
            protected void executeFilling(List<String> values) {
                // Lists the name of every input device present when the list is filled, and these
                // are the names connect later compares against.
                int[] ids = InputDevice.getDeviceIds();
                for (int id : ids) {
                    values.add(InputDevice.getDevice(id).getName());
                }
            }
        });

        return m;
    }

    /**
     * Each missing key falls back to an empty string or, for BufferLifetime, to the default;
     * earlier values are not kept, so a missing Device clears a previous choice.
     */
    @Override
    public void setProperties(Map<String, String> properties) {
        devName = properties.get("Device");
        if( devName == null ) devName = "";

        startFlag = properties.get("StartFlag");
        if( startFlag == null ) startFlag = "";

        stopFlag = properties.get("StopFlag");
        if( stopFlag == null ) stopFlag = "";

        String bl = properties.get("BufferLifetime");
        if (bl == null) bl = String.valueOf(DEF_BUFFERLIFETIME);
        try {
            // The text is parsed as an int and widened to long; for example "2000" gives a 2000 ms
            // span.
            bufferLifeTime = Integer.valueOf(bl);
        } catch (Exception ex) {
            bufferLifeTime = DEF_BUFFERLIFETIME;
        }
    }

    @Override
    public void connect() throws PluggableDeviceException {
        int[] devIds = InputDevice.getDeviceIds();
        for (int id : devIds) {
            InputDevice device = InputDevice.getDevice(id);
            String name = device.getName();
            // Names are compared exactly and case-sensitively; every match is registered, so
            // several devices with the same name all feed this scanner.
            if (devName.equals(name)) {
                getDeviceEventService().setProcessorDevice( device.getId(), this);
                ids.add(device.getId());
                log.d("Device \"" + devName + "\" (Id = " + String.valueOf(id) + ") CONNECTED");
            } else {
                log.d("Device \"" + name + "\" (Id = " + String.valueOf(id) + ") SKIPPED");
            }
        }
        connected = true;
    }

    @Override
    public void disconnect() {
        connected = false;
        // Each recorded id is removed from the event service, and the list is cleared afterwards
        // so a second disconnect does nothing.
        for (int id: ids ) {
            getDeviceEventService().removeProcessorDevice( id );
        }
        ids.clear();
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    @Override
    public String getDescription() throws PluggableDeviceException {
        // Always throws, so this device gives no description text.
        throw new PluggableDeviceException("Не поддерживается");
    }

    @Override
    public boolean processKeyEvents(List<DeviceEvent.KeyEvent> events) {
        boolean hasConsumed = false;

        // Условие обнаружения конца сканируемого штрихкода -- нажатие клавиши перевода строки, но ТОЛЬКО в контексте
        // нехитрой эвристики ниже!

        // Принимаемая эвристика -- длина буфера и фактическое время события первого и последнего элемента в буфере. Если
        // время разлета больше заданного, то содержимое буфера вбрасывается в мусорку.

        if (events.isEmpty()) return false;

        // Buffers of four events or fewer are neither timed out nor decoded, so a barcode needs at
        // least five events, counting the final Enter.
        if (events.size() > 4) {
            DeviceEvent.KeyEvent beg = events.get(0);
            DeviceEvent.KeyEvent end = events.get(events.size() - 1);
            // Example with a 1500 ms lifetime: a first event at 1000 and a last at 2600 span 1600
            // ms, so the buffer is dropped; end was read before the clear, but the empty check
            // that follows then skips decoding.
            if ((end.getEventTime() - beg.getEventTime()) > bufferLifeTime) {
                events.clear();
                hasConsumed = true;
                log.d("Clear buffer by timeout");
            }

            // Коды клавиш -- виртуальные коды PC/AT: 13 -- Enter, 48..57 -- цифры, 96..105 -- цифры доп. клавиатуры,
            // 65..90 -- латинские буквы.
            if (!events.isEmpty() && end.getVirtualCode() == 13) {
                // Reached when the buffer survived the timeout check and its last event has code
                // 13. Events are mapped in order, and codes outside the digit and letter ranges
                // add nothing. Example: codes 52, 54, 48, 49, 13 give "4601".
                String barcode = "";
                for (DeviceEvent.KeyEvent event : events) {
                    // Main-row digits: the code minus 48 is the digit, so 55 becomes 7.
                    if (event.getVirtualCode() >= 48 && event.getVirtualCode() <= 57) {
                        barcode += String.valueOf(event.getVirtualCode() - 48);
                        continue;
                    }
                    // Keypad digits use the same arithmetic offset by 96, so 96 gives 0.
                    if (event.getVirtualCode() >= 96 && event.getVirtualCode() <= 105) {
                        barcode += String.valueOf(event.getVirtualCode() - 96);
                        continue;
                    }

                    // Codes 65 to 90 become uppercase letters when the event has Shift set and
                    // lowercase ones otherwise.
                    switch (event.getVirtualCode()) {
                        case 65:
                            barcode += event.getShift() ? "A" : "a";
                            break;
                        case 66:
                            barcode += event.getShift() ? "B" : "b";
                            break;
                        case 67:
                            barcode += event.getShift() ? "C" : "c";
                            break;
                        case 68:
                            barcode += event.getShift() ? "D" : "d";
                            break;
                        case 69:
                            barcode += event.getShift() ? "E" : "e";
                            break;
                        case 70:
                            barcode += event.getShift() ? "F" : "f";
                            break;
                        case 71:
                            barcode += event.getShift() ? "G" : "g";
                            break;
                        case 72:
                            barcode += event.getShift() ? "H" : "h";
                            break;
                        case 73:
                            barcode += event.getShift() ? "I" : "i";
                            break;
                        case 74:
                            barcode += event.getShift() ? "J" : "j";
                            break;
                        case 75:
                            barcode += event.getShift() ? "K" : "k";
                            break;
                        case 76:
                            barcode += event.getShift() ? "L" : "l";
                            break;
                        case 77:
                            barcode += event.getShift() ? "M" : "m";
                            break;
                        case 78:
                            barcode += event.getShift() ? "N" : "n";
                            break;
                        case 79:
                            barcode += event.getShift() ? "O" : "o";
                            break;
                        case 80:
                            barcode += event.getShift() ? "P" : "p";
                            break;
                        case 81:
                            barcode += event.getShift() ? "Q" : "q";
                            break;
                        case 82:
                            barcode += event.getShift() ? "R" : "r";
                            break;
                        case 83:
                            barcode += event.getShift() ? "S" : "s";
                            break;
                        case 84:
                            barcode += event.getShift() ? "T" : "t";
                            break;
                        case 85:
                            barcode += event.getShift() ? "U" : "u";
                            break;
                        case 86:
                            barcode += event.getShift() ? "V" : "v";
                            break;
                        case 87:
                            barcode += event.getShift() ? "W" : "w";
                            break;
                        case 88:
                            barcode += event.getShift() ? "X" : "x";
                            break;
                        case 89:
                            barcode += event.getShift() ? "Y" : "y";
                            break;
                        case 90:
                            barcode += event.getShift() ? "Z" : "z";
                            break;
                        // Any other code, including the closing Enter, is skipped without adding a
                        // character.
                        default:
                    }
                }

                // Clearing before posting means the same keys cannot be decoded again on a later
                // call.
                events.clear();
                hasConsumed = true;
                sendEvent( new DeviceEvent(DeviceEvent.EventType.BarcodeScanner, barcode) );
            }
        }

        return hasConsumed;
    }

    /**
     * Protected so a subclass can change how decoded barcodes are delivered; here they are queued
     * on the device event service.
     */
    protected void sendEvent(DeviceEvent event ) {
        getDeviceEventService().addEvent( event );
    }
}
