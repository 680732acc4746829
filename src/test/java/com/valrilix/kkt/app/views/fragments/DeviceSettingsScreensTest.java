/*
 * Opens device settings screens from the device manager of a logged-in main menu and checks what
 * their connection tests report. One test walks four settings screens in turn, returning to the
 * manager between them, and ends with the scale test on a machine without a scale. The other
 * starts the clipboard scanner test and feeds it a barcode through the system clipboard.
 */
package com.valrilix.kkt.app.views.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.valrilix.kkt.AppTestSupport;
import com.valrilix.kkt.R;
import com.valrilix.kkt.app.views.activities.SupervisorActivity;
import com.valrilix.kkt.model.pluggabledevices.BluetoothGaltatraBankTerminal;
import com.valrilix.kkt.model.pluggabledevices.ClipboardScanner;
import com.valrilix.kkt.model.pluggabledevices.DeviceTestSupport;
import com.valrilix.kkt.model.pluggabledevices.GaltatraVX820BankTerminal;
import com.valrilix.kkt.model.pluggabledevices.ScalesUsbDevice;
import com.valrilix.kkt.model.pluggabledevices.USBScannerHub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Collections;

import stubs.backoffice.BackOfficeServer;

/** The settings screens of the terminals, the scale and the USB hub scanner, opened from the device manager. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeviceSettingsScreensTest {
    /**
     * Started fresh before each test and stopped after it.
     */
    private BackOfficeServer server;

    @Before
    public void startServer() throws Exception {
        server = AppTestSupport.startBackOffice();
    }

    @After
    public void stopServer() {
        AppTestSupport.pauseActivities();
        server.stop();
    }

    /**
     * Clicks the first icon of the screen header and waits for the manager's title, so the next
     * openSettings starts from the manager list.
     */
    private static void back(SupervisorActivity activity) {
        activity.findViewById(R.id.q_panel_header).findViewById(R.id.q_icon1).performClick();
        DeviceTestSupport.waitFor(activity, "Менеджер оборудования");
    }

    @Test
    public void eachScreenShowsItsSettingsAndTheScaleTestReportsTheMissingScale() throws Exception {
        SupervisorActivity activity = DeviceTestSupport.mainMenu(server);
        // no hub listens on this machine's port 9: the screens must not reach any other address
        java.util.Map<String, String> hub = Collections.singletonMap("HubAddress", "127.0.0.1:9");
        // The Bluetooth terminal and the scale get no settings, while the USB terminal and the hub
        // get the loopback hub address.
        DeviceTestSupport.openSettings(activity, "Терминал Galtatra (Bluetooth)", BluetoothGaltatraBankTerminal.class,
                "settings-terminal-galtatra-bluetooth", Collections.emptyMap());
        back(activity);
        DeviceTestSupport.openSettings(activity, "Терминал Galtatra (USB)", GaltatraVX820BankTerminal.class,
                "settings-terminal-galtatra-usb", hub);
        back(activity);
        DeviceTestSupport.openSettings(activity, "USB сканер штрихкодов(Hub)", USBScannerHub.class,
                "settings-scanner-usb-hub", hub);
        back(activity);
        DeviceTestSupport.openSettings(activity, "Весы Штрих (USB)", ScalesUsbDevice.class,
                "settings-scales", Collections.emptyMap());
        // Runs the screen's connection test and returns the field where its result appears.
        EditText result = DeviceTestSupport.testConnection(activity);
        com.valrilix.kkt.Screens.capture(activity, "settings-scales-tested");
        // The result text doubles as the failure message.
        assertTrue(result.getText().toString(), result.getText().toString().contains("не найдено"));
    }

    @Test
    public void scannerTestCountsDownAndShowsTheScannedBarcode() throws Exception {
        SupervisorActivity activity = DeviceTestSupport.mainMenu(server);
        DeviceTestSupport.openSettings(activity, "Сканер штрихкодов (буфер обмена)", ClipboardScanner.class,
                "settings-scanner-clipboard", Collections.emptyMap());
        EditText result = DeviceTestSupport.testConnection(activity);
        // Before any scan the field shows a countdown beginning "Сканируйте (".
        assertTrue(result.getText().toString(), result.getText().toString().startsWith("Сканируйте ("));
        ((android.content.ClipboardManager) activity.getSystemService(android.content.Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(android.content.ClipData.newPlainText("scan", "4600000000007"));
        // Waits until the countdown text is replaced.
        AppTestSupport.idleUntil(() -> !result.getText().toString().startsWith("Сканируйте"));
        // The field then holds exactly the clipboard text.
        assertEquals("4600000000007", result.getText().toString());
    }
}
