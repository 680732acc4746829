package com.ru.ingenico.android.arcus2;

import android.app.PendingIntent;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import io.reactivex.Single;

import com.alnolix.pclservice.Fonts;
import com.alnolix.pclservice.IPclServiceCallback;
import com.alnolix.pclservice.PclService;
import com.alnolix.pclservice.Symbologies;
import com.alnolix.pclservice.TransactionIn;
import com.alnolix.pclservice.TransactionOut;
import com.alnolix.pclutilities.PclUtilities;
import com.ru.ingenico.android.arcus2.exception.OperationNotSupportedByProtocolException;
import com.ru.ingenico.android.arcus2.internal.protocol.arcus2.Arcus2;
import com.ru.ingenico.android.arcus2.internal.protocol.pclextended.PclExtended;
import com.ru.ingenico.android.arcus2.internal.util.ArrayUtils;
import com.ru.ingenico.android.arcus2.internal.util.DeviceUtils;
import com.ru.ingenico.android.arcus2.internal.util.Log;
import com.ru.ingenico.android.arcus2.internal.util.TextUtils;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * Service that owns the PclService binding, the Arcus2 and PclExtended protocols, and the PCL
 * broadcast receivers, and forwards their events to the listeners set by clients.
 */
public final class Arcus2ServiceExtended extends Service {

    private static final String TAG = "Arcus2ServiceExtended";

    public static final String EXTRA_CONFIGURATION = "configuration";

    // deprecated connection state broadcast
    @Deprecated
    public static final String ACTION_CONNECTION_STATE_CHANGED = "com.ru.ingenico.android.arcus2.intent.action.CONNECTION_STATE_CHANGED";
    @Deprecated
    public static final String EXTRA_CONNECTION_STATE = "connection_state";
    @Deprecated
    public static final int PCL_CONNECTED = 1;
    @Deprecated
    public static final int PCL_DISCONNECTED = -1;
    @Deprecated
    public static final int ARCUS2_CONNECTED = 2;
    @Deprecated
    public static final int ARCUS2_DISCONNECTED = -2;

    // terminal information
    public static final String EXTRA_SERIAL_NUMBER = "serial_number";
    public static final String EXTRA_PRODUCT_NUMBER = "product_number";

    // TMS configuration
    public static final String EXTRA_TMS_IP_ADDRESS = "tms_ip_address";
    public static final String EXTRA_TMS_PORT = "tms_port";
    public static final String EXTRA_TMS_IDENTIFIER = "tms_identifier";
    public static final String EXTRA_TMS_CURRENT_SSL_PROFILE = "tms_current_ssl_profile";
    public static final String EXTRA_TMS_SSL_PROFILES = "tms_ssl_profiles";

    // dynamic bridge direction
    public static final int DYNAMIC_BRIDGE_DIRECTION_TO_TERMINAL = 0;
    public static final int DYNAMIC_BRIDGE_DIRECTION_TO_ANDROID = 1;
    // dynamic bridge status
    public static final int DYNAMIC_BRIDGE_INITIALIZATION_ERROR = -4;
    public static final int DYNAMIC_BRIDGE_THREAD_ERROR = -3;
    public static final int DYNAMIC_BRIDGE_ALREADY_EXIST = -2;
    public static final int DYNAMIC_BRIDGE_NO_BRIDGES_LEFT = -1;
    public static final int DYNAMIC_BRIDGE_SUCCESS = 0;

    private static final String ACTION_USB_PERMISSION = "com.ru.ingenico.android.arcus2.USB_PERMISSION";

    // PclService binding extras
    private static final String EXTRA_PCL_PACKAGE_NAME = "PACKAGE_NAME";
    private static final String EXTRA_PCL_FILE_NAME = "FILE_NAME";

    // usb / bluetooth related
    private static final String PCL_CONFIGURATION_FILE = "pairing_addr.txt";

    private final Arcus2ExtendedBinder extBinder = new Arcus2ExtendedBinder();
    private Arcus2 arcus2;
    private PclService pclService;
    /**
     * True only between onServiceConnected and the next unbind or disconnect. PCL commands test
     * this, not pclService.
     */
    private boolean bound = false;
    private PclUtilities pclUtils;
    private final PclServiceConnection pclServiceConnection = new PclServiceConnection();
    // protocol related
    private final PclExtended pclExtended = new PclExtended();
    // misc
    private boolean debug = false;


    private final IPclServiceCallback pclCallbackInt = new PclServiceCallbackImpl();

    private final OnTransactionStateListenerImpl transactionStateListenerInt = new OnTransactionStateListenerImpl();
    private final OnPrinterEventListener printerEvenListenerInt = new OnPrinterEventListenerImpl();
    private final OnDialogRequestListener dialogRequestListenerInt = new OnDialogRequestListenerImpl();
    private final OnConnectionStateListener protocolConnectionStateListenerInt = new OnProtocolConnectionStateListenerImpl();

    // channel connection receiver
    private final ChannelConnectionReceiver channelConnectionReceiver = new ChannelConnectionReceiver();
    // barcode event receiver
    private final BarcodeEventReceiver barcodeEventReceiver = new BarcodeEventReceiver();
    // Bluetooth device state receiver
    private final BluetoothStateReceiver btStateReceiver = new BluetoothStateReceiver();
    // USB device state receiver
    private final UsbDeviceStateReceiver usbDeviceStateReceiver = new UsbDeviceStateReceiver();

    private Configuration currentConfiguration;

    private OnConnectionStateListener onConnectionStateListener;
    private OnTransactionStateListener onTransactionStateListener;
    private OnPrinterEventListener onPrinterEventListener;
    private OnDialogRequestListener onDialogRequestListener;
    private OnBarcodeEventListener onBarcodeEventListener;
    private OnUsbTerminalEventListener onUsbTerminalEventListener;

    private PendingIntent usbPermissionIntent;
    /**
     * True while one USB permission dialog is awaiting its ACTION_USB_PERMISSION result.
     */
    private boolean isRequestingUsbPermission = false;
    /**
     * Ingenico devices still awaiting permission. Requests are made one at a time.
     */
    private final Set<UsbDevice> pendingIngenicoUsbDevices = new HashSet<>();

    /**
     *
     * PclServiceCallback
     * Implementation of PclService callback interface
     *
     */
    private class PclServiceCallbackImpl implements IPclServiceCallback {

        @Override
        public void shouldDoSignatureCapture(int xOffset, int yOffset, int font, int xms, int yms) {
            if (onPrinterEventListener != null) {
                // font must be a valid Fonts ordinal, because it is used as an index into
                // values(). The same applies to the alignment bytes below.
                onPrinterEventListener.onSignatureCapture(xOffset, yOffset, Fonts.values()[font], xms, yms);
            }
        }

        @Override
        public void shouldPrintImage(Bitmap bitmap, byte alignment) {
            if (onPrinterEventListener != null) {
                onPrinterEventListener.onPrintImage(bitmap, 
                                                    OnPrinterEventListener.Alignment.values()[alignment]);
            }            
        }

        @Override
        public void shouldPrintText(String text, byte font, byte a, byte sfx, byte sfy, byte b, byte u) {
            if (onPrinterEventListener != null) {
                onPrinterEventListener.onPrintText(text,
                                                Fonts.values()[font],
                                                OnPrinterEventListener.Alignment.values()[a],
                                                OnPrinterEventListener.ScaleFactor.getScaleFactor(sfx),
                                                OnPrinterEventListener.ScaleFactor.getScaleFactor(sfy),
                                                (b == 1),
                                                (u == 1));
            }
        }

        @Override
        public int shouldEndReceipt() {
            if (onPrinterEventListener != null) {
                onPrinterEventListener.onEndReceipt();
            }
            // Always reports 0, whether or not a listener handled the end of the receipt.
            return 0;
        }

        @Override
        public int shouldStartReceipt(byte type) {
            if (onPrinterEventListener != null) {
                int t = -1;
                // Wire types 0 and 1 are passed through unchanged, and any other value reaches the
                // listener as -1. Without a listener the result is 0.
                switch (type) {
                    case 0:
                        t = 0;
                        break;
                    case 1:
                        t = 1;
                        break;
                }
                return onPrinterEventListener.onStartReceipt(t);
            }
            return 0;        
        }

        @Override
        public void shouldAddSignature() {
            if (onPrinterEventListener != null) {
                onPrinterEventListener.onAddSignature();
            }
        }

        @Override
        public void shouldCutPaper() {
            if (onPrinterEventListener != null) {
                onPrinterEventListener.onCutPaper();
            }
        }

        @Override
        public void shouldFeedPaper(int lines) {
            if (onPrinterEventListener != null) {
                onPrinterEventListener.onFeedPaper(lines);
            }
        }

        @Override
        public void signatureTimeoutExceeded() {
            if (onPrinterEventListener != null) {
                onPrinterEventListener.onSignatureTimeoutExpired();
            }            
        }

