/*
 * Adapts a card-reader object (qposApi, made by createQposApi) to the PosDevice interface and also
 * receives that object's events through e_2.r, turning them into DeviceListener calls. The app
 * drives it in order: start() connects in the background, setEmvEnabled, setSwipeEnabled and
 * setBypassPin choose the read mode, prepare() requests a card, and startTransaction or
 * processTransaction set the amount. The reader's callbacks then ask for that amount, PIN, time
 * and online data and report results. The volatile flags stopped and paused are checked first in
 * almost every operation and callback, so events after stop() or during pause() are dropped.
 * Delays, reconnects and listener round trips run on short-lived new threads.
 */
package ibox.pro.sdk.external.service.pos;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.dspread.xpos.e_2;

import ibox.pro.sdk.external.device.DeviceListener;
import ibox.pro.sdk.external.device.PosDevice;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Locale;

/**
 * Taking both roles lets one object receive the app's PosDevice calls and the reader's e_2.r
 * events, so both sides share the fields below without any extra wiring.
 */
public class PosTransactionController implements e_2.r, PosDevice {

    /**
     * A compile-time true constant, so every Log call guarded by it runs; the Log.e in the
     * connected callback's worker is not guarded and runs either way.
     */
    private static final boolean DEBUG_ENABLED = true;
    public static final String TAG = "QPOS";

    protected String deviceAddress;
    /**
     * Volatile because the worker threads in connectDevice, g() and i() read it; set by pause(),
     * cleared by resume().
     */
    private volatile boolean paused;
    /**
     * Set by beginTransaction and by the app-select, final-confirm and online-process callbacks,
     * cleared by stop() and close(). It decides whether resume() calls qposApi.aj(), whether a
     * CANCEL result becomes CANCEL or onPrintDone, and whether errors also report ERROR.
     */
    private boolean transactionStarted;
    /**
     * Guards against overlapping connect attempts: set in connectDevice, cleared by the connected
     * and no-device callbacks, or by the connect worker when it finds the controller stopped or
     * paused.
     */
    private volatile boolean connecting;
    /**
     * Counts prepare() calls since the last reset, capped at 5, but elsewhere is only compared
     * with zero, so it acts as a "card read requested" flag. It is reset by start, stop, resume,
     * every trade result and a handled command timeout.
     */
    private int retryCount = 0;
    /**
     * True from start(), prepare() or beginTransaction until a transaction result or a reported
     * read error; it gates CARD_TIMEOUT, onConnected and onCardReadError so each is raised only
     * while a card is awaited.
     */
    private boolean waitingForCard;
    /**
     * With swipeAllowed and tapAllowed it selects the read mode in prepare(); with these defaults
     * (insert on, swipe and tap off) prepare() picks ONLY_INSERT_CARD.
     */
    private boolean insertAllowed = true;
    private boolean swipeAllowed = false;
    private boolean tapAllowed = false;
    /**
     * Sent to the reader in c() with a "0" in front, so "643" goes out as "0643".
     */
    private String currencyCode = null;
    /**
     * Holds the last string passed to showMessage.
     */
    private String transactionId = null;
    private e_2.t transactionType;
    /**
     * Set by stopReading(); while set, the PIN result callback forwards the PIN data and clears
     * it, prepare() calls qposApi.az() and clears it, and pause() adds a qposApi.S() call.
     */
    private volatile boolean pinPending;
    /**
     * Last TLV text from the batch-data callback, passed as the payload of each mapped transaction
     * result; cleared by beginTransaction and stop(), so a result with no batch-data callback
     * before it carries null.
     */
    private String batchData = null;
    private String transactionInfo = "";
    private Date transactionTime = new Date();
    /**
     * Decimal places used in c() to turn amount into whole minor units.
     */
    private int amountScale = 2;
    private double amount = 0;

    /**
     * Volatile because worker threads read it; it may be null, and most uses check for that first.
     */
    protected volatile DeviceListener listener = null;
    protected e_2 qposApi;
    /**
     * Backed by its own HandlerThread from the public constructor and handed to qposApi in start()
     * together with this controller.
     */
    protected Handler handler;
    protected Context context;
    /**
     * Held by the connect and reset workers during their 2-second sleeps, so a connect scheduled
     * right after resetDevice waits until the reset worker's sleep ends before it runs.
     */
    private final Object lock = new Object();
    /**
     * Starts true so the first start() goes ahead; stop() sets it before anything else so
     * callbacks arriving during shutdown return early.
     */
    private volatile boolean stopped = true;

    /**
     * Leaves qposApi, handler and context null; start() calls qposApi.a(handler, this), so a
     * subclass using this constructor must assign them before start().
     */
    protected PosTransactionController() {
    }

    public PosTransactionController(Context context, String deviceAddress, DeviceListener listener) {
        // createQposApi runs inside the constructor, so an override executes before the subclass's
        // own field initializers have run.
        this.qposApi = createQposApi();
        this.qposApi.a(context);
        this.deviceAddress = deviceAddress;
        this.context = context;
        // The thread must be started before getLooper(), which waits until the looper exists; the
        // handler then posts to that thread.
        HandlerThread thread = new HandlerThread("ServiceStartArguments");
        thread.start();
        this.handler = new Handler(thread.getLooper());
        setListener(listener);
    }

    protected Context getContext() {
        return context;
    }

    @Override
    public void setListener(DeviceListener listener) {
        this.listener = listener;
    }

    /**
     * Overridable factory; the default asks e_2.c for an instance with the BLUETOOTH mode value,
     * and a subclass can return a different instance.
     */
    protected e_2 createQposApi() {
        return e_2.c(e_2.d_2.BLUETOOTH);
    }

