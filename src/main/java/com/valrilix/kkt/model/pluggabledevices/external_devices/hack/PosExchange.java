/*
 * Runs one payment request against a POS terminal as an Android AsyncTask. Each constructor checks
 * its arguments, records which channel to use (USB, TCP/IP, or a paired Bluetooth device found by
 * name), sets the shared result to PROCESSING and starts the task at once. On the worker thread
 * doInBackground sends the request frame. It then keeps receiving frames, and for some operation
 * codes it runs a CustomCommand and sends that reply, until it gets a final answer or a failure.
 * Result and response are guarded by sync so they can be polled from any thread, while progress
 * and the final result reach the handler on the UI thread, after which the channel is closed.
 */
package com.valrilix.kkt.model.pluggabledevices.external_devices.hack;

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
import java.util.Set;
import java.util.UUID;

import ru.galtatra.connector.lib.CustomCommand;
import ru.galtatra.connector.lib.PosExchange.IAsynHandler;
import ru.galtatra.connector.lib.PosExchange.LogMode;
import ru.galtatra.connector.lib.PosExchange.ParameterId;
import ru.galtatra.connector.lib.PosExchange.Progress;
import ru.galtatra.connector.lib.PosExchange.Result;
import ru.galtatra.connector.lib.PosExchange.Timeout;
import ru.galtatra.connector.lib.SAParam;
import ru.galtatra.connector.lib.USBDeviceManager;
import ru.galtatra.connector.lib.Utils;

/**
 * Класс PosExchange используется для выполнения операций оплаты в POS терминале
 */
public class PosExchange extends AsyncTask<SAParam, Progress, Result> {
  /**
   * Версия библиотеки
   */
  @SuppressWarnings("javadoc")
  public static final String Version = "2.0.7.0";
  /**
   * Функция инициализации лога
   * @param activity
   * @param mode
   */
  @SuppressWarnings("deprecation")
  @Deprecated
  public static void LogInit(Activity activity, LogMode mode) { Utils.LogInit(activity, mode); }
  /**
   * Функция очистки лога
   */
  public static void LogClear() { Utils.LogClear(); }
  /**
   * Функция отправки лога на email
   * @param addr - Список email адресов
   * @throws IOException
   */
  public static void LogToEmail(String[] addr) throws IOException { Utils.LogToEmail(addr); }
  /**
   * Функция записи лога в файл
   * @param filename - Имя файла
   * @throws IOException
   */
  public static void LogToFile(String filename) throws IOException { Utils.LogToFile(filename); }
  /**
   * Функция установки таймаута
   * @param to_param
   * @param value
   * @deprecated Используйте SetParameter
   */
  @SuppressWarnings("deprecation")
  @Deprecated
  public static void SetTimeout(Timeout to_param, int value) {
    // Out-of-range values are clamped rather than rejected, so 2 becomes 5 and 300 becomes 180;
    // SetParameter refuses the same values with an exception instead.
    if(value < 5) value = 5;
    else if(value > 180) value = 180;
    // A Timeout constant other than these three is ignored after clamping.
    if(to_param == ru.galtatra.connector.lib.PosExchange.Timeout.CONNECT_TIMEOUT) connect_timeout = value;
    else if(to_param == ru.galtatra.connector.lib.PosExchange.Timeout.RECEIVE_TIMEOUT) recv_timeout = value;
    else if(to_param == ru.galtatra.connector.lib.PosExchange.Timeout.ACK_TIMEOUT) ack_timeout = value;
  }
  /**
   * Функция установки параметров обмена
   * @param parameter
   * @param value
   * @throws IllegalArgumentException
   */
  public static void SetParameter(ParameterId parameter, Object value) throws IllegalArgumentException {
    // ok stays false unless a branch both matches the parameter and accepts the value, so an
    // unknown parameter, a null value or a wrong type all end in the exception at the bottom.
    boolean ok = false;
    if(parameter == ru.galtatra.connector.lib.PosExchange.ParameterId.CONNECT_TIMEOUT) {
      // Timeouts are whole seconds from 5 to 180 inclusive and must be boxed as Integer; a Long or
      // a String fails the instanceof test.
      if((value instanceof Integer) && ((Integer)value >= 5) && ((Integer)value <= 180)) {
        ok = true;
        connect_timeout = (Integer)value;
      }
    } else if(parameter ==  ru.galtatra.connector.lib.PosExchange.ParameterId.RECEIVE_TIMEOUT) {
      if((value instanceof Integer) && ((Integer)value >= 5) && ((Integer)value <= 180)) {
        ok = true;
        recv_timeout = (Integer)value;
      }
    } else if(parameter ==  ru.galtatra.connector.lib.PosExchange.ParameterId.ACK_TIMEOUT) {
      if((value instanceof Integer) && ((Integer)value >= 5) && ((Integer)value <= 180)) {
        ok = true;
        ack_timeout = (Integer)value;
      }
    } else if(parameter ==  ru.galtatra.connector.lib.PosExchange.ParameterId.ACK_COUNT) {
      // ACK_COUNT is how many ACK bytes recv writes per good frame, 1 to 5; with 3, one ACK is
      // sent and then two more 200 ms apart.
      if((value instanceof Integer) && ((Integer)value >= 1) && ((Integer)value <= 5)) {
        ok = true;
        ack_count = (Integer)value;
      }
    } else if(parameter == ru.galtatra.connector.lib.PosExchange.ParameterId.LOG_MODE) {
      // The mode is accepted only if its numeric value lies between DISABLED and DEBUG inclusive.
      if((value instanceof LogMode) && (((LogMode)value).getValue() >= LogMode.DISABLED.getValue()) && 
          (((LogMode)value).getValue() <= LogMode.DEBUG.getValue())) {
        ok = true;
        Utils.LogSetMode((LogMode)value);
      }
    }
    else if(parameter == ParameterId.CALLING_ACTIVITY) {
      // The activity is passed only to the logger; the exchange itself does not use it.
      if(value instanceof Activity) {
        ok = true;
        Utils.LogSetActivity((Activity)value);
      }
    }
    if(!ok) throw new IllegalArgumentException("parameter not valid");
  }

