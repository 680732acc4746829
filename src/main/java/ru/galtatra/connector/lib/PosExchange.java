/*
 * Runs one request and reply exchange with a payment module over TCP, Bluetooth or USB, as an
 * Android AsyncTask that each constructor starts at once. The worker thread frames the request
 * parameters into a packet with a length and a CRC and sends it until a single acknowledgement
 * byte arrives. It then reads reply packets, acknowledging each valid one and joining continuation
 * packets, and it may run a CustomCommand and send its answer before reading again. The outcome
 * and the reply are stored under a lock for GetResult and GetResponse, and the handler gets
 * progress events and the final result on the UI thread before the channel is closed. Timeouts,
 * the acknowledgement count and the logging settings are static, so SetParameter changes them for
 * every instance.
 */
package ru.galtatra.connector.lib;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.nio.channels.SocketChannel;
import java.util.Iterator;
import java.util.Set;
import java.util.UUID;

/**
 * Each instance is executed once, from its own constructor, so callers only construct it and then
 * wait for OnDone or poll GetResult.
 */
public class PosExchange extends AsyncTask<SAParam, PosExchange.Progress, PosExchange.Result> {

    public static final String Version = "2.0.7.0";
    /**
     * Optional callback; every use checks it for null, so a null handler means the caller has to
     * poll GetResult instead.
     */
    private IAsynHandler handler = null;
    /**
     * res and resp are written by the worker thread and read by callers, so every access goes
     * through the sync lock; res stays PROCESSING until doInBackground finishes.
     */
    private Result res;
    private SAParam resp;
    /**
     * Each constructor sets exactly one of ip_address, bluetooth_device and usb_device; connect
     * tests bluetooth_device first, then usb_device, and otherwise takes the IP path.
     */
    private String ip_address = null;
    private String bluetooth_device = null;
    private String usb_device = null;
    private int ip_port;
    private Object sync = new Object();
    /**
     * Seconds to wait for the acknowledgement byte after each send, shared by all instances.
     */
    private static int ack_timeout = 5;

    /**
     * Seconds recv waits for a complete packet; the deadline restarts after each accepted
     * continuation packet that is not the last.
     */
    private static int recv_timeout = 60;
    /**
     * Number of one-second polls allowed for the non-blocking TCP connect.
     */
    private static int connect_timeout = 30;

    /**
     * Number of acknowledgement bytes written for each valid received packet; the extra ones are
     * sent 200 ms apart.
     */
    private static int ack_count = 1;

    private static Context context;
    /**
     * Connection state belongs to each instance, so exchanges running in parallel keep their own
     * channels, and a disconnect closes only the instance's own one.
     */
    private BluetoothSocket bt_socket;
    private InputStream input_stream;
    private OutputStream output_stream;
    private SocketChannel ip_socketсhannel;
    /**
     * True only between a successful USB Connect and disconnect; send_one, recv and disconnect
     * test it before the streams, because the USB path uses no streams.
     */
    private boolean usb_channel;
    /**
     * Shared by all instances and created once, from the context passed to the first USB
     * constructor; contexts passed later are not used.
     */
    private static USBDeviceManager mUsbDevMan;

    /**
     * Both callbacks run on the UI thread through AsyncTask, and OnDone is called before the
     * channel is closed.
     */
    public interface IAsynHandler {
        public void OnProgress(Progress progress);

        public void OnDone(Result result);
    }

    /**
     * SENDING is reported once for each send attempt, and DISCONNECTING and DISCONNECTED come from
     * disconnect; a failed USB connect reports DISCONNECTING alone.
     */
    public enum Progress {
        CONNECTING,
        CONNECTED,
        DISCONNECTING,
        DISCONNECTED,
        SENDING,
        RECEIVING
    }

    /**
     * PROCESSING is only the state before the task finishes; DONE marks success, and the other
     * values name the failing step, with ERROR also covering timeouts, interrupts and an empty
     * request.
     */
    public enum Result {
        PROCESSING,
        DONE,
        ERROR,
        BT_ADAPTER_NOT_FOUND,
        BT_ADAPTER_DISABLED,
        BT_NOT_PAIRED_DEVICES,
        BT_DEVICE_NOT_FOUND,
        DEVICE_CONNECT_ERROR,
        SEND_ERROR,
        READ_ERROR,
        NAK_ERROR,
        CRC_ERROR,
        PACKET_ERROR,
        USB_DEVICE_NOT_FOUND
    }

    /**
     * Used only by SetTimeout; ParameterId covers the same three timeouts plus the acknowledgement
     * count and the logging settings.
     */
    @Deprecated
    public enum Timeout {
        CONNECT_TIMEOUT,
        RECEIVE_TIMEOUT,
        ACK_TIMEOUT
    }

    /**
     * Режим диагностики.
     */
    public enum LogMode {
        /**
         * Запись в диагностику отключена.
         */
        DISABLED(0),

