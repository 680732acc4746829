package com.valrilix.kkt.model.pluggabledevices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.valrilix.kkt.AppTestSupport;
import com.valrilix.kkt.Screens;
import com.valrilix.kkt.app.views.activities.SupervisorActivity;
import com.valrilix.kkt.model.dao.DAOFactoryImpl;
import com.valrilix.kkt.model.domainobjects.Buyable;
import com.valrilix.kkt.model.domainobjects.Good;
import com.valrilix.kkt.model.domainobjects.IDocumentCheque;
import com.valrilix.kkt.model.domainobjects.Quantity;
import com.valrilix.kkt.model.domainobjects.repository.GoodRepository_Factory;
import com.valrilix.kkt.model.services.IDeviceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubs.backoffice.BackOfficeServer;
import stubs.scales.ScalesStandIn;

/** The USB scale, added in the device manager, weighs the position a cashier opens on the cheque. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = UsbScales.class)
public class ScalesTest {
    private final ScalesStandIn scales = new ScalesStandIn(30);
    private BackOfficeServer server;
    private SupervisorActivity activity;

    @Before
    public void login() throws Exception {
        // Each test starts its own back office and logs in as a new admin to reach the main menu.
        server = AppTestSupport.startBackOffice();
        activity = DeviceTestSupport.mainMenu(server);
    }

    @After
    public void stopServer() {
        AppTestSupport.pauseActivities();
        server.stop();
    }

    /** The scale plugged and added, a sale of one weighed good, its line opened. */
    private IDocumentCheque weighedLineOpen() {
        UsbScales.plug(activity, scales, true);
        DeviceTestSupport.addDevice(activity, IDeviceManager.DEVICE_USB_SCALE, ScalesUsbDevice.class);
        activity.mViewService.showSupervisor();
        Good cheese = DeviceTestSupport.good("9", "Сыр", "500", "2000000000091");
        // DeviceTestSupport.good has already stored the cheese, so it is stored again to put the
        // partitive flag in the repository too.
        cheese.setPartitiveAllow(true);
        GoodRepository_Factory.create(() -> new DAOFactoryImpl(AppTestSupport.app())).get().add(cheese);
        DeviceTestSupport.clickText(activity, "ПРОДАЖА");
        IDocumentCheque cheque = AppTestSupport.component().getRegistrationService().getCheque();
        // The number comes from the printer a moment after ПРОДАЖА, and the buy is added only once
        // it is there.
        AppTestSupport.idleUntil(() -> cheque.getNumber() > 0);
        Object[] added = {null};
        // The line starts at quantity 1, which the tests below check is kept or replaced by the
        // weight.
        AppTestSupport.component().getRegistrationService().addBuy(new Buyable(cheese), new Quantity(1))
                .subscribe(() -> added[0] = "ok", e -> added[0] = e);
        AppTestSupport.idleUntil(() -> added[0] != null);
        DeviceTestSupport.clickText(activity, "Сыр");
        // Opening the line shows the weighing buttons, which the tests press next.
        DeviceTestSupport.waitFor(activity, "СЧИТАТЬ\nВЕС");
        return cheque;
    }

    private static void quantityBecomes(IDocumentCheque cheque, String quantity) {
        // On timeout the failure carries the line's actual quantity and the app log.
        try {
            AppTestSupport.idleUntil(() -> quantity.equals(cheque.getBuy(0).getQuantity().toString()));
        } catch (AssertionError e) {
            throw new AssertionError("quantity " + cheque.getBuy(0).getQuantity() + "\n" + AppTestSupport.appLog(), e);
        }
    }

    @Test
    public void theNetWeightAfterZeroAndTareBecomesTheQuantity() throws Exception {
        IDocumentCheque cheque = weighedLineOpen();
        scales.place(3); // the empty pan drifts
        DeviceTestSupport.clickText(activity, "ОБНУЛИТЬ\nВЕСЫ");
        scales.place(3 + 150); // a bowl
        DeviceTestSupport.clickText(activity, "ТАРА");
        // The pan now holds 1387; less the 3 zeroed and the 150 tared, the net is 1234, which
        // becomes the quantity 1.234.
        scales.place(3 + 150 + 1234);
        DeviceTestSupport.clickText(activity, "СЧИТАТЬ\nВЕС");
        quantityBecomes(cheque, "1.234");
        Screens.capture(activity, "scales-weighed");
    }

    @Test
    public void anUnpluggedScaleLeavesTheQuantityAndIsReadAgainWhenBack() throws Exception {
        IDocumentCheque cheque = weighedLineOpen();
        scales.place(2500);
        UsbScales.unplug(activity);
        // With the scale gone the read fails, an error dialog comes, and the quantity stays at 1.
        DeviceTestSupport.clickText(activity, "СЧИТАТЬ\nВЕС");
        DeviceTestSupport.clickInDialog("Ошибка получения веса");
        DeviceTestSupport.clickInDialog("ПРОДОЛЖИТЬ");
        assertEquals("1", cheque.getBuy(0).getQuantity().toString());
        DeviceTestSupport.clickText(activity, "ТАРА"); // reconnects and finds no scale
        DeviceTestSupport.clickInDialog("Ошибка установки тары");
        DeviceTestSupport.clickInDialog("ПРОДОЛЖИТЬ");
        UsbScales.plug(activity, scales, true);
        Thread.sleep(350); // the button drops a second tap within 300 ms
        // Plugged again, the next read succeeds without the device being added again, and 2500
        // becomes 2.5.
        DeviceTestSupport.clickText(activity, "СЧИТАТЬ\nВЕС");
        quantityBecomes(cheque, "2.5");
    }

    @Test
    public void aScaleAwaitingUsbPermissionDoesNotStopTheDevicesAfterIt() throws Exception {
        // Plugged with false instead of true, yet the clipboard scanner added after the scale must
        // still be found.
        UsbScales.plug(activity, scales, false);
        DeviceTestSupport.addDevice(activity, IDeviceManager.DEVICE_USB_SCALE, ScalesUsbDevice.class);
        assertNotNull(DeviceTestSupport.addDevice(activity, IDeviceManager.DEVICE_CLIPBOARD_SCANNER, ClipboardScanner.class));
        IDeviceManager devices = AppTestSupport.component().getDeviceManager();
        Object[] reloaded = {null};
        // A full reload must also complete, and the printer stays the emulator.
        devices.reloadDevices().subscribe(() -> reloaded[0] = "ok", e -> reloaded[0] = e);
        AppTestSupport.idleUntil(() -> reloaded[0] != null);
        assertEquals("ok", reloaded[0]);
        assertTrue(devices.getECRPrinter().isEmulator());
    }

    @Test
    public void theSettingsScreensTestReportsTheWeightOnThePluggedScale() throws Exception {
        UsbScales.plug(activity, scales, true);
        // The scale needs no extra row settings before its screen is opened.
        DeviceTestSupport.openSettings(activity, "Весы Штрих (USB)", ScalesUsbDevice.class, "settings-scales-plugged",
                java.util.Collections.emptyMap());
        // The 1234 placed here shows as 1.234 in the result field.
        scales.place(1234);
        android.widget.EditText result = DeviceTestSupport.testConnection(activity);
        Screens.capture(activity, "settings-scales-plugged-tested");
        assertEquals(AppTestSupport.appLog(), "Получен вес: 1.234", result.getText().toString());
    }
}
