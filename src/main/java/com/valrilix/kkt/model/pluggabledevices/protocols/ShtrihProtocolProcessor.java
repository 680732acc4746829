/*
 * Runs request/response exchanges with a fiscal register over a TransportDevice. Before a command,
 * SendCommandNewConnect sends ENQ until the device answers NAK, draining any answer still pending.
 * The public isNewConnect flag records whether that handshake is still owed, and every failed step
 * sets it back to true. process connects if needed, sends the packet from ShtrihPacket, waits for
 * ACK, reads the STX-framed reply through ReadAnswer, confirms it with ACK and hands the bytes
 * back to the packet for parsing. Non-IP links are closed after each command, while IP links stay
 * open.
 */
package com.valrilix.kkt.model.pluggabledevices.protocols;

import com.valrilix.kkt.model.pluggabledevices.transports.DeviceIP;
import com.valrilix.kkt.model.pluggabledevices.transports.TransportDevice;
import com.valrilix.kkt.model.utils.ILog;
import com.valrilix.kkt.model.utils.LogFactory;

import java.util.Date;

public class ShtrihProtocolProcessor {
    private final ILog log = LogFactory.create(getClass());

    private TransportDevice device;

    /**
     * Sizes the buffer that drains a pending answer during the handshake; 260 bytes cover STX, the
     * length byte, up to 255 data bytes and the checksum.
     */
    private static final int MAX_COUNT_NEWCONNECT_BYTE = 256;
    /**
     * True while the ENQ handshake is owed; it is set on every connect and every failed exchange,
     * and cleared only when ENQ is answered with NAK.
     */
    public boolean isNewConnect = true;

    /**
     * One-byte control codes: ACK confirms, a NAK reply to ENQ is taken as ready, STX starts a
     * framed reply, and ENQ asks for the device state.
     */
    private static final byte ACK = 0x6;
    private static final byte NAK = 0x15;
    private static final byte STX = 0x2;
    private static final byte ENQ = 0x5;

    /**
     * Timeouts passed to TransportDevice.Read; ВРЕМЯ_ОЖИДАНИЯ_ОТВЕТА_ДЛИННОЕ times ten also bounds
     * the handshake loop, in milliseconds.
     */
    public static final int ВРЕМЯ_ОЖИДАНИЯ_ОТВЕТА_ОДНОГО_БАЙТА = 2500;
    public static final int ВРЕМЯ_ОЖИДАНИЯ_ОТВЕТА_КОРОТКОЕ = 20000;
    public static final int ВРЕМЯ_ОЖИДАНИЯ_ОТВЕТА_ДЛИННОЕ = 100000;
    public static final int ВРЕМЯ_ОЖИДАНИЯ_ОТВЕТА_ОДНОГО_БАЙТА_ДЛИННОЕ = 10000;
    public static final int ВРЕМЯ_ОЖИДАНИЯ_ОТВЕТА_МАКС = 6000000;

    public ShtrihProtocolProcessor(TransportDevice device) {
        this.device = device;
    }

    /**
     * Forces a fresh handshake after opening the link, so the result is true only if both the
     * transport connect and the handshake succeed.
     */
    public boolean Connect() {
        log.i("call Connect()");
        boolean result = device.Connect();
        if (result) {
            isNewConnect = true;
            result = SendCommandNewConnect();
        }
        log.i("Connect() " + (result ? "success" : "fail"));
        return result;
    }

    public boolean Disconnect() {
        log.i("call Disconnect()");
        return device.Disconnect();
    }

    /**
     * IP devices count as always connected, and an open non-IP link is reused. After a new connect
     * the handshake result is ignored, because SendCommandAndReadAnswer retries the handshake
     * while isNewConnect stays true.
     */
    private boolean ConnectForOneCommand() {
        if (device instanceof DeviceIP) {
            return true;
        }
        log.i("connectingForOneCommand");
        if (device.isConnected()) {
            return true;
        }
        boolean result = device.Connect();
        if (result) {
            isNewConnect = true;
            SendCommandNewConnect();
        }
        log.i("connectWith " + (result ? "success" : "fail"));
        return result;
    }

    public boolean DisconnectForOneCommand() {
        if (device instanceof DeviceIP) {
            return true;
        }
        log.i("disconnectForOneCommand");
        return device.Disconnect();
    }

    public boolean isConnected() {
        return device.isConnected();
    }

    public boolean Resume() {
        return device.Resume();
    }

