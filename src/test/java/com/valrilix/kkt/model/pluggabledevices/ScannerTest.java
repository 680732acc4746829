package com.valrilix.kkt.model.pluggabledevices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.input.InputManager;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.widget.Spinner;

import com.valrilix.kkt.AppTestSupport;
import com.valrilix.kkt.R;
import com.valrilix.kkt.Screens;
import com.valrilix.kkt.app.views.activities.SupervisorActivity;
import com.valrilix.kkt.model.domainobjects.IDocumentCheque;
import com.valrilix.kkt.model.pluggabledevices.CameraScannerClass.CaptureActivity;
import com.valrilix.kkt.model.services.IDeviceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.backoffice.BackOfficeServer;

/** Each scanner kind, set up on its settings screen, adds the scanned good to the open cheque. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScannerTest {
    private static final String BARCODE = "4600000000007";
    private final List<String> hubCommands = new CopyOnWriteArrayList<>();
    private BackOfficeServer server;
    private SupervisorActivity activity;

    @Before
    public void login() throws Exception {
        server = AppTestSupport.startBackOffice();
        activity = DeviceTestSupport.mainMenu(server);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private <T> T setUp(String type, Class<T> deviceClass, String screen) throws Exception {
        return DeviceTestSupport.openSettings(activity, type, deviceClass, screen, java.util.Collections.emptyMap());
    }

    private <T> T setUp(String type, Class<T> deviceClass, String screen, java.util.Map<String, String> settings) throws Exception {
        return DeviceTestSupport.openSettings(activity, type, deviceClass, screen, settings);
    }

    private void back() {
        activity.mViewService.showSupervisor();
        AppTestSupport.idleUntil(() -> true);
    }

    private static void assertGoodInCheque() {
        IDocumentCheque cheque = AppTestSupport.component().getRegistrationService().getCheque();
        try {
            AppTestSupport.idleUntil(() -> cheque.getBuyCount() == 1);
        } catch (AssertionError e) {
            throw new AssertionError(AppTestSupport.appLog(), e);
        }
        assertEquals("Кофе", cheque.getBuy(0).getName());
    }

    private void startSale() {
        DeviceTestSupport.good("7", "Кофе", "150", BARCODE);
        DeviceTestSupport.clickText(activity, "ПРОДАЖА");
        DeviceTestSupport.waitFor(activity, "НАЛИЧНЫМИ");
    }

    @Test
    public void clipboardTextAddsTheGoodToTheCheque() throws Exception {
        setUp("Сканер штрихкодов (буфер обмена)", ClipboardScanner.class, "settings-scanner-clipboard");
        back();
        startSale();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("scan", BARCODE));
        assertGoodInCheque();
    }

    @Test
    public void barcodeInGoodsModeOpensTheGoodsCard() throws Exception {
        setUp("Сканер штрихкодов (буфер обмена)", ClipboardScanner.class, "settings-scanner-clipboard");
        back();
        DeviceTestSupport.good("7", "Кофе", "150", BARCODE);
        DeviceTestSupport.clickText(activity, "ТОВАРЫ");
        DeviceTestSupport.waitFor(activity, "7 - Кофе");
        ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("scan", BARCODE));
        DeviceTestSupport.waitFor(activity, "Кофе");
        Screens.capture(activity, "scanner-goods-card");
    }

    @Test
    public void keysOfTheChosenHidDeviceAddTheGood() throws Exception {
        InputDevice scanner = new InputDevice.Builder().setId(7).setName("Barcode HID 1").build();
        shadowOf(activity.getSystemService(InputManager.class)).addInputDevice(scanner);
        setUp("HID сканер штрихкодов", HIDScanner.class, "settings-scanner-hid");
        android.widget.Spinner names = activity.findViewById(com.valrilix.kkt.R.id.q_spinner1);
        AppTestSupport.idleUntil(() -> names.getCount() > 1);
        names.setSelection(DeviceTestSupport.indexOf(names, "Barcode HID 1"));
        AppTestSupport.component().getSettingsDeviceHidScannerPresenter().back();
        back();
        startSale();
        for (char c : (BARCODE + "\n").toCharArray()) {
            int code = c == '\n' ? KeyEvent.KEYCODE_ENTER : KeyEvent.KEYCODE_0 + (c - '0');
            for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
                long now = SystemClock.uptimeMillis();
                activity.dispatchKeyEvent(new KeyEvent(now, now, action, code, 0, 0, scanner.getId(), 0));
            }
        }
        assertGoodInCheque();
    }

    @Test
    public void cameraScanResultAddsTheGood() throws Exception {
        setUp("Камера-сканер штрихкодов", CameraScanner.class, "settings-scanner-camera");
        back();
        startSale();
        DeviceTestSupport.clickText(activity, "ТОВАР");
        AppTestSupport.component().getDeviceManager().manuallyTurnOnAllConnectedDevices();
        AppTestSupport.idleUntil(() -> true);
        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        Intent result = new Intent().putExtra(CaptureActivity.SCAN_RESULT, BARCODE).putExtra(CaptureActivity.SCAN_RESULT_FORMAT, "EAN_13");
        DeviceTestSupport.controller.pause();
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK, result);
        DeviceTestSupport.controller.resume();
        assertGoodInCheque();
    }

    @Test
    public void keysFromTheHubOnThisMachineAddTheGood() throws Exception {
        try (ServerSocket hub = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
             ServerSocket port = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"))) {
            Thread hubThread = new Thread(() -> serveHub(hub, port.getLocalPort()));
            hubThread.setDaemon(true);
            hubThread.start();
            setUp("HID сканер штрихкодов(Hub)", HIDScannerHub.class, "settings-scanner-hid-hub",
                    java.util.Collections.singletonMap("HubAddress", "127.0.0.1:" + hub.getLocalPort()));
            android.widget.Spinner names = activity.findViewById(com.valrilix.kkt.R.id.q_spinner1);
            try {
                AppTestSupport.idleUntil(() -> names.getCount() > 1);
            } catch (AssertionError e) {
                throw new AssertionError(AppTestSupport.appLog(), e);
            }
            names.setSelection(DeviceTestSupport.indexOf(names, "3-Barcode scanner"));
            AppTestSupport.component().getSettingsDeviceHidScannerHubPresenter().back();
            back();
            startSale();
            // the scanner's data connection: the latest one the app opened gets the keys
            IDocumentCheque cheque = AppTestSupport.component().getRegistrationService().getCheque();
            port.setSoTimeout(20000);
            while (cheque.getBuyCount() == 0) {
                try (Socket keys = port.accept(); OutputStream out = keys.getOutputStream()) {
                    for (char c : (BARCODE + "\n").toCharArray()) {
                        int scan = c == '\n' ? 0x1C : c == '0' ? 0x0B : 0x02 + (c - '1');
                        out.write(inputEvent(scan, 1));
                        out.write(inputEvent(scan, 0));
                    }
                    out.flush();
                    AppTestSupport.idleUntil(() -> cheque.getBuyCount() > 0);
                } catch (java.io.IOException | AssertionError closedByTheApp) {
                    // an earlier connection the app has already closed
                }
            }
            assertGoodInCheque();
        }
    }

    /** A Linux input event: 8 bytes of time, type 1 (key), the scan code, the value (1 down, 0 up). */
    private static byte[] inputEvent(int scanCode, int value) {
        byte[] e = new byte[16];
        e[8] = 1;
        e[10] = (byte) scanCode;
        e[12] = (byte) value;
        return e;
    }

    @Test
    public void charactersFromTheTtyScannerOnTheHubAddTheGood() throws Exception {
        try (ServerSocket hub = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
             ServerSocket port = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"))) {
            Thread hubThread = new Thread(() -> serveHub(hub, port.getLocalPort()));
            hubThread.setDaemon(true);
            hubThread.start();
            DeviceTestSupport.openSettings(activity, IDeviceManager.DEVICE_USB_SCANNER_HUB, USBScannerHub.class,
                    "settings-scanner-usb-hub-opened", java.util.Collections.singletonMap("HubAddress", "127.0.0.1:" + hub.getLocalPort()));
            Spinner names = activity.findViewById(R.id.q_device_name).findViewById(R.id.q_spinner1);
            Spinner speeds = activity.findViewById(R.id.q_device_baudrate).findViewById(R.id.q_spinner1);
            AppTestSupport.idleUntil(() -> names.getCount() > 1 && speeds.getCount() > 1);
            assertEquals("the HID device on the hub is not listed", 2, names.getCount());
            names.setSelection(DeviceTestSupport.indexOf(names, "5-Barcode scanner"));
            speeds.setSelection(DeviceTestSupport.indexOf(speeds, "19200"));
            AppTestSupport.idleUntil(() -> !names.isLayoutRequested() && !speeds.isLayoutRequested());
            com.valrilix.kkt.Screens.capture(activity, "settings-scanner-usb-hub-chosen");
            AppTestSupport.component().getSettingsDeviceUsbScannerHubPresenter().back();
            activity.mViewService.showSupervisor();
            DeviceTestSupport.good("7", "Кофе", "150", BARCODE);
            DeviceTestSupport.clickText(activity, "ПРОДАЖА");
            DeviceTestSupport.waitFor(activity, "НАЛИЧНЫМИ");
            // the scanner's data connection: an instance the settings saves replaced may have opened one before it
            IDocumentCheque cheque = AppTestSupport.component().getRegistrationService().getCheque();
            port.setSoTimeout(20000);
            for (int connection = 0; connection < 3 && cheque.getBuyCount() == 0; connection++) {
                try (Socket chars = port.accept(); OutputStream out = chars.getOutputStream()) {
                    out.write((BARCODE + "\r").getBytes(StandardCharsets.US_ASCII));
                    out.flush();
                    for (long end = System.currentTimeMillis() + 3000; cheque.getBuyCount() == 0 && System.currentTimeMillis() < end; ) {
                        AppTestSupport.idleUntil(() -> true);
                        Thread.sleep(20);
                    }
                } catch (java.io.IOException closedByTheApp) {
                    // a connection the app has already closed
                }
            }
            assertEquals(AppTestSupport.appLog(), 1, cheque.getBuyCount());
            assertEquals("Кофе", cheque.getBuy(0).getName());
            assertTrue(hubCommands.toString(), hubCommands.contains("O5,19200,8,N,1\n"));
        }
    }

    /** The hub's command port: lists a HID device (id 3) and a tty one (id 5), and opens either on the given data port. */
    private void serveHub(ServerSocket hub, int dataPort) {
        try {
            while (!hub.isClosed()) {
                try (Socket s = hub.accept()) {
                    InputStream in = s.getInputStream();
                    byte[] buf = new byte[256];
                    int n = in.read(buf);
                    String cmd = n > 0 ? new String(buf, 0, n, StandardCharsets.US_ASCII) : "";
                    hubCommands.add(cmd);
                    String reply = cmd.startsWith("log") ? "002\n3\thid\t0c2e\t0b61\tBarcode scanner\n5\tttyusb\t067b\t2303\tBarcode scanner\n"
                            : cmd.startsWith("O3,") || cmd.startsWith("O5,") ? "00" + dataPort : "02";
                    s.getOutputStream().write(reply.getBytes(StandardCharsets.US_ASCII));
                    s.getOutputStream().flush();
                }
            }
        } catch (Exception closed) {
            // the test has ended
        }
    }
}
