package com.valrilix.kkt.app.views.fragments;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.valrilix.kkt.AppTestSupport;
import com.valrilix.kkt.R;
import com.valrilix.kkt.Screens;
import com.valrilix.kkt.app.views.activities.SupervisorActivity;
import com.valrilix.kkt.model.domainobjects.TransactionType;
import com.valrilix.kkt.model.pluggabledevices.AutonomousBankTerminal;
import com.valrilix.kkt.model.pluggabledevices.DeviceTestSupport;
import com.valrilix.kkt.model.notifications.INotification;
import com.valrilix.kkt.model.notifications.Notification;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stubs.backoffice.BackOfficeServer;

/** Refunds from the main menu's "ВОЗВРАТ" tile: by a sold cheque's number, and without a cheque. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RefundTest {
    private BackOfficeServer server;
    private SupervisorActivity activity;

    /**
     * The server has to be running before mainMenu, because the login goes through it.
     */
    @Before
    public void login() throws Exception {
        server = AppTestSupport.startBackOffice();
        activity = Pos.mainMenu(server);
    }

    @After
    public void stopServer() {
        AppTestSupport.pauseActivities();
        server.stop();
    }

    /**
     * Finishes a refund cheque that already holds a good and stops on the success screen, leaving
     * further navigation to the caller. waitFor matches by contains, so "Товар 10" is found in the
     * rows "Товар 101" and "Товар 103" that both tests add.
     */
    private void payCash(String name) throws Exception {
        Pos.await(activity, RegistrationFragment.class);
        Pos.waitFor(activity, "Товар 10");
        Screens.capture(activity, name);
        Pos.tap(activity, "ВЕРНУТЬ НАЛИЧНЫМИ");
        Pos.await(activity, CloseChequeByCashFragment.class);
        Pos.tap(activity, "ОПЛАТИТЬ");
        Pos.await(activity, SuccessCloseChequeFragment.class);
    }

    /**
     * Goes from the main menu to a sold cheque's refund: the refund tile, the by-cheque list, the
     * first sale row, then the cheque card. Waiting for "КОПИЯ" makes sure the card has loaded
     * before its own "ВОЗВРАТ" button is tapped. The same label is thus tapped twice: first the
     * menu tile, last the card's button.
     */
    private void refundByNumber() {
        Pos.tap(activity, "ВОЗВРАТ");
        Pos.tap(activity, "ВОЗВРАТ ПО ЧЕКУ");
        Pos.await(activity, ChequesFragment.class);
        Pos.waitFor(activity, "Продажа № 1");
        Pos.tap(activity, "Продажа № 1");
        Pos.await(activity, ChequeCardFragment.class);
        Pos.waitFor(activity, "КОПИЯ");
        Pos.tap(activity, "ВОЗВРАТ");
    }

    @Test
    public void soldChequeIsRefundedByItsNumberOnce() throws Exception {
        // Selling good 101 at 50 makes it sale No 1; the tape length taken just after marks where
        // the refund's print begins.
        Pos.sell(activity, "101", 50);
        int printed = Pos.tape().length();
        refundByNumber();
        Pos.waitFor(activity, "Возврат по чеку №1");
        payCash("t9-refund-by-number");
        // For example, if the sale printed 800 characters, only the text from character 800 on is
        // searched, so "50,00" has to come from the refund cheque.
        String refund = Pos.tape().substring(printed);
        assertTrue(refund, refund.contains("50,00"));
        Screens.capture(activity, "t9-refund-success");

        Pos.tap(activity, "ВЕРНУТЬСЯ К ПРОДАЖАМ");
        Pos.await(activity, SupervisorFragment.class);
        Pos.tap(activity, "ЧЕКИ");
        Pos.tap(activity, "ЧЕКИ ВОЗВРАТОВ");
        Pos.await(activity, ChequesFragment.class);
        // The refund takes the next cheque number, 2; the two back presses leave the list and the
        // cheques menu.
        Pos.waitFor(activity, "Возврат № 2");
        activity.onBackPressed();
        activity.onBackPressed();
        Pos.await(activity, SupervisorFragment.class);

        // The earlier refund is subtracted: nothing is left to refund.
        refundByNumber();
        // This time no refund screen opens; tapInDialog waits for the dialog with this message and
        // taps it.
        Pos.tapInDialog("Чек возвращен");
    }

    @Test
    public void refundWithoutChequeTakesAnyGood() throws Exception {
        Pos.good("103", 30);
        Pos.tap(activity, "ВОЗВРАТ");
        Pos.tap(activity, "ВОЗВРАТ БЕЗ ЧЕКА");
        RegistrationFragment sale = Pos.await(activity, RegistrationFragment.class);
        // The no-cheque path opens the same registration screen, but its cheque must already be in
        // refund mode.
        assertTrue(sale.registrationService.getCheque().isRefundSale());
        sale.notificationService.notify(new Notification(INotification.Code.BUY_ADD_BY_CODE, "", "103"));
        // The length is read after the good is added and before payment, so only the refund's
        // print is checked.
        int printed = Pos.tape().length();
        payCash("t9-refund-without-cheque");
        String refund = Pos.tape().substring(printed);
        assertTrue(refund, refund.contains("30,00"));
        // Besides the print, the refund has to be stored as a SALE_REFUND transaction.
        assertTrue(Pos.transactions().toString(), Pos.transactions().contains(TransactionType.SALE_REFUND));
    }

    @Test
    public void refundWithoutChequeOffersNoCardEvenWithATerminal() throws Exception {
        DeviceTestSupport.addDevice(activity, "Автономный POS-терминал", AutonomousBankTerminal.class);
        // Adding the terminal leaves the device manager open; back() returns to the main menu.
        AppTestSupport.component().getSettingsDeviceManagerPresenter().back();
        Pos.good("103", 30);
        Pos.tap(activity, "ВОЗВРАТ");
        Pos.tap(activity, "ВОЗВРАТ БЕЗ ЧЕКА");
        RegistrationFragment refund = Pos.await(activity, RegistrationFragment.class);
        refund.notificationService.notify(new Notification(INotification.Code.BUY_ADD_BY_CODE, "", "103"));
        Pos.waitFor(activity, "Товар 103");
        // the card button is set again once the terminal lookup, off the main thread, is back
        long settled = System.currentTimeMillis() + 1000;
        AppTestSupport.idleUntil(() -> System.currentTimeMillis() > settled);
        // The second button of the third button panel must stay disabled even with a terminal
        // configured.
        assertFalse(refund.findViewByIds(R.id.q_panel_buttons3, R.id.q_button2).isEnabled());
    }
}
