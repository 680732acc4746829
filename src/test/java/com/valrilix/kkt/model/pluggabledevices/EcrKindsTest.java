package com.valrilix.kkt.model.pluggabledevices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.valrilix.kkt.AppTestSupport;
import com.valrilix.kkt.app.settings.PageStore;
import com.valrilix.kkt.model.domainobjects.Buy;
import com.valrilix.kkt.model.domainobjects.DocumentChequeSale;
import com.valrilix.kkt.model.domainobjects.Money;
import com.valrilix.kkt.model.domainobjects.PayType;
import com.valrilix.kkt.model.domainobjects.Payment;
import com.valrilix.kkt.model.domainobjects.Quantity;
import com.valrilix.kkt.model.services.ECRPrinter;
import com.valrilix.kkt.model.services.IDeviceManager;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import stubs.shtrih.ShtrihDeviceStandIn;

/** Each printer kind, chosen as row 0 of the device table and driven through the app's ECRPrinter. */
@RunWith(RobolectricTestRunner.class)
public class EcrKindsTest {

    /** Stores the row-0 settings as the settings screen would, then makes the kind the active printer. */
    public static ECRPrinter usePrinter(String type, String... settings) {
        IDeviceManager devices = AppTestSupport.component().getDeviceManager();
        // the device table is first loaded in the background when the app starts: reloads queue behind it
        AtomicReference<Object> loaded = new AtomicReference<>();
        // Errors land in the same reference as success, so the wait ends either way, and a failed
        // reload is not checked here.
        devices.reloadDevices().subscribe(() -> loaded.set("ok"), loaded::set);
        AppTestSupport.idleUntil(() -> loaded.get() != null);
        PageStore.TableSection table = (PageStore.TableSection) AppTestSupport.component().getSettingsManager()
                .getSettings().findElement("deviceSettings.ActiveDevices");
        // The row's UUID is part of every stored settings key, so it is read before the keys are
        // built.
        String uuid = table.getRows().get(0).findChild("UUID").getValue();
        Map<String, String> values = new HashMap<>();
        Map<String, String> shown = new HashMap<>();
        // settings alternate names and values, so an odd count runs past the array. For example,
        // the pair Device.IPPort and 4000 is stored under
        // deviceSettings.ActiveDevices.<uuid>.Settings.Device.IPPort, and the page gets IPPort,
        // the text after the last dot.
        for (int i = 0; i < settings.length; i += 2) {
            values.put("deviceSettings.ActiveDevices." + uuid + ".Settings." + settings[i], settings[i + 1]);
            shown.put(settings[i].substring(settings[i].lastIndexOf('.') + 1), settings[i + 1]);
        }
        // the page of the current kind is stored again on the switch: it gets the values too
        table.getRows().get(0).findChild("Settings").loadFromMap(shown);
        AtomicReference<Object> done = new AtomicReference<>();
        // The settings model is written first, and only then does the device manager act. If the
        // type is already the default it reloads the devices, and otherwise it switches the
        // default ECR. Both run on the IO scheduler while the test waits.
        Completable.fromAction(() -> AppTestSupport.component().getSettingsModel().setMap(values))
                .andThen(type.equals(devices.getDefaultECRType()) ? devices.reloadDevices() : devices.updateDefaultECR(type))
                .subscribeOn(Schedulers.io()).subscribe(() -> done.set("ok"), done::set);
        AppTestSupport.idleUntil(() -> done.get() != null);
        // A failure of the write or the switch becomes the test's failure, with that failure as
        // its cause.
        if (done.get() instanceof Throwable) {
            throw new AssertionError((Throwable) done.get());
        }
        return devices.getECRPrinter();
    }

    public static String[] atStandIn(ShtrihDeviceStandIn printer) {
        return new String[]{"Password", "30", "Device.IPAddress", "127.0.0.1", "Device.IPPort", String.valueOf(printer.getPort())};
    }

    /** The taxes, a cheque of one buy at 123.45 paid in cash, an X report and a cash-in of 50, as the app's services run them. */
    public static void runJobs(ECRPrinter ecr) {
        // The cash paid equals the price of the one buy.
        printCashCheque(ecr, "123.45", new Quantity(1), "123.45");
        assertTrue("session open after a cheque", ecr.isSessionOpen());
        AtomicReference<Object> x = new AtomicReference<>();
        // Both outcomes go into x, so when the report fails, asserting its type shows the error as
        // the message.
        ecr.xReport().subscribe(x::set, x::set);
        AppTestSupport.idleUntil(() -> x.get() != null);
        assertTrue(String.valueOf(x.get()), x.get() instanceof IECRDevice.ReportAttributes);
        // A separate Money parsed from the cash text, so the later sum starts from the amount
        // before the cash-in.
        Money before = new Money(ecr.getCash().toString());
        AtomicReference<Object> in = new AtomicReference<>();
        ecr.cashIncome(new Money("50")).subscribe(() -> in.set("ok"), in::set);
        AppTestSupport.idleUntil(() -> in.get() != null);
        assertEquals("ok", String.valueOf(in.get()));
        // The cash must grow by exactly 50, compared as text in the two-decimal form.
        assertEquals(Money.add(before, new Money("50")).toString(), ecr.getCash().toString());
    }

