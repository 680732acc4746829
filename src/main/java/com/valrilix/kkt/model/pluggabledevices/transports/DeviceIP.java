/*
 * Carries a device's byte exchange over a TCP socket. SetSettings fills the address, port and
 * timeouts from a parameter map, falling back to defaults. Connect opens the socket with the
 * connection timeout and only then marks the base class connected. Write and Read each check
 * isConnected first and report any failure through SetError rather than throwing. The fields
 * result, strError, paramIntOut and paramIntIn are shared by every call instead of being locals,
 * so each method resets them before use.
 */
package com.valrilix.kkt.model.pluggabledevices.transports;

import com.valrilix.kkt.model.pluggabledevices.protocols.ShtrihPacket;
import com.valrilix.kkt.model.utils.ILog;
import com.valrilix.kkt.model.utils.LogFactory;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.Map;

public class DeviceIP extends TransportDevice {
    protected final ILog log = LogFactory.create(this.getClass());

    //настройки по умолчанию
    protected String ipAddress = "192.168.42.150";
    /**
     * Default values here must match the fallbacks in SetSettings, because a missing or bad
     * setting resets the field to them.
     */
    protected int ipPort = 7778;
    protected int ipTimeout = 10000;
    protected int workTimeout = 11000;

    //минимальное значение таймаута
    private static final int MIN_TIMEOUT = 10;

    private Socket socket = null;
    private InputStream inputStream = null;
    private OutputStream outputStream = null;

    /**
     * Result and error text of the most recent Connect, Write or Read; each of those methods
     * overwrites them.
     */
    private boolean result = false;
    private int paramIntOut;
    private int paramIntIn;
    private String strError = "";

    @Override
    public boolean SetSettings(String settings) {
        return true;
    }

    @Override
    public boolean SetSettings(Map<String, String> params) {
        // Integer.valueOf(null) throws NumberFormatException, so an absent key takes the same
        // fallback as a malformed one, e.g. no "Device.IPPort" gives 7778.
        if (params.get("Device.IPAddress") == null) ipAddress = "192.168.42.150";
        else ipAddress = params.get("Device.IPAddress");
        try {
            ipPort = Integer.valueOf(params.get("Device.IPPort"));
        } catch (NumberFormatException e) {
            ipPort = 7778;
        }
        //таймаут непосредственно соединения
        try {
            // This value bounds the TCP connect in Connect and is also the socket timeout Write
            // sets.
            ipTimeout = Integer.valueOf(params.get("Device.IPTimeout"));
        } catch (NumberFormatException e) {
            ipTimeout = 10000;
        }
        //таймаут на работу с ККТ
        try {
            // Only WaitThreadFinish reads this, as its polling bound: 11000 / 10 = 1100 checks 10
            // ms apart, about 11 s.
            workTimeout = Integer.valueOf(params.get("Device.WorkTimeout"));
        } catch (NumberFormatException e) {
            workTimeout = 11000;
        }
        return true;
    }

    @Override
    public String GetSettings() {
        // Builds one settings line per field from the current values, so it shows whatever
        // SetSettings last stored.
        return String.format("\t<Str Id=\"IPAddress\" Text=\"IP-адрес\" Value=\"%s\"/>\n" +
                        "\t<Int Id=\"IPPort\" Text=\"Порт\" Value=\"%d\"/>\n" +
                        "\t<Int Id=\"IPTimeout\" Text=\"Таймаут соединения\" Value=\"%d\"/>\n" +
                        "\t<Int Id=\"WorkTimeout\" Text=\"Таймаут ожидания ответа\" Value=\"%d\"/>\n",
                ipAddress, ipPort, ipTimeout, workTimeout);
    }

    @Override
    public boolean Connect() {
        try {
            // Calling Connect again while connected keeps the existing socket and does not reopen
            // it.
            if (isConnected()) {
                return true;
            }

            //подключаемся к устройству по сети
            InetSocketAddress serverAddress = new java.net.InetSocketAddress(ipAddress, ipPort);
            socket = new java.net.Socket();
            socket.connect(serverAddress, this.ipTimeout);
            socket.setKeepAlive(true);

            if (socket.isConnected()) {
                //получаем линии ввода-вывода
                inputStream = socket.getInputStream();
                outputStream = socket.getOutputStream();
            }

            strError = "";
            result = true;
        } catch (IOException e) {
            strError = "Ошибка подключения ФР";
            log.d(e.getMessage());
            result = false;
        }

        // Only super.Connect sets the flag that isConnected returns, so Write and Read refuse to
        // run until this branch has run.
        if (result) {
            super.Connect();
        }
        else
            super.SetError(TransportDevice.ОШИБКА_ПОДКЛЮЧЕНИЯ_К_УСТРОЙСВУ, strError);

        return result;
    }

