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

import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import stubs.backoffice.BackOfficeServer;
import stubs.hub.UsbHubStandIn;

/** Each scanner kind, set up on its settings screen, adds the scanned good to the open cheque. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScannerTest {
    /**
     * The one code that startSale and the goods test register for the good "Кофе". Every scanner
     * kind sends this code.
     */
    private static final String BARCODE = "4600000000007";
    /**
     * A fresh back office is started for each test and is stopped in the teardown.
     */
    private BackOfficeServer server;
    /**
     * Stays null unless a test starts a hub. stopServer checks for null before closing it.
     */
    private UsbHubStandIn hub;
    /**
     * Scanner handles returned by attachScanner in setUpOnHub, at hub ports 3 and 5. Tests use
     * them to push a scan.
     */
    private UsbHubStandIn.Scanner hidScanner;
    private UsbHubStandIn.Scanner ttyScanner;
    private SupervisorActivity activity;

    /**
     * Starts the back office, then opens the main menu against it. Every helper below works
     * through the activity this step stores.
     */
    @Before
    public void login() throws Exception {
        server = AppTestSupport.startBackOffice();
        activity = DeviceTestSupport.mainMenu(server);
    }

    /**
     * Activities are paused first, then the hub is closed, and the server is stopped last.
     */
    @After
    public void stopServer() throws Exception {
        AppTestSupport.pauseActivities();
        if (hub != null) {
            hub.close();
        }
        server.stop();
    }

    /**
     * Opens the settings screen of the given device type with no extra settings, and returns the
     * device object that DeviceTestSupport builds for that row.
     */
    private <T> T setUp(String type, Class<T> deviceClass, String screen) throws Exception {
        return DeviceTestSupport.openSettings(activity, type, deviceClass, screen, java.util.Collections.emptyMap());
    }

    /**
     * The same as above, but the given settings map is handed on. setUpOnHub uses this to pass
     * HubAddress.
     */
    private <T> T setUp(String type, Class<T> deviceClass, String screen, java.util.Map<String, String> settings) throws Exception {
        return DeviceTestSupport.openSettings(activity, type, deviceClass, screen, settings);
    }

    /**
     * Returns to the supervisor menu and then idles with a condition that is already true.
     */
    private void back() {
        activity.mViewService.showSupervisor();
        AppTestSupport.idleUntil(() -> true);
    }

    /**
     * Waits for exactly one line in the current cheque. Only that first line's name is checked.
     */
    private static void assertGoodInCheque() {
        IDocumentCheque cheque = AppTestSupport.component().getRegistrationService().getCheque();
        try {
            AppTestSupport.idleUntil(() -> cheque.getBuyCount() == 1);
        } catch (AssertionError e) {
            // On a timeout the app log becomes the failure message, and the timeout is kept as the
            // cause.
            throw new AssertionError(AppTestSupport.appLog(), e);
        }
        assertEquals("Кофе", cheque.getBuy(0).getName());
    }

    /**
     * The good (code 7, price 150, BARCODE) is registered before "ПРОДАЖА" is tapped. Seeing
     * "НАЛИЧНЫМИ" marks the sale screen as ready for a scan.
     */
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
        // Putting BARCODE on the primary clip is the whole scan for the clipboard scanner.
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
        // Input device id 7. Every key event below carries this id as its device id, so the events
        // come from the device picked in the spinner.
        InputDevice scanner = new InputDevice.Builder().setId(7).setName("Barcode HID 1").build();
        shadowOf(activity.getSystemService(InputManager.class)).addInputDevice(scanner);
        setUp("HID сканер штрихкодов", HIDScanner.class, "settings-scanner-hid");
        android.widget.Spinner names = activity.findViewById(com.valrilix.kkt.R.id.q_spinner1);
        // The device list fills in after the screen opens, so the test waits until it holds more
        // than one entry before selecting.
        AppTestSupport.idleUntil(() -> names.getCount() > 1);
        names.setSelection(DeviceTestSupport.indexOf(names, "Barcode HID 1"));
        AppTestSupport.component().getSettingsDeviceHidScannerPresenter().back();
        back();
        startSale();
        for (char c : (BARCODE + "\n").toCharArray()) {
            // Digits map to KEYCODE_0 plus their value, so '4' becomes KEYCODE_0 + 4. The trailing
            // newline becomes ENTER. No other characters are handled.
            int code = c == '\n' ? KeyEvent.KEYCODE_ENTER : KeyEvent.KEYCODE_0 + (c - '0');
            for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
                long now = SystemClock.uptimeMillis();
                // Arguments are down time, event time, action, key code, repeat 0, meta state 0,
                // the scanner's device id, and scan code 0.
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
        // Turning on all connected devices is what makes the camera scanner launch its capture
        // activity for a result.
        AppTestSupport.component().getDeviceManager().manuallyTurnOnAllConnectedDevices();
        AppTestSupport.idleUntil(() -> true);
        // Takes the activity that was started for a result. The next line checks that it is the
        // capture activity.
        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        Intent result = new Intent().putExtra(CaptureActivity.SCAN_RESULT, BARCODE).putExtra(CaptureActivity.SCAN_RESULT_FORMAT, "EAN_13");
        // The result is delivered between pause and resume, the order in which an activity gets a
        // result when it comes back from another activity.
        DeviceTestSupport.controller.pause();
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK, result);
        DeviceTestSupport.controller.resume();
        assertGoodInCheque();
    }

    /** A new row of this hub scanner kind pointed at the hub stand-in, with a HID scanner (id 3) and a tty one (id 5) on it. */
    private void setUpOnHub(String type, Class<?> deviceClass, String screen) throws Exception {
        // The hub starts before settings are opened, because the settings need its address.
        // Setting the field also lets stopServer close it.
        hub = UsbHubStandIn.start();
        // Port 3 has kind "hid". Its list entry below is "3-Barcode scanner", which is the port, a
        // dash and the name.
        hidScanner = hub.attachScanner(3, "hid", 0x0c2e, 0x0b61, "Barcode scanner");
        ttyScanner = hub.attachScanner(5, "ttyUSB", 0x067b, 0x2303, "Barcode scanner");
        // HubAddress is the only setting passed. It points the new row at this hub.
        setUp(type, deviceClass, screen, java.util.Collections.singletonMap("HubAddress", hub.getAddress()));
    }

    /** The scanner scans once the app has its data connection open. */
    private static void scan(UsbHubStandIn.Scanner scanner) {
        // The scan is pushed only after the scanner reports that the app has opened it.
        AppTestSupport.idleUntil(scanner::isOpen);
        scanner.scan(BARCODE);
    }

    /** On the HID hub screen the scanner on port 3 is chosen, then a sale starts. */
    private void chooseHidScannerOnHubAndStartSale() {
        Spinner names = activity.findViewById(R.id.q_spinner1);
        AppTestSupport.idleUntil(() -> names.getCount() > 1);
        // Picks the entry built from port 3 and the attached name, and saves it through the
        // presenter's back.
        names.setSelection(DeviceTestSupport.indexOf(names, "3-Barcode scanner"));
        AppTestSupport.component().getSettingsDeviceHidScannerHubPresenter().back();
        back();
        startSale();
    }

    @Test
    public void keysFromTheHubOnThisMachineAddTheGood() throws Exception {
        setUpOnHub("HID сканер штрихкодов(Hub)", HIDScannerHub.class, "settings-scanner-hid-hub");
        chooseHidScannerOnHubAndStartSale();
        scan(hidScanner);
        assertGoodInCheque();
    }

    @Test
    public void keyEventsArrivingInPiecesFromTheHubAddTheGood() throws Exception {
        // Unlike setUpOnHub, this test attaches its own handler to port 3, so the test itself
        // controls what the app reads.
        hub = UsbHubStandIn.start();
        // Connection handler threads add and remove streams while the test loop iterates over
        // them, hence the copy-on-write list.
        List<OutputStream> open = new CopyOnWriteArrayList<>();
        // Each connection records its output stream and reads until the app closes the stream. The
        // stream is removed even if reading fails.
        hub.attach(3, "hid", 0x0c2e, 0x0b61, "Barcode scanner", (in, out) -> {
            open.add(out);
            try {
                while (in.read() >= 0) {
                    // the app sends nothing; the connection lasts until it closes it
                }
            } finally {
                open.remove(out);
            }
        });
        setUp("HID сканер штрихкодов(Hub)", HIDScannerHub.class, "settings-scanner-hid-hub", java.util.Collections.singletonMap("HubAddress", hub.getAddress()));
        chooseHidScannerOnHubAndStartSale();
        // Key events can only be written once the app has connected.
        AppTestSupport.idleUntil(() -> !open.isEmpty());
        // each 16-byte key event reaches the app as two TCP segments of 8 bytes
        for (char c : (BARCODE + "\r").toCharArray()) {
            // The digits '1'..'9' give 2..10 and '0' gives 11, through their index in "1234567890"
            // plus 2. The final '\r' gives 28.
            int scanCode = c == '\r' ? 28 : "1234567890".indexOf(c) + 2;
            for (int value : new int[]{1, 0}) {
                // 16 bytes, little-endian: an 8-byte zero, the short 1, the short scan code, then
                // the int value. Each character is sent with value 1 and then value 0.
                byte[] event = ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN).putLong(0).putShort((short) 1).putShort((short) scanCode).putInt(value).array();
                // half takes only 0 and 8, so each event is written as bytes 0–7 and then bytes
                // 8–15.
                for (int half = 0; half < 16; half += 8) {
                    for (OutputStream out : open) {
                        out.write(event, half, 8);
                        out.flush();
                    }
                    // The 20 ms pause between halves keeps each 8-byte write apart, so the app
                    // gets the event in pieces.
                    Thread.sleep(20);
                }
            }
        }
        assertGoodInCheque();
    }

    @Test
    public void charactersFromTheTtyScannerOnTheHubAddTheGood() throws Exception {
        setUpOnHub(IDeviceManager.DEVICE_USB_SCANNER_HUB, USBScannerHub.class, "settings-scanner-usb-hub-opened");
        // Both spinners share the id q_spinner1, so each is looked up inside its own panel.
        Spinner names = activity.findViewById(R.id.q_device_name).findViewById(R.id.q_spinner1);
        Spinner speeds = activity.findViewById(R.id.q_device_baudrate).findViewById(R.id.q_spinner1);
        AppTestSupport.idleUntil(() -> names.getCount() > 1 && speeds.getCount() > 1);
        // With a hid scanner and a tty scanner attached, exactly two entries is the count the
        // message ties to the hid one being left out.
        assertEquals("the HID device on the hub is not listed", 2, names.getCount());
        names.setSelection(DeviceTestSupport.indexOf(names, "5-Barcode scanner"));
        speeds.setSelection(DeviceTestSupport.indexOf(speeds, "19200"));
        // Pending layouts are allowed to finish, so the screenshot shows the chosen values.
        AppTestSupport.idleUntil(() -> !names.isLayoutRequested() && !speeds.isLayoutRequested());
        Screens.capture(activity, "settings-scanner-usb-hub-chosen");
        AppTestSupport.component().getSettingsDeviceUsbScannerHubPresenter().back();
        back();
        startSale();
        scan(ttyScanner);
        assertGoodInCheque();
        // The hub must have received an open command for port 5 at the chosen speed of 19200.
        assertTrue(hub.getCommands().toString(), hub.getCommands().contains("O5,19200,8,N,1"));
        // letters keep their case: a code with upper- and lowercase letters finds its good
        DeviceTestSupport.good("8", "Чай", "90", "Tea46x");
        ttyScanner.scan("Tea46x");
        IDocumentCheque cheque = AppTestSupport.component().getRegistrationService().getCheque();
        // The first line is already there, so success means a count of two, with "Чай" at index 1.
        AppTestSupport.idleUntil(() -> cheque.getBuyCount() == 2);
        assertEquals("Чай", cheque.getBuy(1).getName());
    }
}