    /** A cheque of one buy paid in cash, printed once the printer has read its taxes. */
    private static void printCashCheque(ECRPrinter ecr, String price, Quantity quantity, String paid) {
        // the switch connects on the device thread: the taxes are read once it has
        AppTestSupport.idleUntil(() -> {
            // Until the device thread has connected, reading the taxes may throw or give an empty
            // list, and both count as not ready.
            try {
                return !ecr.getTaxes().isEmpty();
            } catch (RuntimeException notYet) {
                return false;
            }
        });
        DocumentChequeSale cheque = new DocumentChequeSale();
        Buy buy = new Buy();
        buy.setPrice(new Money(price));
        buy.setQuantity(quantity);
        buy.setDepartment(1);
        cheque.addBuy(buy);
        cheque.addPayment(new Payment(new PayType("1", "Наличные", 1), new Money(paid)));
        ecr.printFiscalDocument(cheque, new FiscalCheque(cheque, AppTestSupport.component().getAppSettingsCacheService()),
                null, true, false);
    }

    @Test
    public void emulatorRunsTheJobs() {
        // No settings pairs are given, so only the kind switch happens.
        ECRPrinter ecr = usePrinter(IDeviceManager.DEVICE_EMULATOR_ECR);
        runJobs(ecr);
        assertTrue(ecr.isEmulator());
    }

    @Test
    public void shtrihOverIpRunsTheJobsOnTheStandIn() throws Exception {
        try (ShtrihDeviceStandIn printer = ShtrihDeviceStandIn.start(0)) {
            ECRPrinter ecr = usePrinter(IDeviceManager.DEVICE_KKM_ECR, atStandIn(printer));
            runJobs(ecr);
            assertTrue(ecr.getDescription(), ecr.getDescription().endsWith("12345"));
            assertTrue(String.join("\n", printer.getTape()), String.join("\n", printer.getTape()).contains("123.45"));
        }
    }

    @Test
    public void smartPosFRunsTheJobsOnItsLocalService() throws Exception {
        try (ShtrihDeviceStandIn printer = ShtrihDeviceStandIn.start(12345)) {
            ECRPrinter ecr = usePrinter(IDeviceManager.DEVICE_SMARTPOS_F, "Password", "30");
            runJobs(ecr);
            assertTrue(String.join("\n", printer.getTape()), String.join("\n", printer.getTape()).contains("123.45"));
        }
    }

    @Test
    public void jposShtrihRunsTheJobsOnTheStandIn() throws Exception {
        try (ShtrihDeviceStandIn printer = ShtrihDeviceStandIn.start(0)) {
            runJobs(usePrinter(IDeviceManager.DEVICE_JPOS_ECR, atStandIn(printer)));
            assertTrue(String.join("\n", printer.getTape()), String.join("\n", printer.getTape()).contains("123.45"));
        }
    }

    @Test
    public void shtrihKindsRegisterAWeighedQuantityInFull() throws Exception {
        for (String kind : new String[]{IDeviceManager.DEVICE_JPOS_ECR, IDeviceManager.DEVICE_KKM_ECR}) {
            try (ShtrihDeviceStandIn printer = ShtrihDeviceStandIn.start(0)) {
                // 1.005 × 100.00 = 100.50, paid exactly; the tape must show 1.005 with all three
                // decimals.
                printCashCheque(usePrinter(kind, atStandIn(printer)), "100.00", new Quantity(1.005), "100.50");
                String tape = String.join("\n", printer.getTape());
                assertTrue(kind + ": " + tape, tape.contains(" 1.005 x 100.00"));
            }
        }
    }

    @Test
    public void bluetoothJposRunsTheJobsOnTheStandIn() throws Exception {
        try (ShtrihDeviceStandIn printer = ShtrihDeviceStandIn.start(0)) {
            runJobs(usePrinter("ККМ JPOS Bluetooth", "Password", "30", "Device.IPAddress", "127.0.0.1:" + printer.getPort()));
            assertTrue(String.join("\n", printer.getTape()), String.join("\n", printer.getTape()).contains("123.45"));
        }
    }

    @Test
    public void atolRunsTheJobs() throws Exception {
        try (ShtrihDeviceStandIn printer = ShtrihDeviceStandIn.start(0)) {
            runJobs(usePrinter(IDeviceManager.DEVICE_ATOL_ECR, atStandIn(printer)));
        }
    }
}