        /**
         * Запись в диагностику только ошибок.
         */
        ERROR(1),

        /**
         * Запись в диагностику расширенная (тоесть cтатусы ERROR, ADVANCED).
         */
        ADVANCED(2),

        /**
         * Запись в диагностику полная (тоесть cтатусы ERROR, ADVANCED, DEBUG).
         */
        DEBUG(3);

        private final int value;

        private LogMode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum ParameterId {
        /**
         * Таймаут соеденения с модулем в секундах.
         * Единицы измерения-секунды. min 5 max 180 дефолт 30
         */
        CONNECT_TIMEOUT,

        /**
         * Максимальное ожидание получения данных модулем и его обработкой в секундах.
         * Единицы измерения-секунды. min 5 max 180 дефолт 60
         */
        RECEIVE_TIMEOUT,

        /**
         * Максимальное ожидание получения "ACK" модулем в секундах.
         * Единицы измерения-секунды. min 5 max 180 дефолт 5
         */
        ACK_TIMEOUT,

        /**
         * Сколько "ACK" передать на модуль.
         * min 1 max 5 дефолт 1.
         */
        ACK_COUNT,

        /**
         * Состояние диагностики (записи в диагностику/лог).
         */
        LOG_MODE,

        /**
         * Экземпляр Activity, из которого осуществляется работа с библиотекой
         */
        CALLING_ACTIVITY
    }

    @Deprecated
    public static void LogInit(Activity callingActivity, LogMode logMode) {
        Utils.LogInit(callingActivity, logMode);
    }

    /**
     * Настраивает параметр работы сетевого клиента.
     *
     * @param parameterId Идентификатор параметра.
     * @param value       Значение параметра.
     * @throws IllegalArgumentException
     *         id или значение не поддерживаются драйвером.
     */
    public static void SetParameter(ParameterId parameterId, Object value) throws IllegalArgumentException {
        // Stays false unless the id matches, the value has the expected runtime type and lies in
        // range, so a null id, a wrong type or an out-of-range number all end in the exception and
        // leave the stored setting unchanged. Example: ACK_TIMEOUT with 3 throws, while the
        // deprecated SetTimeout clamps 3 to 5.
        boolean result = false;
        if (parameterId == ParameterId.CONNECT_TIMEOUT) {
            if (value instanceof Integer) {
                // The cast follows the instanceof Integer check, so a Long or Short holding the
                // same number is rejected rather than converted.
                int val = (int) value;
                if (val >= 5 && val <= 180) {
                    connect_timeout = val;
                    result = true;
                }
            }
        } else if (parameterId == ParameterId.RECEIVE_TIMEOUT) {
            if (value instanceof Integer) {
                int val = (int) value;
                if (val >= 5 && val <= 180) {
                    recv_timeout = val;
                    result = true;
                }
            }
        } else if (parameterId == ParameterId.ACK_TIMEOUT) {
            if (value instanceof Integer) {
                int val = (int) value;
                if (val >= 5 && val <= 180) {
                    ack_timeout = val;
                    result = true;
                }
            }
        } else if (parameterId == ParameterId.ACK_COUNT) {
            if (value instanceof Integer) {
                int val = (int) value;
                if (val >= 1 && val <= 5) {
                    ack_count = val;
                    result = true;
                }
            }
        } else if (parameterId == ParameterId.LOG_MODE) {
            if (value instanceof LogMode) {
                LogMode mode = (LogMode) value;
                // Every LogMode constant lies between DISABLED and DEBUG, so any non-null LogMode
                // passes this check.
                if (mode.getValue() >= LogMode.DISABLED.getValue() && mode.getValue() <= LogMode.DEBUG.getValue()) {
                    Utils.LogSetMode(mode);
                    result = true;
                }
            }
        } else if (parameterId == ParameterId.CALLING_ACTIVITY) {
            if (value instanceof Activity) {
                Utils.LogSetActivity((Activity) value);
                result = true;
            }
        }
        if (!result) throw new IllegalArgumentException("parameter not valid");
    }

    public static void LogClear() {
        Utils.LogClear();
    }

    public static void LogToEmail(String[] recipients) throws IOException {
        Utils.LogToEmail(recipients);
    }

    public static void LogToFile(String servAddr) throws IOException {
        Utils.LogToFile(servAddr);
    }

    @Deprecated
    public static void SetTimeout(Timeout timeout, int seconds) {
        // Out-of-range values are clamped to 5..180 instead of rejected, so 300 becomes 180; a
        // null or unmatched timeout id is ignored without error.
        if (seconds < 5) seconds = 5;
        if (seconds > 180) seconds = 180;
        if (timeout == Timeout.CONNECT_TIMEOUT) connect_timeout = seconds;
        else if (timeout == Timeout.RECEIVE_TIMEOUT) recv_timeout = seconds;
        else if (timeout == Timeout.ACK_TIMEOUT) ack_timeout = seconds;
    }

