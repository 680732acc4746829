/*
 * Drives a card-reader device object from a_2 and turns its callbacks into DeviceListener calls
 * for the payment layer. start() and stop() flip the stopped flag and open or close the link along
 * one of four paths, chosen in order by requiresInit(), usbMode, supportsSwipe() and otherwise a
 * default path; pause() and resume() suspend and restore a started reader. prepare() asks the
 * device to wait for a card in a mode built from the insert, swipe and tap flags, and card
 * results, transaction results and errors come back through the a(...) callbacks. Most callbacks
 * return early while stopped or paused, and retries, reconnects and follow-up commands run on
 * short-lived threads after fixed delays. These threads and the callback thread share the flag
 * fields.
 */
package ibox.pro.sdk.external.device.impl;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.bbpos.callback.a_2;
import ibox.pro.sdk.external.PaymentController;
import ibox.pro.sdk.external.device.DeviceListener;
import ibox.pro.sdk.external.device.PosDevice;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;

/**
 * Subclasses supply getDeviceName() and may override requiresInit() and requiresKeyExchange().
 * Those two, with usbMode and the supports queries, decide which device calls each lifecycle
 * method and callback makes.
 */
public abstract class BaseCardReader implements a_2.d_2, PosDevice {

    /**
     * Sent as the text "120" under checkCardTimeout by prepare(), and as an Integer under
     * pinEntryTimeout by requestPin().
     */
    private static final int CARD_TIMEOUT_SECONDS = 120;
    /**
     * Copied once when the class is initialised, so a later change to PaymentController.debug does
     * not turn logging on or off here.
     */
    protected static final boolean DEBUG = PaymentController.debug;

    /**
     * Built in the constructor with this object as its callback target, so every callback below
     * arrives from this instance.
     */
    protected a_2 device;
    protected DeviceListener listener;
    /**
     * Starts true. The reader is idle until start() and again after stop().
     */
    protected volatile boolean stopped = true;
    /**
     * Set when the device reports it is waiting for a card, and cleared by card results,
     * transaction results, errors and successful cancels. While it is set, prepare() returns
     * without starting another check.
     */
    protected volatile boolean cardCheckPending;
    /**
     * Set by requestPin(). A pin result is forwarded only while it is set, and pause() and
     * prepare() call ab() and clear it.
     */
    protected volatile boolean pinRequested;
    /**
     * The value isConnected() returns. The connection callbacks write it before their stopped and
     * paused checks, so it stays current while the reader is idle.
     */
    protected volatile boolean deviceConnected;
    protected volatile boolean paused;
    /**
     * Written by setEmvEnabled(). When true, prepare() adds swipe to the check-card mode.
     */
    protected boolean swipeEnabled = true;
    /**
     * Written by setSwipeEnabled(). It gates the insert modes in prepare(), and when false an
     * inserted or non-chip card makes the check restart instead of proceeding.
     */
    protected boolean insertEnabled = true;
    /**
     * Zero means no amount is set. When the device asks for the amount in i(), zero ends the
     * transaction with ZERO_TRAN_EMV instead of sending a value.
     */
    protected double amount = 0;
    /**
     * Mapped from TransactionType by setAmount(). It is null for any type other than sale, cancel
     * or return.
     */
    protected a_2.ah transactionType;
    protected int amountDecimals = 2;
    protected String amountLabel = null;
    protected String currencyCode = null;
    /**
     * Filled by a(String) and passed along with each transaction result. It is cleared by
     * beginTransaction() and stop(), so a result never carries the previous transaction's batch.
     */
    protected String batchData = null;

    /**
     * Taken from the device-info callback, and reset to false by both start() and stop().
     */
    protected boolean nfcSupported;
    /**
     * Written by setBypassPin(). It lets prepare() include tap modes and lets tap events reach the
     * listener.
     */
    protected boolean tapEnabled;
    protected boolean transactionPending;
    /**
     * Once set, prepare() will not start another card check and several callbacks skip re-arming.
     * close(), stop() and the disconnect callbacks clear it.
     */
    protected boolean cardDataReceived;

    /**
     * Guards startPolling() against issuing a second connect. The connection callbacks and the
     * error callback clear it.
     */
    private boolean startPending;
    /**
     * Only true when the caller asked for it and supportsPrinting() returns true.
     */
    protected final boolean usbMode;
    protected String deviceName;
    protected String bluetoothAddress;
    /**
     * o() takes its connected path only when this is true. start() resets it to false.
     */
    protected boolean readyOnPlug;
    protected Context context = null;

    /**
     * Time of the last device-info message that was acted on, used to handle at most one per
     * minute. It is cleared on pause and stop so the next report is handled at once.
     */
    protected Date lastDeviceInfoTime;
    protected Date transactionStartTime = new Date();
    /**
     * Holds the delayed-retry thread started for busy or unavailable errors. stop(), pause() and
     * the waiting-for-card callback interrupt it, which ends its sleep without calling prepare().
     */
    protected Thread timeoutThread;
    /**
     * Holds the pending reconnect attempt. Each new attempt interrupts the previous one, so an
     * older attempt still sleeping does nothing.
     */
    protected Thread reconnectThread;
    /**
     * Counts card-check attempts and is capped at 5 by prepare(). A value above zero makes a busy
     * error schedule a delayed retry, and zero makes it call W() right away.
     */
    protected int retryCount = 0;

    /**
     * The device object is created before the name and address fields are set. usbMode depends on
     * supportsPrinting(): passing true with supportsPrinting() false still leaves usbMode false.
     */
    protected BaseCardReader(Context context, DeviceListener readerListener, String deviceName, String bluetoothAddress, boolean usbMode) {
        setListener(readerListener);
        this.context = context;
        this.device = a_2.a(this.context, this);
        a_2.p(DEBUG);

        this.deviceName = deviceName;
        this.bluetoothAddress = bluetoothAddress;
        this.usbMode = supportsPrinting() && usbMode;
    }

    /**
     * Same as the full constructor with usbMode false.
     */
    protected BaseCardReader(Context context, DeviceListener readerListener, String deviceName, String bluetoothAddress) {
        this(context, readerListener, deviceName, bluetoothAddress, false);
    }

    @Override
    public void stop() {
        // No effect when already stopped, including before the first start().
        if (stopped) return;

        // Everything a transaction left behind is reset, so the next start() begins from a clean
        // state.
        retryCount = 0;
        cardCheckPending = false;
        // Interrupting the retry thread makes its sleep throw, so it ends without calling
        // prepare().
        if (timeoutThread != null) {
            timeoutThread.interrupt();
            timeoutThread = null;
        }

        nfcSupported = false;
        transactionPending = false;
        cardDataReceived = false;
        amount = 0;
        transactionType = null;
        amountDecimals = 2;
        amountLabel = null;
        batchData = null;
        // The listener is dropped on stop, and start() does not restore it. Call setListener()
        // before the next start.
        listener = null;
        lastDeviceInfoTime = null;
        // stopped is set before stopPolling() runs, so any callback that arrives afterwards
        // returns at its stopped check.
        stopped = true;

        stopPolling();

        if (DEBUG) {
            Log.d(getDeviceName(), "Stopped!");
        }
    }