    /**
     * Masking with 0xFF keeps negative bytes positive, so (byte)0xF0 gives "f0", and padding turns
     * 0x6 into "06".
     */
    private String byteToHex(byte b) {
        String str = Integer.toHexString(b & 0xFF);
        while (str.length() < 2) {
            str = "0" + str;
        }

        return str;
    }

    /**
     * Hex dump for the traffic log with a trailing space, e.g. {0x02, 0x15} gives "02 15 ".
     */
    private String toLogString(byte[] data) {
        String str = "";
        for (int i = 0; i < data.length; i++) {
            str += byteToHex(data[i]);
            str += " ";
        }
        return str;
    }

    //Обобщённая функция посылки команды фискальному регистратору
    public boolean process(byte cmd, String title, ShtrihPacket shtrihPacket, int timeout) {
        if (ConnectForOneCommand() == false) {
            device.SetError(5, "Ошибка подключения к устройству");
            return false;
        }
        // inBuff holds 257 bytes, which limits the reply length ReadAnswer accepts.
        byte[] outBuff = shtrihPacket.GetPacket();
        byte[] inBuff = new byte[16 * 16 + 1];
        if (!SendCommandAndReadAnswer(cmd, title, outBuff, inBuff, timeout)) {
            DisconnectForOneCommand();
            return false;
        }
        DisconnectForOneCommand();
        // FromBuffer gets the whole 257-byte buffer; any nonzero return is reported as error 16
        // with that value in the text.
        int result = shtrihPacket.FromBuffer(inBuff, inBuff.length);
        if (result != 0) {
            device.SetError(16, "Получен неправильный ответ " + "(код ошибки - " + result + ")");
            return false;
        }

        return true;
    }

    //************************************************************************************************************
    //Обобщённая функция посылки одной команды фискальному регистратору.
    //************************************************************************************************************
    private boolean SendCommandAndReadAnswer(byte cmd, String title, byte[] outBuff, byte[] inBuff, int timeout) {
        log.i("----------------------------------------------------------------");
        log.i("  Команда 0x" + byteToHex(cmd) + ": " + title);
        log.i("----------------------------------------------------------------");

        // Tries the handshake up to four times, with three reconnects in between: each failure
        // moves count 3→2→1→0, and a fourth failure leaves it at -1. A success after the last
        // reconnect leaves count at 0, which still passes the check below.
        int count = 3;
        while (!SendCommandNewConnect() && count-- > 0) {
            log.i("reconnecting");
            device.Disconnect();
            if (!device.Connect()) {
                isNewConnect = true;
                return false;
            }
        }
        if (count < 0) {
            isNewConnect = true;
            return false;
        }
        //чистим буфер приёма
        device.ClearBuffers();

        log.i(">" + toLogString(outBuff));

        if (!device.Write(outBuff)) {
            log.i("Write fail");
            isNewConnect = true;
            return false;
        }

        //принимаем ACK или NAK или ошибку если устройство не готово
        byte[] Answ = new byte[1];
        // Bytes other than ACK are skipped below, so at most four bytes in all are read in search
        // of ACK before failing with code 16.
        if (!device.Read(Answ, 0, 1, 5000)) {
            log.i("Read one byte fail");
            isNewConnect = true;
            return false;
        }

        log.i("<" + toLogString(Answ));

        int i;
        for (i = 0; i < 3 && Answ[0] != ACK; i++) {
            if (!device.Read(Answ, 0, 1, 5000)) {
                log.i("Read one byte fail, try = " + String.valueOf(i));
                isNewConnect = true;
                return false;
            }
            log.i("<" + toLogString(Answ));
        }
        if (Answ[0] != ACK) {
            log.i("Read one byte fail. Получен неправильный ответ на команду");
            device.SetError(16, "Получен неправильный ответ на команду");
            isNewConnect = true;
            return false;
        }
        // ReadAnswer fills inBuff as STX, length byte, data and checksum.
        if (!ReadAnswer(inBuff, timeout)) {
            log.i("Read fail.");
            isNewConnect = true;
            return false;
        }
        // Reuses the one-byte buffer to confirm the reply with ACK; if this write fails, the
        // command fails and the handshake is owed again.
        Answ[0] = ACK;

        log.i(">" + toLogString(Answ));

        if (!device.Write(Answ, 0, 1)) {
            isNewConnect = true;
            return false;
        }

        return true;
    }

