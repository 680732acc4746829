/*
 * Two cash sales in the setup, one good at 50 and another at 70, give the cheque lists something
 * to sort, filter and open. The tests browse the sale and refund lists and print a copy from a
 * cheque's card. They also check that a line reversed in one cheque stays reversed only there when
 * cheques are rebuilt from the stored transactions.
 */
package com.valrilix.kkt.app.views.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.valrilix.kkt.AppTestSupport;
import com.valrilix.kkt.R;
import com.valrilix.kkt.Screens;
import com.valrilix.kkt.app.views.activities.SupervisorActivity;
import com.valrilix.kkt.model.domainobjects.IDocument;
import com.valrilix.kkt.model.domainobjects.IDocumentCheque;
import com.valrilix.kkt.model.notifications.INotification;
import com.valrilix.kkt.model.notifications.Notification;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import stubs.backoffice.BackOfficeServer;

/** Sale and refund cheque lists from the main menu's "ЧЕКИ" tile, a cheque's card and its copy. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChequesFragmentTest {
    private BackOfficeServer server;
    private SupervisorActivity activity;

    @Before
    public void login() throws Exception {
        server = AppTestSupport.startBackOffice();
        activity = Pos.mainMenu(server);
        // Sale 1 is good 55 at 50 and sale 2 is good 66 at 70, and the tests rely on that order.
        Pos.sell(activity, "55", 50);
        Pos.sell(activity, "66", 70);
    }

    @After
    public void stopServer() {
        AppTestSupport.pauseActivities();
        server.stop();
    }

    private String list() {
        // The list's texts are flattened into one string, each view's text in brackets, so that
        // their order can be checked with startsWith.
        return Pos.texts(Pos.screen(activity).findViewByIds(R.id.q_panel_list, R.id.q_list));
    }

    @Test
    public void saleChequesAreSortedAndSearchedByNumber() throws Exception {
        Pos.tap(activity, "ЧЕКИ");
        Pos.tap(activity, "ЧЕКИ ПРОДАЖ");
        Pos.await(activity, ChequesFragment.class);
        Pos.waitFor(activity, "Продажа № 2");
        Pos.tap(activity, "НОМЕР");
        // Sorted by number, the later sale, № 2 at 70, comes first.
        assertTrue(list(), list().startsWith("[Продажа № 2][70"));
        Screens.capture(activity, "t9-cheques-sale");
        // Typing 1 searches by number, so № 2 drops out and № 1 remains.
        Pos.tap(activity, "1");
        AppTestSupport.idleUntil(() -> !list().contains("№ 2"));
        assertTrue(list(), list().contains("Продажа № 1"));
        Screens.capture(activity, "t9-cheques-sale-search");

        activity.onBackPressed();
        Pos.await(activity, MenuFragment.class);
        activity.onBackPressed();
        Pos.await(activity, SupervisorFragment.class);
        Pos.tap(activity, "ЧЕКИ");
        Pos.tap(activity, "ЧЕКИ ВОЗВРАТОВ");
        Pos.await(activity, ChequesFragment.class);
        AppTestSupport.idleUntil(() -> true);
        // No refund has been made, so the refund list has no rows.
        assertEquals("", list());
    }

    @Test
    public void chequeCardShowsTheChequeAndPrintsACopy() throws Exception {
        Pos.tap(activity, "ЧЕКИ");
        Pos.tap(activity, "ЧЕКИ ПРОДАЖ");
        Pos.await(activity, ChequesFragment.class);
        Pos.waitFor(activity, "Продажа № 1");
        Pos.tap(activity, "Продажа № 1");
        Pos.await(activity, ChequeCardFragment.class);
        Pos.waitFor(activity, "Продажа № 1");
        String screen = Screens.capture(activity, "t9-cheque-card");
        assertTrue(screen, screen.contains("Товар 55"));
        assertTrue(screen, screen.contains("50,00"));
        // The tape's length before the copy marks where the copy starts, so only newly printed
        // text is searched.
        int printed = Pos.tape().length();
        Pos.tap(activity, "КОПИЯ");
        Pos.tapInDialog("ДА");
        AppTestSupport.idleUntil(() -> Pos.tape().substring(printed).contains("ИТОГ"));
        String copy = Pos.tape().substring(printed);
        // The copy prints the good's name in capitals, unlike the card's "Товар 55", with the same
        // 50,00.
        assertTrue(copy, copy.contains("ТОВАР 55") && copy.contains("50,00"));
    }

    /** A line reversed in one cheque is not reversed in a later cheque that sells the same good, as the goods report restores them. */
    @Test
    public void aReversalStaysInItsOwnCheque() throws Exception {
        Pos.tap(activity, "ПРОДАЖА");
        RegistrationFragment sale = Pos.await(activity, RegistrationFragment.class);
        sale.notificationService.notify(new Notification(INotification.Code.BUY_ADD_BY_CODE, "", "55"));
        sale.notificationService.notify(new Notification(INotification.Code.BUY_ADD_BY_CODE, "", "66"));
        // Two goods are added through the notification service. Waiting for two lines makes sure
        // both are in before the first one is reversed.
        AppTestSupport.idleUntil(() -> sale.registrationService.getCheque().getBuyCount() == 2);
        Pos.waitFor(activity, "Товар 55");
        Pos.tap(activity, "Товар 55");
        Pos.waitFor(activity, "УБРАТЬ ПОЗИЦИЮ (СТОРНО)");
        Pos.tap(activity, "УБРАТЬ ПОЗИЦИЮ (СТОРНО)");
        Pos.waitFor(activity, "НАЛИЧНЫМИ");
        Pos.payInCashAndLeave(activity);
        Pos.sell(activity, "55", 50);

        BaseFragment screen = Pos.screen(activity);
        // The cheques are rebuilt from the stored transactions, and the last rebuilt cheque is the
        // second sale of good 55.
        List<IDocument> docs = screen.restoreChequeService.restoreFromTransactions(screen.restoreChequeService.getTransactionsIn(0, 0), false);
        IDocumentCheque last = (IDocumentCheque) docs.get(docs.size() - 1);
        // That cheque must hold a single line that is not reversed, which shows the earlier
        // cheque's reversal was not carried into it.
        assertEquals(1, last.getBuyCount());
        assertFalse(last.getBuy(0).isReversal());
    }
}