    @Override
    public void start() {
        // Calling start() on a running reader does nothing.
        if (!stopped) return;

        paused = false;
        readyOnPlug = false;
        // Set so the first card result after starting is acted on; the inserted-card and non-chip
        // branches check it.
        transactionPending = true;
        retryCount = 0;
        cardCheckPending = false;
        nfcSupported = false;
        // startPolling() runs while stopped is still true. This makes its default branch call
        // aG(), and makes a missing Bluetooth adapter only clear flags.
        startPolling();
        stopped = false;

        if (DEBUG) {
            Log.d(getDeviceName(), "Started!");
        }
    }

    /**
     * Opens the link, or re-arms it when it is already connected, along the same branch order
     * stopPolling() uses. start(), resume(), the reconnect threads and the error callback all come
     * through here.
     */
    private void startPolling() {
        // A second call while a connect is outstanding is ignored, for example resume() arriving
        // before the device has answered start(). The flag stays set until a connection callback
        // or a(u, String) clears it.
        if (startPending) return;
        startPending = true;
        if (requiresInit()) {
            device.aE();
        } else if (usbMode) {
            // When the link is already up, the device gets W() directly, the same call the connect
            // callbacks make 500 ms after connecting.
            if (isConnected()) {
                device.W();
            } else {
                device.aI();
            }
        } else if (supportsSwipe()) {
            if (isConnected()) {
                device.W();
            } else if (bluetoothAddress != null && bluetoothAddress.trim().length() > 0) {
                if (BluetoothAdapter.getDefaultAdapter() != null) {
                    BluetoothDevice bluetoothDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(bluetoothAddress);
                    device.c(bluetoothDevice);
                } else {
                    // No Bluetooth adapter is treated as a disconnect. From start() that only
                    // clears flags, because stopped is still true. From resume() or a reconnect
                    // thread, d() schedules another attempt every 500 ms.
                    d();
                }
            }
        } else {
            // Default path: the stored device name is passed first, aG() is called only from
            // start() because stopped is still true then, and o(true) and az() follow.
            if (deviceName != null) {
                device.x(deviceName);
            }
            if (stopped) device.aG();
            device.o(true);
            device.az();
        }
    }

    /**
     * Closes the link along the branch matching startPolling(). An IllegalStateException from the
     * device is ignored, so stop() and the error path that call this complete normally.
     */
    private void stopPolling() {
        try {
            if (requiresInit()) {
                device.aF();
            } else if (usbMode) {
                device.aJ();
            } else if (supportsSwipe()) {
                device.aL();
            } else {
                device.aH();
            }
        } catch (IllegalStateException ex) {
        }
    }

    @Override
    public void pause() {
        // Pausing twice, or pausing a stopped reader, does nothing.
        if (paused || stopped) return;

        if (DEBUG) {
            Log.d(getDeviceName(), "Pause");
        }

        paused = true;
        lastDeviceInfoTime = null;
        // For readers where supportsSwipe() is true, the session is kept: the retry thread and
        // retryCount are cleared, and the device is told to drop pending pin and card work.
        if (supportsSwipe()) {
            if (timeoutThread != null) {
                timeoutThread.interrupt();
                timeoutThread = null;
            }
            retryCount = 0;
            if (isConnected()) {
                if (DEBUG)
                    Log.d(getDeviceName(), "Cancelling checkpin");
                if (pinRequested) {
                    device.ab();
                    pinRequested = false;
                }
                // After card data has arrived, the running card check is left alone unless
                // supportsOffline() is true. For example, with data received and supportsOffline()
                // false, neither aa() nor Y() is called.
                if (!cardDataReceived || supportsOffline()) {
                    if (cardCheckPending) {
                        if (DEBUG)
                            Log.d(getDeviceName(), "Cancelling checkcard");
                        device.aa();
                    }
                    if (supportsOffline()) {
                        device.Y();
                    }
                }
            }
            // Cleared whether or not the device was connected, so prepare() can start a fresh
            // check after resume().
            cardCheckPending = false;
        } else if (!cardDataReceived) {
            // Other readers stop outright unless card data is in hand. stop() also sets stopped
            // and drops the listener, so a later resume() returns immediately; start() and
            // setListener() are needed instead.
            stop();
        }
    }

    @Override
    public void resume() {
        // Only a reader that is started and paused resumes.
        if (stopped || !paused) return;

        if (DEBUG) {
            Log.d(getDeviceName(), "Resume");
        }

        // paused is cleared before polling, so callbacks triggered by the reconnect are not
        // dropped.
        paused = false;
        if (supportsSwipe()) {
            retryCount = 0;
            if (!isConnected()) {
                // A disconnected reader reconnects through startPolling(); a connected one gets
                // az().
                startPolling();
            } else {
                device.az();
            }
        } else if (!cardDataReceived) {
            // The default path re-polls only when no card data has been received.
            startPolling();
        }
    }

    @Override
    public boolean isConnected() {
        return deviceConnected;
    }

    /**
     * The value is stored in swipeEnabled and read later by prepare(); nothing is sent to the
     * device here.
     */
    @Override
    public void setEmvEnabled(boolean enabled) {
        swipeEnabled = enabled;
    }

    /**
     * The value is stored in insertEnabled, which prepare() and the card-result callback read.
     */
    @Override
    public void setSwipeEnabled(boolean enabled) {
        insertEnabled = enabled;
    }

    /**
     * The value is stored in tapEnabled, which controls the tap modes in prepare() and tap
     * notifications.
     */
    @Override
    public void setBypassPin(boolean enabled) {
        tapEnabled = enabled;
    }

    /**
     * The value is stored in currencyCode. i() sends its first three trimmed characters as the
     * currency when the device asks for the amount.
     */
    @Override
    public void showMessage(String currencyId) {
        currencyCode = currencyId;
    }

    /**
     * stop() sets the listener to null, so this has to be called again before each new start().
     */
    @Override
    public void setListener(DeviceListener readerListener) {
        listener = readerListener;
    }

    /**
     * Shared by both transaction entry points. It sends nothing to the device; the amount goes out
     * only when the device asks for it in i(), and the cleared batchData keeps the last
     * transaction's batch out of the new result.
     */
    private void beginTransaction(TransactionType type, double amount, String amountLabel, int amountDecimals) {
        setAmount(type, amount, amountLabel, amountDecimals);
        batchData = null;
        transactionStartTime = new Date();
        transactionPending = true;
    }

    @Override
    public void startTransaction(TransactionType type, double amount, String amountLabel, int amountDecimals) {
        if (DEBUG) {
            Log.d(getDeviceName(), "startEMVTransaction " + type);
        }

        beginTransaction(type, amount, amountLabel, amountDecimals);
    }

    @Override
    public void processTransaction(TransactionType type, double amount, String amountLabel, int amountDecimals) {
        if (DEBUG) {
            Log.d(getDeviceName(), "startNFCTransaction");
        }

        beginTransaction(type, amount, amountLabel, amountDecimals);
    }

    /**
     * Clears the card-data flag and the amount so prepare() can start a new check. The listener
     * and the stopped and paused state are left as they are.
     */
    @Override
    public void close() {
        cardDataReceived = false;
        amount = 0;
        transactionType = null;
    }

    @Override
    public void cancelPayment() {
        // Ignored unless the reader is started, not paused and connected.
        if (stopped || paused || !isConnected()) return;

        if (DEBUG) {
            Log.d(getDeviceName(), "startAutoConfig");
        }

        // Readers that need a key exchange send ar() to the device. Others report showPrompt(null,
        // true) to the listener without any device call.
        if (requiresKeyExchange()) {
            device.ar();
        } else if (listener != null) {
            listener.showPrompt(null, true);
        }
    }

    @Override
    public boolean isNfcSupported() {
        return nfcSupported;
    }

