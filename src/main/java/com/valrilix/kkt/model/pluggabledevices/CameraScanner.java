/*
 * Makes the phone's built-in camera act as a barcode scanner device. TurnOn opens a scan from the
 * top activity, and each scanned code that reaches SetBarcode is passed to the view service as a
 * BarcodeScanner event. The settings live in the static CameraScannerSettings holder.
 * getPropertyPage renders them as XML for the settings dialog, and setProperties writes the edited
 * values back by the same Ids. connect and disconnect do nothing and keep no state.
 */
package com.valrilix.kkt.model.pluggabledevices;

import com.valrilix.kkt.app.views.activities.BaseActivity;
import com.valrilix.kkt.model.exceptions.PluggableDeviceException;
import com.valrilix.kkt.model.pluggabledevices.CameraScannerClass.CameraScannerSettings;
import com.valrilix.kkt.model.pluggabledevices.CameraScannerClass.IntentIntegratorActivity;
import com.valrilix.kkt.model.pluggabledevices.CameraScannerClass.camera.FrontLightMode;
import com.valrilix.kkt.model.presenters.ChoiceList;
import com.valrilix.kkt.model.services.DeviceEvent;

import java.util.Map;

/**
 * Внешним устройством «Камера сканер» мы называем сканер,
 * в роли которого выступает камера, встроенная в телефон
 */
