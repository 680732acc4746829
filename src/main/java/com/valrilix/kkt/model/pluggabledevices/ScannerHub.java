/*
 * Reads a barcode scanner through a hub object: properties go to the HIDScanner base and then to
 * the hub. connect opens the hub and starts a reader thread, and disconnect asks that thread to
 * stop and closes the hub. The reader turns each byte packet into a key event, appends it to the
 * shared events list and passes the whole list to processKeyEvents. ReadBytes and keyEventFromByte
 * return null in this class.
 */
package com.valrilix.kkt.model.pluggabledevices;

import com.valrilix.kkt.model.exceptions.PluggableDeviceException;
import com.valrilix.kkt.model.pluggabledevices.external_devices.DeviceIPHub;
import com.valrilix.kkt.model.presenters.ChoiceList;
import com.valrilix.kkt.model.services.DeviceEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ScannerHub extends HIDScanner {


    /**
     * Volatile so the reader thread sees a stop requested from another thread.
     */
    private volatile boolean isStopThread = false;
    protected boolean isShift = false;
    protected boolean isAlt = false;
    protected boolean isCtrl = false;
    /**
     * Marks the current reader; a loop whose own thread is no longer stored here exits, so a new
     * connect retires the earlier reader.
     */
    volatile Thread threadReadEvent;

    DeviceIPHub deviceIPHub;

    /**
     * Every decoded event is appended, and the whole list is passed to processKeyEvents each time.
     */
    private List<DeviceEvent.KeyEvent> events;

    public ScannerHub(String serviceURL){
        deviceIPHub = new DeviceIPHub(serviceURL);
        events = new ArrayList<>();
    }

    @Override
    public String getDeviceName() {
        return deviceIPHub.getDeviceName();
    }

    @Override
    public String getPropertyPage() {
        // The hub's own settings go into the Device group next to two timeout fields fixed at
        // 5000. Flags and buffer lifetime come from base-class fields.
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" +
                "<Settings Text=\"HID сканер штрихкодов(HUB)\">\n\n" +
                "\t<Group Id=\"Device\" Text=\"Устройство\">" +
                deviceIPHub.GetSettings() +
                "<Str Id=\"IPTimeout\" Text=\"Таймаут подключения\" Value=\"" + 5000 + "\"/>" +
                "<Str Id=\"WorkTimeout\" Text=\"Таймаут чтения\" Value=\"" + 5000 + "\"/>" +
                "\t</Group>" +
                "\t<Str Id=\"StartFlag\" Text=\"Старт-флаг\" Value=\"" + startFlag + "\"/>\n" +
                "\t<Str Id=\"StopFlag\" Text=\"Стоп-флаг\" Value=\"" + stopFlag + "\"/>\n" +
                "\t<Int Id=\"BufferLifetime\" Text=\"Время хранения событий в буфере, мс\" Value=\"" + bufferLifeTime + "\"/>\n\n" +
                "</Settings>";
    }

    @Override
    public Map<String, ChoiceList.Filler> getPropertyFillers() {
        return deviceIPHub.getPropertyFillers();
    }

    @Override
    public void setProperties(Map<String, String> properties) {
        super.setProperties(properties);
        deviceIPHub.SetSettings(properties);
    }

    @Override
    public void connect() throws PluggableDeviceException {
        // The reader starts only after the hub reports a successful connection; otherwise the
        // hub's error message becomes the exception.
        if(!deviceIPHub.Connect())
            throw new PluggableDeviceException(new Exception(deviceIPHub.GetErrorMessage()));
        startThread();
    }

    @Override
    public void disconnect() {
        // Stopping only sets the flag, so the hub is closed without waiting for the reader to
        // leave its loop.
        stopThread();
        deviceIPHub.Disconnect();
    }

    @Override
    public boolean isConnected() {
        return deviceIPHub.isConnected();
    }

    private void startThread()
    {
        threadReadEvent = new Thread(() -> {
            // The field is assigned before start, so the new thread passes this check until a
            // later startThread replaces it.
            while (!isStopThread && threadReadEvent == Thread.currentThread())
            {
                byte[] bytes = ReadBytes();
                // A lost connection ends the reader instead of retrying it endlessly.
                if (bytes == null && !isConnected())
                    break;
                // A null read while still connected loops again immediately.
                if(bytes != null)
                {
                    DeviceEvent.KeyEvent keyEvent = keyEventFromByte(bytes);
                    if(keyEvent != null)
                    {
                        // Packets that decode to null are dropped without touching the list.
                        events.add(keyEvent);
                        processKeyEvents(events);
                    }
                }
            }
        });
        // Reset before starting so an earlier stop request does not end the new reader at once.
        isStopThread = false;
        threadReadEvent.start();
    }

    private void stopThread()
    {
        isStopThread = true;
    }

    protected byte[] ReadBytes() {
        return null;
    }

    protected DeviceEvent.KeyEvent keyEventFromByte(byte[] packet)
    {
        return null;
    }
}