    /**
     * synchronized plus the connecting flag make a second call a no-op while an attempt is
     * pending. The worker waits 2 s under lock, then calls qposApi.a(true, 25, 3, deviceAddress);
     * connecting stays true until the connected or no-device callback clears it.
     */
    protected synchronized void connectDevice() {
        if (connecting) return;
        if (DEBUG_ENABLED) Log.d(TAG, "Connect");
        connecting = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Rechecked after the wait because stop() or pause() may have run during the 2
                    // seconds; clearing connecting here lets a later resume() or start() connect
                    // again.
                    if (stopped || paused) {
                        connecting = false;
                    } else {
                        qposApi.a(true, 25, 3, deviceAddress);
                    }
                }
            }
        }).start();
    }

    /**
     * qposApi.Q() runs at once on the caller's thread; the worker only sleeps 2 s while holding
     * lock, which holds back the body of any connect worker started meanwhile. stop() and the
     * error handler call this before connectDevice.
     */
    protected void resetDevice() {
        qposApi.Q();
        new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * Maps SALE to GOODS and CANCEL and RETURN to REFUND; a null or any other type leaves
     * transactionType null. The scale is stored for the minor-unit conversion in c().
     */
    public void setAmount(TransactionType type, double value, String currencyCode, int scale) {
        if (DEBUG_ENABLED)
            Log.i(TAG, "setAmount " + type + " " + value + ", " + currencyCode + ", " + amountScale);
        this.amount = value;
        this.currencyCode = currencyCode;
        this.amountScale = scale;
        if (type == null) {
            this.transactionType = null;
        } else {
            switch (type) {
                case SALE:
                    this.transactionType = e_2.t.GOODS;
                    break;
                case CANCEL:
                case RETURN:
                    this.transactionType = e_2.t.REFUND;
                    break;
                default:
                    this.transactionType = null;
            }
        }
    }

    //PosDevice implementation
    @Override
    public void start() {
        // Runs only from the stopped state, so repeated start() calls do nothing until stop().
        if (!stopped) return;
        // Zeroing the amount means an amount request arriving before startTransaction takes the
        // zero-amount path in c().
        setAmount(null, 0, null, 2);
        // Passed before connectDevice so the reader already holds this controller and the handler
        // when the connect attempt is made.
        qposApi.a(handler, this);
        paused = false;
        tapAllowed=false;
        retryCount = 0;
        waitingForCard = true;
        // Cleared before connectDevice because its worker rechecks stopped after the 2-second wait
        // and would otherwise give up.
        stopped = false;
        connectDevice();
        if (DEBUG_ENABLED) Log.d(TAG, "Started");
    }

    @Override
    public void stop() {
        // Runs only when started; clears every per-transaction flag so the next start() begins
        // clean.
        if (stopped) return;
        // Set first so any callback arriving while the reader is shut down returns early.
        stopped = true;
        retryCount = 0;
        tapAllowed=false;
        waitingForCard = false;
        transactionStarted = false;
        pinPending = false;
        batchData = null;
        setAmount(null, 0, null, 2);
        qposApi.S();
        // Both teardown calls run here; paused is left as it is.
        resetDevice();
        if (DEBUG_ENABLED) Log.d(TAG, "Stopped");
    }

    @Override
    public void pause() {
        // Stops reader activity only when connected; the flags alone block callbacks otherwise.
        if (paused) return;
        if (DEBUG_ENABLED) Log.d(TAG, "Pause");
        paused = true;
        if (isConnected()) {
            qposApi.az();
            qposApi.ao();
            qposApi.aq();
            // The extra qposApi.S() is sent only if a card read was requested or a PIN is pending.
            if (retryCount > 0 || pinPending) {
                qposApi.S();
            }
        }
    }

    @Override
    public void resume() {
        // Clears retryCount so a DEVICE_RESET arriving after resume reconnects instead of
        // re-prompting for a card.
        if (!paused) return;
        if (DEBUG_ENABLED) Log.d(TAG, "Resume");
        paused = false;
        retryCount = 0;
        // A lost connection is re-established; an idle connected reader gets the same qposApi.aj()
        // call the connected callback makes.
        if (!isConnected()) {
            connectDevice();
        } else if (!transactionStarted) {
            qposApi.aj();
        }
    }

    @Override
    public boolean isConnected() {
        return qposApi.as();
    }

    @Override
    public void prepare() {
        // Ignored while stopped or paused; when the reader is not connected it only updates
        // retryCount and waitingForCard.
        if (stopped || paused) return;
        if (DEBUG_ENABLED) Log.d(TAG, "requestInsertCard");
        // First call gives 1; the fifth and later calls stay at 5.
        retryCount = Math.min(5, retryCount + 1);
        waitingForCard = true;
        if (qposApi != null && isConnected()) {
            // A PIN entry still pending from stopReading() is dropped with qposApi.az() before a
            // new read is requested.
            if (pinPending) {
                qposApi.az();
                pinPending = false;
            }
            // Traced cases: tap on with insert or swipe on keeps SWIPE_TAP_INSERT_CARD; tap on
            // with both off gives ONLY_TAP_CARD; tap off with swipe off gives ONLY_INSERT_CARD
            // even if insert is off; tap off, swipe on, insert off gives ONLY_SWIPE_CARD; tap off
            // with both on gives SWIPE_INSERT_CARD.
            e_2.c_2 mode = e_2.c_2.SWIPE_TAP_INSERT_CARD;
            if (tapAllowed) {
                if (!insertAllowed && !swipeAllowed) {
                    mode = e_2.c_2.ONLY_TAP_CARD;
                }
            } else {
                if (!swipeAllowed) {
                    mode = e_2.c_2.ONLY_INSERT_CARD;
                } else if (!insertAllowed) {
                    mode = e_2.c_2.ONLY_SWIPE_CARD;
                } else {
                    mode = e_2.c_2.SWIPE_INSERT_CARD;
                }
            }
            // The mode is set before qposApi.ai() so the request uses it.
            qposApi.a(mode);
            qposApi.ai();
        }
    }

    @Override
    public void c() {
        // Amount-request callback; answers with the amount stored by setAmount or
        // beginTransaction.
        if (stopped || paused) return;
        if (DEBUG_ENABLED) Log.d(TAG, "onRequestSetAmount");
        // Compared exactly with 0, so 0.001 at scale 2 takes this branch and is sent as "0" after
        // rounding.
        if (amount != 0) {
            // Converts to minor units: 12.5 at scale 2 becomes 12.50, unscaled 1250, sent as
            // "1250"; at scale 0 HALF_UP gives 13.
            long value = new BigDecimal(amount).setScale(amountScale, RoundingMode.HALF_UP).unscaledValue().longValue();
            qposApi.a(String.format(Locale.ENGLISH, "%d", value), "0", "0" + currencyCode, transactionType);
        } else {
            // A zero amount stops the reader with qposApi.ao() and reports ZERO_TRAN_EMV.
            qposApi.ao();
            if (listener != null) {
                listener.onTransactionResult(DeviceListener.TransactionResult.ZERO_TRAN_EMV, null);
            }
        }
    }

    @Override
    public void stopReading() {
        if (stopped || paused) return;
        // Only marks a PIN as expected; the PIN result callback and prepare() act on the flag.
        pinPending = true;
    }

    @Override
    public boolean supportsSwipe() {
        // The capability answers are constants; supportsSignature below follows supportsCashback
        // and so is false.
        return true;
    }

    @Override
    public boolean supportsBypassPin() {
        return true;
    }

    @Override
    public boolean supportsEmv() {
        return true;
    }

    @Override
    public boolean supportsPin() {
        return true;
    }

    @Override
    public boolean supportsMagstripe() {
        return true;
    }

    @Override
    public boolean supportsOffline() {
        return true;
    }

    @Override
    public boolean supportsCashback() {
        return false;
    }

    @Override
    public boolean supportsSignature() {
        return supportsCashback();
    }

    @Override
    public boolean supportsNfc() {
        return false;
    }

    @Override
    public boolean supportsPrinting() {
        return false;
    }

    @Override
    public void setEmvEnabled(boolean value) {
        // Read later by prepare() for the read mode and by the trade-result callback, which
        // rejects chip cards while it is false.
        insertAllowed = value;
    }

    @Override
    public void setSwipeEnabled(boolean value) {
        // False makes the trade-result callback reject swiped cards with EMV_NOT_ALLOWED and keeps
        // prepare() out of the swipe modes.
        swipeAllowed = value;
    }

    @Override
    public void showMessage(String s) {
        // Only stores the text; nothing is shown on the reader here.
        transactionId = s;
    }

    /**
     * Empty; reads start through prepare() instead.
     */
    @Override
    public void startReading() {
    }

    /**
     * Shared by startTransaction and processTransaction; clears batch data from a previous
     * transaction and marks the transaction as started before the reader asks for the amount.
     */
    private void beginTransaction(TransactionType type, double amount, String currency, int scale) {
        setAmount(type, amount, currency, scale);
        batchData = null;
        transactionTime = new Date();
        waitingForCard = true;
        transactionStarted = true;
    }

    @Override
    public void startTransaction(TransactionType type, double value, String currencyCode, int scale) {
        // Differs from processTransaction only in the extra qposApi.b(e_2.k.START) call after the
        // state is set.
        if (stopped || paused) return;
        if (DEBUG_ENABLED) Log.d(TAG, "StartEMVTransaction " + type);
        beginTransaction(type, value, currencyCode, scale);
        qposApi.b(e_2.k.START);
    }

    @Override
    public void processTransaction(TransactionType type, double value, String currencyCode, int scale) {
        // Sets the same state as startTransaction but sends nothing to the reader.
        if (stopped || paused) return;
        if (DEBUG_ENABLED) Log.d(TAG, "StartNFCTransaction " + type);
        beginTransaction(type, value, currencyCode, scale);
    }

    @Override
    public void setBypassPin(boolean bypass) {
        // supportsBypassPin() always returns true, so the bypass value always lands in tapAllowed,
        // which prepare() reads.
        if (supportsBypassPin()) tapAllowed = bypass;
    }

    @Override
    public void close() {
        // Only clears transactionStarted; the reader itself is not touched.
        transactionStarted = false;
    }

    @Override
    public void cancelPayment() {
        // Only asks the listener to show a prompt; no reader call is made.
        if (listener != null) listener.showPrompt(null, true);
    }

    // reader callbacks
    @Override
    public void g() {
        // Cleared before the guard so a connect that completes after stop() or pause() still frees
        // connectDevice for the next attempt.
        connecting = false;
        if (stopped || paused) return;
        if (DEBUG_ENABLED) Log.d(TAG, "onRequestQposConnected");
        if (listener != null) listener.setConnected(true);
        if (listener != null) listener.onSwipeEnd();
        if (qposApi != null) {
            // After 500 ms, and only if still running, the worker calls qposApi.aj(), the same
            // call resume() makes for a connected idle reader.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(500);
                        if (stopped || paused) return;
                        qposApi.aj();
                    } catch (Exception e) {
                        Log.e(TAG, e.toString());
                    }
                }
            }).start();
        }

    }

    @Override
    public void h() {
        // Reports the disconnect only; reconnection is left to resume() or the no-device path.
        if (stopped || paused) return;
        if (DEBUG_ENABLED) Log.d(TAG, "onRequestQposDisconnected");
        if (listener != null) listener.setConnected(false);
    }

    @Override
    public void c(Hashtable<String, String> hashtable) {
        if (stopped || paused) return;
        if (DEBUG_ENABLED) Log.d(TAG, "onQposInfoResult");
        try {
            // A missing entry becomes "", which fails to parse and skips the listener calls; "85%"
            // gives 85 and "7%" gives 7, which also raises LOW_BATTERY because it is under 10.
            String value = hashtable.get("batteryPercentage") == null ? "" : hashtable.get("batteryPercentage");
            int percent = Integer.parseInt(value.replace("%", ""));
            if (listener != null) {
                // The battery percent is what this passes to setTimeout.
                listener.setTimeout(percent);
                if (percent < 10) {
                    listener.onError(DeviceListener.ReaderError.LOW_BATTERY);
                }
            }
        } catch (NumberFormatException ignored) {
        }
        // Runs even when parsing failed, as long as the reader is connected.
        if (isConnected() && listener != null) listener.setWaiting(true);
    }

    @Override
    public void a() {
        if (stopped || paused) return;
        if (DEBUG_ENABLED) Log.d(TAG, "onRequestWaitingUser");
        // Forwards to onPinRequest; the separate k() callback raises onEnterPin instead.
        if (listener != null) listener.onPinRequest();
    }

    @Override
    public void a(Hashtable<String, String> hashtable) {
        if (stopped || paused) return;
        if (DEBUG_ENABLED) Log.d(TAG, "onQposIdResult");
    }

    @Override
    public final void a(e_2.h result, Hashtable<String, String> decodeData) {
        // Trade-result callback; each result either reports to the listener or, for BAD_SWIPE,
        // requests the card again.
        if (stopped || paused) return;
        if (DEBUG_ENABLED)
            Log.d(TAG, "onDoTradeResult: " + result.toString());
        // Reset first, so the retry branches in the error handler do not apply until the next
        // prepare().
        retryCount = 0;
        if (result == e_2.h.NONE) {
            // NONE counts as a card timeout only while a card is still awaited.
            if (waitingForCard && listener != null) {
                listener.onError(DeviceListener.ReaderError.CARD_TIMEOUT);
            }
        } else if (result == e_2.h.ICC) {
            // A chip card while insert is disabled ends with EMV_NOT_ALLOWED and does not raise
            // onConnected.
            if (!insertAllowed) {
                if (listener != null) {
                    listener.onTransactionResult(DeviceListener.TransactionResult.EMV_NOT_ALLOWED, null);
                }
                return;
            }
            if (waitingForCard && listener != null) {
                listener.onConnected();
            }
        } else if (result == e_2.h.NOT_ICC) {
            // A non-chip card is rejected the same way when swipe is disabled; otherwise it is
            // reported as NOT_ICC.
            if (!swipeAllowed) {
                if (listener != null) {
                    listener.onTransactionResult(DeviceListener.TransactionResult.EMV_NOT_ALLOWED, null);
                }
                return;
            }
            if (listener != null) {
                listener.onTransactionResult(DeviceListener.TransactionResult.NOT_ICC, null);
            }
        } else if (result == e_2.h.BAD_SWIPE) {
            if (listener != null) {
                listener.onError(DeviceListener.ReaderError.BAD_SWIPE);
            }
            // Asks for the card again; retryCount goes from 0, set above, to 1.
            prepare();
        } else if (result == e_2.h.MCR) {
            // formatID picks which keys are read: one listed group, every other value except "FF",
            // or "FF", which reads only the three encrypted tracks.
            String formatID = decodeData.get("formatID");
            String maskedPAN = null;
            String expiryDate = null;
            String cardHolderName = null;
            String serviceCode = null;
            String trackBlock = null;
            String psamId = null;
            String posId = null;
            String macBlock = null;
            String activateCode = null;
            String track1Length = null;
            String track2Length = null;
            String track3Length = null;
            String encTracks = null;
            String encTrack1 = null;
            String encTrack2 = null;
            String encTrack3 = null;
            String partialTrack = null;
            String pinKsn = null;
            String trackksn = null;
            String pinBlock = null;
            String encPAN = null;
            String trackRandomNumber = null;
            String pinRandomNumber = null;

            if (formatID.equals("31") || formatID.equals("40") || formatID.equals("37") || formatID.equals("17") || formatID.equals("11") || formatID.equals("10")) {
                maskedPAN = decodeData.get("maskedPAN");
                expiryDate = decodeData.get("expiryDate");
                cardHolderName = decodeData.get("cardholderName");
                serviceCode = decodeData.get("serviceCode");
                trackBlock = decodeData.get("trackblock");
                psamId = decodeData.get("psamId");
                posId = decodeData.get("posId");
                pinBlock = decodeData.get("pinblock");
                macBlock = decodeData.get("macblock");
                activateCode = decodeData.get("activateCode");
                trackRandomNumber = decodeData
                        .get("trackRandomNumber");
            } else if (!formatID.equals("FF")) {
                maskedPAN = decodeData.get("maskedPAN");
                expiryDate = decodeData.get("expiryDate");
                cardHolderName = decodeData.get("cardholderName");
                serviceCode = decodeData.get("serviceCode");
                track1Length = decodeData.get("track1Length");
                track2Length = decodeData.get("track2Length");
                track3Length = decodeData.get("track3Length");
                encTracks = decodeData.get("encTracks");
                encTrack1 = decodeData.get("encTrack1");
                encTrack2 = decodeData.get("encTrack2");
                trackksn = decodeData.get("trackksn");
                encTrack3 = decodeData.get("encTrack3");
                partialTrack = decodeData.get("partialTrack");
                pinKsn = decodeData.get("pinKsn");
                pinBlock = decodeData.get("pinBlock");
                encPAN = decodeData.get("encPAN");
                trackRandomNumber = decodeData
                        .get("trackRandomNumber");
                pinRandomNumber = decodeData.get("pinRandomNumber");
            } else {
                String type = decodeData.get("type");
                encTrack1 = decodeData.get("encTrack1");
                encTrack2 = decodeData.get("encTrack2");
                encTrack3 = decodeData.get("encTrack3");
            }

            // The first group's formats carry both tracks in one track block, which is passed as it is.
            String decodeResult = trackBlock != null ? trackBlock : trackksn + encTrack2 + ";" + encTrack1;
            // Only this combined text reaches the listener; the other values read above are not
            // passed on.
            if (listener != null) listener.displayText(decodeResult);

        } else if (result == e_2.h.NFC_ONLINE) {
            // onDisconnected is called here before the log is read.
            if (listener != null) {
                listener.onDisconnected();
            }
            // Each key in the returned table is logged; only its "tlv" entry is used.
            final Hashtable<String, String> nfcLog = qposApi.ad();
            if (nfcLog != null) {
                for (String key : nfcLog.keySet()) {

                    if (DEBUG_ENABLED)
                        Log.i(TAG, key);
                }
                final String tlv = nfcLog.get("tlv");
                // The TLV goes through encryptData on a new thread; the reply's prefix chooses
                // APPROVED or DECLINED, both carrying the TLV, and an exception is printed with no
                // result reported.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String ret = listener == null ? null : listener.encryptData(tlv);
                            // tag 8A (authorisation response code) "00" means approved
                            if (ret != null && ret.toUpperCase().startsWith("8A023030")) {
                                listener.onTransactionResult(DeviceListener.TransactionResult.APPROVED, tlv);
                            } else {
                                listener.onTransactionResult(DeviceListener.TransactionResult.DECLINED, tlv);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }
        } else if (result == e_2.h.NFC_OFFLINE) {
            // Offline and declined contactless results both end as DECLINED with no payload.
            if (listener != null) listener.onTransactionResult(DeviceListener.TransactionResult.DECLINED, null);

        } else if (result == e_2.h.NFC_DECLINED) {
            if (listener != null) listener.onTransactionResult(DeviceListener.TransactionResult.DECLINED, null);
        }
    }

    @Override
    public void a(final ArrayList<String> appList) {
        // Marks the transaction started, then asks the listener on a new thread; a return of 9999
        // goes to qposApi.aq(), any other value to qposApi.w().
        if (stopped || paused) return;
        if (DEBUG_ENABLED)
            Log.d(TAG, "onRequestSelectEmvApp");
        transactionStarted = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    int result = listener.selectApplication(appList);
                    if (DEBUG_ENABLED)
                        Log.d(TAG, "onRequestSelectEmvApp result = " + result);
                    if (result == 9999) {
                        qposApi.aq();
                        if (DEBUG_ENABLED)
                            Log.d(TAG, "onRequestSelectEmvApp canceled");

                    } else {
                        qposApi.w(result);
                        if (DEBUG_ENABLED)
                            Log.d(TAG, "onRequestSelectEmvApp selected");
                    }
                } else {
                    if (DEBUG_ENABLED)
                        Log.d(TAG, "onRequestSelectApplication readerListener = null");
                }
            }
        }).start();
    }

    @Override
    public void d() {
        // Always answers true.
        if (stopped || paused) return;
        if (DEBUG_ENABLED)
            Log.d(TAG, "onRequestIsServerConnected");
        qposApi.v(true);
    }

    @Override
    public void e() {
        // Marks the transaction started and always confirms with true.
        if (stopped || paused) return;
        if (DEBUG_ENABLED)
            Log.d(TAG, "onRequestFinalConfirm");
        transactionStarted = true;
        qposApi.u(true);
    }

    @Override
    public void c(final String data) {
        // A null result, from a missing listener or an exception in encryptData, is still passed
        // to qposApi.x(), so the reader gets an answer in every case.
        if (stopped || paused) return;
        if (DEBUG_ENABLED)
            Log.d(TAG, "onRequestOnlineProcess");
        transactionStarted = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = null;
                try {
                    if (listener != null)
                        result = listener.encryptData(data);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                qposApi.x(result);
            }
        }).start();
    }

    @Override
    public void f() {
        // Sends local time as 14 digits, four-digit year first and a 24-hour clock.
        if (stopped || paused) return;
        if (DEBUG_ENABLED)
            Log.d(TAG, "onRequestTime");
        String terminalTime = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH)
                .format(Calendar.getInstance().getTime());
        qposApi.y(terminalTime);
    }

    /**
     * Maps reader outcomes to listener results, passing the stored batch data as payload.
     */
    @Override
    public void a(e_2.s result) {
        if (stopped || paused) return;
        if (DEBUG_ENABLED)
            Log.d(TAG, "onRequestTransactionResult : " + result);
        // A cancel before any transaction started is reported as onPrintDone and keeps
        // waitingForCard unchanged.
        if (!transactionStarted && result == e_2.s.CANCEL) {
            if (listener != null) {
                listener.onPrintDone();
            }
            return;
        }
        // Cleared for every other result, so a later reader error raises no onCardReadError.
        waitingForCard = false;
        if (listener != null) {
            // Result values not listed here produce no listener call.
            switch (result) {
                case TERMINATED:
                case NFC_TERMINATED:
                case FALLBACK:
                    listener.onTransactionResult(DeviceListener.TransactionResult.TERMINATED, batchData);
                    break;
                case CARD_BLOCKED_OR_NO_EMV_APPS:
                    listener.onTransactionResult(DeviceListener.TransactionResult.CARD_BLOCKED, batchData);
                    break;
                case NOT_ICC:
                    listener.onTransactionResult(DeviceListener.TransactionResult.NOT_ICC, batchData);
                    break;
                case DEVICE_ERROR:
                    listener.onTransactionResult(DeviceListener.TransactionResult.DEVICE_ERROR, batchData);
                    break;
                case DECLINED:
                    listener.onTransactionResult(DeviceListener.TransactionResult.DECLINED, batchData);
                    break;
                case CANCEL:
                    if (transactionStarted) {
                        listener.onTransactionResult(DeviceListener.TransactionResult.CANCEL, batchData);
                    } else {
                        listener.onPrintDone();
                    }
                    break;
                case CAPK_FAIL:
                    listener.onTransactionResult(DeviceListener.TransactionResult.CAPK_FAIL, batchData);
                    break;
                case SELECT_APP_FAIL:
                    listener.onTransactionResult(DeviceListener.TransactionResult.SELECT_APP_FAIL,
                            batchData);
                    break;
                case CARD_NOT_SUPPORTED:
                    listener.onTransactionResult(DeviceListener.TransactionResult.CARD_NOT_SUPPORTED, batchData);
                    break;
                case MISSING_MANDATORY_DATA:
                    listener.onTransactionResult(DeviceListener.TransactionResult.MISSING_MANDATORY_DATA,
                            batchData);
                    break;
                case INVALID_ICC_DATA:
                    listener.onTransactionResult(DeviceListener.TransactionResult.INVALID_ICC_DATA, batchData);
                    break;
                case APPROVED:
                    listener.onTransactionResult(DeviceListener.TransactionResult.APPROVED, batchData);
                    break;
            }
        }
    }

    @Override
    public void d(String tlv) {
        // Logged only; the TLV is not kept.
        if (stopped || paused) return;
        if (DEBUG_ENABLED)
            Log.d(TAG, "onRequestTransactionLog");
    }

    @Override
    public void e(String tlv) {
        if (stopped || paused) return;
        if (DEBUG_ENABLED)
            Log.d(TAG, "onRequestBatchData");
        // Kept so the following transaction result can carry it.
        batchData = tlv;
    }

    @Override
    public void i() {
        // Cleared before the guard, as in g(), so later connect attempts are not blocked.
        connecting = false;
        if (stopped || paused) return;
        if (DEBUG_ENABLED)
            Log.d(TAG, "onRequestNoQposDetected");
        if (listener != null) listener.setConnected(false);
        // With connectDevice's own 2-second wait, attempts repeat about every 4.5 s (2500 + 2000
        // ms) while no reader is found.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(2500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Skipped if the controller was stopped or paused, or connected, during the wait.
                if (stopped || paused || isConnected()) return;
                connectDevice();
            }
        }).start();

    }

    @Override
    public void j() {
        if (stopped || paused) return;
        if (DEBUG_ENABLED)
            Log.d(TAG, "onRequestNoQposDetectedUnbond");
    }

    @Override
    public void a(e_2.m errorState) {
        // Handles reader errors in order: DEVICE_RESET, CMD_TIMEOUT, TIMEOUT, then a final report;
        // branches that return skip the rest.
        if (stopped || paused) return;
        if (DEBUG_ENABLED)
            Log.d(TAG, "onError: " + errorState.toString());
        // After a requested read, a reset on a connected idle reader re-prompts after 500 ms; with
        // no read requested it resets and reconnects.
        if (errorState == e_2.m.DEVICE_RESET) {
            if (retryCount > 0) {
                // Not connected or already started falls through to the final report below.
                if (isConnected() && !transactionStarted) {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    prepare();
                    return;
                }
            } else if (stopped || paused) {
                //ignore
            } else {
                resetDevice();
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                connectDevice();
                return;
            }
        }
        // Only a timeout after a card read was requested is handled; retryCount is cleared in both
        // outcomes.
        if (errorState == e_2.m.CMD_TIMEOUT && retryCount > 0) {
            retryCount = 0;
            // During a transaction the timeout falls through to the final report.
            if (transactionStarted) {
                //ignore
            } else {
                if (listener != null) {
                    listener.onError(DeviceListener.ReaderError.CARD_TIMEOUT);
                }
                return;
            }
        }
        // Every general timeout while running resets and reconnects and returns before any report.
        if (errorState == e_2.m.TIMEOUT) {
            if (stopped || paused) {
                //ignore
            } else {
                resetDevice();
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                connectDevice();
                return;
            }
        }
        // Reported like a zero amount; any other error reports once, because waitingForCard is
        // cleared first.
        if (errorState == e_2.m.INPUT_INVALID) {
            if (listener != null) {
                listener.onTransactionResult(DeviceListener.TransactionResult.ZERO_TRAN_EMV, null);
            }
        } else {
            if (waitingForCard) {
                waitingForCard = false;
                if (listener != null) {
                    listener.onCardReadError();
                    // ERROR follows onCardReadError only when a transaction has started.
                    if (transactionStarted) {
                        listener.onTransactionResult(DeviceListener.TransactionResult.ERROR, null);
                    }
                }
            }
        }
    }

    @Override
    public void a(e_2.f_2 displayMsg) {
        // Logged only; nothing is shown through the listener.
        if (stopped || paused) return;
        if (DEBUG_ENABLED)
            Log.d(TAG, "onRequestDisplay : " + displayMsg);
    }

    /**
     * Reversal data is only logged, unlike batch data, which is stored.
     */
    @Override
    public void f(String tlv) {
        if (stopped || paused) return;
        if (DEBUG_ENABLED)
            Log.d(TAG, "onReturnReversalData");
    }

    @Override
    public void l(Hashtable<String, String> hashtable) {
        if (stopped || paused) return;
        if (DEBUG_ENABLED)
            Log.d(TAG, "onReturnGetPinResult");
        // Forwarded only when stopReading() asked for it; the flag is cleared first so a repeated
        // result is dropped.
        if (listener != null && pinPending) {
            pinPending = false;
            String pinBlock = hashtable.get("pinBlock");
            String pinKsn = hashtable.get("pinKsn");
            // KSN first, then the PIN block, joined with no separator.
            listener.onDataReceived(pinKsn + pinBlock);
        }
    }

    @Override
    public void a(boolean b, String token, String dukptNumber, int bb) {
        if (stopped || paused) return;
        if (DEBUG_ENABLED)
            Log.d(TAG, "onReturnPowerOnIccResult");
    }

    @Override
    public void f(boolean b) {
        if (stopped || paused) return;
        if (DEBUG_ENABLED)
            Log.d(TAG, "onReturnPowerOffIccResult");
    }

    @Override
    public void a(boolean b, String apdu, int bb) {
        if (stopped || paused) return;
        if (DEBUG_ENABLED)
            Log.d(TAG, "onReturnApduResult");
    }

    @Override
    public void g(boolean b) {
        if (stopped || paused) return;
        if (DEBUG_ENABLED)
            Log.d(TAG, "onReturnSetSleepTimeResult");
    }

    @Override
    public void g(String s) {
        if (stopped || paused) return;
        if (DEBUG_ENABLED)
            Log.d(TAG, "onGetCardNoResult");
    }

    @Override
    public void a(byte[] bytes) {
        if (stopped || paused) return;
        if (DEBUG_ENABLED)
            Log.d(TAG, "onRequestSignatureResult");
    }

    @Override
    public void h(String s) {
        if (stopped || paused) return;
        if (DEBUG_ENABLED)
            Log.d(TAG, "onRequestCalculateMac");
    }

    @Override
    public void a(e_2.u updateWorkKeyResult) {
        if (stopped || paused) return;
        if (DEBUG_ENABLED)
            Log.d(TAG, "onRequestUpdateWorkKeyResult");
    }

    @Override
    public void a(boolean b, String s) {
        if (stopped || paused) return;
        if (DEBUG_ENABLED)
            Log.d(TAG, "onReturnCustomConfigResult");
    }

    @Override
    public void k() {
        if (stopped || paused) return;
        if (DEBUG_ENABLED)
            Log.d(TAG, "onRequestSetPin");
        // Raises onEnterPin, distinct from the onPinRequest raised by a().
        if (listener != null) listener.onEnterPin();
    }

    @Override
    public void h(boolean b) {
        if (stopped || paused) return;
        if (DEBUG_ENABLED)
            Log.d(TAG, "onReturnSetMasterKeyResult");
    }

    @Override
    public void a(LinkedHashMap<Integer, String> lmap) {
        if (stopped || paused) return;
        if (DEBUG_ENABLED)
            Log.d(TAG, "onReturnBatchSendAPDUResult");

    }

    @Override
    public void l() {
        if (stopped || paused) return;
        if (DEBUG_ENABLED)
            Log.d(TAG, "onBluetoothBonding");
    }

    @Override
    public void m() {
        if (stopped || paused) return;
        if (DEBUG_ENABLED)
            Log.d(TAG, "onBluetoothBonded");
    }

    @Override
    public void n() {
        if (stopped || paused) return;
        if (DEBUG_ENABLED)
            Log.d(TAG, "onBluetoothBondFailed");
    }

    @Override
    public void o() {
        if (stopped || paused) return;
        if (DEBUG_ENABLED)
            Log.d(TAG, "onBluetoothBondTimeout");
    }

    @Override
    public void m(Hashtable<String, String> msg) {
        if (stopped || paused) return;
        if (DEBUG_ENABLED)
            Log.d(TAG, "onReturniccCashBack");
    }

    @Override
    public void m(boolean b) {
        if (stopped || paused) return;
        if (DEBUG_ENABLED)
            Log.d(TAG, "onLcdShowCustomDisplay");
    }

    @Override
    public void b(e_2.u updatePosFirmwareResult) {
        if (stopped || paused) return;
        if (DEBUG_ENABLED)
            Log.d(TAG, "onUpdatePosFirmwareResult");
    }

    @Override
    public void a(HashMap<String, String> map) {
        if (stopped || paused) return;
        if (DEBUG_ENABLED)
            Log.d(TAG, "onReturnDownloadRsaPublicKey");
    }

    @Override
    public void a(int mod, String amount, String posid) {
        if (stopped || paused) return;
        if (DEBUG_ENABLED)
            Log.d(TAG, "onGetPosComm");
    }

    @Override
    public void a(boolean b, Hashtable<String, String> msg) {
        if (stopped || paused) return;
        if (DEBUG_ENABLED)
            Log.d(TAG, "onUpdateMasterKeyResult");
    }

    @Override
    public void m(String s) {
        if (stopped || paused) return;
        if (DEBUG_ENABLED)
            Log.d(TAG, "onPinKey_TDES_Result");
    }

    @Override
    public void n(String s) {
        if (stopped || paused) return;
        if (DEBUG_ENABLED)
            Log.d(TAG, "onEmvICCExceptionData");
    }

    @Override
    public void b(boolean b, Hashtable<String, Object> lhash) {
        if (stopped || paused) return;
        if (DEBUG_ENABLED)
            Log.d(TAG, "onSetParamsResult");
    }

    @Override
    public void b(boolean b, String s) {
        if (stopped || paused) return;
        if (DEBUG_ENABLED)
            Log.d(TAG, "onGetInputAmountResult");
    }

    @Override
    public void b(boolean b, String s, int i) {
        if (stopped || paused) return;
        if (DEBUG_ENABLED)
            Log.d(TAG, "onReturnNFCApduResult");
    }

    @Override
    public void b(boolean b, String s, String s1, int i) {
        if (stopped || paused) return;
        if (DEBUG_ENABLED)
            Log.d(TAG, "onReturnPowerOnNFCResult");
    }

    @Override
    public void o(boolean b) {
        if (stopped || paused) return;
        if (DEBUG_ENABLED)
            Log.d(TAG, "onReturnPowerOffNFCResult");
    }

    @Override
    public void o(String s) {
        if (stopped || paused) return;
        if (DEBUG_ENABLED)
            Log.d(TAG, "onCbcMacResult");
    }

    @Override
    public void c(boolean b, String s) {
        if (stopped || paused) return;
        if (DEBUG_ENABLED)
            Log.d(TAG, "onReadBusinessCardResult");
    }

    @Override
    public void p(boolean b) {
        if (stopped || paused) return;
        if (DEBUG_ENABLED)
            Log.d(TAG, "onWriteBusinessCardResult");

    }

    @Override
    public void q(boolean b) {
        if (stopped || paused) return;
        if (DEBUG_ENABLED)
            Log.d(TAG, "onConfirmAmountResult");
    }

    @Override
    public void a(boolean b) {
        if (stopped || paused) return;
        if (DEBUG_ENABLED)
            Log.d(TAG, "onQposIsCardExists");
    }

    /**
     * These last guarded callbacks log through Log.i instead of Log.d and take no other action.
     */
    @Override
    public void u(boolean result) {
        if (stopped || paused) return;
        if (DEBUG_ENABLED)
            Log.i(TAG, "onSetBuzzerResult");

    }

    @Override
    public void r(boolean setMKSK) {
        if (stopped || paused) return;
        if (DEBUG_ENABLED)
            Log.i(TAG, "onSetManagementKey");

    }

    @Override
    public void i(boolean result) {
        if (stopped || paused) return;
        if (DEBUG_ENABLED)
            Log.i(TAG, "onReturnUpdateIPEKResult");

    }

    @Override
    public void e(Hashtable<String, String> tagInfo) {
        if (stopped || paused) return;
        if (DEBUG_ENABLED)
            Log.i(TAG, "onSearchMifareCardResult");

    }

    @Override
    public void l(boolean result) {
        if (stopped || paused) return;
        if (DEBUG_ENABLED)
            Log.i(TAG, "onReturnUpdateEMVRIDResult");

    }

    @Override
    public void j(boolean result) {
        if (stopped || paused) return;
        if (DEBUG_ENABLED)
            Log.i(TAG, "onReturnUpdateEMVResult");

    }

    @Override
    public void s(boolean result) {
        if (stopped || paused) return;
        if (DEBUG_ENABLED)
            Log.i(TAG, "onSetSleepModeTime");

    }

    /**
     * These overrides have empty bodies and no stopped or paused check; their arguments are
     * ignored.
     */
    @Override
    public void a(BluetoothDevice device) {
    }

    @Override
    public void a(String s) {
    }

    @Override
    public void a(String s, String s1) {
    }

    @Override
    public void b() {
    }

    @Override
    public void b(String s) {
    }

    @Override
    public void b(Hashtable<String, String> hashtable) {
    }

    @Override
    public void b(boolean b) {
    }

    @Override
    public void c(boolean b) {
    }

    @Override
    public void d(Hashtable<String, String> hashtable) {
    }

    @Override
    public void d(boolean b) {
    }

    @Override
    public void e(boolean b) {
    }

    @Override
    public void f(Hashtable<String, String> hashtable) {
    }

    @Override
    public void g(Hashtable<String, String> hashtable) {
    }

    @Override
    public void h(Hashtable<String, String> hashtable) {
    }

    @Override
    public void i(String s) {
    }

    @Override
    public void i(Hashtable<String, String> hashtable) {
    }

    @Override
    public void j(String s) {
    }

    @Override
    public void j(Hashtable<String, String> hashtable) {
    }

    @Override
    public void k(String s) {
    }

    @Override
    public void k(Hashtable<String, String> hashtable) {
    }

    @Override
    public void k(boolean b) {
    }

    @Override
    public void l(String s) {
    }

    @Override
    public void n(boolean b) {
    }

    @Override
    public void p(String s) {
    }

    @Override
    public void q(String s) {
    }

    @Override
    public void r(String s) {
    }

    @Override
    public void s(String s) {
    }

    @Override
    public void t(boolean b) {
    }

    @Override
    public void v(boolean b) {
    }
}
