package com.valrilix.kkt.app.views.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.valrilix.kkt.AppTestSupport;
import com.valrilix.kkt.Screens;
import com.valrilix.kkt.app.views.activities.SupervisorActivity;
import com.valrilix.kkt.model.pluggabledevices.AutonomousBankTerminal;
import com.valrilix.kkt.model.pluggabledevices.DeviceTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import stubs.backoffice.BackOfficeServer;

/** Card payment on a standalone terminal: the cashier confirms it on the screen or cancels it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CardPaymentTest {
    private BackOfficeServer server;
    private SupervisorActivity activity;

    @Before
    public void sellWithAStandaloneTerminal() throws Exception {
        server = AppTestSupport.startBackOffice();
        activity = DeviceTestSupport.mainMenu(server);
        DeviceTestSupport.addDevice(activity, "Автономный POS-терминал", AutonomousBankTerminal.class);
        // Closes the device list so that the sale below starts outside the settings screens.
        AppTestSupport.component().getSettingsDeviceManagerPresenter().back();
        DeviceTestSupport.sell(activity, "150");
        DeviceTestSupport.clickText(activity, "КАРТОЙ");
        DeviceTestSupport.waitFor(activity, "Оплата картой");
    }

    @After
    public void stopServer() {
        AppTestSupport.pauseActivities();
        server.stop();
    }

    @Test
    public void paymentConfirmedByTheCashierClosesTheCheque() throws Exception {
        String screen = Screens.capture(activity, "card-payment");
        // The screen must both ask for the payment on the terminal and show the 150 sold in the
        // setup, formatted as 150,00. The captured screen text is the failure message.
        assertTrue(screen, screen.contains("Проведите оплату на POS-терминале"));
        assertTrue(screen, screen.contains("150,00"));
        DeviceTestSupport.clickText(activity, "ОПЛАЧЕНО НА ТЕРМИНАЛЕ");
        DeviceTestSupport.waitFor(activity, "Успешная оплата");
    }

    @Test
    public void zReportAfterACardPaymentAsksForTheTerminalsReconciliation() {
        DeviceTestSupport.clickText(activity, "ОПЛАЧЕНО НА ТЕРМИНАЛЕ");
        DeviceTestSupport.clickText(activity, "СЛЕДУЮЩАЯ ПРОДАЖА");
        DeviceTestSupport.waitFor(activity, "НАЛИЧНЫМИ");
        DeviceTestSupport.printZReport(activity);
        // The test passes only once the latest toast is exactly the failed-reconciliation message.
        // Any other toast keeps it waiting until idleUntil gives up.
        AppTestSupport.idleUntil(() -> "Сверка итогов не проведена: ошибка при работе с терминалом.".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void cancelReturnsToTheOpenCheque() {
        DeviceTestSupport.clickText(activity, "ОТМЕНА");
        DeviceTestSupport.waitFor(activity, "КАРТОЙ");
        // Cancelling keeps the cheque open with its single line, the one sold in the setup.
        assertEquals(1, AppTestSupport.component().getRegistrationService().getCheque().getBuyCount());
    }
}
