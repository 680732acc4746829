/*
 * Connects to a card terminal over USB or, when usbMode is false, hands connecting and resetting
 * to the parent controller. In USB mode, connectDevice runs the nested helper's scan, which lists
 * matching USB devices by the text of a string descriptor. It takes the first name, looks up its
 * UsbDevice in the helper's static map and passes it to qposApi. With no device, or if the scan
 * stopped to ask for permission, it waits half a second and calls onRequestNoQposDetected. The
 * five capability queries return true.
 */
package ibox.pro.sdk.external.service.pos;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.dspread.xpos.e_2;

import ibox.pro.sdk.external.device.DeviceListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class UsbDriver  extends PosTransactionController {

    boolean started = false;
    /**
     * Fixed at construction; it picks the mode constant for the API factory and whether
     * connectDevice and resetDevice take the USB path or the parent's.
     */
    private final boolean usbMode;

    @Override
    protected e_2 createQposApi() {
        // The constructor calls this only after assigning usbMode, because the mode constant
        // chosen here depends on it.
        return e_2.c(
                usbMode ? e_2.d_2.USB_OTG_CDC_ACM : e_2.d_2.BLUETOOTH);
    }

    public UsbDriver(Context context, String address, DeviceListener listener, boolean usbMode) {

        this.usbMode = usbMode;
        // Must follow the usbMode assignment above, since createQposApi reads that field.
        this.qposApi = createQposApi();

        this.qposApi.a(context);
        deviceAddress = address;
        this.context = context;

        // The handler posts work to this new background looper thread, not to the caller's thread.
        HandlerThread thread = new HandlerThread("ServiceStartArguments");
        thread.start();
        handler = new Handler(thread.getLooper());

        setListener(listener);
    }

    @Override
    protected void connectDevice() {
        if (usbMode) {
            String deviceToConnect = null;
            // The callback is attached after the scan, so it only matters when the scan raised a
            // permission request and left its receiver registered. On grant it just detaches;
            // nothing here reconnects.
            UsbPermissionHelper helper = new UsbPermissionHelper();
            ArrayList<String> deviceList = helper.scanDeviceNames(getContext());
            helper.setCallback(new UsbPermissionHelper.PermissionCallback() {
                @Override
                public void onPermissionGranted() {
                    helper.setCallback(null);
                }
                @Override
                public void onPermissionDenied() {
                    helper.setCallback(null);

                    if (listener != null)
                        listener.setConnected(false);
                }
            });

            // The scan returns null when it stopped to request permission and an empty list when
            // no matching device gave a readable name; both take the no-device path.
            if (deviceList != null && deviceList.size() != 0) {
                // Only the first name is used; with several terminals the order follows the
                // iteration of UsbManager's device map.
                deviceToConnect = deviceList.get(0);

            }
            if (deviceToConnect != null) {
                try {
                    // Reads the static map filled by the scan above, so both must come from the
                    // same scan.
                    UsbDevice usbDevice = UsbPermissionHelper.getDevicesByName().get(deviceToConnect);
                    qposApi.a(usbDevice);

                } catch (Exception e) {
                    // Any failure gets the same half-second wait and no-device report as an empty
                    // scan.
                    Log.e("qpos", e.toString());
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e1) {
                        Log.e("qpos", e1.toString());
                    }

                    onRequestNoQposDetected();
                }
            } else {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e1) {
                    Log.e("qpos", e1.toString());
                }

                onRequestNoQposDetected();
            }
        } else {
            super.connectDevice();
        }
    }


    /**
     * Utility class for performing USB device permission requests.
     */
    private static class UsbPermissionHelper {
        /**
         * The same action string goes into the PendingIntent and the IntentFilter, so the
         * permission broadcast reaches permissionReceiver.
         */
        private static final String USB_PERMISSION_ACTION = "com.devreactor.ibox.pro.USB_PERMISSION";
        /**
         * These three are static, shared by every helper instance and overwritten by each scan.
         */
        private static UsbManager usbManager;
        private static PendingIntent permissionIntent;
        private static HashMap<String, UsbDevice> devicesByName;
        private PermissionCallback callback;
        /**
         * True only while the receiver stays registered waiting for a permission broadcast. The
         * receiver unregisters itself only in that case, because the scan unregisters it on its
         * normal return.
         */
        private volatile boolean permissionPending;
        private final BroadcastReceiver permissionReceiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();

                if (USB_PERMISSION_ACTION.equals(action)) {
                    // Locks the receiver object, not the helper.
                    synchronized (this) {
                        UsbDevice usbDevice = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);

                        boolean permitted = intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false);

                        if (permitted) {
                            // A grant broadcast without a device extra triggers no callback.
                            if (usbDevice != null) {
                                Log.i("QPOS", "usbpermission granted for device " + usbDevice);

                                if (callback != null)
                                    callback.onPermissionGranted();
                            }
                        } else {
                            Log.i("QPOS", "usbpermission denied for device " + usbDevice);

                            if (callback != null)
                                callback.onPermissionDenied();
                        }
                    }
                    if (permissionPending) {
                        permissionPending = false;
                        context.unregisterReceiver(this);
                    }
                }
            }
        };

        /**
         * Null until scanDeviceNames has run once.
         */
        protected static HashMap<String, UsbDevice> getDevicesByName() {
            return devicesByName;
        }

        @SuppressLint("NewApi")
        public ArrayList<String> scanDeviceNames(Context context) {
            usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
            devicesByName = new HashMap<String, UsbDevice>();
            ArrayList<String> names = new ArrayList<String>();
            permissionIntent = PendingIntent.getBroadcast(context, 0, new Intent(USB_PERMISSION_ACTION), 0);
            IntentFilter filter = new IntentFilter(USB_PERMISSION_ACTION);
            context.registerReceiver(permissionReceiver, filter);

            for (UsbDevice device : usbManager.getDeviceList().values()) {

                // Stops at the first matching device without permission and returns null. The
                // receiver is left registered, so the grant or deny broadcast can still reach the
                // current callback.
                if ((device.getVendorId() == 2965 || device.getVendorId() == 1003)
                        && !usbManager.hasPermission(device)) {
                    permissionPending = true;
                    usbManager.requestPermission(device, permissionIntent);
                    return null;
                }

                // Permission is already held at this point; requestPermission is still called
                // before the device is opened.
                if (device.getVendorId() == 2965 || device.getVendorId() == 1003){
                    usbManager.requestPermission(device, permissionIntent);

                    UsbDeviceConnection conn = usbManager.openDevice(device);
                    // A device that can't be opened is skipped and gets no name.
                    if (conn == null)
                        continue;

                    byte[] btbuf =new byte[255];
                    // GET_DESCRIPTOR for string descriptor #2, language id 0x0409
                    int  bytesWritten = conn.controlTransfer(0x80, 0x06, (0x03 << 8) | 2 , 0x0409 , btbuf, 0xFF, 60);;
                    conn.close();
                    if (bytesWritten < 2)
                        continue;
                    // A string descriptor starts with a length byte and a type byte, so copying
                    // from index 2 keeps only the text. A failed or too short transfer skips the
                    // device above.
                    btbuf = Arrays.copyOfRange(btbuf, 2, bytesWritten);

                    // Decoded with the platform default charset; the string only has to match
                    // itself as a map key.
                    String name = new String(btbuf);
                    // Two devices with the same descriptor text leave two entries in names, but
                    // the map keeps only the later device.
                    devicesByName.put(name, device);

                    names.add(name);
                }


            }


            // Reached only when every matching device already has permission.
            context.unregisterReceiver(permissionReceiver);

            return names;
        }

        /**
         * The receiver reads this field when a permission broadcast arrives; null means the result
         * is only logged.
         */
        public void setCallback(PermissionCallback callback) {
            this.callback = callback;
        }

        interface PermissionCallback {
            void onPermissionGranted();

            void onPermissionDenied();
        }
    }

   

    @Override
    protected void resetDevice() {
        if (usbMode) {
            qposApi.aX();

        } else {
            super.resetDevice();
        }
    }

    @Override
    public boolean supportsNfc() {
        return true;
    }

    @Override
    public boolean supportsPrinting() {
        return true;
    }

    @Override
    public boolean supportsCashback() {
        return true;
    }

    @Override
    public boolean hasAdditionalCapability() {
        return true;
    }

    @Override
    public boolean supportsOffline() {
        return true;
    }

}
