package com.valrilix.kkt.model.pluggabledevices;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.valrilix.kkt.model.exceptions.PluggableDeviceException;
import com.valrilix.kkt.model.presenters.ChoiceList;
import com.valrilix.kkt.model.services.App;
import com.valrilix.kkt.model.services.DeviceEvent;
import com.valrilix.kkt.model.utils.StrUtils;

import java.util.Map;

/**
 * Внешним устройством «Сканер» мы называем слушатель системного
 * буфера обмена, реализуемый при помощи сервиса ClipboardManager.
 * В такой модели эмулятором сканера может выступать любой
 * програмный компонент, копирующий значение в буфер обмена.
 */
public class ClipboardScanner
        extends AbstractPluggableDevice
        implements ClipboardManager.OnPrimaryClipChangedListener, IInputDevice {
    /**
     * Obtained on the first connect() and reused after later reconnects.
     */
    private ClipboardManager clipboard;

    /**
     * Guards both disconnect() and the clipboard callback.
     */
    private boolean connected = false;
    @Override
    public boolean isConnected() {
        return connected;
    }

    /**
     * An empty flag turns off trimming on that side.
     */
    private String startFlag = "";
    private String stopFlag = "";

    //////////////////////////////////////////////////////////////////
    // свойства устройства
    // необходимо предоставить описание структуры свойств устройства,
    // все данные необходимые для формирования страницы свойств
    @Override
    public String getPropertyPage() {
        // Both fields are always shown empty, not filled with the current flags.
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" +
                "<Settings>\n\n" +
                "\t<Str Id=\"StartFlag\" Text=\"Старт-флаг\" Value=\"\"/>\n" +
                "\t<Str Id=\"StopFlag\" Text=\"Стоп-флаг\" Value=\"\"/>\n\n" +
                "</Settings>";
    }

    /**
     * Filler-функция определяет способ заполнения list-свойств.
     * У данного устройства таких заполнителей нет.
     */
    @Override
    public Map<String, ChoiceList.Filler> getPropertyFillers() {
        return null;
    }

    /**
     * Установка свойств устройства: старт-флаг ("StartFlag") и стоп-флаг ("StopFlag").
     * Отсутствующее значение заменяется пустой строкой.
     */
    @Override
    public void setProperties(Map<String, String> properties) {
        // Missing keys become empty strings, which turns trimming off. A null map throws
        // NullPointerException.
        startFlag = properties.get("StartFlag");
        if (startFlag == null)
            startFlag = "";
        stopFlag = properties.get("StopFlag");
        if (stopFlag == null)
            stopFlag = "";
    }

    //////////////////////////////////////////////////////////////////
    // установка соединения с устройством (коннект)
    @Override
    public void connect() throws PluggableDeviceException {
        if (clipboard == null)
            clipboard = (ClipboardManager) ((Context) App.getImpl()).getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.addPrimaryClipChangedListener(this);
        connected = true;
    }

    //разорвать соединение с устройством
    @Override
    public void disconnect() {
        // Checking connected first also keeps clipboard from being used while it is still null,
        // before any connect().
        if(connected)
            clipboard.removePrimaryClipChangedListener(this);
        connected = false;
    }

    //имя устройства
    @Override
    public String getDeviceName() {
        return null;
    }

    //описание устройства
    @Override
    public String getDescription() throws PluggableDeviceException {
        throw new PluggableDeviceException("Не поддерживается");
    }

    //////////////////////////////////////////////////////////////////
    //методы слушателей

    // Текст из буфера обмена обрезается по старт- и стоп-флагам
    // и передаётся в очередь событий как событие "BarcodeScanner".
    @Override
    public void onPrimaryClipChanged() {
        // Callbacks that arrive after disconnect() are ignored.
        if (!connected) return;
        if (clipboard.hasPrimaryClip()) {
            ClipData data = clipboard.getPrimaryClip();
            if (data != null) {
                if (data.getItemCount() > 0) {
                    // Only the first item counts. An item without text gives an empty value.
                    ClipData.Item item = data.getItemAt(0);
                    String value = "";
                    if (item.getText() != null) value = item.getText().toString();
                    // убираем лишнее по старту и стопу
                    if (!StrUtils.isNullOrEmpty(startFlag)) {
                        // The value is cut after the first start flag, and text without that flag
                        // produces no event. With flags "<" and ">", "a<12>3>b" becomes "12>3".
                        int startIndex = value.indexOf(startFlag);
                        if (startIndex < 0) return;
                        value = value.substring(startIndex + startFlag.length());
                    }
                    if (!StrUtils.isNullOrEmpty(stopFlag)) {
                        // The cut is made before the last stop flag in what remains, so earlier
                        // stop flags stay in the value.
                        int stopIndex = value.lastIndexOf(stopFlag);
                        if (stopIndex < 0) return;
                        value = value.substring(0, stopIndex);
                    }
                    // An empty result, such as text holding only the flags, adds no event.
                    if (!StrUtils.isNullOrEmpty(value)) {
                        getDeviceEventService().addEvent(
                                new DeviceEvent(DeviceEvent.EventType.BarcodeScanner, value));
                    }
                }
            }
        }
    }

}