        @Override
        public void shouldPrintRawText(byte[] data, byte encoding, byte font, byte align, byte sfx, byte sfy, byte bold, byte underline) {
            if (onPrinterEventListener != null) {
                onPrinterEventListener.onPrintRawText(data, encoding, Fonts.values()[font],
                        OnPrinterEventListener.Alignment.values()[align],
                        OnPrinterEventListener.ScaleFactor.getScaleFactor(sfx),
                        OnPrinterEventListener.ScaleFactor.getScaleFactor(sfy),
                        (bold == 1),
                        (underline == 1));
            }
        }
    }

    /**
     *
     * OnTransactionStateListener
     * Implementation of OnTransactionStateListener interface
     *
     */
    private class OnTransactionStateListenerImpl implements OnTransactionStateListener {

        @Override
        public void onTransactionInterrupted() {
            if (onTransactionStateListener != null) {
                onTransactionStateListener.onTransactionInterrupted();
            }
        }

        @Override
        public void onTransactionStarted() {
            if (onTransactionStateListener != null) {
                onTransactionStateListener.onTransactionStarted();
            }
        }

        @Override
        public void onTransactionStatusChanged(@NonNull String status) {
            if (onTransactionStateListener != null) {
                onTransactionStateListener.onTransactionStatusChanged(status);
            }
        }

        @Override
        public void onTransactionFinished(@NonNull Transaction transaction) {
            if (onTransactionStateListener != null) {
                onTransactionStateListener.onTransactionFinished(transaction);
            }
        }
    }

    /**
     *
     * OnPrinterEventListener
     * Implementation of OnPrinterEventListener interface
     *
     */
    private class OnPrinterEventListenerImpl implements OnPrinterEventListener {
        /**
         * Forwards Arcus2 printer events to the user listener. The field is read on every call, so
         * a replaced or removed listener takes effect at once.
         */
        @Override
        public int onStartReceipt(int type) {
            if (onPrinterEventListener != null) {
                return onPrinterEventListener.onStartReceipt(type);
            }
            return 0;
        }

        @Override
        public void onEndReceipt() {
            if (onPrinterEventListener != null) {
                onPrinterEventListener.onEndReceipt();
            }
        }

        @Override
        public void onPrintText(@NonNull String text) {
            if (onPrinterEventListener != null) {
                onPrinterEventListener.onPrintText(text);
            }
        }

        @Override
        public void onPrintText(@NonNull String text, Fonts font, Alignment alignment, ScaleFactor sfx, ScaleFactor sfy, boolean b, boolean u) {
            if (onPrinterEventListener != null) {
                onPrinterEventListener.onPrintText(text, font, alignment, sfx, sfy, b, u);
            }
        }

        @Override
        public void onPrintRawText(@NonNull byte[] data, byte encoding, Fonts font, Alignment alignment, ScaleFactor sfx, ScaleFactor sfy, boolean b, boolean u) {
            if (onPrinterEventListener != null) {
                onPrinterEventListener.onPrintRawText(data, encoding, font, alignment, sfx, sfy, b, u);
            }
        }

        @Override
        public void onPrintImage(Bitmap bitmap, Alignment alignment) {
            if (onPrinterEventListener != null) {
                onPrinterEventListener.onPrintImage(bitmap, alignment);
            }
        }

        @Override
        public void onSignatureCapture(int xOffset, int yOffset, Fonts font, int xms, int yms) {
            if (onPrinterEventListener != null) {
                onPrinterEventListener.onSignatureCapture(xOffset, yOffset,
                                                            font, xms, yms);
            }
        }

        @Override
        public void onAddSignature() {
            if (onPrinterEventListener != null) {
                onPrinterEventListener.onAddSignature();
            }
        }

        @Override
        public void onCutPaper() {
            if (onPrinterEventListener != null) {
                onPrinterEventListener.onCutPaper();
            }
        }

        @Override
        public void onFeedPaper(int lines) {
            if (onPrinterEventListener != null) {
                onPrinterEventListener.onFeedPaper(lines);
            }
        }

        @Override
        public void onSignatureTimeoutExpired() {
            if (onPrinterEventListener != null) {
                onPrinterEventListener.onSignatureTimeoutExpired();
            }            
        }
        
    }

    /**
     *
     * OnDialogRequestListener
     * Implementation of OnDialogRequestListener interface
     *
     */
    private class OnDialogRequestListenerImpl implements OnDialogRequestListener {

        @Override
        public boolean onShowMenu(@NonNull OnDialogResultListener localOnDialogResultListener, @NonNull String prompt, @NonNull List<String> items, long timeout) {
            // Returns false, meaning not shown, when no user listener is set.
            return onDialogRequestListener != null && onDialogRequestListener.onShowMenu(localOnDialogResultListener, prompt, items, timeout);
        }

        @Override
        public boolean onShowQuestion(@NonNull OnDialogResultListener localOnDialogResultListener, @NonNull String question, long timeout) {
            return onDialogRequestListener != null && onDialogRequestListener.onShowQuestion(localOnDialogResultListener, question, timeout);
        }

        @Override
        public boolean onShowWarning(@NonNull OnDialogResultListener localOnDialogResultListener, @NonNull String text, long timeout) {
            return onDialogRequestListener != null && onDialogRequestListener.onShowWarning(localOnDialogResultListener, text, timeout);
        }

        @Override
        public boolean onShowDataInput(@NonNull OnDialogResultListener localOnDialogResultListener, @NonNull String title, @NonNull String text, @NonNull InputMode inputMode, int maxLen, long timeout) {
            return onDialogRequestListener != null && onDialogRequestListener.onShowDataInput(localOnDialogResultListener, title, text, inputMode, maxLen, timeout);
        }

        @Override
        public void onDialogTimeout() {
            if (onDialogRequestListener != null) {
                onDialogRequestListener.onDialogTimeout();
            }        
        }
        
    }

    /**
     *
     * OnProtocolConnectionStateListener
     * Implementation of OnConnectionStateListener interface
     *
     */
    private class OnProtocolConnectionStateListenerImpl implements OnConnectionStateListener {

        @Override
        public void onConnected(@NonNull Protocol protocol) {
            if (onConnectionStateListener != null) {
                onConnectionStateListener.onConnected(protocol);
            }
        }

        @Override
        public void onDisconnected(@NonNull Protocol protocol) {
            if (onConnectionStateListener != null) {
                onConnectionStateListener.onDisconnected(protocol);
            }
        }
    }

    /**
     * BarcodeEventReceiver
     * This receiver will receive barcode events from PclService
     * And pass them to a user specified listener
     *
     */
    private class BarcodeEventReceiver extends BroadcastReceiver {

        private static final String EXTRA_BARCODE = "barcode";
        private static final String ACTION_BARCODE_EVENT = "com.alnolix.pclservice.action.BARCODE_EVENT";
        private static final String ACTION_BARCODE_CLOSED = "com.alnolix.pclservice.action.BARCODE_CLOSED";
        private static final String EXTRA_SYMBOLOGY = "barcode_symbology";

        private final IntentFilter iFilter;

        public BarcodeEventReceiver() {
            iFilter = new IntentFilter();
            iFilter.addAction(ACTION_BARCODE_EVENT);
            iFilter.addAction(ACTION_BARCODE_CLOSED);
        }

        @Override
        public void onReceive(Context context, Intent i) {
            // The filter holds only these two actions, so getAction is non-null here. Extras are
            // read only when a listener is present.
            if (i.getAction().equals(ACTION_BARCODE_CLOSED)) {
                if (onBarcodeEventListener != null) {
                    onBarcodeEventListener.onBarcodeReaderClosed();
                }
            }
            else
            if (i.getAction().equals(ACTION_BARCODE_EVENT)) {
                if (onBarcodeEventListener != null) {
                    byte[] barcodeData = i.getExtras().getByteArray(EXTRA_BARCODE);
                    // The symbology is -2 when the extra is missing. barcodeData is null when its
                    // extra is missing.
                    int symbology = i.getExtras().getInt(EXTRA_SYMBOLOGY, -2);
                    onBarcodeEventListener.onBarcodeDataRead(barcodeData, symbology);
                }
            }
        }

        public IntentFilter getFilter() {
            return iFilter;
        }
    }

    /**
     * Class ChannelConnectionReceiver
     *
     * This receiver will receive channel connection events from PclService
     * And pass them to a user specified listener
     *
     */
    private class ChannelConnectionReceiver extends BroadcastReceiver {

        public static final String ACTION_PCL_STATE = "com.alnolix.pclservice.intent.action.STATE_CHANGED";
        public static final String EXTRA_STATE = "state";

        public static final String STATE_CONNECTED = "CONNECTED";
        public static final String STATE_DISCONNECTED = "DISCONNECTED";

        private final IntentFilter filter = new IntentFilter();

