package com.valrilix.kkt.app.views.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.valrilix.kkt.AppTestSupport;
import com.valrilix.kkt.R;
import com.valrilix.kkt.Screens;
import com.valrilix.kkt.app.settings.PageStore;
import com.valrilix.kkt.app.views.activities.SettingsActivity;
import com.valrilix.kkt.app.views.activities.SupervisorActivity;
import com.valrilix.kkt.model.pluggabledevices.DeviceTestSupport;
import com.valrilix.kkt.model.pluggabledevices.EcrKindsTest;
import com.valrilix.kkt.model.pluggabledevices.SmartPosF;
import com.valrilix.kkt.model.presenters.SettingsDeviceManagerPresenter;
import com.valrilix.kkt.model.services.ECRPrinter;
import com.valrilix.kkt.model.services.IDeviceManager;
import com.valrilix.kkt.model.utils.StrUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubs.backoffice.BackOfficeServer;
import stubs.shtrih.ShtrihDeviceStandIn;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsDeviceManagerTest {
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

    @Test
    public void deviceManagerOpensFromTheSettingsMenu() throws Exception {
        AppTestSupport.loginAsNewAdmin(server, "Админ", "1234");
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        AppTestSupport.idleUntil(() -> true);
        Screens.capture(activity, "t12-settings-menu");
        View menu = activity.findViewById(R.id.q_panel_buttons);
        // The fourth button of the settings menu opens the device manager; the register panel
        // appearing shows it has loaded.
        menu.findViewById(R.id.q_button4).performClick();
        AppTestSupport.idleUntil(() -> activity.findViewById(R.id.q_ecr_list) != null);
        String screen = Screens.capture(activity, "t12-device-manager");
        assertTrue(screen, screen.contains("Эмулятор ККМ"));
    }

    @Test
    public void deviceAddedSetUpAndDeleted() throws Exception {
        AppTestSupport.loginAsNewAdmin(server, "Админ", "1234");
        SettingsActivity activity = openDeviceManager();
        // The add button creates one row in the device list before its type is chosen.
        activity.findViewById(R.id.q_panel_add).findViewById(R.id.q_button1).performClick();
        ListView list = activity.findViewById(R.id.q_panel_list).findViewById(R.id.q_list);
        AppTestSupport.idleUntil(() -> list.getChildCount() == 1);
        Spinner type = list.getChildAt(0).findViewById(R.id.q_spinner1);
        // The spinner index is the scanner's position in getDeviseList, so this step relies on the
        // spinner listing devices in that same order.
        type.setSelection(AppTestSupport.component().getDeviceManager().getDeviseList().indexOf(IDeviceManager.DEVICE_CLIPBOARD_SCANNER));
        // The store then holds two rows: the register at index 0 and the new device at index 1,
        // with Type set to the scanner. The check polls, because the store is updated after the
        // selection.
        AppTestSupport.idleUntil(() -> rows().size() == 2 && IDeviceManager.DEVICE_CLIPBOARD_SCANNER.equals(rows().get(1).findChild("Type").getValue()));
        Screens.capture(activity, "t12-device-manager-added");
        // The row's second icon opens the device's settings; the test button panel shows that
        // screen has loaded.
        list.getChildAt(0).findViewById(R.id.q_icon2).performClick();
        AppTestSupport.idleUntil(() -> activity.findViewById(R.id.q_panel_test_button) != null);
        String screen = Screens.capture(activity, "t12-clipboard-scanner");
        assertTrue(screen, screen.contains("Clipboard-сканер"));
        activity.findViewById(R.id.q_panel_header).findViewById(R.id.q_icon1).performClick();
        AppTestSupport.idleUntil(() -> activity.findViewById(R.id.q_ecr_list) != null && list.getChildCount() == 1);
        // The row's third icon asks to delete it, and the dialog's first button confirms.
        list.getChildAt(0).findViewById(R.id.q_icon3).performClick();
        AppTestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.q_button1).performClick();
        // The list holds only added devices, with the register shown in its own panel. So the list
        // ends empty while the store keeps the register's row.
        AppTestSupport.idleUntil(() -> rows().size() == 1 && list.getAdapter().getCount() == 0);
    }

    @Test
    public void printerSettingsScreensTestTheirConnection() throws Exception {
        AppTestSupport.loginAsNewAdmin(server, "Админ", "1234");
        try (ShtrihDeviceStandIn printer = ShtrihDeviceStandIn.start(0)) {
            EcrKindsTest.usePrinter(IDeviceManager.DEVICE_KKM_ECR, EcrKindsTest.atStandIn(printer));
            SettingsActivity activity = openDeviceManager();
            activity.findViewById(R.id.q_ecr_list).findViewById(R.id.iconSettings).performClick();
            AppTestSupport.idleUntil(() -> activity.findViewById(R.id.q_panel_ip) != null);
            assertEquals(String.valueOf(printer.getPort()), input(activity, R.id.q_panel_port).getText().toString());
            String result = testConnection(activity);
            Screens.capture(activity, "t12-shtrih-ecr-ip");
            assertTrue(result, result.endsWith("12345"));
            input(activity, R.id.q_panel_port).setText("1");
            result = testConnection(activity);
            assertFalse(result, result.endsWith("12345"));
        }
    }

    @Test
    public void eachPrinterKindOpensItsSettingsAndReachesItsStandIn() throws Exception {
        AppTestSupport.loginAsNewAdmin(server, "Админ", "1234");
        try (ShtrihDeviceStandIn printer = ShtrihDeviceStandIn.start(0); ShtrihDeviceStandIn local = ShtrihDeviceStandIn.start(12345)) {
            String[][] kinds = {
                    {IDeviceManager.DEVICE_SMARTPOS_F, "t12-smartpos-f", "12345", "Password", "30"},
                    {IDeviceManager.DEVICE_JPOS_ECR, "t12-jpos-ecr", "12345", "Password", "30", "Device.IPAddress", "127.0.0.1", "Device.IPPort", String.valueOf(printer.getPort())},
                    {IDeviceManager.DEVICE_ATOL_ECR, "t12-atol", "ККТ модель", "Password", "30", "Device.IPAddress", "127.0.0.1", "Device.IPPort", String.valueOf(printer.getPort())}};
            for (String[] kind : kinds) {
                EcrKindsTest.usePrinter(kind[0], java.util.Arrays.copyOfRange(kind, 3, kind.length));
                // Each kind gets a fresh settings activity, so its screen opens with the printer
                // that usePrinter just set.
                SettingsActivity activity = openDeviceManager();
                activity.findViewById(R.id.q_ecr_list).findViewById(R.id.iconSettings).performClick();
                AppTestSupport.idleUntil(() -> activity.findViewById(R.id.q_panel_test_button) != null);
                String result = testConnection(activity);
                String screen = Screens.capture(activity, kind[1]);
                // The message carries the kind, the result and the screen text, so a failing kind
                // can be told apart from the others.
                assertTrue(kind[0] + ": " + result + "\n" + screen, result.contains(kind[2]));
            }
        }
    }

    /**
     * The rows of the active-devices table in the settings store; entries are read by column name,
     * such as "Type".
     */
    private static List<PageStore.TableSection.TableRow> rows() {
        return ((PageStore.TableSection) AppTestSupport.component().getSettingsManager().getSettings()
                .findElement("deviceSettings.ActiveDevices")).getRows();
    }

    /**
     * Builds a new settings activity on each call, taps the fourth menu button and waits until the
     * register panel shows.
     */
    private static SettingsActivity openDeviceManager() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        AppTestSupport.idleUntil(() -> true);
        activity.findViewById(R.id.q_panel_buttons).findViewById(R.id.q_button4).performClick();
        AppTestSupport.idleUntil(() -> activity.findViewById(R.id.q_ecr_list) != null);
        return activity;
    }

    private static EditText input(Activity activity, int panel) {
        return (EditText) ((TextInputLayout) activity.findViewById(panel).findViewById(R.id.q_input1)).getEditText();
    }

    /**
     * Taps the test button and waits until the result field holds any text, then returns that
     * text.
     */
    private static String testConnection(Activity activity) {
        EditText result = input(activity, R.id.q_panel_result);
        activity.findViewById(R.id.q_panel_test_button).findViewById(R.id.q_button1).performClick();
        AppTestSupport.idleUntil(() -> result.getText().length() > 0);
        return result.getText().toString();
    }

    @Test
    public void typeChosenInTheListBecomesTheActivePrinter() throws Exception {
        // mainMenu performs the login itself, so this test skips loginAsNewAdmin.
        SupervisorActivity activity = Pos.mainMenu(server);
        // The register was set up over the network; the SMARTPOS-F kind reaches a register through the
        // local service at 127.0.0.1:12345. Both stand-ins report the same factory number, so the app's
        // check that the fiscal register did not change (made on each switch for an account) passes.
        try (ShtrihDeviceStandIn network = ShtrihDeviceStandIn.start(0); ShtrihDeviceStandIn local = ShtrihDeviceStandIn.start(12345)) {
            EcrKindsTest.usePrinter(IDeviceManager.DEVICE_KKM_ECR, EcrKindsTest.atStandIn(network));
            activity.mViewService.showSettingsDeviceManager();
            SettingsDeviceManagerFragment manager = Pos.await(activity, SettingsDeviceManagerFragment.class);
            // on opening, the screen reads the register's factory number that the switch is checked against
            AppTestSupport.idleUntil(() -> !StrUtils.isNullOrEmpty(AppTestSupport.component().getQiwiAuthPresenter()
                    .getEncryptionSafeService().readSetting(SettingsDeviceManagerPresenter.KEY_FRID_CACHE)));
            Spinner types = (Spinner) manager.findViewByIds(R.id.q_ecr_list, R.id.q_spinner);
            types.setSelection(DeviceTestSupport.indexOf(types, IDeviceManager.DEVICE_SMARTPOS_F));
            // The default printer type changes as soon as the spinner item is selected, before the
            // printer object is rebuilt.
            assertEquals(IDeviceManager.DEVICE_SMARTPOS_F, AppTestSupport.component().getDeviceManager().getDefaultECRType());
            // the manager re-creates the printer in the background, as before a user's next tap
            java.lang.reflect.Field device = ECRPrinter.class.getDeclaredField("ecr");
            device.setAccessible(true);
            ECRPrinter printer = AppTestSupport.component().getDeviceManager().getECRPrinter();
            AppTestSupport.idleUntil(() -> {
                try {
                    return device.get(printer) instanceof SmartPosF;
                } catch (IllegalAccessException e) {
                    throw new AssertionError(e);
                }
            });
            // A further 400 ms of idling lets the screen settle before the screenshot.
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
            String screen = Screens.capture(activity, "h9-active-printer");
            assertTrue(screen, screen.contains(IDeviceManager.DEVICE_SMARTPOS_F));
            // The header's first icon leaves the device manager for the main menu, where sell
            // starts.
            Pos.click(manager.findViewByIds(R.id.q_panel_header, R.id.q_icon1));
            Pos.await(activity, SupervisorFragment.class);
            Pos.sell(activity, "77", 40);
            String tape = String.join("\n", local.getTape());
            assertTrue(tape, tape.contains("ИТОГ 40.00"));
            assertFalse(String.join("\n", network.getTape()), String.join("\n", network.getTape()).contains("ИТОГ"));
        }
    }
}
