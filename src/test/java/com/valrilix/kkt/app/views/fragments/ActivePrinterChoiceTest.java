package com.valrilix.kkt.app.views.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Spinner;

import com.valrilix.kkt.AppTestSupport;
import com.valrilix.kkt.R;
import com.valrilix.kkt.Screens;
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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stubs.backoffice.BackOfficeServer;
import stubs.shtrih.ShtrihDeviceStandIn;

/** The active printer picked in the device manager's type list, then reached by a sale. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActivePrinterChoiceTest {
    private BackOfficeServer server;
    private SupervisorActivity activity;

    @Before
    public void login() throws Exception {
        server = AppTestSupport.startBackOffice();
        activity = Pos.mainMenu(server);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void typeChosenInTheListBecomesTheActivePrinter() throws Exception {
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
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
            String screen = Screens.capture(activity, "h9-active-printer");
            assertTrue(screen, screen.contains(IDeviceManager.DEVICE_SMARTPOS_F));
            Pos.click(manager.findViewByIds(R.id.q_panel_header, R.id.q_icon1));
            Pos.await(activity, SupervisorFragment.class);
            Pos.sell(activity, "77", 40);
            String tape = String.join("\n", local.getTape());
            assertTrue(tape, tape.contains("ИТОГ 40.00"));
            assertFalse(String.join("\n", network.getTape()), String.join("\n", network.getTape()).contains("ИТОГ"));
        }
    }
}