  // private
  private IAsynHandler handler;
  /**
   * Lock for res and resp, which the worker thread writes and the caller's thread reads through
   * GetResult and GetResponse.
   */
  private Object sync = new Object();

  /**
   * Объект класса PosExchange создается с помощью такого конструктора
   * @param context - Ссылка на класс Context, с помощью которого будут определяться USB устройства
   * @param sa_param - Входные данные для обработки платежа
   * @param handler - Каллбек, функция которого вызывается для получения результата обработки запроса
   * @throws IllegalArgumentException - исключение возникает при неправильной инициализации параметров
   */
  public PosExchange(Context context, SAParam sa_param, IAsynHandler handler) throws IllegalArgumentException, SecurityException {
    // An empty request is refused before any task starts, so the handler never receives a callback
    // for it.
    if((sa_param == null) || sa_param.isEmpty()) {
      Utils.logError("sa_param parameter not valid");
      throw new IllegalArgumentException("sa_param parameter not valid");
    }
    // The USB manager is static and built from the first context passed; later instances reuse it
    // whatever context they pass.
    if(mUsbDevMan == null) mUsbDevMan = new USBDeviceManager(context);
    // Setting usb_device while bluetooth_device stays null makes connect take the USB branch.
    usb_device = "USB";
    this.handler = handler;
    // Set under the lock before the task starts, so a caller polling GetResult right after
    // construction sees PROCESSING rather than null.
    synchronized (sync) {
        res = Result.PROCESSING;
        resp = null;
    }
    Utils.logDebug("Build.VERSION.SDK_INT: " + Integer.toString(Build.VERSION.SDK_INT));
    Utils.logSafParams("PosExchange " + usb_device + " request", sa_param);
    // From API 11 on, execute runs tasks one after another, so the thread pool executor is used to
    // let several exchanges run in parallel; older versions fall back to execute.
    if (Build.VERSION.SDK_INT >= 11)
      executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, sa_param);
    else
      execute(sa_param);
  }
  /**
   * Объект класса PosExchange создается с помощью такого конструктора
   * @param dns_name - IP адрес POS терминала либо DNS имя
   * @param ip_port - Порт, к которому подключен POS терминал
   * @param sa_param - Параметры обработки платежа
   * @param handler - Каллбек для получения результата
   * @throws IllegalArgumentException - исключение возникает при неправильной инициализации параметров
   */
  public PosExchange(String dns_name, int ip_port, SAParam sa_param, IAsynHandler handler) throws IllegalArgumentException {
    // dns_name may be an IP literal or a host name; it is resolved only when connect builds the
    // InetSocketAddress.
    if((dns_name == null) || dns_name.isEmpty()) {
      Utils.logError("ip_address parameter not valid");
      throw new IllegalArgumentException("ip_address parameter not valid");
    }
    // Valid TCP ports are 1 to 65535.
    if((ip_port <= 0) || (ip_port > 65535)) {
      Utils.logError("ip_port parameter not valid");
      throw new IllegalArgumentException("ip_port parameter not valid");
    }
    if((sa_param == null) || sa_param.isEmpty()) {
      Utils.logError("sa_param parameter not valid");
      throw new IllegalArgumentException("sa_param parameter not valid");
    }
    // With ip_address set and both bluetooth_device and usb_device null, connect takes the IP
    // branch and recv uses blocking reads bounded by the socket timeout.
    ip_address = dns_name;
    this.ip_port = ip_port;
    this.handler = handler;
    synchronized (sync) {
        res = Result.PROCESSING;
        resp = null;
    }
    Utils.logDebug("Build.VERSION.SDK_INT: " + Integer.toString(Build.VERSION.SDK_INT));
    Utils.logDebug("Build.VERSION.CODENAME: " + Build.VERSION.CODENAME);
    Utils.logSafParams("PosExchange " + dns_name + String.format(":%d", ip_port) + " request", sa_param);
    if (Build.VERSION.SDK_INT >= 11)
      executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, sa_param);
    else
      execute(sa_param);
  }
  /**
   * Объект класса PosExchange создается с помощью такого конструктора
   * @param bluetooth_address - Имя сопряженного Bluetooth устройства POS терминала
   * @param sa_param - Параметры обработки платежа
   * @param handler - Каллбек для получения результата
   * @throws IllegalArgumentException - исключение возникает при неправильной инициализации параметров
   */
  public PosExchange(String bluetooth_address, SAParam sa_param, IAsynHandler handler) throws IllegalArgumentException, SecurityException {
    if((bluetooth_address == null) || bluetooth_address.isEmpty()) {
      Utils.logError("bluetooth_device parameter not valid");
      throw new IllegalArgumentException("bluetooth_device parameter not valid");
    }
    if((sa_param == null) || sa_param.isEmpty()) {
      Utils.logError("sa_param parameter not valid");
      throw new IllegalArgumentException("sa_param parameter not valid");
    }
    // Only logs that an adapter exists; whether one is present and enabled is decided in connect,
    // which reports BT_ADAPTER_NOT_FOUND or BT_ADAPTER_DISABLED.
    BluetoothAdapter bt_adapter = BluetoothAdapter.getDefaultAdapter();
    if(bt_adapter != null) {
        Utils.logDebug("checking BT adapter");
        bt_adapter.isEnabled();
    }
    // The value is compared with each paired device's name, not its hardware address.
    bluetooth_device = bluetooth_address;
    this.handler = handler;
    synchronized (sync) {
        res = Result.PROCESSING;
        resp = null;
    }
    Utils.logDebug("Build.VERSION.SDK_INT: " + Integer.toString(Build.VERSION.SDK_INT));
    Utils.logSafParams("PosExchange " + bluetooth_address + " request", sa_param);
    if (Build.VERSION.SDK_INT >= 11)
      executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, sa_param);
    else
      execute(sa_param);
  }
  /**
   * Функция для получения результата работы
   * @return Результат операции @see Result
   */
  public Result GetResult() { synchronized (sync) { return res; } }
  /**
   * Функция для получения ответа после успешно выполненой операции
   * @return Возвращается объект класса SAParam, содержащий ответ терминала
   */
  public SAParam GetResponse() { synchronized (sync) { return resp; } }

  // static
  private static Context context;
  /**
   * Timeouts are in seconds. The timeout and count fields are static, so they are shared by every
   * PosExchange instance, and settings made through SetParameter affect all later exchanges. The
   * connection fields belong to each instance, so exchanges running in parallel keep their own
   * channels.
   */
  private static int connect_timeout = 30;
  private static int recv_timeout = 60;
  /**
   * Seconds send_one waits for an ACK or NAK byte after each write.
   */
  private static int ack_timeout = 5;
  private static int ack_count = 1;
  /**
   * Shared by all instances and created by the first USB constructor call.
   */
  private static USBDeviceManager mUsbDevMan;
  /**
   * Set only for a Bluetooth connection; disconnect closes whichever of the Bluetooth socket, IP
   * channel or USB link is present, checked in that order.
   */
  private BluetoothSocket bt_socket;
  /**
   * Opened non-blocking so the connect can be polled against connect_timeout, then switched to
   * blocking with a one-second read timeout.
   */
  private SocketChannel ip_socketсhannel;
  private OutputStream output_stream;
  private InputStream input_stream;

  /**
   * True while the USB manager reports a connection; USB reads and writes go through mUsbDevMan
   * instead of the streams.
   */
  private boolean usb_channel;

  // private
  private SAParam resp;
  /**
   * PROCESSING from construction until doInBackground stores its final value.
   */
  private Result res;
  private String ip_address;
  private int ip_port;
  private String bluetooth_device;
  private String usb_device;

  @Override
  protected ru.galtatra.connector.lib.PosExchange.Result doInBackground(SAParam... sa_param) {
    Utils.logDebug("doInBackground started");
    // ERROR remains the result if the request is empty, in which case nothing is sent.
    Result ret = Result.ERROR;
    try {
      SAParam answer = new SAParam();
      if(!sa_param[0].isEmpty()) {
        // send opens the connection on demand and returns DONE only if the terminal ACKs the
        // frame.
        ret = send(sa_param[0]);
        if(ret == Result.DONE) {
          // ccmd lives across the whole receive loop and is released in finally even if recv or
          // Execute throws.
          CustomCommand ccmd = new CustomCommand();
          try {
          // Each pass reads one message into answer; the loop ends on the first failure or on a
          // message that is not handled as a continuation.
          while(true) {
            ret = recv(answer);
            boolean is_break = true;
            if(ret == Result.DONE) {
              String v = answer.getString(SAParam.ID.SAF_OPER_ID);
              if(v != null) {
                // On operation code 21 the loop reads another message without sending anything.
                if(v.equals("21")) is_break = false;
                else if(v.equals("63")) {
                  v = answer.getString(SAParam.ID.SAF_CMD_MODE2);
                  // A missing mode field is logged, but the loop keeps receiving instead of
                  // failing.
                  if(v == null) {
                    Utils.logError("CustomCommand.Execute: " + SAParam.ID.SAF_CMD_MODE2.toString() + " is empty.");
                    is_break = false;
                  } else if(v.equals("16") || v.equals("17") || v.equals("18")) {
                    SAParam a = ccmd.Execute(answer);
                    ret = send(a);
                    if(ret == Result.DONE) is_break = false;
                  }
                }
              }
            }
            if(is_break) break;
          }
          } finally {
          ccmd.Release();
          }
        }
      }
      // The response is published only on DONE, so callers never see a partly filled answer after
      // a failure.
      synchronized (sync) {
        res = ret;
        if(ret == Result.DONE) resp = answer;
        else resp = null;
      }
    } catch (Exception e) {
      // Any unexpected exception, for example a runtime error from SAParam or CustomCommand,
      // closes the channel and reports ERROR with no response.
      disconnect();
      e.printStackTrace();
      ret = Result.ERROR;
      synchronized (sync) {
        res = ret;
        resp = null;
      }
    }
    Utils.logDebug("doInBackground finished");
    return ret;
  }
  @Override
  protected void onProgressUpdate(ru.galtatra.connector.lib.PosExchange.Progress... values) {
    // Runs on the UI thread; only the first value of each publishProgress call is forwarded.
    if(handler != null) handler.OnProgress(values[0]);
  }
  @Override
  protected void onPostExecute(Result result) {
    Utils.logInfo("PosExchange.Result " + result.toString());
    // GetResponse takes the lock, so it reads the value doInBackground stored.
    if(result == Result.DONE) Utils.logSafParams("PosExchange.response", GetResponse());
    if(handler != null) handler.OnDone(result);
    // The channel stays open while the handler runs and is closed after OnDone returns.
    disconnect();
  }
  /**
   * A cancelled task gets onCancelled instead of onPostExecute, so the channel is closed here and
   * the handler receives no OnDone.
   */
  @Override
  protected void onCancelled() { disconnect(); }

  private void disconnect() {
    // Does nothing when no channel is open, so a second call, for example from send and then
    // onPostExecute, publishes no extra progress.
    if((bt_socket != null) || (ip_socketсhannel != null) || usb_channel) {
      Utils.logInfo("PosExchange disconnecting");
      publishProgress(Progress.DISCONNECTING);
      try {
        // At most one channel is opened per instance, so only the first one present is closed.
        if(bt_socket != null) bt_socket.close();
        else if(ip_socketсhannel != null) ip_socketсhannel.close();
        else if(usb_channel) {usb_channel = false;mUsbDevMan.Disconnect();}
      } catch (Throwable t) {
      } finally {
        // Fields are cleared in finally even if close throws, so the next send_one finds
        // output_stream null and reconnects.
        bt_socket = null;
        ip_socketсhannel = null;
        output_stream = null;
        input_stream = null;
        usb_channel = false;
      }
      Utils.logInfo("PosExchange disconnected");
      publishProgress(Progress.DISCONNECTED);
    }
  }

  private Result connect() {
    Result ret = Result.ERROR;
    publishProgress(Progress.CONNECTING);
    // The channel follows from which constructor ran: a Bluetooth name is checked first, then USB,
    // otherwise TCP/IP.
    if(bluetooth_device != null) {
      Utils.logInfo("PosExchange connecting to BT");
      BluetoothAdapter bt_adapter = BluetoothAdapter.getDefaultAdapter(); 
      if(bt_adapter == null) {
        Utils.logError("bluetooth adapter not found");
        ret = Result.BT_ADAPTER_NOT_FOUND;
        }
      else if(!bt_adapter.isEnabled()) {
        Utils.logError("bluetooth adapter disabled");
        ret = Result.BT_ADAPTER_DISABLED;
      } else {
        Set<BluetoothDevice> pairedDevices = bt_adapter.getBondedDevices();
        if((pairedDevices == null) || (pairedDevices.size() < 1)) {
          Utils.logError("bluetooth not paired devices");
          ret = Result.BT_NOT_PAIRED_DEVICES;
        } else {
          // Stays BT_DEVICE_NOT_FOUND if no bonded device has a name equal to the requested one.
          ret = Result.BT_DEVICE_NOT_FOUND;
          for (BluetoothDevice device : pairedDevices) {
            // Only the first bonded device with a matching name is tried; the loop breaks after it
            // whether the connection worked or not.
            if((device.getBondState() == BluetoothDevice.BOND_BONDED) && bluetooth_device.equals(device.getName())) {
              try {
                // Opens an RFCOMM socket to the service record with this fixed UUID; connect
                // blocks until the link is up or throws.
                bt_socket = device.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
                bt_socket.connect();
                input_stream = bt_socket.getInputStream();
                output_stream = bt_socket.getOutputStream();
              } catch (IOException e) {
                // The partial state is cleared so that the null bt_socket below is reported as a
                // connect error.
                ret = Result.DEVICE_CONNECT_ERROR;
                try {
                  if(bt_socket != null) bt_socket.close();
                } catch (IOException e2) {
                } finally {
                  bt_socket = null;
                  output_stream = null;
                  input_stream = null;
                }
              } finally {
                // Discovery is cancelled after the attempt, whether it succeeded or failed.
                bt_adapter.cancelDiscovery();
              }
              break;
            }
          }
          // A non-null bt_socket means the connect and both stream calls succeeded, because every
          // failure resets it to null.
          if(bt_socket == null) {
            if(ret == Result.DEVICE_CONNECT_ERROR) Utils.logError("bluetooth connect error");
            else Utils.logError("bluetooth device not found");
          } else {
            ret = Result.DONE;
            Utils.logInfo("PosExchange connected");
            publishProgress(Progress.CONNECTED);
          }
        }
      }
    } else if(usb_device != null) {
      // For USB both the success flag and the returned Result come from the device manager.
      usb_channel = mUsbDevMan.Connect();
      if(usb_channel) {
        Utils.logInfo("PosExchange connected");
        publishProgress(Progress.CONNECTED);
        ret = mUsbDevMan.getResult();
      } else {
        publishProgress(Progress.DISCONNECTING);
        ret = Result.USB_DEVICE_NOT_FOUND;
      }
    } else {
      Utils.logInfo("PosExchange connecting to IP");
      try {
        // connect_timeout counts one-second sleeps: with 30, finishConnect is polled about 31
        // times before the attempt is dropped.
        int timeout = connect_timeout;
        ip_socketсhannel = SocketChannel.open();
        // Non-blocking mode lets the connect be polled against connect_timeout rather than waiting
        // for the system's own connect timeout.
        ip_socketсhannel.configureBlocking(false);
        ip_socketсhannel.connect(new InetSocketAddress(ip_address, ip_port));
        // finishConnect throws if the connection is refused, which lands in the Throwable handler
        // below.
        while(!ip_socketсhannel.finishConnect()) {
          try {
           Thread.sleep(1000);
           if(--timeout < 0) {
             Utils.logError("Connecting timeout");
             try {
              ip_socketсhannel.close();
              ip_socketсhannel = null;
              // A null channel makes the check after the loop report DEVICE_CONNECT_ERROR.
              break;
             } catch (Exception e) {
             }
           }
          } catch (InterruptedException e) {
            Utils.logError("InterruptedException in connecting");
            try {
             ip_socketсhannel.close();
             ip_socketсhannel = null;
             break;
            } catch (Exception ex) {
            }
          }
        }
        if(ip_socketсhannel != null) {
          // Blocking mode is restored so the socket streams can be used; the one-second SO_TIMEOUT
          // makes each read in recv and send_one end with SocketTimeoutException instead of
          // blocking for the whole wait.
          ip_socketсhannel.configureBlocking(true);
          ip_socketсhannel.socket().getSoTimeout();
          ip_socketсhannel.socket().setSoTimeout(1000);
          input_stream = ip_socketсhannel.socket().getInputStream();
          output_stream = ip_socketсhannel.socket().getOutputStream();
        }
      } catch (Throwable t) {
        // Any failure, including an unresolvable host or a refused connection, leaves the channel
        // and both streams null.
        try {
          if(ip_socketсhannel != null) ip_socketсhannel.close();
        } catch (IOException e) {
        }
        ip_socketсhannel = null;
        output_stream = null;
        input_stream = null;
      }
      if(ip_socketсhannel == null) {
        ret = Result.DEVICE_CONNECT_ERROR;
        Utils.logError("ip connect error");
      } else {
        ret = Result.DONE;
        Utils.logInfo("PosExchange connected");
        publishProgress(Progress.CONNECTED);
      }
    }
    return ret;
  }

  /**
   * Writes one framed packet and then waits for a single ACK (0x06) or NAK (0x15) byte from the
   * terminal, returning DONE, NAK_ERROR or an error.
   */
  private Result send_one(byte[] sa_data) {
    Utils.logDebug("sending...");
    Result ret = Result.ERROR;
    boolean sended = false;
    publishProgress(Progress.SENDING);
    // No open stream and no USB link means no connection yet, so connect first and then write
    // once.
    if((output_stream == null) && !usb_channel) {
      ret = connect();
      if(ret == Result.DONE) {
        try {
          Utils.logDebugBytes("sending", sa_data);
          if(usb_channel) mUsbDevMan.Write(sa_data, sa_data.length);
          else output_stream.write(sa_data);
          sended = true;
        } catch (IOException e) {
          Utils.logError(e.toString());
          disconnect();
          ret = Result.SEND_ERROR;
        }
      }
    } else {
      // On an open channel a failed write is retried once on a fresh connection, which covers a
      // link that dropped between messages.
      try {
        if(usb_channel) mUsbDevMan.Write(sa_data, sa_data.length);
        else output_stream.write(sa_data);
        sended = true;
      } catch (IOException e) {
        Utils.logError(e.toString());
        disconnect();
        ret = connect();
        if(ret == Result.DONE) {
          try {
            Utils.logDebugBytes("sending", sa_data);
            if(usb_channel) mUsbDevMan.Write(sa_data, sa_data.length);
            else output_stream.write(sa_data);
            sended = true;
          } catch (IOException e1) {
            Utils.logError(e1.toString());
            disconnect();
            ret = Result.SEND_ERROR;
          }
        }
      }
    }
    if(sended) {
      // результат определяется только подтверждением ACK/NAK от терминала
      ret = Result.ERROR;
      byte[] ack = new byte[1];
      // With ack_timeout 5 the loop polls every 100 ms for about 5 seconds.
      long stop_time = System.currentTimeMillis() + (ack_timeout * 1000);
      while(stop_time > System.currentTimeMillis()) {
        try {
          Thread.sleep(100);
          if(usb_channel) {
            // Bytes other than ACK and NAK are skipped, so stray data before the reply does not
            // end the wait.
            if(mUsbDevMan.Read(ack, ack.length) <= 0) continue;
            if((ack[0] != 0x06) && (ack[0] != 0x15)) continue;
            break;
          } else {
            // For Bluetooth a read happens only when bytes are waiting, so the loop keeps checking
            // the deadline; TCP reads instead return after the one-second socket timeout.
            if((bt_socket != null) && (input_stream.available() <= 0)) continue;
            if(input_stream.read(ack) <= 0) continue;
            if((ack[0] != 0x06) && (ack[0] != 0x15)) continue;
            break;
          }
        } catch (InterruptedException e) {
          Utils.logError("InterruptedException in sending");
          ret = Result.ERROR;
          break;
        } catch (SocketTimeoutException e) {
          
        } catch (IOException e) {
          Utils.logError(e.toString());
          break;
        }
      }
      // ack keeps its last byte; if the wait ended without ACK or NAK, ret stays ERROR.
      if(ack[0] == 0x06) ret = Result.DONE;
      else if(ack[0] == 0x15) {
        Utils.logError("send error");
        ret = Result.NAK_ERROR;
      }
    }
    if(ret != Result.DONE) Utils.logError("send error");
    return ret;
  }

  private Result send(SAParam sa_data) {
    Result ret = Result.ERROR;
    // The packet is 1 + 2 + len + 2 bytes with len stored low byte first; len 300 (0x012C) gives
    // 0x2C then 0x01 after STX and a 305-byte packet.
    int len = sa_data.getSize();
    byte[] packet = null;
    if(len > 0) {
      // STX, длина (2 байта), данные, CRC16 (2 байта)
      packet = new byte[len + 3 + 2];
      packet[0] = 0x02;
      packet[1] = (byte)(len & 0xff);
      packet[2] = (byte)((len >> 8) & 0xff);
      try {
        sa_data.getBytes(packet, 3);
      } catch (Exception e) {
        packet = null;
        Utils.logError(e.toString());
      }
      // Crc16 is given the first len + 3 bytes and offset len + 3, where the two CRC bytes go;
      // recv checks incoming frames the same way.
      if(packet != null) Utils.Crc16(packet, 0, len + 3, len + 3);
    }
    if(packet != null) {
      // A NAK causes a resend, up to three attempts in all; any other result stops the loop at
      // once.
      for(int i = 0; i < 3; i++) {
        ret = send_one(packet);
        if(ret != Result.NAK_ERROR) break;
      }
      // A failed send closes the channel so the next send reconnects.
      if(ret != Result.DONE) disconnect();
    }
    return ret;
  }

  private Result recv(SAParam resp) {
    Utils.logDebug("receiving...");
    Result ret = Result.ERROR;
    // stop_time is the deadline for a whole message; it is moved forward again after each part of
    // a multi-part message.
    long stop_time = System.currentTimeMillis() + (recv_timeout * 1000);
    byte[] data = null;
    byte[] pack_body = null;
    publishProgress(Progress.RECEIVING);
    while(stop_time > System.currentTimeMillis()) {
      try {
        Thread.sleep(100);
        byte[] ntt_data = null;
        int recvd = 0;
        // USB reads up to 4096 bytes per poll through the manager.
        if(usb_channel) {
          ntt_data = new byte[4096];
          recvd = mUsbDevMan.Read(ntt_data, ntt_data.length);
        } else if((ip_address == null) || ip_address.isEmpty()) {
          recvd = input_stream.available();
          if(recvd> 0) {
            Thread.sleep(100);
            recvd = input_stream.available();
            if(recvd > 0) {
              ntt_data = new byte[recvd];
              recvd = input_stream.read(ntt_data);
            }
          }
        } else {
          // TCP reads block for at most the one-second socket timeout; a timeout leaves recvd at 0
          // and the loop polls again.
          try {
            ntt_data = new byte[4096];
            recvd = input_stream.read(ntt_data);
          } catch (SocketTimeoutException e) {
          } 
        }
        // Bytes are appended to data across polls until a whole frame is present.
        if(recvd > 0) {
          if(data == null) {
            data = new byte[recvd];
            System.arraycopy(ntt_data, 0, data, 0, recvd);
          } else {
            byte[] n_data = new byte[data.length + recvd];
            System.arraycopy(data, 0, n_data, 0, data.length);
            System.arraycopy(ntt_data, 0, n_data, data.length, recvd);
            data = n_data;
          }
          Utils.logDebugBytes("receved", data);
          int i = 0;
          // Skips leading bytes until a start byte, 0x02 or 0x01; without one the bytes are kept
          // and the loop reads more.
          for(; i < data.length;i++) {
            if((data[i] == 0x02) || (data[i] == 0x01)) break;
          }
          if(i < data.length) {
            boolean need_ack = false;
            // A frame starting with 0x01 is one part of a multi-part message and is handled below
            // through its header.
            if(data[i] == 0x01) need_ack = true;
            byte[] old_data = data;
            int j = i;
            // Bytes before the start byte are dropped so the frame begins at index 0.
            if(j > 0) {
              data = new byte[old_data.length - j];
              System.arraycopy(old_data, j, data, 0, data.length);
            }
            // A frame is fdb_len + 5 bytes (start, two length bytes, body, two CRC bytes); until
            // data is exactly that size nothing is parsed and reading continues, so fdb_len 10
            // needs 15 bytes.
            if(data.length > 5) {
              int fdb_len = Utils.BinToInt(data, 1, 2);
              if(data.length == (fdb_len + 5)) {
                // The received CRC is saved first because Crc16 overwrites the last two bytes with
                // the computed value, and the two are then compared.
                byte crc16_l = (byte)(data[data.length - 1] & 0xff);
                byte crc16_h = (byte)(data[data.length - 2] & 0xff);
                Utils.Crc16(data, 0, fdb_len + 3, fdb_len + 3);
                if((crc16_l == (byte)(data[data.length - 1] & 0xff)) && (crc16_h == (byte)(data[data.length - 2] & 0xff))) {
                  // A good frame is ACKed ack_count times before it is parsed; failed writes are
                  // only logged.
                  byte[] ack = new byte[1];
                  ack[0] = 0x06;
                  try {
                    if(usb_channel) mUsbDevMan.Write(ack, ack.length);
                    else output_stream.write(ack);
                    if(ack_count > 1) {
                      for(int l = (ack_count - 1); l > 0; l--) {
                        Thread.sleep(200);
                        if(usb_channel) mUsbDevMan.Write(ack, ack.length);
                        else output_stream.write(ack);
                      }
                    }
                  } catch (IOException e) {
                    Utils.logError(e.toString());
                  } catch (InterruptedException e) {
                    Utils.logError("InterruptedException in receiving");
                  }
                  // A 0x02 frame is the whole message, and its body from offset 3 fills resp.
                  if(!need_ack) {
                    try {
                      resp.init(data, 3, fdb_len);
                      ret = Result.DONE;
                    } catch (Exception e) {
                      ret = Result.PACKET_ERROR;
                      Utils.logError(e.toString());
                    }
                    break;
                  } else {
                    // A 0x01 frame holds, after the length, a two-byte header length and a header
                    // block whose field tells whether more parts follow.
                    int head_len = Utils.BinToInt(data, 3, 2);
                    try {
                      SAParam hdb = new SAParam();
                      hdb.init(data, 5, head_len);
                      String pack_oper_id = hdb.getString(SAParam.ID.SAF_02_NOT_USED);
                      // A missing or empty part field makes the frame a packet error.
                      if((pack_oper_id != null) && !pack_oper_id.isEmpty()) {
                        byte[] n_pack_body;
                        // часть тела пакета следует за заголовком и заканчивается перед CRC16
                        int body_offset = head_len + 5;
                        // body_len takes the header and its two length bytes off fdb_len; fdb_len
                        // 100 and head_len 20 give 78 body bytes starting at offset 25.
                        int body_len = fdb_len - head_len - 2;
                        if(pack_body == null) {
                          n_pack_body = new byte[body_len];
                          System.arraycopy(data, body_offset, n_pack_body, 0, body_len);
                        } else {
                          n_pack_body = new byte[pack_body.length + body_len];
                          System.arraycopy(pack_body, 0, n_pack_body, 0, pack_body.length);
                          System.arraycopy(data, body_offset, n_pack_body, pack_body.length, body_len);
                        }
                        pack_body = n_pack_body;
                        // A part value other than "0" means more parts follow: data is reset for
                        // the next frame and the deadline restarts, while "0" marks the last part
                        // and the joined body fills resp.
                        if(!pack_oper_id.equals("0")) {
                          data = null;
                          stop_time = System.currentTimeMillis() + (recv_timeout * 1000);
                        } else {
                          try {
                            resp.init(pack_body, 0, pack_body.length);
                            ret = Result.DONE;
                          } catch (Exception e) {
                            ret = Result.PACKET_ERROR;
                            Utils.logError(e.toString());
                          }
                          break;
                        }
                      } else {
                        ret = Result.PACKET_ERROR;
                        break;
                      }
                    } catch (Exception e) {
                      Utils.logError(e.toString());
                      ret = Result.PACKET_ERROR;
                      break;
                    }
                  }
                } else {
                  // A CRC mismatch ends the receive without sending an ACK.
                  ret  = Result.CRC_ERROR;
                  break;
                }
              }
            }
          }
        }
      } catch (InterruptedException e1) {
        Utils.logError("InterruptedException in receiving");
        ret = Result.ERROR;
        break;
      } catch (IOException e) {
        // A read or write error ends the wait with ERROR, and doInBackground then stops receiving.
        Utils.logError(e.toString());
        break;
      }
    }
    if(ret != Result.DONE) Utils.logError("recv error");
    return ret;
  }
}