    /**
     * Every argument is checked before any field is set or the task started, so an invalid port
     * such as 0 or 70000 throws and nothing runs; handler may be null.
     */
    public PosExchange(String ip_address, int ip_port, SAParam sa_param, IAsynHandler handler) throws IllegalArgumentException {

        if (ip_address == null || ip_address.isEmpty()) {
            Utils.logError("ip_address parameter not valid");
            throw new IllegalArgumentException("ip_address parameter not valid");
        }

        if (ip_port <= 0 || ip_port > 65535) {
            Utils.logError("ip_port parameter not valid");
            throw new IllegalArgumentException("ip_port parameter not valid");
        }

        if (sa_param == null || sa_param.isEmpty()) {
            Utils.logError("sa_param parameter not valid");
            throw new IllegalArgumentException("sa_param parameter not valid");
        }

        this.ip_address = ip_address;
        this.ip_port = ip_port;
        this.handler = handler;

        // Set under the lock, so a GetResult call made right after construction already sees
        // PROCESSING.
        synchronized (this.sync) {
            this.res = Result.PROCESSING;
            this.resp = null;
        }
        Utils.logDebug("Build.VERSION.SDK_INT: " + Integer.toString(android.os.Build.VERSION.SDK_INT));
        Utils.logDebug("Build.VERSION.CODENAME: " + android.os.Build.VERSION.CODENAME);
        Utils.logSafParams("PosExchange " + ip_address + String.format(":%d", ip_port) + " request", sa_param);
        // From HONEYCOMB on, plain execute runs tasks one after another on a serial executor, so
        // the thread pool executor is chosen to let several exchanges overlap.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, sa_param);
        } else {
            execute(sa_param);
        }
    }