public class CameraScanner extends AbstractPluggableDevice
        implements IInputDevice, IManuallyTurnDevice {
    //////////////////////////////////////////////////////////////////
    // запуск сканирования с верхней активности
    @Override

    public void TurnOn() {
        // The top activity must be a BaseActivity, or this cast throws ClassCastException. A new
        // integrator is built on each call, so nothing from a previous scan is reused.
        IntentIntegratorActivity intentIntegratorActivity = new IntentIntegratorActivity((BaseActivity) getViewService().getTopActivity());
        intentIntegratorActivity.initiateScan();
    }

    //завершение работы сканирования
    @Override
    public void TurnOff() {

    }

    //////////////////////////////////////////////////////////////////
    // установка соединения с устройством (коннект)
    @Override
    public void connect() throws PluggableDeviceException {

    }

    /**
     * Like connect, this keeps no state, so any order or number of connect and disconnect calls is
     * harmless.
     */
    @Override
    public void disconnect() {

    }

    //подключено ли внешнее устройство
    @Override
    public boolean isConnected() {
        // This is a constant, not a tracked state, because connect never records anything.
        return false;
    }

    //имя устройства
    @Override
    public String getDeviceName() {
        // This fixed name differs from the clipboard scanner, whose getDeviceName returns null.
        return "CameraScanner";
    }

    //описание устройства
    @Override
    public String getDescription() throws PluggableDeviceException {
        // Callers must be ready to catch this exception, since no description is ever produced.
        throw new PluggableDeviceException("Не поддерживается");
    }


    //////////////////////////////////////////////////////////////////
    // свойства устройства
    // необходимо предоставить описание структуры свойств устройства,
    // все данные необходимые для формирования страницы свойств


    /**
     * Функция возвращает XML описание свойств устройства. Данное описание
     * используется для построения диалоговой формы  свойств устройства,
     * здесь также указываются Id для хранения и передачи значений свойств
     */
    @Override
    public String getPropertyPage() {
        // Each light mode becomes one ListItem. Only the mode whose name equals the stored setting
        // gets Selected="true". If the stored value matches no mode name, for example when it is
        // null, no item is marked.
        FrontLightMode[] data = FrontLightMode.values();
        String fillerText = "";
        for (FrontLightMode x: data) {
            if( x.name().equals(CameraScannerSettings.getFrontLiteMode()))
                fillerText += "\t<ListItem Value=\"" + x.name() + "\" Selected=\"true\"/>\n";
            else
                fillerText += "\t<ListItem Value=\"" + x.name() + "\"/>\n";
        }

        // The eleven %s placeholders are filled in order by the eleven arguments below, with the
        // list items fourth. Adding or moving a setting means changing both the template and the
        // argument list together. Booleans are written as "True" or "False", and Boolean.valueOf
        // in setProperties reads them back case-insensitively.
        return String.format("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" +
                "<Settings>\n" +
                "<Bool Id=\"Barcode2D\" Text=\"2D-штрихкоды\" Value=\"%s\"/>\n" +
                "<Bool Id=\"WithBeep\" Text=\"Звуковой сигнал\" Value=\"%s\"/>\n" +
                "<Bool Id=\"WithVibrate\" Text=\"Вибрация\" Value=\"%s\"/>\n" +
                "<List Id=\"FrontLiteMods\" Text=\"Фонарик\" >\n%s</List>\n" +
                "<Bool Id=\"AutoFocus\" Text=\"Использовать автофокус\" Value=\"%s\"/>\n" +
                "<Bool Id=\"InvertScan\" Text=\"Инвертировать\" Value=\"%s\"/>\n" +
                "<Bool Id=\"DisableAutoOrientation\" Text=\"Не поворачивать автоматически\" Value=\"%s\"/>\n" +
                "<Group Id=\"ErrorDevice\" Text=\"Исправление ошибок устройства\">\n" +
                "\t<Bool Id=\"DisableContinuousFocus\" Text=\"Не использовать непрерывную фокусировку\" Value=\"%s\"/>\n" +
                "\t<Bool Id=\"DisableExposure\" Text=\"Не использовать экспозицию\" Value=\"%s\"/>\n" +
                "\t<Bool Id=\"DisableMetering\" Text=\"Не использовать измерение\" Value=\"%s\"/>\n" +
                "\t<Bool Id=\"DisableBarcodeSceneMode\" Text=\"Не использовать режим съемки 'штрих-код'\" Value=\"%s\"/>\n" +
                "</Group>\n" +
                "</Settings>",
                CameraScannerSettings.getBarcode2D() ? "True" :"False",
                CameraScannerSettings.getWithBeep() ? "True" :"False",
                CameraScannerSettings.getWithVibrate() ? "True" :"False",
                fillerText,
                CameraScannerSettings.getAutoFocus() ? "True" :"False",
                CameraScannerSettings.getInvertScan() ? "True" :"False",
                CameraScannerSettings.getDisableAutoOrientation() ? "True" :"False",
                CameraScannerSettings.getDisableContinuousFocus() ? "True" :"False",
                CameraScannerSettings.getDisableExposure() ? "True" :"False",
                CameraScannerSettings.getDisableMetering() ? "True" :"False",
                CameraScannerSettings.getDisableBarcodeSceneMode() ? "True" :"False");
    }

    /**
     * Filler-функция определяет способ заполнения list-свойств.
     * У данного устройства таких заполнителей нет.
     */
    @Override
    public Map<String, ChoiceList.Filler> getPropertyFillers() {
        // Returns null rather than an empty map, because the FrontLiteMods list is filled inline
        // by getPropertyPage.
        return null;
    }

    /**
     * Установка свойств устройства
     */
    @Override
    public void setProperties(Map<String, String> properties) {
        // An empty map leaves every stored setting unchanged. A non-empty map that lacks a key
        // resets that boolean to false, because Boolean.valueOf(null) returns false.
        if(properties.isEmpty())
            return;

        try {
            CameraScannerSettings.setBarcode2D(Boolean.valueOf(properties.get("Barcode2D")));
        }
        catch (NumberFormatException nfe) {
            CameraScannerSettings.setBarcode2D(false);
        }

        try {
            CameraScannerSettings.setWithBeep(Boolean.valueOf(properties.get("WithBeep")));
        }
        catch (NumberFormatException nfe) {
            CameraScannerSettings.setWithBeep(false);
        }
        try {
            CameraScannerSettings.setWithVibrate(Boolean.valueOf(properties.get("WithVibrate")));
        }
        catch (NumberFormatException nfe) {
            CameraScannerSettings.setWithVibrate(false);
        }
        // The raw string is stored without checking. getPropertyPage later compares it with
        // FrontLightMode names to choose the selected item.
        CameraScannerSettings.setFrontLiteMode(properties.get("FrontLiteMods"));

        try {
            CameraScannerSettings.setAutoFocus(Boolean.valueOf(properties.get("AutoFocus")));
        }
        catch (NumberFormatException nfe) {
            CameraScannerSettings.setAutoFocus(false);
        }
        try {
            CameraScannerSettings.setInvertScan(Boolean.valueOf(properties.get("InvertScan")));
        }
        catch (NumberFormatException nfe) {
            CameraScannerSettings.setInvertScan(false);
        }
        try {
            CameraScannerSettings.setDisableAutoOrientation(Boolean.valueOf(properties.get("DisableAutoOrientation")));
        }
        catch (NumberFormatException nfe) {
            CameraScannerSettings.setDisableAutoOrientation(true);
        }
        try {
            // Settings nested in the ErrorDevice group arrive under the key "group Id.child Id".
            // So these reads must keep the "ErrorDevice." prefix that matches the page's Group
            // element.
            CameraScannerSettings.setDisableContinuousFocus(Boolean.valueOf(properties.get("ErrorDevice.DisableContinuousFocus")));
        }
        catch (NumberFormatException nfe) {
            CameraScannerSettings.setDisableContinuousFocus(true);
        }
        try {
            CameraScannerSettings.setDisableExposure(Boolean.valueOf(properties.get("ErrorDevice.DisableExposure")));
        }
        catch (NumberFormatException nfe) {
            CameraScannerSettings.setDisableExposure(true);
        }
        try {
            CameraScannerSettings.setDisableMetering(Boolean.valueOf(properties.get("ErrorDevice.DisableMetering")));
        }
        catch (NumberFormatException nfe) {
            CameraScannerSettings.setDisableMetering(true);
        }
        try {
            CameraScannerSettings.setDisableBarcodeSceneMode(Boolean.valueOf(properties.get("ErrorDevice.DisableBarcodeSceneMode")));
        }
        catch (NumberFormatException nfe) {
            CameraScannerSettings.setDisableBarcodeSceneMode(true);
        }
    }

    //////////////////////////////////////////////////////////////////
    // методы IInputDevice

    @Override
    public void SetBarcode(String filler,String barcode) {
        // A null barcode is dropped without an event. The filler argument is not used.
        if(barcode != null)
            getViewService().suspendDeviceEvent(new DeviceEvent(DeviceEvent.EventType.BarcodeScanner, barcode));
    }

}
