package com.valrilix.kkt.model.pluggabledevices.transports;

import com.valrilix.kkt.model.presenters.ChoiceList;

import java.util.Map;

/**
 * Общий класс транспортных устройств
 */
public class TransportDevice {

    //коды ошибок при работе с внешним устройством
    protected final static int ОШИБКА_АДАПТЕР_ОТКЛЮЧЕН = 1;
    /**
     * Codes run from 1 to 19 and are distinct, and 0 in errorCode means no error was ever set. The
     * public codes are also used outside subclasses.
     */
    protected final static int ОШИБКА_НЕТ_ПОДКЛЮЧЁННЫХ_УСТРОЙСТВ = 2;
    protected final static int ОШИБКА_НЕ_НАЙДЕНО_УСТРОЙСТВО = 3; //не найдено устройство
    protected final static int ОШИБКА_РАБОТЫ_С_УСТРОЙСВОМ = 4; //ошибка при работе с устройством
    public final static int ОШИБКА_ПОДКЛЮЧЕНИЯ_К_УСТРОЙСВУ = 5;
    protected final static int ОШИБКА_ОТКЛЮЧЕНИЯ_ОТ_УСТРОЙСВА = 6;
    protected final static int ОШИБКА_УСТРОЙСВО_НЕ_ПОДКЛЮЧЕНО = 7;
    protected final static int ОШИБКА_ЗАПИСИ_НА_УСТРОЙСВО = 8; //не удалось записать данные на устройство
    protected final static int ОШИБКА_ЧТЕНИЯ_С_УСТРОЙСВА = 9; //не удалось прочитать данные с устройства
    protected final static int ОШИБКА_ИСТЁК_ТАЙМОУТ_ОЖИДАНИЯ_ВЫПОЛНЕНИЯ = 10;
    protected final static int ОШИБКА_НЕТ_ПОДДЕРЖКИ_USB_УСТРОЙСТВ = 11; //нет поддержки типа устройства
    protected final static int ОШИБКА_НЕТ_РАЗРЕШЕНИЯ_ИСПОЛЬЗОВАТЬ_USB = 12; //не разрешён доступ к устройству
    protected final static int ОШИБКА_НЕПОДДЕРЖИВАЕМЫЙ_ЧИПСЕТ_ПРОВОДА = 13; //чипсет usb-кабеля не распознан
    protected final static int ОШИБКА_ИНИЦИАЛИЗАЦИИ_ПОРТА = 14; //произошла ошибка при инициализации COM-порта
    public final static int ОШИБКА_ПОЛУЧЕН_NAK = 15; //при безуспешной передаче от ФР пришёл NAK
    public final static int ОШИБКА_ПОЛУЧЕН_НЕПРАВИЛЬНЫЙ_ПАКЕТ = 16;
    protected final static int ОШИБКА_НЕ_ЗАДАН_КОНТЕКСТ_ДЛЯ_РАЗРЕШЕНИЯ = 17;
    protected final static int ОШИБКА_НЕПРАВИЛЬНОЕ_USB_УСТРОЙСТВО = 18;
    public final static int ОШИБКА_ПОЛУЧЕН_ОШИБОЧНЫЙ_ПАКЕТ = 19;

    //поля общих данных для внешних устройств
    protected boolean connected = false; //состояние подключения
    protected String errorMessage = ""; //сообщение об ошибке
    protected int errorCode = 0; //код ошибки

    //установка кода и сообщения об ошибке
    public void SetError(int code, String message) {
        // The last call overwrites both fields. Nothing here resets them, so they keep the last
        // failure after later successes.
        errorCode = code;
        errorMessage = message;
    }

    /**
     * The base transport never reports pending data.
     */
    public boolean IsExistDataRead() {
        return false;
    }

    public int GetErrorCode() {
        return errorCode;
    }

    public String GetErrorMessage() {
        return errorMessage;
    }

    public boolean Resume() {
        return true;
    }

    public void ClearBuffers() {
    }

    public boolean SetSettings(String settings) {
        return true;
    }

    public String GetSettings() {
        return "";
    }

    public boolean SetSettings(Map<String, String> params) {
        return true;
    }

    public boolean isCashCore() {
        return false;
    }

    public Map<String, ChoiceList.Filler> getPropertyFillers() {
        // The base returns null, so callers must allow for a null map.
        return null;
    }

    public boolean isConnected() {
        return connected;
    }

    public boolean Connect() {
        // The base only sets the flag; subclasses call it once their own connect has succeeded.
        connected = true;
        return true;
    }

    public boolean Disconnect() {
        connected = false;
        return true;
    }

    public boolean Write(byte[] buf) {
        // The base I/O methods send and receive nothing and always report success; a real
        // transport must override all four.
        return true;
    }

    public boolean Write(byte[] buf, int offset, int byteCount) {
        return true;
    }

    public boolean Read(byte[] buf) {
        return true;
    }

    public boolean Read(byte[] buf, int offset, int dataSize, int timeout) {
        return true;
    }
}