    /**
     * bluetooth_device is later compared with the names of bonded devices, not with their
     * addresses. When there is no adapter the early check is skipped, and connect reports
     * BT_ADAPTER_NOT_FOUND from the worker thread.
     */
    public PosExchange(String bluetooth_device, SAParam sa_param, IAsynHandler handler) throws IllegalArgumentException, SecurityException {

        if (bluetooth_device == null || bluetooth_device.isEmpty()) {
            Utils.logError("bluetooth_device parameter not valid");
            throw new IllegalArgumentException("bluetooth_device parameter not valid");
        }

        if (sa_param == null || sa_param.isEmpty()) {
            Utils.logError("sa_param parameter not valid");
            throw new IllegalArgumentException("sa_param parameter not valid");
        }

        BluetoothAdapter bt_adapter = BluetoothAdapter.getDefaultAdapter();

        //throws SecurityException
        if (bt_adapter != null) {
            Utils.logDebug("checking BT adapter");
            bt_adapter.isEnabled();
        }

        this.bluetooth_device = bluetooth_device;
        this.handler = handler;

        synchronized (this.sync) {
            this.res = Result.PROCESSING;
            this.resp = null;
        }

        Utils.logDebug("Build.VERSION.SDK_INT: " + Integer.toString(android.os.Build.VERSION.SDK_INT));
        Utils.logSafParams("PosExchange " + bluetooth_device + " request", sa_param);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, sa_param);
        } else {
            execute(sa_param);
        }
    }

    /**
     * The context is used only when the shared USBDeviceManager does not exist yet, and usb_device
     * gets a fixed marker so that connect takes the USB branch.
     */
    public PosExchange(Context context, SAParam sa_param, IAsynHandler handler) throws IllegalArgumentException, SecurityException {

        if (sa_param == null || sa_param.isEmpty()) {
            Utils.logError("sa_param parameter not valid");
            throw new IllegalArgumentException("sa_param parameter not valid");
        }
        if (mUsbDevMan == null) {
            mUsbDevMan = new USBDeviceManager(context);
        }
        this.usb_device = "USB";
        this.handler = handler;

        synchronized (this.sync) {
            this.res = Result.PROCESSING;
            this.resp = null;
        }

        Utils.logDebug("Build.VERSION.SDK_INT: " + Integer.toString(android.os.Build.VERSION.SDK_INT));
        Utils.logSafParams("PosExchange " + usb_device + " request", sa_param);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, sa_param);
        } else {
            execute(sa_param);
        }
    }

    /**
     * Returns PROCESSING until doInBackground has stored its outcome; the lock makes the value
     * readable from any thread.
     */
    public Result GetResult() {
        synchronized (this.sync) {
            return this.res;
        }
    }

    /**
     * Null while processing and after any failure; on success it holds the last reply that ended
     * the receive loop.
     */
    public SAParam GetResponse() {
        synchronized (this.sync) {
            return this.resp;
        }
    }

    /**
     * After a successful send it keeps receiving into the same SAParam. A reply with SAF_OPER_ID
     * "21" is followed by another receive. A reply with "63" and SAF_CMD_MODE2 of "16", "17" or
     * "18" is passed to CustomCommand and its answer is sent back before the next receive. With
     * "63" and no SAF_CMD_MODE2 the gap is logged and receiving goes on. Any other reply, a
     * missing id or a failure ends the loop.
     */
    @Override
    protected Result doInBackground(SAParam... params) {
        Utils.logDebug("doInBackground started");
        Result result = Result.ERROR;
        SAParam sa_param = new SAParam();
        // An empty request skips all I/O and ends as ERROR, although the constructors already
        // reject empty requests.
        if (!params[0].isEmpty()) {
            result = send(params[0]);
            if (result == Result.DONE) {
                CustomCommand cmd = new CustomCommand();
                while (true) {
                    result = recv(sa_param);

                    if (result != Result.DONE) break;
                    String oper_id = sa_param.getString(SAParam.ID.SAF_OPER_ID);
                    // A reply with no operation id ends the loop with result still DONE, so that
                    // reply is published.
                    if (oper_id == null) break;
                    if (oper_id.equals("21")) continue;

                    if (oper_id.equals("63")) {
                        String mode = sa_param.getString(SAParam.ID.SAF_CMD_MODE2);
                        if (mode == null) {
                            Utils.logError("CustomCommand.Execute: " + SAParam.ID.SAF_CMD_MODE2.toString() + " is empty.");
                        } else {
                            boolean okey = (mode.equals("16") || mode.equals("17") || mode.equals("18"));
                            if (okey) {
                                SAParam resp = cmd.Execute(sa_param);
                                result = send(resp);
                                if (result != Result.DONE) break;
                            } else {
                                break;
                            }
                        }
                    } else {
                        break;
                    }
                }
                // Released once after the loop ends, so one CustomCommand serves every command of
                // this exchange.
                cmd.Release();
            }
        }

        // Both fields are written under one lock, so a caller never sees DONE paired with a stale
        // or null response.
        synchronized (this.sync) {
            this.res = result;
            if (result == Result.DONE) {
                this.resp = sa_param;
            } else {
                this.resp = null;
            }
        }

        Utils.logDebug("doInBackground finished");
        return result;
    }

    @Override
    protected void onProgressUpdate(Progress... progress) {
        // Only the first value of each publishProgress call is forwarded; every call in this class
        // passes exactly one.
        if (this.handler != null) {
            this.handler.OnProgress(progress[0]);
        }
    }

    /**
     * Runs on the UI thread; the handler sees the result while the connection is still open, and
     * disconnect runs only afterwards.
     */
    @Override
    protected void onPostExecute(Result result) {
        Utils.logInfo("PosExchange.Result " + result.toString());
        if (result == Result.DONE) {
            Utils.logSafParams("PosExchange.response", GetResponse());
        }
        if (this.handler != null) {
            this.handler.OnDone(result);
        }
        this.disconnect();
    }

    /**
     * A cancelled AsyncTask skips onPostExecute, so OnDone is not called and only the channel is
     * closed.
     */
    @Override
    protected void onCancelled() {
        this.disconnect();
    }

    /**
     * Closes whichever channel is open, testing Bluetooth, then TCP, then USB, and does nothing
     * when none is open. Errors from closing are swallowed, and the finally block clears every
     * handle, so the next send_one sees no stream and reconnects.
     */
    private void disconnect() {
        if (bt_socket != null || ip_socketсhannel != null || usb_channel) {
            Utils.logInfo("PosExchange disconnecting");
            this.publishProgress(Progress.DISCONNECTING);
            try {
                if (bt_socket != null) {
                    bt_socket.close();
                } else if (ip_socketсhannel != null) {
                    ip_socketсhannel.close();
                } else if (usb_channel) {
                    usb_channel = false;
                    mUsbDevMan.Disconnect();
                }
            } catch (Throwable t) {
            } finally {
                bt_socket = null;
                ip_socketсhannel = null;
                output_stream = null;
                input_stream = null;
                usb_channel = false;
            }
            Utils.logInfo("PosExchange disconnected");
            this.publishProgress(Progress.DISCONNECTED);
        }
    }

    /**
     * Opens the channel chosen by the constructor and fills input_stream and output_stream, or for
     * USB sets usb_channel. Bluetooth and TCP return DONE only when the channel is usable,
     * otherwise a Result naming the failure; for USB the result comes from mUsbDevMan.
     */
    private Result connect() {
        Result result = Result.ERROR;

        this.publishProgress(Progress.CONNECTING);
        if (this.bluetooth_device != null) {
            Utils.logInfo("PosExchange connecting to BT");
            BluetoothAdapter bt_adapter = BluetoothAdapter.getDefaultAdapter();
            if (bt_adapter == null) {
                Utils.logError("bluetooth adapter not found");
                result = Result.BT_ADAPTER_NOT_FOUND;
            } else if (!bt_adapter.isEnabled()) {
                Utils.logError("bluetooth adapter disabled");
                result = Result.BT_ADAPTER_DISABLED;
            } else {
                Set<BluetoothDevice> paired_devices = bt_adapter.getBondedDevices();
                if (paired_devices == null || paired_devices.size() < 1) {
                    Utils.logError("bluetooth not paired devices");
                    result = Result.BT_NOT_PAIRED_DEVICES;
                } else {
                    boolean device_found = false;
                    for (BluetoothDevice bt_device : paired_devices) {
                        // Only the first bonded device with the given name is tried, and the loop
                        // stops even if its socket fails, giving DEVICE_CONNECT_ERROR rather than
                        // BT_DEVICE_NOT_FOUND.
                        if (bt_device.getBondState() == BluetoothDevice.BOND_BONDED && bluetooth_device.equals(bt_device.getName())) {
                            device_found = true;
                            try {
                                bt_socket = bt_device.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
                                bt_socket.connect();
                                input_stream = bt_socket.getInputStream();
                                output_stream = bt_socket.getOutputStream();
                            } catch (IOException e) {
                                try {
                                    // On failure the socket is closed and all three handles are
                                    // cleared, so the bt_socket == null test below recognises the
                                    // failed connect.
                                    if (bt_socket != null) bt_socket.close();
                                } catch (IOException e1) {

                                } finally {
                                    bt_socket = null;
                                    input_stream = null;
                                    output_stream = null;
                                }
                            } finally {
                                // Runs after every attempt, whether it succeeded or failed.
                                bt_adapter.cancelDiscovery();
                            }
                            break;
                        }
                    }
                    if (bt_socket == null) {
                        if (device_found) {
                            Utils.logError("bluetooth connect error");
                            result = Result.DEVICE_CONNECT_ERROR;
                        } else {
                            Utils.logError("bluetooth device not found");
                            result = Result.BT_DEVICE_NOT_FOUND;
                        }
                    } else {
                        Utils.logInfo("PosExchange connected");
                        this.publishProgress(Progress.CONNECTED);
                        result = Result.DONE;
                    }
                }
            }
        } else if (this.usb_device != null) {
            // The boolean from Connect becomes usb_channel, which then routes every read and write
            // to the manager.
            usb_channel = mUsbDevMan.Connect();
            if (usb_channel) {
                Utils.logInfo("PosExchange connected");
                this.publishProgress(Progress.CONNECTED);
                // On success the returned Result is whatever the manager reports, so it is not
                // necessarily DONE.
                result = mUsbDevMan.getResult();
            } else {
                this.publishProgress(Progress.DISCONNECTING);
                result = Result.USB_DEVICE_NOT_FOUND;
            }
        } else {
            Utils.logInfo("PosExchange connecting to IP");
            try {
                // The channel connects without blocking and is polled once per second. With the
                // default of 30 the loop sleeps up to 31 times, about 31 s, until timeout drops
                // below zero and the channel is closed and set to null.
                int timeout = connect_timeout;
                ip_socketсhannel = SocketChannel.open();
                ip_socketсhannel.configureBlocking(false);
                ip_socketсhannel.connect(new InetSocketAddress(this.ip_address, this.ip_port));
                while (true) {
                    // A refused connection makes finishConnect throw, and the outer catch then
                    // clears the handles, so the result becomes DEVICE_CONNECT_ERROR.
                    if (!ip_socketсhannel.finishConnect()) {
                        try {
                            Thread.sleep(1000);
                            timeout--;
                            if (timeout < 0) {
                                Utils.logError("Connecting timeout");
                                try {
                                    ip_socketсhannel.close();
                                } catch (Exception e) {
                                } finally {
                                    ip_socketсhannel = null;
                                }
                                break;
                            }
                        } catch (InterruptedException e) {
                            Utils.logError("InterruptedException in connecting");
                            try {
                                ip_socketсhannel.close();
                            } catch (Exception e1) {
                            } finally {
                                ip_socketсhannel = null;
                            }
                            break;
                        }
                    } else {
                        break;
                    }
                }
                if (ip_socketсhannel != null) {
                    // Blocking mode with a one-second read timeout makes each read in recv and
                    // send_one wait at most a second; a SocketTimeoutException there means only
                    // that no data came yet.
                    ip_socketсhannel.configureBlocking(true);
                    ip_socketсhannel.socket().getSoTimeout();
                    ip_socketсhannel.socket().setSoTimeout(1000); // 1 секунда
                    input_stream = ip_socketсhannel.socket().getInputStream();
                    output_stream = ip_socketсhannel.socket().getOutputStream();
                }
            } catch (Throwable t) {
                ip_socketсhannel = null;
                output_stream = null;
                input_stream = null;
            }
            if (ip_socketсhannel == null) {
                Utils.logError("ip connect error");
                result = Result.DEVICE_CONNECT_ERROR;
            } else {
                Utils.logInfo("PosExchange connected");
                this.publishProgress(Progress.CONNECTED);
                result = Result.DONE;
            }
        }

        return result;
    }

    /**
     * Writes one framed packet and waits for a one-byte reply. Without an open channel it connects
     * first. If the first write fails it disconnects, reconnects and writes once more, and a
     * second write failure gives SEND_ERROR. A failed connect is returned unchanged, and any write
     * that succeeds leads to the acknowledgement wait.
     */
    private Result send_one(byte[] buffer) {
        Utils.logDebug("sending...");
        Result result = Result.ERROR;

        boolean need_verify = false;

        this.publishProgress(Progress.SENDING);
        if (output_stream != null || usb_channel) {
            try {
                if (usb_channel) {
                    mUsbDevMan.Write(buffer, buffer.length);
                } else {
                    output_stream.write(buffer);
                }
                need_verify = true;
            } catch (IOException e) {
                Utils.logError(e.toString());
                disconnect();
                result = connect();
                if (result == Result.DONE) {
                    try {
                        Utils.logDebugBytes("sending", buffer);
                        if (usb_channel) {
                            mUsbDevMan.Write(buffer, buffer.length);
                        } else {
                            output_stream.write(buffer);
                        }
                        need_verify = true;
                    } catch (IOException e1) {
                        Utils.logError(e1.toString());
                        disconnect();
                        result = Result.SEND_ERROR;
                    }
                }
            }
        } else {
            // No stream yet, as on the first send after construction or after a disconnect, so the
            // channel is opened here.
            result = connect();
            if (result == Result.DONE) {
                try {
                    Utils.logDebugBytes("sending", buffer);
                    if (usb_channel) {
                        mUsbDevMan.Write(buffer, buffer.length);
                    } else {
                        output_stream.write(buffer);
                    }
                    need_verify = true;
                } catch (IOException e1) {
                    Utils.logError(e1.toString());
                    disconnect();
                    result = Result.SEND_ERROR;
                }
            }
        }

        if (need_verify) {
            // only a received ACK makes the send successful
            result = Result.ERROR;
            // ack[0] starts at 0, so if the wait ends by timeout, interrupt or read error, neither
            // check below matches and the result stays ERROR.
            byte[] ack = new byte[1];
            //Get ACK
            // maximum ack timeout in seconds
            long limit_millis = System.currentTimeMillis() + (ack_timeout * 1000);
            // Polled every 100 ms; with the default 5 s that is about 50 polls, though over TCP
            // each read can also block for up to the one-second socket timeout.
            while (limit_millis > System.currentTimeMillis()) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    Utils.logError("InterruptedException in sending");
                    result = Result.ERROR;
                    break;
                }
                int len = 0;
                try {
                    if (usb_channel) {
                        len = mUsbDevMan.Read(ack, ack.length);
                        // Bytes other than 6 and 21 are ignored and the wait goes on; 6 later
                        // gives DONE and 21 gives NAK_ERROR.
                        if (len > 0 && (ack[0] == 6 || ack[0] == 21)) {
                            break;
                        }
                    } else {
                        // The Bluetooth stream has no read timeout, so it is read only when bytes
                        // are pending.
                        if (bluetooth_device != null && input_stream.available() < 1) continue;
                        // Over TCP this read blocks for up to a second, and its
                        // SocketTimeoutException only restarts the poll.
                        len = input_stream.read(ack);
                        if (len > 0 && (ack[0] == 6 || ack[0] == 21)) {
                            break;
                        }
                    }
                } catch (SocketTimeoutException e) {
                    continue;
                } catch (IOException e) {
                    Utils.logError(e.toString());
                    break;
                }
            }
            if (ack[0] == 6) {
                result = Result.DONE;
            } else if (ack[0] == 21) {
                Utils.logError("send error");
                result = Result.NAK_ERROR;
            }
        }

        if (result != Result.DONE) {
            Utils.logError("send error");
        }
        return result;
    }

    /**
     * Frames the request as byte 2, the data length in two bytes with the low byte first, the
     * parameter bytes and a two-byte CRC. Example: 300 bytes of parameters give a 305-byte buffer
     * with length bytes 44 and 1, and the CRC is computed over the first 303 bytes into the last
     * two. Only the low 16 bits of the size fit the length field. An empty SAParam sends nothing
     * and returns ERROR.
     */
    private Result send(SAParam param) {
        Result result = Result.ERROR;

        int param_size = param.getSize();
        if (param_size > 0) {
            byte[] send_buffer = null;
            byte[] buffer = new byte[param_size + 5];
            buffer[0] = 2;
            buffer[1] = (byte) (param_size & 255);
            buffer[2] = (byte) ((param_size >> 8) & 255);
            try {
                // A serialization failure returns ERROR before anything is sent or any connection
                // is opened.
                param.getBytes(buffer, 3);
                send_buffer = buffer;
            } catch (Exception e) {
                Utils.logError(e.toString());
                return result;
            }

            int packet_without_crc_size = 3 + param_size;
            Utils.Crc16(send_buffer, 0, send_buffer.length - 2, packet_without_crc_size);

            //Send the same packet up to three times while NAK is received
            for (int i = 0; i < 3; ++i) {
                result = send_one(send_buffer);
                if (result == Result.NAK_ERROR) {
                    // повторная попытка
                    continue;
                }
                // Any result other than NAK_ERROR, success included, stops the retries; after
                // three NAKs, NAK_ERROR is returned.
                break;
            }
            // Every failed send closes the channel, so the next send_one starts with a fresh
            // connection.
            if (result != Result.DONE) {
                disconnect();
                return result;
            }
        }
        return result;
    }

    /**
     * Gathers bytes until exactly one packet with a valid CRC is buffered, acknowledges it and
     * decodes it into param. USB and TCP read up to 4096 bytes per poll, while Bluetooth reads
     * only the bytes already available after a further 700 ms pause. Returns DONE, PACKET_ERROR or
     * CRC_ERROR, or ERROR on timeout, interrupt or read failure.
     */
    private Result recv(SAParam param) {
        Utils.logDebug("receiving...");
        Result result = Result.ERROR;

        //recv_timeout maximum waiting seconds
        long recv_timeout_lim = System.currentTimeMillis() + (recv_timeout * 1000);
        publishProgress(Progress.RECEIVING);
        //continuation packet received
        boolean pc = false;
        byte[] recv_buffer = null;
        byte[] concatenated_buffer = null;
        // The deadline is checked before each 100 ms poll; if it passes without a complete packet,
        // the loop ends with ERROR.
        while (recv_timeout_lim > System.currentTimeMillis()) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                Utils.logError("InterruptedException in receiving");
                result = Result.ERROR;
                break;
            }
            byte[] tmp = null;

            int recv_len = 0;
            if (usb_channel) {
                tmp = new byte[4096];
                recv_len = mUsbDevMan.Read(tmp, tmp.length);
            } else if (ip_address != null && !ip_address.isEmpty()) {
                try {
                    tmp = new byte[4096];
                    recv_len = input_stream.read(tmp);
                } catch (SocketTimeoutException e) {
                    recv_len = 0;
                } catch (IOException e) {
                    Utils.logError(e.toString());
                    break;
                }
            } else {
                try {
                    recv_len = input_stream.available();
                    if (recv_len > 0) {
                        try {
                            // The pause lets more of the packet arrive, so a Bluetooth packet is
                            // usually read in one piece; partial reads are still joined below.
                            Thread.sleep(700);
                        } catch (InterruptedException e) {
                            Utils.logError("InterruptedException in receiving");
                            result = Result.ERROR;
                            break;
                        }
                        recv_len = input_stream.available();

                        if (recv_len > 0) {
                            tmp = new byte[recv_len];
                            recv_len = input_stream.read(tmp);
                        }
                    }
                } catch (IOException e) {
                    Utils.logError(e.toString());
                    break;
                }
            }
            // New bytes are appended to whatever earlier polls kept, until a whole packet is
            // present.
            if (recv_len > 0) {

                if (recv_buffer == null) {
                    recv_buffer = new byte[recv_len];
                    System.arraycopy(tmp, 0, recv_buffer, 0, recv_len);
                } else {
                    byte[] tmp_buffer = new byte[recv_buffer.length + recv_len];
                    System.arraycopy(recv_buffer, 0, tmp_buffer, 0, recv_buffer.length);
                    System.arraycopy(tmp, 0, tmp_buffer, recv_buffer.length, recv_len);
                    recv_buffer = tmp_buffer;
                }

                Utils.logDebugBytes("receved", recv_buffer);

                boolean found = false;
                int b = 0;
                // Bytes before the first 0x02 or 0x01 are dropped, and 0x01 marks a continuation
                // packet; without either byte the buffer is kept and searched again after the next
                // read.
                for (b = 0; b < recv_buffer.length; b++) {
                    if (recv_buffer[b] == 0x02 || recv_buffer[b] == 0x01) {

                        found = true;
                        pc = recv_buffer[b] == 0x01;
                        if (b > 0) {
                            byte[] tmpb = new byte[recv_buffer.length - b];
                            System.arraycopy(recv_buffer, b, tmpb, 0, recv_buffer.length - b);
                            recv_buffer = tmpb;
                        }
                        break;
                    }
                }

                // A packet is decoded only when the buffered bytes form exactly one whole packet,
                // so a shorter buffer keeps the loop reading. Example: a length field of 10 means
                // 1 + 2 + 10 + 2 = 15 bytes.
                if (found && recv_buffer.length > 5) {
                    int packet_size = 1 + 2 + Utils.BinToInt(recv_buffer, 1, 2) + 2; //STX + LENGTH(2) + DATA + CRC(2)
                    if (packet_size == recv_buffer.length) {
                        // The received CRC bytes are saved first, because Crc16 overwrites the
                        // last two bytes with the computed value; the packet is accepted only when
                        // both bytes match.
                        byte an = (byte) (recv_buffer[recv_buffer.length - 1] & 0xFF);
                        byte ak = (byte) (recv_buffer[recv_buffer.length - 2] & 0xFF);

                        Utils.Crc16(recv_buffer, 0, recv_buffer.length - 2, packet_size - 2);

                        if (an == (byte) (recv_buffer[recv_buffer.length - 1] & 0xFF) && ak == (byte) (recv_buffer[recv_buffer.length - 2] & 0xFF)) {

                            // The acknowledgement goes out before decoding, so a packet that then
                            // fails to parse has still been acknowledged; write errors here are
                            // only logged.
                            byte[] ack = new byte[]{6};
                            try {
                                if (usb_channel) {
                                    mUsbDevMan.Write(ack, ack.length);
                                } else {
                                    output_stream.write(ack);
                                }
                                //дополнительные подтверждения с интервалом 200 мс
                                if (ack_count > 1) {
                                    for (int count = ack_count - 1; count > 0; count--) {
                                        Thread.sleep(200);
                                        if (usb_channel) {
                                            mUsbDevMan.Write(ack, ack.length);
                                        } else {
                                            output_stream.write(ack);
                                        }
                                    }
                                }
                            } catch (IOException e) {
                                Utils.logError(e.toString());
                            } catch (InterruptedException e) {
                                Utils.logError("InterruptedException in receiving");
                            }

                            // A continuation packet holds an inner SAParam header, whose own
                            // length is at bytes 3 and 4 and whose fields start at byte 5,
                            // followed by a data chunk. Example: an outer length of 50 and an
                            // inner length of 8 make a 55-byte packet, with the header at bytes 5
                            // to 12 and a 40-byte chunk (50 - 8 - 2) at bytes 13 to 52, before the
                            // CRC.
                            if (pc) {
                                packet_size = 1 + 2 + Utils.BinToInt(recv_buffer, 3, 2);
                                int param_size = packet_size;
                                try {
                                    SAParam sap = new SAParam();
                                    sap.init(recv_buffer, 5, packet_size - 3);
                                    // The value read as SAF_02_NOT_USED decides what happens next:
                                    // a missing or empty value gives PACKET_ERROR, "0" marks the
                                    // last chunk, and any other value waits for the next packet.
                                    String oper_id = sap.getString(SAParam.ID.SAF_02_NOT_USED);
                                    if (oper_id != null && !oper_id.isEmpty()) {
                                        packet_size = 1 + 2 + Utils.BinToInt(recv_buffer, 1, 2) - packet_size - 2;
                                        byte[] data_tmp = new byte[packet_size];
                                        System.arraycopy(recv_buffer, param_size + 2, data_tmp, 0, packet_size);
                                        // add new to concatenated_buffer
                                        if (concatenated_buffer == null) {
                                            concatenated_buffer = data_tmp;
                                        } else {
                                            byte[] tmpb = new byte[concatenated_buffer.length + packet_size];
                                            System.arraycopy(concatenated_buffer, 0, tmpb, 0, concatenated_buffer.length);
                                            System.arraycopy(data_tmp, 0, tmpb, concatenated_buffer.length, data_tmp.length);
                                            concatenated_buffer = tmpb;
                                        }
                                        // On the last chunk, all joined chunks are decoded into
                                        // param, not only this packet.
                                        if (oper_id.equals("0")) {
                                            try {
                                                param.init(concatenated_buffer, 0, concatenated_buffer.length);
                                                result = Result.DONE;
                                            } catch (Exception e) {
                                                Utils.logError(e.toString());
                                                result = Result.PACKET_ERROR;
                                            }
                                            break;
                                        } else {
                                            //maximum waiting time for next packet
                                            recv_timeout_lim = System.currentTimeMillis() + (recv_timeout * 1000);
                                        }
                                    } else {
                                        result = Result.PACKET_ERROR;
                                        break;
                                    }
                                } catch (Exception e) {
                                    Utils.logError(e.toString());
                                    result = Result.PACKET_ERROR;
                                    break;
                                }
                            } else {
                                try {
                                    param.init(recv_buffer, 3, packet_size - 5);
                                    result = Result.DONE;
                                } catch (Exception e) {
                                    Utils.logError(e.toString());
                                    result = Result.PACKET_ERROR;
                                }
                                break;
                            }

                            // Reached only after a continuation chunk that is not the last;
                            // clearing the buffer starts the search for the next packet's 0x01 or
                            // 0x02 afresh.
                            recv_buffer = null;
                        } else {
                            // A CRC mismatch ends the receive at once, and no NAK is sent.
                            result = Result.CRC_ERROR;
                            break;
                        }
                    }
                }
            }
        }
        if (result != Result.DONE) {
            Utils.logError("recv error");
        }
        return result;
    }
}