    @Override
    public boolean supportsSignature() {
        // Answers with supportsCashback().
        return supportsCashback();
    }

    /**
     * Maps SALE to GOODS, CANCEL to VOID and RETURN to REFUND, and any other type to null. A null
     * type throws NullPointerException at the switch. The amount is stored unrounded; i() formats
     * it.
     */
    public void setAmount(TransactionType type, double amount, String amountLabel, int amountDecimals) {
        if (DEBUG) {
            Log.d(getDeviceName(), "setAmount " + type + " " + amount + ", " + amountLabel + ", " + amountDecimals);
        }

        switch (type) {
            case SALE:
                transactionType = a_2.ah.GOODS;
                break;

            case CANCEL:
                transactionType = a_2.ah.VOID;
                break;

            case RETURN:
                transactionType = a_2.ah.REFUND;
                break;

            default:
                transactionType = null;
        }

        this.amount = amount;
        this.amountLabel = amountLabel;
        this.amountDecimals = amountDecimals;
    }

    /**
     * Forwards the progress value to listener.setAmount() while the reader is running.
     */
    @Override
    public void a(double voltageDiff) {
        if (stopped || paused) return;

        if (DEBUG) {
            Log.d(getDeviceName(), "onAutoConfigProgressUpdate " + voltageDiff);
        }
        if (listener != null) {
            listener.setAmount(voltageDiff);
        }
    }

    /**
     * Passes the config data and success flag to listener.showPrompt(). On success az() is sent
     * 500 ms later from a new thread, so the callback returns first.
     */
    @Override
    public void c(boolean isSuccess, String configData) {
        if (stopped || paused) return;

        if (DEBUG) {
            Log.d(getDeviceName(), "onAutoConfigCompleted " + isSuccess + ", " + configData);
        }
        if (listener != null) {
            listener.showPrompt(configData, isSuccess);
        }
        if (isSuccess) {
            new Thread(new Runnable() {
                public void run() {
                    try { Thread.sleep(500);
                    } catch (Exception e) {}

                    device.az();
                }
            }).start();
        }
    }

    /**
     * Any error value ends with listener.onFinished(); the value itself is only logged.
     */
    @Override
    public void a(a_2.c_2 autoConfigError) {
        if (stopped || paused) return;

        if (DEBUG) {
            Log.d(getDeviceName(), "onAutoConfigError " + autoConfigError);
        }
        if (listener != null) {
            listener.onFinished();
        }
    }


    @Override
    public void a(a_2.g_2 errorState) {
        // A swipe reader that is stopped or paused answers with aa() right away instead of leaving
        // the check pending.
        if (stopped || paused) {
            if (supportsSwipe()) device.aa();
            return;
        }

        if (DEBUG) {
            Log.d(getDeviceName(), "onWaitingForCard " + errorState);
        }

        // Marks the card check as pending so prepare() will not start a second one.
        cardCheckPending = true;
        if (timeoutThread != null) {
            timeoutThread.interrupt();
            timeoutThread = null;
        }
        // Zeroing retryCount makes a later busy error call W() at once instead of waiting for a
        // delayed retry.
        retryCount = 0;
        if (listener != null) {
            listener.onPinRequest();
        }
    }

    @Override
    public final void a(a_2.h result, Hashtable<String, String> cardData) {
        if (stopped || paused) return;

        if (DEBUG) {
            Log.d(getDeviceName(), "onReturnCheckCardResult : " + result);
        }

        // Cleared first because every branch either finishes this check or starts a new one
        // through prepare().
        cardCheckPending = false;
        if (result == a_2.h.MSR) {
            cardDataReceived = true;
            // The listener gets ksn, encTrack2, a semicolon and encTrack1 joined together. For
            // example ksn "K", encTrack2 "T2" and encTrack1 "T1" give "KT2;T1", and a missing key
            // puts the text "null" in its place.
            String generatedData = cardData.get("ksn") + cardData.get("encTrack2") + ";" + cardData.get("encTrack1");
            if (listener != null) {
                listener.displayText(generatedData);
            }
        } else if (result == a_2.h.TAP_CARD_DETECTED) {
            // A tap is reported only when tap is enabled and the device has reported NFC support.
            if (tapEnabled && isNfcSupported() && listener != null) {
                listener.onDisconnected();
            }
        } else if (result == a_2.h.INSERTED_CARD) {
            // With insert disabled, the callback thread waits 500 ms and re-arms the check, so the
            // reader keeps waiting for an allowed kind of card.
            if (!insertEnabled) {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                prepare();
                return;
            }

            // With a transaction pending, the EMV flow starts in SWIPE_OR_INSERT mode with the
            // terminal time as a 12-digit yyMMddHHmmss string in US format. With no transaction
            // pending, nothing is sent.
            if (transactionPending) {
                Hashtable<String, Object> emvConfig = new Hashtable<>();
                emvConfig.put("emvOption", a_2.p.START);
                emvConfig.put("checkCardMode", a_2.g_2.SWIPE_OR_INSERT);
                SimpleDateFormat sdf = new SimpleDateFormat("yyMMddHHmmss", Locale.US);
                String currentTime = sdf.format(Calendar.getInstance().getTime());
                emvConfig.put("terminalTime", currentTime);
                device.i(emvConfig);

                if (listener != null) {
                    listener.onConnected();
                }
            }
        } else if (result == a_2.h.NOT_ICC && transactionPending) {
            if (!insertEnabled) {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                prepare();
                return;
            }

            // Setting the card-data flag stops prepare() from re-arming while the listener handles
            // the non-chip card.
            cardDataReceived = true;
            if (listener != null) {
                listener.onTransactionResult(DeviceListener.TransactionResult.NOT_ICC, null);
            }
        } else if (result == a_2.h.NO_CARD && transactionPending) {
            if (listener != null) {
                listener.onError(DeviceListener.ReaderError.CARD_TIMEOUT);
            }
        } else {
            if (DEBUG) {
                Log.d(getDeviceName(), "onReturnCheckCardResult error: " + result);
            }

            // A bad swipe is reported first, and the check is re-armed below like any other
            // failure.
            if (result == a_2.h.BAD_SWIPE) {
                if (listener != null) {
                    listener.onError(DeviceListener.ReaderError.BAD_SWIPE);
                }
            }

            // The re-arm only happens while connected, and the 500 ms wait runs on the thread that
            // delivered the callback.
            if (device != null && isConnected()) {
                try {Thread.sleep(500);} catch (InterruptedException e) {}
                prepare();
            }
        }
    }

    @Override
    public void o() {
        // Only the default path acts on plug events, and only while the reader is running.
        if (stopped || paused || supportsSwipe() || requiresInit()) return;

        if (DEBUG) {
            Log.d(getDeviceName(), "onDevicePlugged");
        }

        // When readyOnPlug is true, the reader is treated as connected and W() is sent right away.
        // Otherwise az() is sent 500 ms later from a new thread.
        if (readyOnPlug) {
            startPending = false;
            deviceConnected = true;
            if (listener != null) {
                listener.setConnected(true);
            }
            if (listener != null) {
                listener.onSwipeEnd();
            }
            device.W();
        } else {
            new Thread(new Runnable() {
                public void run() {
                    try { Thread.sleep(500);
                    } catch (Exception e) {}

                    device.az();
                }
            }).start();
        }
    }

