/*
 * Checks the diagnostics and help screens reached from the second page of the main menu. Each test
 * logs in against a stub back office, switches pages through the page strip and taps a tile by its
 * text. Diagnostics are read from the second text of each panel once loading ends. Help is checked
 * through the intents Robolectric records when its links are tapped.
 */
package com.valrilix.kkt.app.views.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.valrilix.kkt.AppTestSupport;
import com.valrilix.kkt.R;
import com.valrilix.kkt.Screens;
import com.valrilix.kkt.app.views.activities.SupervisorActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.text.SimpleDateFormat;
import java.util.Date;

import stubs.backoffice.BackOfficeServer;

/** Diagnostics and help, on the main menu's second page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DiagnosticsHelpTest {
    private BackOfficeServer server;
    private SupervisorActivity activity;

    @Before
    public void login() throws Exception {
        server = AppTestSupport.startBackOffice();
        activity = Pos.mainMenu(server);
    }

    private void openOnSecondPage(String tile) {
        // Icon q_icon2 of the page strip switches to the second page, where the tile is then
        // tapped by its text.
        Pos.click(Pos.screen(activity).findViewByIds(R.id.q_panel_pages, R.id.q_icon2));
        Pos.tap(activity, tile);
    }

    @After
    public void stopServer() {
        AppTestSupport.pauseActivities();
        server.stop();
    }

    private String value(BaseFragment screen, int panel) {
        // String.valueOf turns the field's CharSequence into the string that is compared.
        return String.valueOf(((android.widget.TextView) screen.findViewByIds(panel, R.id.q_text2)).getText());
    }

    @Test
    public void diagnosticsShowWhatThePrinterAndTheServerTell() throws Exception {
        // The sale made first leaves one unsent sale for the diagnostics to count.
        Pos.sell(activity, "55", 50);
        openOnSecondPage("ДИАГНОСТИКА");
        DiagnosticsFragment screen = Pos.await(activity, DiagnosticsFragment.class);
        // Values load in the background, so this waits until panel 14 is filled and no dialog is
        // up.
        AppTestSupport.idleUntil(() -> !value(screen, R.id.q_panel14).isEmpty() && Pos.dialog() == null);
        Screens.capture(activity, "t9-diagnostics");
        // The emulator answers "not supported" to the diagnostics request: no link to it is shown.
        assertEquals("Нет", value(screen, R.id.q_panel12));
        assertEquals("Да", value(screen, R.id.q_panel14));
        // The value itself serves as the failure message.
        assertTrue(value(screen, R.id.q_panel11), value(screen, R.id.q_panel11).startsWith("K-"));
        // the sale not yet sent to the server: counted, and the day of the first one shown
        assertEquals("1", value(screen, R.id.q_panel20));
        // Compares only the start of the value: today's date as dd.MM.yyyy.
        assertTrue(value(screen, R.id.q_panel19), value(screen, R.id.q_panel19).startsWith(new SimpleDateFormat("dd.MM.yyyy").format(new Date())));
    }

    @Test
    public void helpOpensTheSupportLinks() throws Exception {
        openOnSecondPage("ПОМОЩЬ");
        Pos.await(activity, HelpFragment.class);
        Screens.capture(activity, "t9-help");
        Pos.tap(activity, "8 800 555-01-00");
        // Started activities are recorded on the application's shadow and read here in start
        // order.
        Intent dial = shadowOf(AppTestSupport.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The shown number is reduced to its digits behind "tel:".
        assertEquals("tel:88005550100", dial.getDataString());
        Pos.tap(activity, "vendor.example/help");
        // The link text gains the https scheme.
        assertEquals("https://vendor.example/help", shadowOf(AppTestSupport.app()).getNextStartedActivity().getDataString());
    }
}