    //чтение ответа
    private boolean ReadAnswer(byte[] inBuff, int timeout) {
        boolean bResult = false;

        byte[] Answ = new byte[1];
        if (!device.Read(Answ, 0, 1, timeout)) {
            return bResult;
        }

        log.i("<" + toLogString(Answ));

        // A timeout returns false without setting an error, while a first byte other than STX sets
        // code 16.
        if (Answ[0] == STX) {
            System.arraycopy(Answ, 0, inBuff, 0, 1);
            //читаем байт длины пакета
            if (!device.Read(Answ, 0, 1, timeout))
                return bResult;
            log.i("<" + toLogString(Answ));
            System.arraycopy(Answ, 0, inBuff, 1, 1);

            //читаем пакет с учетом длины и байта контрольной суммы
            int packetLength = (Answ[0] & 0xFF) + 1;
            // The data plus checksum must fit after inBuff[0..1]. With the 257-byte buffer from
            // process, length 0xFE means 255 bytes to read, which fits, while 0xFF means 256 and
            // is rejected.
            if (packetLength > inBuff.length - 2) {
                device.SetError(16, "Получен неправильный пакет");
                return false;
            }
            byte[] InBuffTemp = new byte[packetLength];
            if (!device.Read(InBuffTemp, 0, packetLength, timeout)) {
                return bResult;
            }
            log.i("<" + toLogString(InBuffTemp));
            System.arraycopy(InBuffTemp, 0, inBuff, 2, InBuffTemp.length);

            bResult = true;
        } else {
            device.SetError(16, "Получен неправильный пакет");
            return false;
        }

        return bResult;
    }

    //Начальный обмен после подключения: посылает ENQ, пока устройство не ответит NAK
    //************************************************************************************************************

    private boolean SendCommandNewConnect() {
        // Returns at once while the flag is clear, so successful commands in a row skip the ENQ
        // exchange.
        if (!isNewConnect) {
            return true;
        }

        log.i("Command on new connect");

        Date dateStart = new Date();
        // Loops for up to 1,000,000 ms, measured with Date; a failed ENQ write or a timed-out
        // first reply ends it early with false.
        while ((new Date().getTime() - dateStart.getTime()) < ВРЕМЯ_ОЖИДАНИЯ_ОТВЕТА_ДЛИННОЕ * 10) {
            //чистим буфер приёма на случай, если там ещё осталось что-то после предущих попыток разговора с устройством
            device.ClearBuffers();
            log.i(">" + toLogString(new byte[]{ENQ}));
            if (!device.Write(new byte[]{ENQ})) {
                log.i("Write fail");
                return false;
            }


            byte[] inBuff = new byte[1];
            if (!device.Read(inBuff, 0, 1, ВРЕМЯ_ОЖИДАНИЯ_ОТВЕТА_ОДНОГО_БАЙТА_ДЛИННОЕ)) {
                log.i("Read one byte fail");
                return false;
            }

            log.i("<" + toLogString(inBuff));

            if (inBuff[0] == NAK) {
                log.i("Read NAK. Success");
                isNewConnect = false;
                return true;
            } else if (inBuff[0] == ACK) {
                log.i("Read ACK");

                byte[] foo = new byte[MAX_COUNT_NEWCONNECT_BYTE + 4];
                if (ReadAnswer(foo, ВРЕМЯ_ОЖИДАНИЯ_ОТВЕТА_ДЛИННОЕ)) {
                    log.i("<" + toLogString(foo));
                    log.i(">" + toLogString(new byte[]{ACK}));
                    if (!device.Write(new byte[]{ACK})) {
                        return false;
                    }
                    ShtrihPacket.Sleep(2500);
                    log.i(">" + toLogString(new byte[]{ENQ}));
                    if (!device.Write(new byte[]{ENQ})) {
                        log.i("Write fail");
                        return false;
                    }
                    if (!device.Read(inBuff, 0, 1, ВРЕМЯ_ОЖИДАНИЯ_ОТВЕТА_ОДНОГО_БАЙТА)) {
                        log.i("Read old answer fail");
                        return false;
                    }
                    log.i("<" + toLogString(inBuff));
                }
            } else if (inBuff[0] == NAK) {
                log.i("Read NAK. Success");
                isNewConnect = false;
                return true;
            } else {
                if (!device.Read(inBuff, 0, 1, ВРЕМЯ_ОЖИДАНИЯ_ОТВЕТА_ОДНОГО_БАЙТА)) {
                    log.i("Read one byte fail");
                }
                log.i("<" + toLogString(inBuff));
            }
        }

        return false;
    }
}
