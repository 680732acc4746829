/*
 * Puts 150 into the drawer and then takes 20 out, through the cash-in and cash-out screens, each
 * confirmed in a dialog. Each step checks the printed tape and the recorded transaction type. The
 * cash-out step also checks that no more than the drawer holds can be taken.
 */
package com.valrilix.kkt.app.views.fragments;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.valrilix.kkt.AppTestSupport;
import com.valrilix.kkt.R;
import com.valrilix.kkt.Screens;
import com.valrilix.kkt.app.views.activities.SupervisorActivity;
import com.valrilix.kkt.model.domainobjects.TransactionType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stubs.backoffice.BackOfficeServer;

/** Cash in and cash out from the main menu's "ВНЕСЕНИЕ/ИЗЪЯТИЕ" tile, each confirmed. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CashInOutTest {
    private BackOfficeServer server;
    private SupervisorActivity activity;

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

    @Test
    public void cashIsPutInThenTakenOut() throws Exception {
        Pos.tap(activity, "ВНЕСЕНИЕ/ИЗЪЯТИЕ");
        Pos.tap(activity, "ВНЕСТИ СРЕДСТВА");
        Pos.await(activity, CashInFragment.class);
        // The 100 and 50 keys add up, so the entered sum shows as 150,00.
        Pos.tap(activity, "100");
        Pos.tap(activity, "50");
        Pos.waitFor(activity, "150,00");
        Screens.capture(activity, "t9-cash-in");
        Pos.tap(activity, "ВНЕСТИ СРЕДСТВА");
        Pos.tapInDialog("ПОДТВЕРДИТЬ");
        // A cash income must be recorded before the tape is checked for the 150,00.
        AppTestSupport.idleUntil(() -> Pos.transactions().contains(TransactionType.CASH_INCOME));
        assertTrue(Pos.tape(), Pos.tape().contains("150,00"));

        Pos.await(activity, MenuFragment.class);
        Pos.waitFor(activity, "150,00");
        Screens.capture(activity, "t9-cash-menu");
        Pos.tap(activity, "ИЗЪЯТЬ СРЕДСТВА");
        CashOutFragment screen = Pos.await(activity, CashOutFragment.class);
        // The cash-out screen opens showing the 150,00 now in the drawer.
        Pos.waitFor(activity, "150,00");
        Pos.tap(activity, "2");
        Pos.tap(activity, "0");
        Pos.tap(activity, "0");
        // The digits 2, 0, 0 enter 200, which leaves 150 − 200 = −50, shown as -50,00, and the
        // button stays off.
        Pos.waitFor(activity, "-50,00");
        assertFalse("no more than the drawer holds", screen.findViewByIds(R.id.q_panel_button, R.id.q_button1).isEnabled());
        // DEL drops the last digit, so 200 becomes 20 and 150 − 20 = 130,00 remains, which enables
        // the button.
        Pos.tap(activity, "DEL");
        Pos.waitFor(activity, "130,00");
        assertTrue(screen.findViewByIds(R.id.q_panel_button, R.id.q_button1).isEnabled());
        Screens.capture(activity, "t9-cash-out");
        Pos.tap(activity, "ИЗЪЯТЬ СРЕДСТВА");
        Pos.tapInDialog("ПОДТВЕРДИТЬ");
        // The cash-out is recorded as CASH_FLOW, and the tape must carry the 20,00 taken out.
        AppTestSupport.idleUntil(() -> Pos.transactions().contains(TransactionType.CASH_FLOW));
        assertTrue(Pos.tape(), Pos.tape().contains("20,00"));
    }
}
