/*
 * Checks that values typed on the register emulator's settings screen appear in what the emulator
 * prints. The test logs in, opens the settings activity, reaches the device manager through the
 * fourth menu button and opens the register's settings. It fills three fields, goes back, and
 * waits until the printer reports the new TIN. Only then does it run the print jobs and read the
 * tape file.
 */
package com.valrilix.kkt.app.views.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.design.widget.TextInputLayout;
import android.widget.EditText;

import com.valrilix.kkt.AppTestSupport;
import com.valrilix.kkt.R;
import com.valrilix.kkt.Screens;
import com.valrilix.kkt.app.views.activities.SettingsActivity;
import com.valrilix.kkt.model.pluggabledevices.EcrKindsTest;
import com.valrilix.kkt.model.services.ECRPrinter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import stubs.backoffice.BackOfficeServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsDeviceEmulatorTest {
    private BackOfficeServer server;

    @Before
    public void startServer() throws Exception {
        server = AppTestSupport.startBackOffice();
    }

    @After
    public void stopServer() {
        AppTestSupport.pauseActivities();
        server.stop();
    }

    /**
     * Every settings panel keeps its input under the same id, q_input1, so the panel id decides
     * which field is returned.
     */
    private static EditText input(Activity activity, int panel) {
        return ((TextInputLayout) activity.findViewById(panel).findViewById(R.id.q_input1)).getEditText();
    }

    @Test
    public void emulatorSettingsShowOnItsTape() throws Exception {
        AppTestSupport.loginAsNewAdmin(server, "Админ", "1234");
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        AppTestSupport.idleUntil(() -> true);
        activity.findViewById(R.id.q_panel_buttons).findViewById(R.id.q_button4).performClick();
        // The device manager is ready once its register list panel exists; iconSettings in that
        // panel opens the register's settings.
        AppTestSupport.idleUntil(() -> activity.findViewById(R.id.q_ecr_list) != null);
        activity.findViewById(R.id.q_ecr_list).findViewById(R.id.iconSettings).performClick();
        AppTestSupport.idleUntil(() -> activity.findViewById(R.id.q_panel_payment1) != null);
        input(activity, R.id.q_panel_inn).setText("7712345678");
        input(activity, R.id.q_panel_string1).setText("МАГАЗИН У ДОМА");
        input(activity, R.id.q_panel_payment1).setText("НАЛИЧНЫЕ ДЕНЬГИ");
        // Idles the main looper for one second so that tasks queued by the typing run before the
        // screenshot.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        Screens.capture(activity, "t12-emulator");
        // The header's first icon leaves the settings screen; the test relies on this step to
        // store the typed values.
        activity.findViewById(R.id.q_panel_header).findViewById(R.id.q_icon1).performClick();
        AppTestSupport.idleUntil(() -> activity.findViewById(R.id.q_ecr_list) != null);
        ECRPrinter ecr = AppTestSupport.component().getDeviceManager().getECRPrinter();
        // Waiting for the TIN on the printer makes sure the new settings are applied before jobs
        // print; otherwise the tape could carry the old ones.
        AppTestSupport.idleUntil(() -> "7712345678".equals(ecr.getTIN()));
        EcrKindsTest.runJobs(ecr);
        File tape = new File(AppTestSupport.app().getFilesFolder(), "EmulatorECR.txt");
        String text = new String(Files.readAllBytes(tape.toPath()), StandardCharsets.UTF_8);
        // The tape must show both the typed shop line and the typed payment name.
        assertTrue(text, text.contains("МАГАЗИН У ДОМА") && text.contains("НАЛИЧНЫЕ ДЕНЬГИ") && text.contains("123"));
    }
}
