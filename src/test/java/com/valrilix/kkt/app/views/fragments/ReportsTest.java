/*
 * Prints reports from the main menu and checks each one in three places: the stored transaction
 * kinds, the emulator's tape file and the latest toast. cashierReport holds the shared path to a
 * cashier report and its print confirmation. The goods report test picks today's range in a
 * calendar dialog. It finds that dialog as the first DialogFragment attached to the activity's
 * fragment manager.
 */
package com.valrilix.kkt.app.views.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.valrilix.kkt.AppTestSupport;
import com.valrilix.kkt.R;
import com.valrilix.kkt.Screens;
import com.valrilix.kkt.app.views.activities.SupervisorActivity;
import com.valrilix.kkt.app.customviews.calendarview.CalendarView;
import com.valrilix.kkt.model.domainobjects.TransactionType;
import com.valrilix.kkt.model.pluggabledevices.AutonomousBankTerminal;
import com.valrilix.kkt.model.pluggabledevices.DeviceTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;

import stubs.backoffice.BackOfficeServer;

/** Reports from the main menu's "ОТЧЕТЫ" tile: X, Z with the shift close, goods for a period. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReportsTest {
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

    /**
     * Opens a cashier report by its tile label and confirms printing in the dialog that follows.
     * tapInDialog waits for that dialog, so the caller's checks start only after the confirmation.
     */
    private void cashierReport(String name) {
        Pos.tap(activity, "ОТЧЕТЫ");
        Pos.tap(activity, "КАССОВЫЕ ОТЧЕТЫ");
        Pos.tap(activity, name);
        Pos.tapInDialog("РАСПЕЧАТАТЬ");
    }

    @Test
    public void xReportIsPrinted() throws Exception {
        cashierReport("X-ОТЧЕТ (БЕЗ ГАШЕНИЯ)");
        // The tape is checked only once the transaction is stored, because the assertion below
        // does not poll.
        AppTestSupport.idleUntil(() -> Pos.transactions().contains(TransactionType.X_REPORT));
        assertTrue(Pos.tape(), Pos.tape().contains("X - отчёт"));
        // The toast is polled, since it may show only after the print finishes.
        AppTestSupport.idleUntil(() -> "Отчет без гашения снят".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void zReportClosesTheShiftAndAsksTheTerminalToReconcile() throws Exception {
        DeviceTestSupport.addDevice(activity, "Автономный POS-терминал", AutonomousBankTerminal.class);
        AppTestSupport.component().getSettingsDeviceManagerPresenter().back();
        // Waits for the main menu before selling, because the sale starts with a tap on its tile.
        Pos.await(activity, SupervisorFragment.class);
        // A sale first, so the Z report has an open shift to close.
        Pos.sell(activity, "77", 40);
        cashierReport("Z-ОТЧЕТ (С ГАШЕНИЕМ)");
        AppTestSupport.idleUntil(() -> Pos.transactions().contains(TransactionType.Z_REPORT));
        assertTrue(Pos.tape(), Pos.tape().contains("Z - отчёт"));
        // String.valueOf turns a missing toast text into "null", which fails startsWith. The loop
        // then keeps polling instead of throwing a NullPointerException.
        AppTestSupport.idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Сверка итогов"));

        // The shift is closed now: a second Z report is refused.
        Pos.tap(activity, "Z-ОТЧЕТ (С ГАШЕНИЕМ)");
        // The refusal is a dialog that carries this message; the test waits for it and taps it.
        Pos.tapInDialog("Смена не открыта");
    }

    @Test
    public void goodsReportForAPeriodIsShownAndPrinted() throws Exception {
        // Three goods sold at 40, 50 and 60 give the report exactly three rows, which are checked
        // below.
        Pos.sell(activity, "77", 40);
        Pos.sell(activity, "78", 50);
        Pos.sell(activity, "79", 60);
        Pos.tap(activity, "ОТЧЕТЫ");
        Pos.tap(activity, "ТОВАРНЫЕ ОТЧЕТЫ");
        GoodsReportFragment report = Pos.await(activity, GoodsReportFragment.class);
        Pos.click(report.view.findViewById(R.id.q_icon2));
        AppTestSupport.idleUntil(() -> calendar() != null && calendar().getDialog() != null);
        Screens.capture(activity, "t9-goods-report-calendar");
        ((CalendarView) calendar().getDialog().findViewById(R.id.calendarView)).selectRange(new Date(), new Date());
        Pos.click(Pos.find(calendar().getDialog().getWindow().getDecorView(), "ПРИНЯТЬ"));
        Pos.waitFor(activity, "Товар 77");
        String screen = Screens.capture(activity, "t9-goods-report");
        // 40,00 is good 77's price as the screen formats it, with a comma.
        assertTrue(screen, screen.contains("40,00"));
        // All three rows show at once, without scrolling.
        ViewGroup list = report.view.findViewById(R.id.list);
        assertEquals(screen, 3, list.getChildCount());
        // The third row's bottom must lie within the list's height, so it is visible without
        // scrolling.
        assertTrue(screen, list.getChildAt(2).getBottom() <= list.getHeight());
        int printed = Pos.tape().length();
        Pos.tap(activity, "ПЕЧАТЬ");
        // Either spelling passes, because Pos.good sets the ECR text "ТОВАР 77" and the name
        // "Товар 77". Only the text printed after the tap is searched.
        AppTestSupport.idleUntil(() -> Pos.tape().substring(printed).contains("ТОВАР 77") || Pos.tape().substring(printed).contains("Товар 77"));
    }

    /**
     * Returns the first DialogFragment attached, or null while none is; the calendar is the only
     * dialog fragment this test expects.
     */
    private DialogFragment calendar() {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) {
                return (DialogFragment) f;
            }
        }
        return null;
    }
}