    @Override
    public boolean Disconnect() {
        // With no socket, this returns success without clearing the base flag.
        if (socket == null) return true;

        try {
            if (inputStream != null) inputStream.close();
            if (outputStream != null) outputStream.close();
            socket.close();
            //ждем закрытия без дополнительных действий
            while (!socket.isClosed()) {
                ShtrihPacket.Sleep(100);
            }
        } catch (IOException ex) {
            super.SetError(TransportDevice.ОШИБКА_ОТКЛЮЧЕНИЯ_ОТ_УСТРОЙСВА,
                    "Ошибка отключения устройства('" + ex.getMessage() + "')");
            return false;
        }

        // The socket reference and the base flag are cleared only after a clean close; if closing
        // throws, both stay as they were.
        socket = null;
        super.Disconnect();
        return true;
    }

    @Override
    public boolean Write(byte[] buf) {
        return Write(buf, 0, buf.length);
    }

    @Override
    public boolean Write(byte[] buf, int offset, int byteCount) {
        // A failed check reports code 7 without touching the socket.
        if (!isConnected()) {
            super.SetError(TransportDevice.ОШИБКА_УСТРОЙСВО_НЕ_ПОДКЛЮЧЕНО,
                    "Устройство не подключено");
            return false;
        }
        if (!socket.isConnected()) {
            super.Disconnect();
            super.SetError(TransportDevice.ОШИБКА_УСТРОЙСВО_НЕ_ПОДКЛЮЧЕНО,
                    "Устройство не подключено");
            return false;
        }

        strError = "";
        result = true;

        try {
            //настраиваем соединение
            socket.setSoTimeout(ipTimeout);

            //запись порции данных
            outputStream.write(buf, offset, byteCount);
            outputStream.flush();
        } catch (IOException e) {
            strError = "Ошибка записи данных на устройство('" + e.getMessage() + "')";
            result = false;
        }

        if (!result)
            super.SetError(TransportDevice.ОШИБКА_ЗАПИСИ_НА_УСТРОЙСВО, strError);
        return result;
    }

    @Override
    public boolean Read(byte[] buf) {
        // dataSize -1 selects a single read into the whole buffer, and timeout 0 makes the socket
        // wait with no limit.
        return Read(buf, 0, -1, 0);
    }

    @Override
    public boolean Read(byte[] buf, int offset, int dataSize, int timeout) {
        if (!isConnected()) {
            super.SetError(TransportDevice.ОШИБКА_УСТРОЙСВО_НЕ_ПОДКЛЮЧЕНО,
                    "Устройство не подключено");
            return false;
        }
        if (!socket.isConnected()) {
            super.Disconnect();
            super.SetError(TransportDevice.ОШИБКА_УСТРОЙСВО_НЕ_ПОДКЛЮЧЕНО,
                    "Устройство не подключено");
            return false;
        }

        paramIntOut = 0;
        paramIntIn = dataSize;
        result = true;

        try {
            // Replaces the timeout Write set; 0 blocks until data arrives or the stream ends.
            socket.setSoTimeout(timeout);
            //-1 означает чтение в весь буфер
            if (paramIntIn == -1) {
                // This is a single read, so it may return fewer bytes than asked (the hub's answers
                // rely on that); end of stream is an error. The count is kept in paramIntOut.
                paramIntOut = inputStream.read(buf);
                if (paramIntOut == -1)
                    throw new IOException("Соединение закрыто устройством");
            }
            // A given size is read in full; end of stream before that is an error.
            while (paramIntOut < paramIntIn) {
                int count = inputStream.read(buf, offset + paramIntOut, paramIntIn - paramIntOut);
                if (count == -1)
                    throw new IOException("Соединение закрыто устройством");
                paramIntOut += count;
            }
        } catch (SocketTimeoutException e) {
            strError = "Ошибка чтения данных с устройства(\"Превышен таймаут ожидания ответа\")";
            result = false;
        } catch (IOException e) {
            strError = "Ошибка чтения данных с устройства(\"" + e.getMessage() + "\")";
            result = false;
        }

        if (!result)
            super.SetError(TransportDevice.ОШИБКА_ЗАПИСИ_НА_УСТРОЙСВО, strError);
        return result;
    }

    @Override
    public boolean isConnected() {
        // Also brings the base flag in line with the socket, clearing it when the socket is no
        // longer connected.
        if (socket == null) {
            return false;
        }
        if (!socket.isConnected()) {
            super.Disconnect();
        }
        return super.isConnected();
    }

    /**
     * With timeoutFinish 0 it waits until the thread terminates. Any other value only selects the
     * bounded wait, whose length comes from workTimeout, not from timeoutFinish. Interrupts during
     * the sleeps are ignored.
     */
    private boolean WaitThreadFinish(final Thread thread, int timeoutFinish) {
        if (timeoutFinish == 0) {
            while (thread.getState() != Thread.State.TERMINATED) {
                try {
                    Thread.sleep(10);
                } catch (final InterruptedException ignore) {
                }
            }
            return true;
        } else {
            for (int i = 0; i < workTimeout / 10; i++) {
                if (thread.getState() == Thread.State.TERMINATED) {
                    return true;
                }
                try {
                    Thread.sleep(10);
                } catch (final InterruptedException ignore) {
                }
            }
            return false;
        }
    }
}