    @Override
    public void p() {
        // Only the default path handles unplug events. The flags are cleared even while stopped or
        // paused, and the listener hears of it only while running.
        if (supportsSwipe() || usbMode || requiresInit()) return;

        deviceConnected = false;
        startPending = false;
        cardDataReceived = false;
        if (stopped || paused) return;

        if (DEBUG) {
            Log.d(getDeviceName(), "onDeviceUnplugged");
        }

        if (listener != null) {
            listener.setConnected(false);
        }
    }

    @Override
    public void a(boolean result) {
        // The pending flag is copied before it is cleared, so the listener call below still knows
        // whether a check was really cancelled.
        boolean cardCheckPending = this.cardCheckPending;
        // The flag is cleared only when the cancel succeeded, and this happens even while stopped
        // or paused.
        if (result && cardCheckPending) {
            this.cardCheckPending = false;
        }
        if (stopped || paused) return;

        if (DEBUG) {
            Log.d(getDeviceName(), "onReturnCancelCheckCardResult");
        }

        // onPrintDone() is called only for a successful cancel of a check that was pending.
        if (listener != null && result && cardCheckPending) {
            listener.onPrintDone();
        }
    }

    @Override
    public void e(boolean result, Hashtable<String, String> data) {
        // Logs only; the result and data are not used.
        if (stopped || paused) return;

        if (DEBUG) {
            Log.d(getDeviceName(), "onReturnEncryptPinResult");
        }
    }

    @Override
    public void f(boolean b, Hashtable<String, String> hashtable) {
        // Logs only; the data is not used.
        if (stopped || paused) return;

        if (DEBUG) {
            Log.d(getDeviceName(), "onReturnEncryptDataResult");
        }
    }