        public ChannelConnectionReceiver() {
            filter.addAction(ACTION_PCL_STATE);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case ACTION_PCL_STATE:
                    // Connection changes are reported against pclExtended. State strings other
                    // than CONNECTED and DISCONNECTED are ignored.
                    String str = intent.getExtras().getString(EXTRA_STATE);
                    if (str != null) {
                        if (str.equals(STATE_CONNECTED)) {
                            Log.d("ChannelConnection", "onReceive: PCL Connected");
                            if (onConnectionStateListener != null) {
                                onConnectionStateListener.onConnected(pclExtended);
                            }
                            break;
                        }
                        if (str.equals(STATE_DISCONNECTED)) {
                            Log.d("ChannelConnection", "onReceive: PCL Disconnected");
                            if (onConnectionStateListener != null) {
                                onConnectionStateListener.onDisconnected(pclExtended);
                            }
                            break;
                        }
                    }
            }
        }

        public IntentFilter getFilter() {
            return filter;
        }
    }

    /**
     *
     * BluetoothStateReceiver
     */
    private class BluetoothStateReceiver extends BroadcastReceiver {

        private final IntentFilter iFilter;

        public BluetoothStateReceiver() {
            iFilter = new IntentFilter();
            iFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            // Only STATE_ON is handled. An empty configured address leaves things as they are.
            // Otherwise the companion is activated again and PclService is rebound, and the unbind
            // is a no-op when nothing is bound.
            if (extras.getInt(BluetoothAdapter.EXTRA_STATE) == BluetoothAdapter.STATE_ON) {
                // re-activate companion / re-bind pclservice
                String deviceHwAddress = currentConfiguration.getDeviceHwAddress();
                if (!android.text.TextUtils.isEmpty(deviceHwAddress)) {
                    pclUtils.ActivateCompanion(deviceHwAddress);
                    unbindPclService();
                    bindPclService();
                }
            }
        }

        public IntentFilter getFilter() {
            return iFilter;
        }
    }

    /**
     *
     * UsbDeviceStateReceiver
     */
    private class UsbDeviceStateReceiver extends BroadcastReceiver {

        private final IntentFilter iFilter;

        public UsbDeviceStateReceiver() {
            iFilter = new IntentFilter();
            iFilter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
            iFilter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
            iFilter.addAction(ACTION_USB_PERMISSION);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            UsbDevice usbDevice = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
            // Broadcasts without a device, and devices that PclUtilities does not recognise as
            // Ingenico, are dropped before any state changes. Such devices never enter the pending
            // queue.
            if (usbDevice == null || !PclUtilities.isIngenicoUsbDevice(usbDevice)) {
                return;
            }

            UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
            // This is null when the device is not in the auto-start list. In that case no listener
            // callback fires, but permission bookkeeping still runs.
            UsbTerminal device = getUsbTerminal(usbDevice);

            switch (intent.getAction()) {
                case ACTION_USB_PERMISSION:
                    Log.i("UsbDeviceStateReceiver", "onReceive: Ingenico USB device permission granted");
                    if (onUsbTerminalEventListener != null) {
                        if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false) && device != null) {
                            onUsbTerminalEventListener.onUsbTerminalAttached(device);
                        } else {
                            if (device != null) {
                                onUsbTerminalEventListener.onUsbTerminalPermissionNotGranted(device);
                            }
                        }
                    }
                    // This runs whether permission was granted or denied, and whether or not the
                    // device is in the auto-start list. It clears the in-flight flag and advances
                    // the queue, so the next pending device gets its dialog. Skipping it would
                    // leave the queue stuck for good.
                    pendingIngenicoUsbDevices.remove(usbDevice);
                    isRequestingUsbPermission = false;
                    requestPermissionForPendingUsbDevices();
                    break;
                case UsbManager.ACTION_USB_DEVICE_ATTACHED:
                    if (usbManager != null) {
                        Log.i("UsbDeviceStateReceiver", "onReceive: Ingenico USB device attached");
                        if (usbManager.hasPermission(usbDevice)) {
                            Log.i("UsbDeviceStateReceiver", "onReceive: Ingenico USB device permission granted");
                            if (onUsbTerminalEventListener != null && device != null) {
                                onUsbTerminalEventListener.onUsbTerminalAttached(device);
                            }
                        } else {
                            // A device is queued for a permission dialog only when the current
                            // configuration asks for it. Otherwise an attached device without
                            // permission is ignored until getUsbTerminals queues it.
                            if (currentConfiguration.isRequestUsbPermissionOnAttach()) {
                                pendingIngenicoUsbDevices.add(usbDevice);
                                requestPermissionForPendingUsbDevices();
                                Log.i("UsbDeviceStateReceiver", "onReceive: Requesting permission");
                            }
                        }
                    }
                    break;
                case UsbManager.ACTION_USB_DEVICE_DETACHED:
                    Log.i("UsbDeviceStateReceiver", "onReceive: Ingenico USB device detached");
                    if (onUsbTerminalEventListener != null && device != null) {
                        onUsbTerminalEventListener.onUsbTerminalDetached(device);
                    }
                    break;
            }
        }

        public IntentFilter getFilter() {
            return iFilter;
        }
    }

    /**
     *
     * PclServiceConnection
     *
     * Connect to PclService
     */
    private class PclServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            // Step order: PclService callbacks are registered first, then the Arcus2 bridge is
            // added, and only then is the service marked bound and handed to PclExtended.
            // addDynamicBridge tests pclService rather than bound, so it already works at this
            // point.
            PclService.LocalBinder binder = (PclService.LocalBinder) service;
            // get PclService instance
            pclService = binder.getService();
            // register callbacks
            pclService.registerCallback(pclCallbackInt);
            // add pcl dynamicBridge
            addDynamicBridge(currentConfiguration.getArcus2Port(),
                    DYNAMIC_BRIDGE_DIRECTION_TO_ANDROID);
            bound = true;
            // attach pclservice to PclExtended protocol
            pclExtended.attachPclService(pclService);
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            // After this, unbindPclService does nothing because bound is false. Nothing else is
            // released here.
            bound = false;
            pclService = null;
        }
    }

    public class Arcus2ExtendedBinder extends Binder {
        public Arcus2ServiceExtended getService() {
            return Arcus2ServiceExtended.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        if (DeviceUtils.isEvotor()) {
            Log.setLoggerTag(getApplicationContext().getPackageName());
        }

        // pclUtils and currentConfiguration must be set before the receivers below are registered,
        // because BluetoothStateReceiver and UsbDeviceStateReceiver dereference both when a
        // broadcast arrives.
        pclUtils = new PclUtilities(getApplicationContext(), getApplicationContext().getPackageName(), PCL_CONFIGURATION_FILE);
        currentConfiguration = Arcus2ServicePreferences.getInstance(this).getCurrentConfiguration();

        usbPermissionIntent = PendingIntent.getBroadcast(this, 0, new Intent(ACTION_USB_PERMISSION), 0);

        // set transaction state listener for extended protocol
        pclExtended.setOnTransactionStateListener(transactionStateListenerInt);
        // initialize arcus2 protocol
        arcus2 = new Arcus2(currentConfiguration.getArcus2Port(), protocolConnectionStateListenerInt);
        arcus2.setOnTransactionStateListener(transactionStateListenerInt);
        arcus2.setOnPrinterEventListener(this.printerEvenListenerInt);
        arcus2.setOnDialogRequestListener(this.dialogRequestListenerInt);
        // register channelConnectionReceiver
        registerNotExportedReceiver(channelConnectionReceiver, channelConnectionReceiver.getFilter());
        // register barcodeEventReceiver
        registerNotExportedReceiver(barcodeEventReceiver, barcodeEventReceiver.getFilter());
        // register btStateReceiver
        registerNotExportedReceiver(btStateReceiver, btStateReceiver.getFilter());
        // register usbDeviceStateReceiver
        registerNotExportedReceiver(usbDeviceStateReceiver, usbDeviceStateReceiver.getFilter());
    }

    private void registerNotExportedReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        // API 33 and later take an explicit export flag. Older releases have no such flag and use
        // the two-argument overload.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A configuration extra is persisted before applying. Without one, the stored
        // configuration is applied again.
        Bundle bundle = intent != null ? intent.getExtras() : null;
        if (bundle != null) {
            Configuration configuration = bundle.getParcelable(EXTRA_CONFIGURATION);
            if (configuration != null) {
                saveConfiguration(configuration);
            }
        }
        applyConfiguration();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            Configuration configuration = bundle.getParcelable(EXTRA_CONFIGURATION);
            if (configuration != null) {
                saveConfiguration(configuration);
            }
        }
        applyConfiguration();
        return this.extBinder;
    }

    /**
     * Returning true makes the system call onRebind, not onBind, when clients bind again. Since
     * the system caches the binder, configuration extras in later bind intents do not reach
     * onBind; setConfiguration applies them instead.
     */
    @Override
    public boolean onUnbind(Intent intent) {
        return true;
    }

    @Override
    public void onDestroy() {
        // Teardown order: Arcus2 is interrupted first, then PclService is unbound, then the four
        // receivers registered in onCreate are unregistered. Each is unregistered exactly once,
        // since a second unregisterReceiver for the same receiver throws IllegalArgumentException.
        super.onDestroy();
        // stop arcus2
        stopArcus2();
        // unbind PclService
        unbindPclService();
        // unregister channelConnectionReceiver
        unregisterReceiver(channelConnectionReceiver);
        // unregister barcodeEventReceiver
        unregisterReceiver(barcodeEventReceiver);
        // unregister btStateReceiver
        unregisterReceiver(btStateReceiver);
        // unregister usbDeviceStateReceiver
        unregisterReceiver(usbDeviceStateReceiver);
    }

    /**
     * Do a synchronous transaction via PclService
     * @param transIn TransactionIn parameter
     * @param transOut TransactionOut result
     * @return boolean: true if transaction was successful
     * @deprecated use {@link Arcus2ServiceExtended#doTransaction(TransactionIn)} instead
     */
    @Deprecated
    public boolean doTransaction(@NonNull TransactionIn transIn, @NonNull TransactionOut transOut) {
        // Returns false without touching transOut when no PclService is attached.
        return pclService != null && pclService.doTransaction(transIn, transOut);
    }

    /**
     * Initiate PCL transaction
     *
     * @param transIn TransactionIn parameter
     * @return source which will emit TransactionOut object
     */
    public Single<TransactionOut> doTransaction(@NonNull final TransactionIn transIn) {
        return Single.fromCallable(new Callable<TransactionOut>() {
            @Override
            public TransactionOut call() throws Exception {
                // The connection is checked when call() runs, not when doTransaction is invoked. A
                // missing or disconnected service and a failed transaction both end in a
                // RuntimeException, each with its own message.
                TransactionOut transactionOut = new TransactionOut();
                if (pclService != null && isPclConnected()) {
                    if (pclService.doTransaction(transIn, transactionOut)) {
                        return transactionOut;
                    }
                    throw new RuntimeException("Error while executing the transaction");
                }
                throw new RuntimeException("No connection to terminal");
            }
        });
    }

    /**
     * Initiate POS transaction
     *
     * @param transaction Transaction to be done
     * @return true if transaction had been successfully initiated from POS-terminal or false otherwise
     */
    public boolean doTransaction(@NonNull Transaction transaction) throws OperationNotSupportedByProtocolException {
        // When both protocols are connected, Arcus2 wins. pclService is passed as is and may be
        // null. With neither protocol connected the result is false, and the reason is logged only
        // while debug is on.
        if (arcus2.isConnected()) {
            return arcus2.doTransaction(pclService, transaction);
        }
        if (pclExtended.isConnected()) {
            return pclExtended.doTransaction(pclService, transaction);
        }
        if (isDebugEnabled()) {
            Log.e(TAG, "No protocols available");
        }
        return false;
    }

    /**
     * Get all paired bluetooth terminals
     *
     * @return Set<BluetoothTerminal> of all paired bluetooth terminals
     */
    public @NonNull Set<BluetoothTerminal> getBluetoothTerminals() {
        Set<PclUtilities.BluetoothCompanion> bluetoothCompanions = pclUtils.GetPairedCompanions();
        Set<BluetoothTerminal> bluetoothTerminals = new HashSet<>();
        if (bluetoothCompanions != null) {
            for (PclUtilities.BluetoothCompanion bluetoothCompanion : bluetoothCompanions) {
                bluetoothTerminals.add(new BluetoothTerminal(bluetoothCompanion));
            }
        }
        return bluetoothTerminals;
    }

    /**
     * Get USB terminals from the auto-start list
     * Connected Ingenico USB devices without permission are added to the pending list
     * and permission is requested for the pending devices
     *
     * @return Set<UsbTerminal> set of USB terminals
     */
    public @NonNull Set<UsbTerminal> getUsbTerminals() {
        Set<UsbDevice> usbDevices = pclUtils.getUsbDevices();
        Set<UsbTerminal> usbTerminals = new HashSet<>();
        // When PclUtilities reports no USB devices, the result is empty and no permission request
        // is made.
        if (usbDevices == null) {
            return usbTerminals;
        }
        UsbManager usbManager = (UsbManager) getSystemService(Context.USB_SERVICE);
        // collect terminals from auto-start list
        Set<PclUtilities.UsbCompanion> autoStartDevices = pclUtils.getUsbCompanions();
        if (autoStartDevices != null) {
            for (PclUtilities.UsbCompanion autoStartDevice : autoStartDevices) {
                usbTerminals.add(new UsbTerminal(autoStartDevice));
            }
        }
        // add every Ingenico device without permission to pending list
        for (UsbDevice usbDevice : usbDevices) {
            if (usbManager != null && PclUtilities.isIngenicoUsbDevice(usbDevice)) {
                if (!usbManager.hasPermission(usbDevice)) {
                    this.pendingIngenicoUsbDevices.add(usbDevice);
                }
            }
        }
        requestPermissionForPendingUsbDevices();
        return usbTerminals;
    }

    /**
     * Get UsbTerminal corresponding to given UsbDevice
     * Method will return null if current USB device isn't present in auto-start list
     *
     * @param usbDevice UsbDevice corresponding to desired UsbTerminal
     * @return UsbTerminal if there is one in auto-start list
     */
    public @Nullable UsbTerminal getUsbTerminal(@NonNull UsbDevice usbDevice) {
        PclUtilities.UsbCompanion usbCompanion = pclUtils.getUsbCompanion(usbDevice);
        if (usbCompanion != null) {
            return new UsbTerminal(usbCompanion);
        }
        return null;
    }

    /**
     * Get all available terminals (includes paired bluetooth terminals and USB terminals)
     *
     * @return Set<Terminal> of all available terminals
     */
    public @NonNull Set<Terminal> getAvailableTerminals() {
        Set<Terminal> terminals = new HashSet<>();
        Set<BluetoothTerminal> bluetoothTerminals = getBluetoothTerminals();
        // This also queues and requests USB permissions, as getUsbTerminals does. Duplicates
        // across both sets collapse according to Terminal equality.
        Set<UsbTerminal> usbTerminals = getUsbTerminals();
        terminals.addAll(bluetoothTerminals);
        terminals.addAll(usbTerminals);
        return terminals;
    }

    /**
     * Get current terminal hardware address
     *
     * @return terminal address
     */
    public @Nullable String getSelectedTerminal() {
        return currentConfiguration.getDeviceHwAddress();
    }

    /**
     * Check if PCLService is connected to POS-terminal
     *
     * @return boolean: true if terminal is connected to PCLService
     */
    public boolean isPclConnected() {
        if (!bound) {
            return false;
        }
        byte[] serverStatus = new byte[1];
        if (pclService.serverStatus(serverStatus)){
            // Bit 0x10 of the single status byte decides the result, whatever the other bits hold:
            // 0x12 gives true, 0x02 gives false. A failed serverStatus call also gives false.
            return (serverStatus[0] & 0x10) != 0;
        }
        return false;
    }

    /**
     * Check if at least one communication exists(PCL' Arcus2)
     *
     * @return boolean: true if any of protocols is connected
     */
    public boolean isTerminalConnected() {
        return isPclConnected() || this.arcus2.isConnected();
    }

    /**
     * Set POS-terminal configuration using configuration object
     *
     * @param configuration Configuration object
     */
    public void setConfiguration(@NonNull Configuration configuration) {
        saveConfiguration(configuration);
        applyConfiguration();
    }

    /**
     * Get copy of current configuration
     *
     * @return Configuration object
     */
    public @NonNull Configuration getConfiguration() {
        // Callers get a copy, so changing it has no effect until it is passed to setConfiguration.
        return new Configuration(this.currentConfiguration);
    }

    /**
     * Set OnConnectionStateListener
     *
     * @param listener OnConnectionStateListener to be set
     */
    public void setOnConnectionStateListener(@NonNull OnConnectionStateListener listener) { this.onConnectionStateListener = listener; }
    public void removeOnConnectionStateListener(OnConnectionStateListener listener) {
        // Clears only when the same instance is passed. Any other listener leaves the registered
        // one in place. The other remove methods below follow the same rule.
        if (this.onConnectionStateListener == listener) {
            this.onConnectionStateListener = null;
        }
    }

    /**
     * Set OnPrinterEventListener
     *
     * @param listener OnPrinterEventListener to be set
     */
    public void setOnPrinterEventListener(@NonNull OnPrinterEventListener listener) { this.onPrinterEventListener = listener; }
    public void removeOnPrinterEventListener(OnPrinterEventListener listener) {
        if (this.onPrinterEventListener == listener) {
            this.onPrinterEventListener = null;
        }
    }

    /**
     * Set OnTransactionStateListener
     *
     * @param listener OnTransactionStateListener to be set
     */
    public void setOnTransactionStateListener(@NonNull OnTransactionStateListener listener) { this.onTransactionStateListener = listener; }
    public void removeOnTransactionStateListener(OnTransactionStateListener listener) {
        if (this.onTransactionStateListener == listener) {
            this.onTransactionStateListener = null;
        }
    }

    /**
     * Set OnDialogRequestListener
     *
     * @param listener OnDialogRequestListener to be set
     */
    public void setOnDialogRequestListener(@NonNull OnDialogRequestListener listener) { this.onDialogRequestListener = listener; }
    public void removeOnDialogRequestListener(OnDialogRequestListener listener) {
        if (this.onDialogRequestListener == listener) {
            this.onDialogRequestListener = null;
        }
    }

    /**
     * Set OnBarcodeEventListener
     *
     * @param listener OnBarcodeEventListener to be set
     */
    public void setOnBarcodeEventListener(@NonNull OnBarcodeEventListener listener) { this.onBarcodeEventListener = listener; }
    public void removeOnBarcodeEventListener(OnBarcodeEventListener listener) {
        if (this.onBarcodeEventListener == listener) {
            this.onBarcodeEventListener = null;
        }
    }

    /**
     * Set OnUsbTerminalEventListener
     *
     * @param listener OnUsbTerminalEventListener to be set
     */
    public void setOnUsbTerminalEventListener(@NonNull OnUsbTerminalEventListener listener) { this.onUsbTerminalEventListener = listener; }
    public void removeOnUsbTerminalEventListener(OnUsbTerminalEventListener listener) {
        if (this.onUsbTerminalEventListener == listener) {
            this.onUsbTerminalEventListener = null;
        }
    }

    /**
     * Enable debug logs for PCLService, Arcus2 and Arcus2ServiceExtended
     *
     * @param enabled if logs enabled
     */
    public void setDebugEnabled(boolean enabled) {
        this.debug = enabled;
        // PclService logging changes only if the service is bound at this moment; the Arcus2 flag
        // is always set.
        if (pclService != null) {
            pclService.enableDebugLog(enabled);
        }
        arcus2.setDebugEnabled(enabled);
    }

    /**
     * Check if logs is enabled
     *
     * @return boolean: true is debug is enabled
     */
    public boolean isDebugEnabled() {
        return this.debug;
    }

    /**
     * Add dynamic bridge
     *
     * @param tcpPort TCP port
     * @param direction Bridge direction
     * @return action status code
     */
    public int addDynamicBridge(int tcpPort, int direction) {
        return addDynamicBridge(tcpPort, direction, false);
    }

    /**
     * Add dynamic bridge
     *
     * @param tcpPort TCP port
     * @param direction Bridge direction
     * @param remoteConnection if true, the bridge is added with addDynamicBridgeLocal
     * @return action status code
     */
    public int addDynamicBridge(int tcpPort, int direction, boolean remoteConnection) {
        // The direction is checked before the service, so an invalid direction throws even while
        // unbound. A valid direction with no service returns DYNAMIC_BRIDGE_INITIALIZATION_ERROR.
        if (direction == DYNAMIC_BRIDGE_DIRECTION_TO_TERMINAL || direction == DYNAMIC_BRIDGE_DIRECTION_TO_ANDROID) {
            if (pclService != null) {
                // When remoteConnection is true, addDynamicBridgeLocal is called; otherwise
                // addDynamicBridge is called.
                return remoteConnection ? pclService.addDynamicBridgeLocal(tcpPort, direction) : pclService.addDynamicBridge(tcpPort, direction);
            }
        } else {
            throw new IllegalArgumentException("Invalid dynamic bridge direction");
        }
        return DYNAMIC_BRIDGE_INITIALIZATION_ERROR;
    }

    /**
     * Start an update on POS-terminal
     *
     * @return boolean: true if command successfully executed
     */
    public boolean startUpdate() {
        if (bound) {
            byte[] status = new byte[1];
            return (pclService.doUpdate(status) && isPclCommandSucceeded(status));
        }
        return false;
    }

    /**
     * Set the screen backlight lock status
     *
     * @param lock Lock status
     * @return boolean: true if command successfully executed
     */
    public boolean setBacklightLock(boolean lock) {
        if (bound) {
            byte[] status = new byte[1];
            // lock sends 0x03 and unlock sends 0.
            return (pclService.setBacklightLock(lock? 0x03 : 0, status) && isPclCommandSucceeded(status));
        }
        return false;
    }

    /**
     * Get terminal battery level
     *
     * @return current battery level, -1 if battery level unavailable
     */
    public int getBatteryLevel() {
        if (bound) {
            int[] batteryLevel = new int[1];
            // Gives -1 when unbound or when the call fails.
            return pclService.getBatteryLevel(batteryLevel) ? batteryLevel[0] : -1;
        }
        return -1;
    }

    /**
     * Get bundle with terminal serial and product numbers
     *
     * @return Bundle with terminal information
     */
    public @Nullable Bundle getTerminalInformation() {
        if (bound) {
            Bundle terminalInformation = new Bundle();
            byte[] serialNumber = new byte[4];
            byte[] productNumber = new byte[4];
            if (pclService.getTerminalInfo(serialNumber, productNumber)) {
                // Both 4-byte fields pass through ArrayUtils.invert before TextUtils.hexToString.
                // A failed call returns null, not a partial bundle.
                terminalInformation.putString(EXTRA_SERIAL_NUMBER,  TextUtils.hexToString(ArrayUtils.invert(serialNumber)));
                terminalInformation.putString(EXTRA_PRODUCT_NUMBER, TextUtils.hexToString(ArrayUtils.invert(productNumber)));
            } else {
                return null;
            }
            return terminalInformation;
        }
        return null;
    }

    /**
     * Get full serial number of connected terminal
     *
     * @return String representation of full serial number or null if unavailable
     */
    public @Nullable String getFullSerialNumber() {
        if (bound) {
            byte[] fullSerialNumber = new byte[32];
            if (pclService.getFullSerialNumber(fullSerialNumber)){
                // Decodes all 32 bytes with the platform default charset.
                return new String(fullSerialNumber);
            }
        }
        return null;
    }

    /**
     * Get version of the PCL library
     *
     * @return String representation of PCL library version
     */
    public @Nullable String getPclLibraryVersion() {
        return bound ? pclService.getAddonVersion() : null;
    }

    /**
     * Get Telium Firmware version
     *
     * @return String representation of Telium Firmware version
     */
    public @Nullable String getPclTeliumVersion() {
        if (bound) {
            byte[] version = new byte[4];
            // Decodes the 4 bytes with the platform default charset.
            if (pclService.getSPMCIVersion(version)) {
                return new String(version);
            }
        }
        return null;
    }

    /**
     * Retrieve terminal components
     *
     * PclService makes a PCL call to the terminal and the returned components information is written in a file,
     * given as parameter.
     *
     * @return String representation of the written components, or null on failure
     */
    public @Nullable String[] getTerminalComponents() {
        final java.lang.String FILENAME = "components.txt";
        String[] str = null;
        if (bound){

            if (pclService.getTerminalComponents(FILENAME)) {
                try {
                    // PclService writes the file named above, and it is read back from this
                    // package's private files through openFileInput. Any exception leaves str
                    // null, so null is returned. An empty file gives an empty array.
                    Context c = this.createPackageContext(getPackageName(), 0);
                    BufferedReader br = new BufferedReader(new InputStreamReader(c.openFileInput(FILENAME)));
                    java.util.List<String> lstString = new ArrayList<String>();
                    while (br.ready()) {
                        lstString.add(br.readLine());
                    }
                    br.close();
                    str = new String[lstString.size()];
                    for (int i = 0; i< lstString.size(); i++) {
                        str[i] = lstString.get(i);
                    }
                    return str;
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return str;
    }

    /**
     * Get terminal time
     *
     * @return current terminal time
     */
    public @Nullable Calendar getTerminalTime() {
        if (bound) {
            final byte[] calDateTime = new byte[16];
            if (pclService.getTerminalTime(calDateTime)) {
                // The 16-byte reply is read as eight little-endian shorts: year, month, an ignored
                // field, day, hour, minute, second, and a trailing ignored field. The bytes 0x05
                // 0x00 read as 5.
                ByteBuffer bb = ByteBuffer.wrap(calDateTime).order(ByteOrder.LITTLE_ENDIAN);
                short year = bb.getShort();
                short month = bb.getShort();
                bb.getShort();    // not used
                short day = bb.getShort();
                short hour = bb.getShort();
                short minute = bb.getShort();
                short second = bb.getShort();
                bb.getShort();    // not used
                // The terminal sends a 1-based month and GregorianCalendar expects a 0-based one,
                // so a wire month of 3 becomes index 2, which is Calendar.MARCH.
                return new GregorianCalendar(year, month-1, day, hour, minute, second);
            }
        }
        return null;
    }

    /**
     * Set terminal time to current timestamp
     *
     * Allows a terminal model to update it local date & hour
     *
     * @return boolean: true if terminal time was successfully set
     */
    public boolean syncTerminalTime() {
        if (bound) {
            byte[] status = new byte[1];
            return (pclService.setTerminalTime(status) && isPclCommandSucceeded(status));
        }
        return false;
    }

    /**
     * Set signature capture result
     *
     * @param valid signature is valid
     */
    public void setSignatureCaptureResult(boolean valid) {
        if (bound) {
            // A valid signature sends 0; an invalid one sends -1.
            pclService.setSignatureCaptureResult(valid ? 0 : -1);
        }
    }

    /**
     * Send image that will be added to the signature at the bottom
     *
     * @param signatureImage The Bitmap object containing image data
     */
    public void setSignatureImage(@NonNull Bitmap signatureImage) {
        if (bound) {
            pclService.submitSignatureWithImage(signatureImage);
        }
    }

    /**
     * Get current TMS configuration
     */
    public @Nullable Bundle getTmsConfiguration() {
        if (bound) {
            final String[] ipAddress = new String[1];
            final String[] port = new String[1];
            final String[] tmsId = new String[1];
            // The service fills up to 20 profile slots. Unfilled slots stay null and are dropped,
            // so 3 filled slots give an array of length 3.
            final String[] sslProfiles = new String[20];
            final String[] sslProfile = new String[1];
            final byte[] status = new byte[1];
            if (pclService.tmsReadParam(ipAddress, port, tmsId, sslProfiles, sslProfile, status) && isPclCommandSucceeded(status)) {
                final Bundle tmsConfig = new Bundle();
                tmsConfig.putString(EXTRA_TMS_IP_ADDRESS, ipAddress[0]);
                tmsConfig.putString(EXTRA_TMS_PORT, port[0]);
                tmsConfig.putString(EXTRA_TMS_IDENTIFIER, tmsId[0]);
                tmsConfig.putString(EXTRA_TMS_CURRENT_SSL_PROFILE, sslProfile[0]);
                List<String> nonNullSslProfiles = new ArrayList<>();
                for(String str : sslProfiles){
                    if(str != null) {
                        nonNullSslProfiles.add(str);
                    }
                }
                String[] strings = new String[nonNullSslProfiles.size()];
                nonNullSslProfiles.toArray(strings);
                tmsConfig.putStringArray(EXTRA_TMS_SSL_PROFILES, strings);
                return tmsConfig;
            }
        }
        return null;
    }

    public boolean setTmsConfiguration(@NonNull Bundle config) {
        if (bound) {
            final byte[] status = new byte[1];
            // Keys missing from the bundle are sent as empty strings, not omitted.
            return (pclService.tmsWriteParam(
                        config.getString(EXTRA_TMS_IP_ADDRESS, ""),
                        config.getString(EXTRA_TMS_PORT, ""),
                        config.getString(EXTRA_TMS_IDENTIFIER, ""),
                        config.getString(EXTRA_TMS_CURRENT_SSL_PROFILE, ""),
                        status) && isPclCommandSucceeded(status));
        }
        return false;
    }

    /**
     * Permit to launch a Telium Manager 2 Operating System shortcut on POS-terminal
     *
     * @param szShortcut Shortcut ID
     *
     * @return boolean: true if command successfully executed
     */
    public boolean launchTeliumManagerShortcut(@NonNull String szShortcut){
        if (bound) {
            return pclService.launchM2OSShortcut(TextUtils.stringToCString(szShortcut));
        }
        return false;
    }

    /**
     * Permit to emulate a terminal entry
     *
     * @param szEntry Entry to be simulated
     *
     * @return boolean: true if command successfully executed
     */
    public boolean emulateKeyPress(@NonNull String szEntry){
        if (bound) {
            return pclService.inputSimul(TextUtils.stringToCString(szEntry));
        }
        return false;
    }

    /**
     * Send a message to terminal
     *
     * @param message Message to be send, must not exceed 1024 bytes of length
     *
     * @return int: the total message length sent (0 for failure)
     */
    public int sendMessage(@NonNull final byte[] message){
        // Length must be 1 to 1024 bytes. It is checked before the bound test, so bad input throws
        // even while unbound. While unbound, or when sending fails, the result is 0.
        if (message.length == 0) {
            throw new IllegalArgumentException("Message can't be empty");
        }
        if (message.length > 1024) {
            throw new IllegalArgumentException("Message length can't exceed 1024 bytes");
        }
        if (bound) {
            int[] sendStatus = new int[2];
            if (pclService.sendMessage(message, sendStatus)) {
                return sendStatus[0];
            }
        }
        return 0;
    }

    /**
     * Retrieve the first message received
     *
     * @return byte[]: Message received or null if no messages
     */
    public @Nullable byte[] readMessage(){
        if (bound) {
            // The 1024-byte buffer matches the sendMessage limit. copyOf trims it to the reported
            // length, so a length of 0 gives an empty array, not null.
            byte[] buffer = new byte[1024];
            int[] length = new int[1];
            if (pclService.receiveMessage(buffer, length)) {
                return Arrays.copyOf(buffer, length[0]);
            }
        }
        return null;
    }

    /**
     * Remove all the unread messages from memory
     *
     * @return boolean: true if operation was successful
     */
    public boolean flushMessages(){
        return bound && pclService.flushMessages();
    }


    /**
     * These are the codes returned by getPrinterStatus. They are not raw printer status bytes.
     */
    public static class PrinterStatus {
        public static final int STATUS_OK                   = 0;
        public static final int STATUS_UNAVAILABLE          = -1;

        public  static final int STATUS_ERROR               = 0x02;
        public  static final int STATUS_PAPER_OUT           = 0x03;
        public  static final int STATUS_CONNECTION_FAILED   = 0x04;
        public  static final int STATUS_BATTERY_LOW         = 0x05;

        private PrinterStatus() {

        }

    }

    /**
     * Restart POS-terminal
     *
     * @param bRebootOnlyOnModif Reboot the terminal only if a configuration was modified (0 or 1)
     * @return boolean: true if command successfully executed
     */
    public boolean rebootTerminal(int bRebootOnlyOnModif) {
        if (bound) {
            return pclService.resetTerminal(bRebootOnlyOnModif);
        }
        return false;
    }

    /**
     * Open a barcode reader connection on POS-terminal with default timeout
     *
     * @return boolean: true if command successfully executed
     */
    public boolean openBarcode() {
        if (bound) {
            byte[] status = new byte[1];
            return (pclService.openBarcode(status) && isPclCommandSucceeded(status));
        }
        return false;
    }

    /**
     * Open a barcode reader connection on POS-terminal with custom timeout
     *
     * @param timeout the closing barcode timeout
     * @return boolean: true if command successfully executed
     */
    public boolean openBarcode(int timeout) {
        if (bound) {
            byte[] status = new byte[1];
            return (pclService.openBarcodeWithInactivityTo(timeout, status) && isPclCommandSucceeded(status));
        }
        return false;
    }

    /**
     * Enable or disable barcode symbologies
     *
     * @param symbologies barcode symbologies to enable or disable
     * @return boolean: true if command successfully executed
     */
    public boolean setBarcodeSymbologiesEnabled(@NonNull Symbologies[] symbologies, boolean enable) {
        if (bound) {
            // An empty symbology array returns false without calling PclService.
            if (symbologies.length > 0) {
                final int[] barcodeTypes = new int[symbologies.length];
                final byte[] status = new byte[1];
                for (int i = 0; i < symbologies.length; i++) {
                    barcodeTypes[i] = symbologies[i].toInt();
                }
                boolean pclMethodResult;
                if (enable) {
                    pclMethodResult = pclService.bcrEnableSymbologies(barcodeTypes, barcodeTypes.length, status);
                } else {
                    pclMethodResult = pclService.bcrDisableSymbologies(barcodeTypes, barcodeTypes.length, status);
                }
                return (pclMethodResult && isPclCommandSucceeded(status));
            }
        }
        return false;
    }

    /**
     * Enable barcode trigger
     *
     * @return boolean: true if command successfully executed
     */
    public boolean setBarcodeTriggerEnabled(boolean enable) {
        if (bound) {
            byte[] status = new byte[1];
            return (pclService.bcrEnableTrigger(enable ? 1 : 0, status) && isPclCommandSucceeded(status));
        }
        return false;
    }


    /**
     * Get the barcode reader firmware version
     *
     * @return Barcode reader firmware version
     */
    public @Nullable String getBarcodeFirmwareVersion() {
        if (bound) {
            // Reads a 16-byte firmware version and returns its hex form.
            final byte[] sVersion = new byte[16];
            if (pclService.bcrGetFirmwareVersion(sVersion)) {
                return TextUtils.hexToString(sVersion);
            }
        }
        return null;
    }

    /**
     * Get the barcode reader configuration version
     *
     * @return Barcode reader configuration version
     */
    public @Nullable String getBarcodeSettingsVersion() {
        if (bound) {
            final byte[] sVersion = new byte[2];
            if (pclService.bcrGetSettingsVersion(sVersion)) {
                return TextUtils.hexToString(sVersion);
            }
        }
        return null;
    }

    /**
     * Set the barcode reader beep on POS-terminal
     *
     * @param frequency the frequency (Hz), in range 1000..5110 Hz
     * @param duration the duration (millisecond), in range 0..2550 ms
     * @return boolean: true if command successfully executed
     *
     * @throws IllegalArgumentException if incorrect values provided for frequency or duration
     */
    public boolean setBarcodeBeep(int frequency, int duration) {
        // Ranges are inclusive: 1000 to 5110 Hz and 0 to 2550 ms. Out-of-range values throw even
        // while unbound.
        if (frequency < 1000 || frequency > 5110) {
            throw new IllegalArgumentException("Beep frequency must be between 1000 and 5110");
        }
        if (duration < 0 || duration > 2550) {
            throw new IllegalArgumentException("Beep length must be between 0 and 2550 ms");
        }
        if (bound) {
            byte[] status = new byte[1];
            return (pclService.bcrSetBeep(frequency, duration, status) && isPclCommandSucceeded(status));
        }
        return false;
    }

    /**
     * Set the barcode reader good scan beep mode on POS-terminal
     *
     * @param flags Beep mode according to beepMode enumeration
     * @return boolean: true if command successfully executed
     *
     * @throws IllegalArgumentException if incorrect beep mode provided
     */
    public boolean setBarcodeScannedBeep(int flags) {
        // Only the three BEEP_MODE values are accepted. BarcodeScannerMode constants reuse the
        // same numbers across groups, so validation is done per method.
        if (flags != BarcodeScannerMode.BEEP_MODE_DISABLE &&
            flags != BarcodeScannerMode.BEEP_MODE_SINGLE &&
            flags != BarcodeScannerMode.BEEP_MODE_DOUBLE) {
            throw new IllegalArgumentException("Beep mode not supported");
        }
        if (bound) {
            byte[] status = new byte[1];
            return(pclService.bcrSetGoodScanBeep(flags, status) && isPclCommandSucceeded(status));
        }
        return false;
    }

    /**
     * Set the barcode reader imaging mode on POS-terminal
     *
     * @param flags Reading mode according to imageMode enumeration
     * @return boolean: true if command successfully executed
     *
     * @throws IllegalArgumentException if incorrect image mode provided
     */
    public boolean setBarcodeImageMode(int flags) {
        if (flags != BarcodeScannerMode.IMAGE_MODE_1D &&
            flags != BarcodeScannerMode.IMAGE_MODE_1D_2D &&
            flags != BarcodeScannerMode.IMAGE_MODE_1D_2D_BRIGHT &&
            flags != BarcodeScannerMode.IMAGE_MODE_1D_2D_REFLECTIVE) {
            throw new IllegalArgumentException("Image mode not supported");
        }
        if (bound) {
            byte[] status = new byte[1];
            return (pclService.bcrSetImagerMode(flags, status) && isPclCommandSucceeded(status));
        }
        return false;
    }

    /**
     * Set the barcode reader illumination mode on POS-terminal
     *
     * @param flags Lighting mode according to lightingMode enumeration
     * @return boolean: true if command successfully executed
     *
     * @throws IllegalArgumentException if incorrect lighting mode provided
     */
    public boolean setBarcodeLightingMode(int flags) {
        if (flags != BarcodeScannerMode.LIGHTING_MODE_APERTURE &&
            flags != BarcodeScannerMode.LIGHTING_MODE_ILLUMINATION_LED) {
            throw new IllegalArgumentException("Lighting mode not supported");
        }
        if (bound) {
            byte[] status = new byte[1];
            return(pclService.bcrSetLightingMode(flags, status) && isPclCommandSucceeded(status));
        }
        return false;
    }

    /**
     * Set the barcode reader non-volatile mode
     *
     * @param enable 'true' if NVRAM settings shall be cleared, 'false' otherwise
     * @return boolean: true if command successfully executed
     */
    public boolean setBarcodeNonVolatileMode(boolean enable) {
        if (bound) {
            final byte[] status = new byte[1];
            return (pclService.bcrSetNonVolatileMode(enable ? 1 : 0, status) && isPclCommandSucceeded(status));
        }
        return false;
    }

    /**
     * Set the barcode reader scan mode on POS-terminal
     *
     * @param mode Reading mode according to scanMode enumeration
     * @return boolean: true if command successfully executed
     *
     * @throws IllegalArgumentException if incorrect scan mode provided
     */
    public boolean setBarcodeReaderMode(int mode) {
        if (mode != BarcodeScannerMode.SCAN_MODE_SINGLE &&
            mode != BarcodeScannerMode.SCAN_MODE_MULTIPLY) {
            throw new IllegalArgumentException("Scan mode not supported");
        }
        if (bound) {
            byte[] status = new byte[1];
            return(pclService.bcrSetReaderMode(mode, status) && isPclCommandSucceeded(status));
        }
        return false;
    }

    /**
     * Set the barcode reader configuration version
     *
     * @param version Byte array of exactly 2 bytes long containing configuration version
     * @return boolean: true if command successfully executed
     *
     * @throws IllegalArgumentException if version array isn't 2 bytes long
     */
    public boolean setBarcodeSettingsVersion(@NonNull byte[] version) {
        // Exactly 2 bytes, the same size that getBarcodeSettingsVersion reads back.
        if (version.length != 2) {
            throw new IllegalArgumentException("Version array must have 2 bytes");
        }
        if (bound) {
            byte[] status = new byte[1];
            return (pclService.bcrSetSettingsVersion(version, status) && isPclCommandSucceeded(status));
        }
        return false;
    }

    /**
     * Soft reset the barcode reader
     *
     * @return boolean: true if command successfully executed
     */
    public boolean resetBarcode() {
        if (bound) {
            byte[] status = new byte[1];
            return(pclService.bcrSoftReset(status) && isPclCommandSucceeded(status));
        }
        return false;
    }

    /**
     * Start a barcode reader scan. See openBarcode
     *
     * @return boolean: true if command successfully executed
     */
    public boolean startBarcodeScan() {
        if (bound) {
            byte[] status = new byte[1];
            return (pclService.bcrStartScan(status) && isPclCommandSucceeded(status));
        }
        return false;
    }

    /**
     * Stop a barcode reader scan. See openBarcode
     *
     * @return boolean: true if command successfully executed
     */
    public boolean stopBarcodeScan() {
        if (bound) {
            byte[] status = new byte[1];
            return (pclService.bcrStopScan(status) && isPclCommandSucceeded(status));
        }
        return false;
    }


    public String getBarcodeSymbologyName(int symbology) {
        if (bound) {
            return pclService.bcrSymbologyToText(symbology);
        }
        return null;
    }

    /**
     * Close barcode scanner and device on POS-terminal
     *
     * @return boolean: true if command successfully executed
     */
    public boolean closeBarcode() {
        if (bound){
            byte[] status = new byte[1];
            return (pclService.closeBarcode(status) && isPclCommandSucceeded(status));
        }
        return false;
    }

    /**
     * Open printer device on POS-terminal
     *
     * @return boolean: true if command successfully executed
     */
    public boolean openPrinter() {
        if (bound) {
            byte[] status = new byte[1];
            return (pclService.openPrinter(status) && isPclCommandSucceeded(status));
        }
        return false;
    }

    /**
     * Get the printer status
     *
     * @return PrinterStatus value
     */
    public int getPrinterStatus() {
        if (bound) {
            final byte[] status = new byte[1];
            if (pclService.getPrinterStatus(status)) {
                // Translates the raw status byte into PrinterStatus codes, which have different
                // numbers: raw 0x20 becomes STATUS_PAPER_OUT (0x03) and raw 0x40 becomes
                // STATUS_CONNECTION_FAILED (0x04). Any unlisted raw value maps to STATUS_ERROR.
                switch (status[0]){
                    case 0:
                        return PrinterStatus.STATUS_OK;
                    case 0x20:
                        return PrinterStatus.STATUS_PAPER_OUT;
                    case 0x40:
                        return PrinterStatus.STATUS_CONNECTION_FAILED;
                    // The cast is needed because Java bytes are signed. Without it, 0x80 is the
                    // int 128, which no byte can equal; with it the label is -128 and matches the
                    // raw value.
                    case (byte) 0x80:
                        return PrinterStatus.STATUS_BATTERY_LOW;
                }
                return PrinterStatus.STATUS_ERROR;
            }
            return PrinterStatus.STATUS_ERROR;
        }
        return PrinterStatus.STATUS_UNAVAILABLE;
    }

    /**
     * Check if printer is ready (opened) on POS-terminal
     *
     * @return boolean: true if printer is ready (opened)
     */
    public boolean isPrinterConnected() {
        if (bound) {
            byte[] ready = new byte[1];
            return (pclService.isPrinterConnected(ready) && ready[0] == 1);
        }
        return false;
    }

    /**
     * Check if printer battery (if any) is low on POS-terminal
     *
     * @return boolean: true if printer battery is low
     */
    public boolean isPrinterBatteryLow() {
        if (bound) {
            byte[] pLow = new byte[1];
            return (pclService.isPrinterBatteryLow(pLow) && pLow[0] == 1);
        }
        return false;
    }

    /**
     * Print bitmap stored as raw byte data
     *
     * @param bitmapData Bitmap data
     * @return boolean: true if printing was successful
     */
    public boolean printBitmap(@NonNull byte[] bitmapData) {
        // Empty data is rejected before the bound test.
        if (bitmapData.length == 0) {
            throw new IllegalArgumentException("Bitmap data can't be empty");
        }
        if (bound) {
            byte[] status = new byte[1];
            return (pclService.printBitmap(bitmapData, bitmapData.length, status) && isPclCommandSucceeded(status));
        }
        return false;
    }

    /**
     * Print bitmap
     *
     * @param bitmap Bitmap object
     * @return boolean: true if printing was successful
     */
    public boolean printBitmap(@NonNull Bitmap bitmap) {
        if (bound) {
            byte[] status = new byte[1];
            return (pclService.printBitmapObject(bitmap, status) && isPclCommandSucceeded(status));
        }
        return false;
    }

    /**
     * Store logo bitmap inside printer device memory
     *
     * @param logoName Logo name
     * @param logoData Bitmap data
     * @return boolean: true if command successfully executed(logo was successfully uploaded and stored)
     *
     * @throws IllegalArgumentException if logoName or logoData was empty
     */
    public boolean setPrinterLogo(@NonNull String logoName, @NonNull byte[] logoData) {
        // The name and the data must both be non-empty. These checks run before the bound test.
        if (logoName.length() == 0) {
            throw new IllegalArgumentException("Logo name can't be empty");
        }
        if (logoData.length == 0) {
            throw new IllegalArgumentException("Bitmap data can't be empty");
        }
        if (bound) {
            byte[] status = new byte[1];
            return (pclService.storeLogo(logoName, 0x01, logoData, logoData.length, status) && isPclCommandSucceeded(status));
        }
        return false;
    }

    /**
     * Print logo that was prev. stored using function described above
     *
     * @param logoName Logo name
     * @return boolean: true if logo was printed successfully
     *
     * @throws IllegalArgumentException if logoName was empty
     */
    public boolean printLogo(@NonNull String logoName) {
        if (logoName.length() == 0) {
            throw new IllegalArgumentException("Logo name can't be empty");
        }
        if (bound){
            byte[] status = new byte[1];
            return (pclService.printLogo(logoName, status) && isPclCommandSucceeded(status));
        }
        return false;
    }

    /**
     * Print string
     *
     * @param text String to be printed
     * @return boolean: true if printing was successful
     */
    public boolean printText(@NonNull String text){
        if (bound){
            byte[] status = new byte[1];
            return (pclService.printText(text, status) && isPclCommandSucceeded(status));
        }
        return false;
    }

    /**
     * Set printer font
     *
     * @param font Font parameter as described in Fonts enumeration
     * @return boolean: true if this function has been successfully executed
     */
    public boolean setPrinterFont(@NonNull Fonts font) {
        if (bound) {
            byte[] status = new byte[1];
            // The font is sent as its Fonts ordinal, so reordering the enum changes the value
            // sent.
            return (pclService.setPrinterFont(font.ordinal(), status) && isPclCommandSucceeded(status));
        }
        return false;
    }

    /**
     * Close printer device on POS-terminal
     *
     * @return boolean: true if command successfully executed
     */
    public boolean closePrinter() {
        if (bound) {
            byte[] status = new byte[1];
            return (pclService.closePrinter(status) && isPclCommandSucceeded(status));
        }
        return false;
    }

    /**
     *
     * PRIVATE METHODS
     *
     */

    private void saveConfiguration(@NonNull Configuration configuration) {
        Arcus2ServicePreferences preferences = Arcus2ServicePreferences.getInstance(this);
        preferences.saveConfiguration(configuration);
        currentConfiguration = preferences.getCurrentConfiguration();
    }

    private void applyConfiguration() {
        String deviceHwAddress = this.currentConfiguration.getDeviceHwAddress();
        if (!android.text.TextUtils.isEmpty(deviceHwAddress)) {
            if (bound) {
                // A bound PclService that is tied to a different companion is dropped so that the
                // bind below starts over with the new address. When the companion already matches,
                // the binding is kept and the later bindPclService call does nothing.
                if (!pclUtils.getActivatedCompanion().equals(deviceHwAddress)) {
                    unbindPclService();
                }
            }
        }

        // For a Bluetooth address, the companion is activated and bound only while the adapter is
        // on. When it is off, BluetoothStateReceiver does the activation and rebind once the
        // adapter reports STATE_ON. Every address that is not Bluetooth, the empty one included,
        // takes the USB path.
        if (TextUtils.isBluetoothHwAddress(deviceHwAddress)) {
            // check if bluetooth is on, next act depends on this
            if (BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                pclUtils.ActivateCompanion(deviceHwAddress);
                bindPclService();
            }
        } else {
            pclUtils.activateUsbCompanion(deviceHwAddress);
            bindPclService();
        }
        // bindService is asynchronous, so pclService is usually still null right after
        // bindPclService. In that case addDynamicBridge returns
        // DYNAMIC_BRIDGE_INITIALIZATION_ERROR without effect, and onServiceConnected adds the
        // bridge for the configured port instead. A port of 0 or below leaves the Arcus2 TCP port
        // untouched.
        if (currentConfiguration.getArcus2Port() > 0) {
            // change arcus2 dynamic bridge tcp port
            if (this.arcus2.getTerminalInterface() == Arcus2.TerminalInterface.TCP) {
                if (this.arcus2.getTcpPort() != currentConfiguration.getArcus2Port()) {
                    arcus2.setTcpPort(currentConfiguration.getArcus2Port());
                    // add dynamic bridge if pclService was bound (binding to PclService and registering callbacks is necessary)
                    addDynamicBridge(currentConfiguration.getArcus2Port(), DYNAMIC_BRIDGE_DIRECTION_TO_ANDROID);
                }
            }
        }
        // re-apply Arcus2 config parameters
        this.arcus2.setSoftwareFamily(currentConfiguration.getArcus2SoftwareFamily());
        this.arcus2.setSoftwareEdition(currentConfiguration.getArcus2SoftwareEdition());
        this.arcus2.setDialogsTimeout(currentConfiguration.getArcus2DialogTimeout());        
    }

    private void bindPclService() {
        // Guards against a second binding, but bound only becomes true in onServiceConnected.
        if (!bound) {
            Intent intent = new Intent(this, PclService.class);
            // PclService receives the package name and the same configuration file name that
            // PclUtilities was built with in onCreate. The two must name the same file.
            intent.putExtra(EXTRA_PCL_PACKAGE_NAME, getApplicationContext().getPackageName());
            intent.putExtra(EXTRA_PCL_FILE_NAME, PCL_CONFIGURATION_FILE);

            bindService(intent, pclServiceConnection, BIND_AUTO_CREATE);
        }
    }

    private void unbindPclService() {
        if (bound) {
            // The callback is unregistered while pclService is still reachable. bound and
            // pclService are cleared here by hand because onServiceDisconnected is not called for
            // an explicit unbindService.
            pclService.unregisterCallback(pclCallbackInt);
            unbindService(pclServiceConnection);
            bound = false;
            pclService = null;
        }
    }

    /**
     * Status byte 0 is success and any other value is failure. Commands count as succeeded only
     * when the call returns true and the status is 0.
     */
    private boolean isPclCommandSucceeded(byte[] status) {
        return (status[0] == 0);
    }

    private void stopArcus2() {
        this.arcus2.interrupt();
    }

    /**
     * Values overlap across groups; for example, 0 is a beep mode, an image mode, a lighting mode
     * and a scan mode. LIGHTING_MODE_APERTURE is 1 and LED is 0.
     */
    public static class BarcodeScannerMode {

        // beep mode
        public static final int BEEP_MODE_DISABLE           = 0;
        public static final int BEEP_MODE_SINGLE            = 1;
        public static final int BEEP_MODE_DOUBLE            = 2;

        // imaging mode
        public static final int IMAGE_MODE_1D               = 0;
        public static final int IMAGE_MODE_1D_2D            = 1;
        public static final int IMAGE_MODE_1D_2D_BRIGHT     = 2;
        public static final int IMAGE_MODE_1D_2D_REFLECTIVE = 3;

        // lighting mode
        public static final int LIGHTING_MODE_APERTURE          = 1;
        public static final int LIGHTING_MODE_ILLUMINATION_LED  = 0;

        // scanning mode
        public static final int SCAN_MODE_SINGLE            = 0;
        public static final int SCAN_MODE_MULTIPLY          = 1;

        private BarcodeScannerMode() {

        }

    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface PclDynamicBridgeStatus {}

    @Retention(RetentionPolicy.SOURCE)
    public @interface PclDynamicBridgeDirection {}

    private void requestUsbPermission(@NonNull UsbDevice device) {
        // Only one USB permission dialog is allowed at a time. A device refused here stays in
        // pendingIngenicoUsbDevices and is requested again after the current ACTION_USB_PERMISSION
        // result arrives. If the USB service is unavailable, the flag stays false.
        if (isRequestingUsbPermission) {
            return;
        }
        UsbManager usbManager = (UsbManager) getSystemService(Context.USB_SERVICE);
        if (usbManager != null) {
            usbManager.requestPermission(device, usbPermissionIntent);
            isRequestingUsbPermission = true;
        }
    }

    private void requestPermissionForPendingUsbDevices() {
        if (pendingIngenicoUsbDevices.size() > 0) {
            // The set is a HashSet, so the device picked here is whichever one iteration returns
            // first. The request order across several pending devices is unspecified.
            requestUsbPermission((UsbDevice) pendingIngenicoUsbDevices.iterator().next());
        }
    }

}
