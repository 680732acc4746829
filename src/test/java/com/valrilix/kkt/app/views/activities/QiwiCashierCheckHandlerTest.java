/*
 * Checks the path from an external intent to a closed cheque. The setup logs in, opens the main
 * menu, waits for the printer and starts sale 0001. The test then starts QiwiCashierCheckHandler
 * with a transfer's extras, pays on the pay screen, and checks the printer tape file and the
 * single queued report. tap, waitFor and find drive the screen by visible text in the live view
 * tree.
 */
package com.valrilix.kkt.app.views.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrilix.kkt.AppTestSupport;
import com.valrilix.kkt.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ObjectInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import stubs.backoffice.BackOfficeServer;

/** A payment-service app hands a paid transfer to the register: it becomes a sale line, is paid and queued for upload. */
@RunWith(RobolectricTestRunner.class)
public class QiwiCashierCheckHandlerTest {
    private BackOfficeServer server;
    private SupervisorActivity activity;

    @Before
    public void openSale() throws Exception {
        server = AppTestSupport.startBackOffice();
        AppTestSupport.loginAsNewAdmin(server, "Админ", "1234");
        activity = Robolectric.buildActivity(SupervisorActivity.class).setup().get();
        AppTestSupport.awaitPrinter();
        tap("ПРОДАЖА");
        waitFor("Продажа № 0001");
    }

    @After
    public void stopServer() {
        AppTestSupport.pauseActivities();
        server.stop();
    }

    @Test
    public void transferFromAnotherAppIsPaidAndItsChequeQueuedForUpload() throws Exception {
        Intent intent = new Intent().setComponent(new ComponentName("com.valrilix.kkt", QiwiCashierCheckHandler.class.getName()))
                .putExtra("PROVIDER_NAME", "Связь-Телеком").putExtra("PROVIDER_ID", 42).putExtra("TXN_ID", 777L)
                .putExtra("SUM_FROM", 15050L).putExtra("SUM_TO", 15000L).putExtra("COMMISSION", 50L)
                .putExtra("TERMINAL_ID", 9).putExtra("ACCOUNT", "9001112233");
        // The handler finishes at once, and the sale line appears in the main menu that is already
        // open.
        QiwiCashierCheckHandler handler = Robolectric.buildActivity(QiwiCashierCheckHandler.class, intent).setup().get();
        assertTrue(handler.isFinishing());
        waitFor("Оплата наличными");
        String screen = Screens.capture(activity, "cashier-check-pay");
        // SUM_FROM 15050 is shown as 150,50, which is SUM_TO 15000 plus COMMISSION 50.
        assertTrue(screen, screen.contains("150,50"));

        tap("ОПЛАТИТЬ");
        waitFor("СЛЕДУЮЩАЯ ПРОДАЖА");
        String tape = new String(Files.readAllBytes(new File(activity.getFilesDir(), "EmulatorECR.txt").toPath()), StandardCharsets.UTF_8);
        assertTrue(tape, tape.contains("Связь-Телеком") && tape.contains("150,50"));
        // exportCheque after the closed cheque: one report file waiting for the next sync run
        File[] queued = new File(activity.getFilesDir(), "SAFE/REP").listFiles();
        assertEquals(AppTestSupport.appLog(), 1, queued == null ? 0 : queued.length);
        // The report is read as the first UTF string of an object stream.
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(queued[0]))) {
            String report = in.readUTF();
            // The price 1505000 is 150,50 multiplied by 10000.
            assertTrue(report, report.contains("documentChequeSale") && report.contains("\"price\":{\"value\":1505000}"));
        }
    }

    private void tap(String text) {
        waitFor(text);
        View view = find(activity.getWindow().getDecorView(), text);
        // A matching label may sit inside a clickable parent, so the click goes to the nearest
        // clickable ancestor. If there is none, the topmost view reached gets the click.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        // Idling after the click runs the posted work before the next step.
        AppTestSupport.idleUntil(() -> true);
    }

    private void waitFor(String text) {
        try {
            AppTestSupport.idleUntil(() -> find(activity.getWindow().getDecorView(), text) != null);
        } catch (AssertionError e) {
            // Adds the app log to the failure, so a missing text can be traced.
            throw new AssertionError("no \"" + text + "\"\n" + AppTestSupport.appLog(), e);
        }
    }

    /**
     * Depth-first search in child order that returns the first TextView whose text contains the
     * given text. A view that is not VISIBLE hides its whole subtree, so null comes back when
     * nothing visible matches.
     */
    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