    @Override
    public void a(Hashtable<String, String> deviceInfoData) {
        if (stopped || paused) return;

        // device info is handled at most once per minute
        if (lastDeviceInfoTime != null && (new Date()).getTime() - lastDeviceInfoTime.getTime() < 60000) {
            return;
        }
        if (DEBUG) {
            Log.d(getDeviceName(), "onReturnDeviceInfo " + deviceInfoData);
        }
        lastDeviceInfoTime = new Date();
        try {
            // The flag is true only when the key exists and its value parses as true with
            // Boolean.valueOf, which accepts "true" in any letter case.
            nfcSupported = deviceInfoData.containsKey("isSupportedNfc") && Boolean.valueOf(deviceInfoData.get("isSupportedNfc"));
        } catch (Exception ex) {
            ex.printStackTrace();
            nfcSupported = false;
        }

        try {
            // The percent sign is removed before parsing. For example "85%" gives 85 for
            // setTimeout(), and "7%" gives 7 and also LOW_BATTERY. A missing value becomes "" and
            // fails to parse, so nothing is reported.
            String batteryString = deviceInfoData.get("batteryPercentage") == null ? "" : deviceInfoData.get("batteryPercentage");
            int batteryLevel = Integer.parseInt(batteryString.replace("%", ""));
            if (listener != null) {
                listener.setTimeout(batteryLevel);
                if (batteryLevel < 10) {
                    listener.onError(DeviceListener.ReaderError.LOW_BATTERY);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // setWaiting(true) is called after any device info while connected, even when the battery
        // value failed to parse.
        if (isConnected() && listener != null) {
            listener.setWaiting(true);
        }
    }

    @Override
    public void a(a_2.ag transactionResult) {
        // Maps each result to the listener's enum, defaulting to ERROR for any value not named
        // here, then clears the pending flags and reports it together with the stored batch.
        if (stopped || paused) return;

        if (DEBUG) {
            Log.d(getDeviceName(), "onReturnTransactionResult: " + transactionResult);
        }

        DeviceListener.TransactionResult result = DeviceListener.TransactionResult.ERROR;
        if (transactionResult == a_2.ag.APPLICATION_BLOCKED) {
            result = DeviceListener.TransactionResult.APPLICATION_BLOCKED;
        } else if (transactionResult == a_2.ag.APPROVED) {
            result = DeviceListener.TransactionResult.APPROVED;
        } else if (transactionResult == a_2.ag.CANCELED_OR_TIMEOUT) {
            // A cancel or timeout that arrives while still waiting for a card, with no card data,
            // is reported as CARD_TIMEOUT. The method then returns without clearing the pending
            // flags.
            if (cardCheckPending && !cardDataReceived && transactionPending) {
                if (listener != null) {
                    listener.onError(DeviceListener.ReaderError.CARD_TIMEOUT);
                }
                return;
            }

            result = DeviceListener.TransactionResult.CANCEL;
        } else if (transactionResult == a_2.ag.CAPK_FAIL) {
            result = DeviceListener.TransactionResult.CAPK_FAIL;
        } else if (transactionResult == a_2.ag.CARD_BLOCKED) {
            result = DeviceListener.TransactionResult.CARD_BLOCKED;
        } else if (transactionResult == a_2.ag.CARD_NOT_SUPPORTED) {
            result = DeviceListener.TransactionResult.CARD_NOT_SUPPORTED;
        } else if (transactionResult == a_2.ag.CONDITION_NOT_SATISFIED) {
            result = DeviceListener.TransactionResult.CONDITION_NOT_SATISFIED;
        } else if (transactionResult == a_2.ag.DECLINED) {
            result = DeviceListener.TransactionResult.DECLINED;
        } else if (transactionResult == a_2.ag.DEVICE_ERROR) {
            result = DeviceListener.TransactionResult.DEVICE_ERROR;
        } else if (transactionResult == a_2.ag.APPROVED) {
            result = DeviceListener.TransactionResult.APPROVED;
        } else if (transactionResult == a_2.ag.INVALID_ICC_DATA) {
            result = DeviceListener.TransactionResult.INVALID_ICC_DATA;
        } else if (transactionResult == a_2.ag.MISSING_MANDATORY_DATA) {
            result = DeviceListener.TransactionResult.MISSING_MANDATORY_DATA;
        } else if (transactionResult == a_2.ag.NO_EMV_APPS) {
            result = DeviceListener.TransactionResult.NO_EMV_APPS;
        } else if (transactionResult == a_2.ag.NOT_ICC) {
            result = DeviceListener.TransactionResult.NOT_ICC;
        } else if (transactionResult == a_2.ag.TERMINATED) {
            result = DeviceListener.TransactionResult.TERMINATED;
        } else if (transactionResult == a_2.ag.ICC_CARD_REMOVED) {
            result = DeviceListener.TransactionResult.ICC_CARD_REMOVED;
        } else if (transactionResult == a_2.ag.SELECT_APP_FAIL) {
            result = DeviceListener.TransactionResult.SELECT_APP_FAIL;
        } else if (transactionResult == a_2.ag.CARD_SCHEME_NOT_MATCHED) {
            result = DeviceListener.TransactionResult.CARD_SCHEME_NOT_MATCHED;
        }
        // Both flags are cleared so prepare() can start the next check after the result.
        cardCheckPending = false;
        transactionPending = false;
        if (listener != null) {
            listener.onTransactionResult(result, batchData);
        }
    }

    @Override
    public void a(final String batchData) {
        // Stored for the next transaction result, and ignored while stopped or paused.
        if (stopped || paused) return;

        if (DEBUG) {
            Log.d(getDeviceName(), "onReturnBatchData: " + batchData);
        }
        this.batchData = batchData;
    }

    @Override
    public void b(String tlv) {
        // Logs only; the reversal data is not kept.
        if (stopped || paused) return;

        if (DEBUG) {
            Log.d(getDeviceName(), "onReturnReversalData");
        }
    }

    @Override
    public void a(boolean result, String data, String sw, int extra) {
        // Logs only; the result and data are not used.
        if (stopped || paused) return;

        if (DEBUG) {
            Log.d(getDeviceName(), "onReturnPowerOnIccResult");
        }
    }

    @Override
    public void h(boolean result) {
        // Logs only.
        if (stopped || paused) return;

        if (DEBUG) {
            Log.d(getDeviceName(), "onReturnPowerOffIccResult");
        }
    }

    @Override
    public void h(boolean result, Hashtable<String, Object> data) {
        // Logs only; the data is not used.
        if (stopped || paused) return;

        if (DEBUG) {
            Log.d(getDeviceName(), "onReturnApduResult");
        }
    }

    @Override
    public void a(boolean result, String TLVData) {
        // Logs only; the card data is not kept.
        if (stopped || paused) return;

        if (DEBUG) {
            Log.d(getDeviceName(), "onReturnEmvCardDataResult");
        }
    }

    @Override
    public void a(final ArrayList<String> applications) {
        if (stopped || paused) return;

        if (DEBUG) Log.d(getDeviceName(), "onRequestSelectApplication");

        // Set before the choice is made, so prepare() will not re-arm while the listener is
        // choosing.
        cardDataReceived = true;
        // listener.selectApplication() runs on its own thread so this callback returns at once.
        // Any result other than the cancel value is passed to b() as the chosen index.
        new Thread(new Runnable() {
            public void run() {
                if (listener != null) {
                    int result = listener.selectApplication(applications);
                    if (DEBUG) { Log.d(getDeviceName(), "onRequestSelectApplication result = " + result); }
                    // 9999 means the selection was cancelled
                    if (result == 9999) {
                        device.af();
                        if (DEBUG) { Log.d(getDeviceName(), "onRequestSelectApplication canceled!"); }
                    } else {
                        device.b(result);
                        if (DEBUG) { Log.d(getDeviceName(), "onRequestSelectApplication selected!"); }
                    }
                } else {
                    if (DEBUG) { Log.d(getDeviceName(), "onRequestSelectApplication readerListener = null!"); }
                }
            }
        }).start();
    }

    @Override
    public void i() {
        if (stopped || paused) return;

        if (DEBUG) {
            Log.d(getDeviceName(), "onRequestSetAmount");
        }

        // A non-zero amount is sent to the device as text with a matching pattern. Zero instead
        // calls Y() and reports ZERO_TRAN_EMV.
        if (amount != 0) {

            // Without tap, the amount request counts as card data received, which stops prepare()
            // from re-arming.
            if (!tapEnabled) {
                cardDataReceived = true;
            }
            // The default text drops the fraction by casting to long, which is what is sent when
            // amountDecimals is 0 or less. For example 12.99 becomes "12".
            String amountForMpos = String.format(Locale.US, "%d", (long) amount);
            String currencyId;
            // Without a currency from showMessage(), the value is read from the app's own shared
            // preferences under "currencyId", defaulting to an empty string.
            if (currencyCode == null) {
                SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
                currencyId = prefs.getString("currencyId", "");
            } else {
                String trimmedCode = currencyCode.trim();
                // At most three characters are kept. For example " usd " becomes "usd".
                currencyId = trimmedCode.substring(0, Math.min(trimmedCode.length(), 3));
            }
            a_2.n[] currencyCharacters = null;
            // An empty currency sends a null array. Otherwise each character is upper-cased and
            // looked up in a_2.n by name, so "usd" becomes the entries for U, S and D.
            if (!currencyId.equals("")) {
                currencyCharacters = new a_2.n[currencyId.length()];
                for (int i = 0; i < currencyId.length(); i++) {
                    currencyCharacters[i] = a_2.n.valueOf(String.valueOf(currencyId.charAt(i)).toUpperCase());
                }
            }

            String pattern = "0";
            // With decimals the amount is rounded to that many places and the pattern gets the
            // same number of zeros. For example 12.5 with 2 decimals gives "12.50" and pattern
            // "0.00".
            if (amountDecimals > 0) {
                StringBuilder buf = new StringBuilder(amountDecimals + 2);
                buf.append("0.");
                for (int i = 0; i < amountDecimals; i++)
                    buf.append("0");
                amountForMpos = String.format(Locale.US, "%." + amountDecimals + "f", amount);
                pattern = buf.toString();
            }
            device.a(amountForMpos, pattern, amountLabel, transactionType, currencyCharacters);
        } else {
            device.Y();
            if (listener != null) {
                listener.onTransactionResult(DeviceListener.TransactionResult.ZERO_TRAN_EMV, null);
            }
        }
    }

    @Override
    public void a(a_2.aa keypadEvent) {
        if (stopped || paused) return;

        if (DEBUG) {
            Log.d(getDeviceName(), "onRequestPinEntry");
        }
        if (listener != null) {
            // Forwards the keypad request to listener.onCardRemoved(); the event value is only
            // used in the log.
            listener.onCardRemoved();
        }
    }

    @Override
    public void e(final String tlv) {
        if (stopped || paused) return;

        if (DEBUG) Log.d(getDeviceName(), "onRequestOnlineProcess : " + tlv);

        cardCheckPending = false;
        // Only the first online request of a card reports a tap, because cardDataReceived is set
        // right after this test.
        boolean firstTime = !cardDataReceived;
        cardDataReceived = true;
        if (firstTime && tapEnabled && isNfcSupported() && listener != null) {
            listener.onDisconnected();
        }
        // listener.encryptData() runs on its own thread. An exception leaves the value null, and
        // nothing is sent if the reader was stopped or paused while it ran.
        new Thread(new Runnable() {
            public void run() {
                String encrypted = null;
                try {
                    if (listener != null) {
                        encrypted = listener.encryptData(tlv);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (stopped || paused) return;

                if (device != null) {
                    device.p(encrypted);
                }
            }
        }).start();
    }

    @Override
    public void j() {
        if (stopped || paused) return;

        if (DEBUG) {
            Log.d(getDeviceName(), "onRequestTerminalTime");
        }

        // As in i(), without tap this request counts as card data received.
        if (!tapEnabled) {
            cardDataReceived = true;
        }
        // The terminal time uses the same 12-digit yyMMddHHmmss format in US form as the EMV start
        // in the card-result callback.
        SimpleDateFormat sdf = new SimpleDateFormat("yyMMddHHmmss", Locale.US);
        String currentTime = sdf.format(Calendar.getInstance().getTime());
        device.q(currentTime);
    }

    @Override
    public void a(a_2.o displayMessage) {
        // Logs only; nothing is shown to the listener.
        if (stopped || paused) return;

        if (DEBUG) {
            Log.d(getDeviceName(), "onRequestDisplayText: " + displayMessage);
        }
    }

    @Override
    public void k() {
        // Logs only.
        if (stopped || paused) return;

        if (DEBUG) {
            Log.d(getDeviceName(), "onRequestClearDisplay");
        }
    }

    @Override
    public void l() {
        if (stopped || paused) return;

        if (DEBUG) {
            Log.d(getDeviceName(), "onRequestFinalConfirm");
        }

        // Marks card data as received and always answers n(true); there is no check with the
        // listener.
        cardDataReceived = true;
        device.n(true);
    }

    @Override
    public void a(a_2.e_2 paramBatteryLevel) {
        if (stopped || paused) return;

        if (DEBUG) {
            Log.d(getDeviceName(), "onBatteryLow");
        }
        // Reports a battery level of 0 before LOW_BATTERY.
        if (listener != null) {
            listener.setTimeout(0);
            listener.onError(DeviceListener.ReaderError.LOW_BATTERY);
        }
    }

    @Override
    public void r() {
        if (stopped || paused) return;

        if (DEBUG) {
            Log.d(getDeviceName(), "onNoAudioDeviceDetected");
        }

        // Only the default path treats this as a disconnect. It happens only while running,
        // because this method returns on its stopped check first.
        if (!supportsSwipe() && !usbMode) {
            startPending = false;
            cardDataReceived = false;
            deviceConnected = false;
            if (listener != null) {
                listener.setConnected(false);
            }
        }
    }

    @Override
    public void i(final boolean paramBoolean) {
        // The link state and startPending are recorded even while stopped or paused.
        deviceConnected = paramBoolean;
        startPending = false;
        if (stopped || paused) return;

        if (DEBUG) {
            Log.d(getDeviceName(), "onDeviceHere " + paramBoolean);
        }
        if (listener != null) {
            listener.setConnected(paramBoolean);
        }

        // A new connection with no card data yet calls onSwipeEnd() and sends W() 500 ms later,
        // unless the reader was stopped or paused meanwhile.
        if (!cardDataReceived && device != null && paramBoolean) {
            if (listener != null) {
                listener.onSwipeEnd();
            }
            new Thread(new Runnable() {
                public void run() {
                    try {
                        Thread.sleep(500);

                        if (stopped || paused) return;

                        device.W();
                    } catch (Exception e) {
                        Log.e(getDeviceName(), e.toString());
                    }
                }
            }).start();
        }
    }

    @Override
    public void a(final a_2.u errorCode, final String errorMessage) {
        // Cleared before the stopped check so startPolling() can be issued again after any error.
        startPending = false;
        if (stopped || paused) return;

        if (DEBUG) {
            Log.d(getDeviceName(), "onError: " + errorCode.toString() + " | " + errorMessage);
        }

        // The pending flag is copied before it is cleared so the busy branch can still tell
        // whether a check was pending.
        boolean cardCheck = cardCheckPending;
        cardCheckPending = false;

        if (errorCode == a_2.u.DEVICE_BUSY || errorCode == a_2.u.CMD_NOT_AVAILABLE) {
            // After a prepare() attempt, the retry is delayed by retryCount times 100 plus 300 ms:
            // 400 ms after the first attempt, up to 800 ms at the cap of 5. The retry is skipped
            // if retryCount was zeroed meanwhile.
            if (retryCount > 0) {
                timeoutThread = new Thread(new Runnable() {
                    public void run() {
                        try {
                            Thread.sleep((retryCount * 100) + 300);
                            if (retryCount > 0) {
                                prepare();
                            }
                        } catch (InterruptedException e) {
                        } finally {
                            timeoutThread = null;
                        }
                    }
                });
                timeoutThread.start();
            } else {
                // Without a prior attempt, W() is sent directly. When connected and no check was
                // pending, it first waits 500 ms on the calling thread, and an interrupt during
                // that wait skips W().
                if (isConnected() && !cardCheck) {
                    try { Thread.sleep(500);
                    } catch (InterruptedException e) { return; }
                }
                device.W();
            }
            return;
        }

        // FAIL_TO_START_SERIAL takes this path only when requiresInit() is true; otherwise it
        // reaches the last branch.
        if (errorCode == a_2.u.TIMEOUT || errorCode == a_2.u.COMM_LINK_UNINITIALIZED ||
                (errorCode == a_2.u.FAIL_TO_START_SERIAL && requiresInit())) {
            // Only COMM_LINK_UNINITIALIZED marks the link as down. A TIMEOUT leaves
            // deviceConnected unchanged, so the reconnect below is skipped if it is still true.
            if (errorCode == a_2.u.COMM_LINK_UNINITIALIZED) {
                deviceConnected = false;
                if (listener != null) {
                    listener.setConnected(false);
                }
            }

            if (reconnectThread != null) {
                reconnectThread.interrupt();
            }
            // After 3 s the reconnect runs only for swipe or init readers that are still running
            // and still disconnected.
            reconnectThread = new Thread(new Runnable() {
                public void run() {
                    try {
                        Thread.sleep(3000);

                        if (stopped || paused || isConnected()) return;

                        if (supportsSwipe() || requiresInit()) {
                            startPolling();
                        }
                    } catch (InterruptedException e) {}
                }
            });
            reconnectThread.start();
        } else if (errorCode == a_2.u.FAIL_TO_START_BT || errorCode == a_2.u.USB_DEVICE_NOT_FOUND ||
                errorCode == a_2.u.INVALID_FUNCTION_IN_CURRENT_CONNECTION_MODE) {

            // The recovery runs on a new thread. After it, the link is re-polled after 500 ms if
            // the reader is still running. A null error message makes startsWith throw; the catch
            // prints it and the re-poll is skipped.
            new Thread(new Runnable() {
                public void run() {
                    try {
                        if (!stopped) {

                            if (errorCode == a_2.u.INVALID_FUNCTION_IN_CURRENT_CONNECTION_MODE) {
                                // These three messages mean the link is already up. The reader is
                                // marked connected and re-armed with W() instead of being
                                // restarted.
                                if (errorMessage.startsWith("Cannot connect bluetooth again") ||
                                        errorMessage.startsWith("Cannot start audio again") ||
                                        errorMessage.startsWith("Cannot start USB again")) {

                                    deviceConnected = true;
                                    if (listener != null) {
                                        listener.onSwipeEnd();
                                    }
                                    device.W();

                                    return;
                                } else {
                                    stopPolling();
                                }
                            } else if (isConnected()) {
                                // For the other two errors, a connected link is closed first.
                                // FAIL_TO_START_BT always uses aL(); otherwise the USB, init or
                                // default close is chosen as in stopPolling().
                                if (errorCode == a_2.u.FAIL_TO_START_BT) {
                                    device.aL();
                                } else {
                                    if (usbMode) {
                                        device.aJ();
                                    } else {
                                        if (requiresInit()) {
                                            device.aF();
                                        } else {
                                            device.aH();
                                        }
                                    }
                                }
                            }
                        }
                        Thread.sleep(500);

                        if (stopped || paused) return;

                        startPolling();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        } else {
            // Any other error ends a pending transaction and calls onCardInserted(). A result is
            // sent to the listener only when card data had been received.
            if (transactionPending) {
                transactionPending = false;
                if (listener != null) {
                    listener.onCardInserted();
                }
                if (cardDataReceived) {
                    new Thread(new Runnable() {
                        public void run() {
                            if (stopped || paused) return;

                            // The error code is mapped to a result enum, and any code not named
                            // here becomes ERROR.
                            DeviceListener.TransactionResult result = DeviceListener.TransactionResult.ERROR;
                            if (errorCode == a_2.u.CMD_NOT_AVAILABLE) {
                                result = DeviceListener.TransactionResult.CMD_NOT_AVAILABLE;
                            } else if (errorCode == a_2.u.TIMEOUT) {
                                result = DeviceListener.TransactionResult.TIMEOUT;
                            } else if (errorCode == a_2.u.DEVICE_BUSY) {
                                result = DeviceListener.TransactionResult.DEVICE_BUSY;
                            } else if (errorCode == a_2.u.INPUT_OUT_OF_RANGE) {
                                result = DeviceListener.TransactionResult.INPUT_OUT_OF_RANGE;
                            } else if (errorCode == a_2.u.INPUT_INVALID_FORMAT) {
                                result = DeviceListener.TransactionResult.INPUT_INVALID_FORMAT;
                            } else if (errorCode == a_2.u.INPUT_INVALID) {
                                result = DeviceListener.TransactionResult.INPUT_INVALID;
                            } else if (errorCode == a_2.u.CASHBACK_NOT_SUPPORTED) {
                                result = DeviceListener.TransactionResult.CASHBACK_NOT_SUPPORTED;
                            } else if (errorCode == a_2.u.CRC_ERROR) {
                                result = DeviceListener.TransactionResult.CRC_ERROR;
                            } else if (errorCode == a_2.u.COMM_ERROR) {
                                result = DeviceListener.TransactionResult.COMM_ERROR;
                            }
                            if (listener != null) {
                                listener.onTransactionResult(result, batchData);
                            }
                        }
                    }).start();
                }
            }

            // For non-swipe readers the card-data flag is cleared here, but its old value decides
            // the re-arm. The check restarts after 500 ms unless the error was INPUT_INVALID or
            // card data had arrived.
            if (!supportsSwipe()) {
                boolean cardDataReceived = this.cardDataReceived;
                this.cardDataReceived = false;

                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                if (errorCode != a_2.u.INPUT_INVALID && !cardDataReceived) {
                    prepare();
                }
            }
        }
    }

    @Override
    public void prepare() {
        // No check is started while stopped, paused, holding card data or already waiting for a
        // card.
        if (stopped || paused || cardDataReceived || cardCheckPending) return;

        if (DEBUG) {
            Log.d(getDeviceName(), "requestInsertCard");
        }

        // Each attempt marks a transaction pending and raises retryCount by one up to 5; for
        // example 0 becomes 1, and 5 stays 5.
        transactionPending = true;
        retryCount = Math.min(5, retryCount + 1);

        if (device != null) {
            // Swipe and init readers re-arm whether or not connected. Other readers re-arm only
            // when connected, and otherwise reset the link unless in USB mode.
            if (supportsSwipe() || requiresInit() || isConnected()) {
                if (pinRequested) {
                    device.ab();
                    pinRequested = false;
                }

                // Insert counts only when the reader supports magstripe and insert is enabled. Tap
                // needs both reported NFC support and tapEnabled.
                boolean insert = supportsMagstripe() && insertEnabled;
                boolean nfc = isNfcSupported() && tapEnabled;

                // Modes without tap go to g() with the 120 s timeout and return early. Modes with
                // tap fall through to i() with START and no timeout. For example swipe, insert and
                // tap together give SWIPE_OR_INSERT_OR_TAP through i().
                if (supportsOffline() && (insert || nfc)) {
                    Hashtable<String, Object> params = new Hashtable<>();
                    if (swipeEnabled) {
                        if (insert && nfc) {
                            params.put("checkCardMode", a_2.g_2.SWIPE_OR_INSERT_OR_TAP);
                        } else if (nfc) {
                            params.put("checkCardMode", a_2.g_2.SWIPE_OR_TAP);
                        } else if (insert) {
                            params.put("checkCardMode", a_2.g_2.SWIPE_OR_INSERT);
                            params.put("checkCardTimeout", String.valueOf(CARD_TIMEOUT_SECONDS));
                            device.g(params);
                            return;
                        } else {
                            params.put("checkCardMode", a_2.g_2.SWIPE);
                            params.put("checkCardTimeout", String.valueOf(CARD_TIMEOUT_SECONDS));
                            device.g(params);
                            return;
                        }
                    } else if (insert && nfc) {
                        params.put("checkCardMode", a_2.g_2.INSERT_OR_TAP);
                    } else if (nfc) {
                        params.put("checkCardMode", a_2.g_2.TAP);
                    } else if (insert) {
                        params.put("checkCardMode", a_2.g_2.INSERT);
                        params.put("checkCardTimeout", String.valueOf(CARD_TIMEOUT_SECONDS));
                        device.g(params);
                        return;
                    } else {
                        return;
                    }
                    params.put("emvOption", a_2.p.START);
                    device.i(params);

                } else if (tapEnabled && !insert) {
                    if (isNfcSupported()) {
                        Hashtable<String, Object> nfcParams = new Hashtable<>();
                        nfcParams.put("checkCardMode", a_2.g_2.TAP);
                        nfcParams.put("emvOption", a_2.p.START);
                        device.i(nfcParams);
                    } else {
                        transactionPending = false;
                        retryCount = 0;
                        if (listener != null) {
                            listener.onTransactionResult(DeviceListener.TransactionResult.NFC_NOT_SUPPORTED, null);
                        }
                    }
                } else {
                    // Without offline or tap, insert gives SWIPE_OR_INSERT or INSERT depending on
                    // swipe, and swipe alone gives SWIPE. With neither, no device call is made and
                    // transactionPending stays set.
                    Hashtable<String, Object> params = new Hashtable<>();
                    if (insertEnabled) {
                        params.put("checkCardMode", swipeEnabled ? a_2.g_2.SWIPE_OR_INSERT : a_2.g_2.INSERT);
                    } else if (swipeEnabled) {
                        params.put("checkCardMode", a_2.g_2.SWIPE);
                    } else {
                        return;
                    }
                    params.put("checkCardTimeout", String.valueOf(CARD_TIMEOUT_SECONDS));
                    device.g(params);
                }
            } else if (!usbMode) {
                // Resets the link on the calling thread: aH(), a 300 ms pause, then the same setup
                // calls as the default branch of startPolling(). An interrupt during the pause
                // skips the setup calls.
                device.aH();
                try {
                    Thread.sleep(300);

                    device.o(true);
                    if (deviceName != null) {
                        device.x(deviceName);
                    }
                    device.aG();
                    device.az();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Default false. A subclass returning true routes start, stop, reconnect and connection
     * callbacks through the init path.
     */
    protected boolean requiresInit() {
        return false;
    }

    /**
     * Default false. When true, cancelPayment() sends ar() to the device instead of prompting the
     * listener.
     */
    protected boolean requiresKeyExchange() {
        return false;
    }

    /**
     * Used as the log tag in every log call.
     */
    protected abstract String getDeviceName();

    @Override
    public void requestPin() {
        if (DEBUG) {
            Log.d(getDeviceName(), "requestPin");
        }
        // The flag is set before h() is called, so a pin result that arrives immediately is still
        // forwarded. There is no stopped or paused check here.
        pinRequested = true;
        Hashtable<String, Object> params = new Hashtable<>(2);
        params.put("pinEntryTimeout", CARD_TIMEOUT_SECONDS);
        device.h(params);
    }

    @Override
    public void cancelRequestPin() {
        if (DEBUG) {
            Log.d(getDeviceName(), "cancelRequestPin");
        }

        // pinRequested is not cleared here; it stays set until a pin result, pause() or prepare()
        // clears it.
        if (listener != null) {
            listener.onSwipeEnd();
        }
        device.W();
    }

    @Override
    public void e() {
        // Only USB-mode readers handle this connect event. The flags are recorded before the
        // running check, and W() is sent 500 ms later from a new thread.
        if (!usbMode) return;

        deviceConnected = true;
        startPending = false;
        if (stopped || paused) return;

        if (DEBUG) {
            Log.d(getDeviceName(), "onConnected");
        }
        if (listener != null) {
            listener.setConnected(true);
        }
        if (listener != null) {
            listener.onSwipeEnd();
        }
        if (device != null) {
            new Thread(new Runnable() {
                public void run() {
                    try {
                        if (stopped || paused) return;

                        Thread.sleep(500);
                        device.W();
                    } catch (Exception e) {
                        Log.e(getDeviceName(), e.toString());
                    }
                }
            }).start();
        }
    }

    @Override
    public void f() {
        // Only USB-mode readers handle this disconnect. The flags are cleared even while stopped
        // or paused.
        if (!usbMode) return;

        deviceConnected = false;
        startPending = false;
        cardDataReceived = false;
        if (stopped || paused) return;

        if (DEBUG) {
            Log.d(getDeviceName(), "onUsbDisconnected");
        }

        if (listener != null) {
            listener.setConnected(false);
        }
    }

    @Override
    public void a(BluetoothDevice bluetoothDevice) {
        // Only swipe readers handle this connect event, in the same way as the USB connect: flags
        // first, then the listener, then W() after 500 ms.
        if (!supportsSwipe()) return;

        deviceConnected = true;
        startPending = false;
        if (stopped || paused) return;

        if (DEBUG) {
            Log.d(getDeviceName(), "onConnected");
        }
        if (listener != null) {
            listener.setConnected(true);
        }

        if (listener != null) {
            listener.onSwipeEnd();
        }
        if (device != null) {
            new Thread(new Runnable() {
                public void run() {
                    try {
                        if (stopped || paused) return;

                        Thread.sleep(500);
                        device.W();
                    } catch (Exception e) {
                        Log.e(getDeviceName(), e.toString());
                    }
                }
            }).start();
        }
    }

    @Override
    public void d() {
        // Only swipe readers handle this disconnect. While running, a reconnect through
        // startPolling() is tried every 500 ms for as long as the link keeps failing.
        if (!supportsSwipe()) return;

        deviceConnected = false;
        startPending = false;
        cardDataReceived = false;
        if (stopped || paused) return;


        if (DEBUG) {
            Log.d(getDeviceName(), "onBTDisconnected");
        }
        if (listener != null) {
            listener.setConnected(false);
        }

        if (reconnectThread != null) {
            reconnectThread.interrupt();
        }
        reconnectThread = new Thread(new Runnable() {
            public void run() {
                try {
                    Thread.sleep(500);

                    if (stopped || paused || isConnected() || !supportsSwipe()) return;

                    if (stopped) return;
                    startPolling();
                } catch (InterruptedException e) {}
            }
        });
        reconnectThread.start();
    }

    @Override
    public void g() {
        // Only init readers handle this connect event. Unlike the Bluetooth and USB connect
        // callbacks, it logs without checking DEBUG and does not call onSwipeEnd().
        if (!requiresInit()) return;

        deviceConnected = true;
        startPending = false;
        if (stopped || paused) return;

        Log.d(getDeviceName(), "onConnected");
        if (listener != null) {
            listener.setConnected(true);
        }
        if (device != null) {
            new Thread(new Runnable() {
                public void run() {
                    try {
                        if (stopped || paused) return;

                        Thread.sleep(500);
                        device.W();
                    } catch (Exception e) {
                        Log.e(getDeviceName(), e.toString());
                    }
                }
            }).start();
        }
    }

    @Override
    public void h() {
        // Only init readers handle this disconnect. The flags are cleared even while stopped or
        // paused.
        if (!requiresInit()) return;

        deviceConnected = false;
        cardDataReceived = false;
        startPending = false;
        if (stopped || paused) return;

        Log.i(getDeviceName(), "onUsbDisconnected");
        if (listener != null) {
            listener.setConnected(false);
        }
    }

    @Override
    public void a(a_2.z result, Hashtable<String, String> keyValueData) {
        if (stopped || paused) return;

        if (DEBUG) {
            Log.d(getDeviceName(), "onReturnPinEntryResult(" + result + ")");
        }

        // The request flag is copied and cleared, so a pin result that arrives without a prior
        // requestPin() is dropped.
        boolean pinRequested = this.pinRequested;
        this.pinRequested = false;
        if  (listener != null && pinRequested) {
            if (result == a_2.z.ENTERED) {
                String ksn = keyValueData.get("ksn");
                String data = keyValueData.get("epb");
                // The listener gets ksn followed by epb. For example "K1" and "E1" give "K1E1".
                // Any result other than ENTERED is reported as KEY_CANCEL.
                String generatedData = ksn + data;
                listener.onDataReceived(generatedData);
            } else {
                listener.onKeyEvent(DeviceListener.KeyEvent2.KEY_CANCEL);
            }
        }
    }

    /**
     * This and the remaining empty overrides satisfy the callback interface; events of these kinds
     * have no effect on this reader.
     */
    @Override
    public void a() { }

    @Override
    public void a(int arg0) { }

    @Override
    public void a(int arg0, boolean arg1) { }

    @Override
    public void a(a_2.a_3 arg0, int arg1) { }

    @Override
    public void a(a_2.ab arg0) { }

    @Override
    public void a(a_2.ae arg0, String arg1) { }

    @Override
    public void a(a_2.af arg0) { }

    @Override
    public void a(a_2.af arg0, String arg1) { }

    @Override
    public void a(a_2.aj arg0, Hashtable<String, Object> arg1) { }

    @Override
    public void a(a_2.l arg0) { }

    @Override
    public void a(a_2.m arg0) { }

    @Override
    public void a(a_2.w arg0, Hashtable<String, Object> arg1) { }

    @Override
    public void a(a_2.y arg0, String arg1) { }

    @Override
    public void a(com.bbpos.b.b_2 arg0) { }

    @Override
    public void a(List<BluetoothDevice> arg0) { }

    @Override
    public void a(boolean arg0, Hashtable<String, a_2.af> arg1) { }

    @Override
    public void b() { }

    @Override
    public void b(Hashtable<String, String> arg0) { }

    @Override
    public void b(List<com.bbpos.b.b_2> arg0) { }

    @Override
    public void b(boolean arg0) { }

    @Override
    public void b(boolean arg0, String arg1) { }

    @Override
    public void b(boolean arg0, Hashtable<String, a_2.af> arg1) { }

    @Override
    public void c() { }

    @Override
    public void c(String arg0) { }

    @Override
    public void c(Hashtable<String, a_2.af> arg0) { }

    @Override
    public void c(boolean arg0) { }

    @Override
    public void c(boolean arg0, Hashtable<String, Object> arg1) { }

    @Override
    public void d(String arg0) { }

    @Override
    public void d(Hashtable<String, Object> arg0) { }

    @Override
    public void d(boolean arg0) { }

    @Override
    public void d(boolean arg0, String arg1) { }

    @Override
    public void d(boolean arg0, Hashtable<String, Object> arg1) { }

    @Override
    public void e(Hashtable<String, String> arg0) { }

    @Override
    public void e(boolean arg0) { }

    @Override
    public void f(String arg0) { }

    @Override
    public void f(boolean arg0) { }

    @Override
    public void g(boolean arg0) { }

    @Override
    public void g(boolean arg0, Hashtable<String, String> arg1) { }

    @Override
    public void i(boolean arg0, Hashtable<String, String> arg1) { }

    @Override
    public void m() { }

    @Override
    public void n() { }

    @Override
    public void q() { }

    @Override
    public void s() { }

    @Override
    public void t() { }

    @Override
    public void u() { }

    @Override
    public void v() { }

    @Override
    public void w() { }

    @Override
    public void x() { }

    @Override
    public void y() { }

}
