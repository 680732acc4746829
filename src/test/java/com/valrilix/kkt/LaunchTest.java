package com.valrilix.kkt;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.valrilix.kkt.app.ShtrihCashApplication;
import com.valrilix.kkt.app.views.activities.auth_views.QiwiFirstLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import stubs.backoffice.BackOfficeServer;

/**
 * The program's start (README): the manifest's Application, then the launcher activity, as Android would run them,
 * with the back-office stand-in running; what the screen shows goes to target/screens/first-screen.txt and .png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchTest {

    @Test
    public void launcherShowsTheFirstStartChoiceOnAnEmptyDatabase() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof ShtrihCashApplication);
        BackOfficeServer server = AppTestSupport.startBackOffice();
        QiwiFirstLoginActivity activity = Robolectric.buildActivity(QiwiFirstLoginActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        String screen = Screens.capture(activity, "first-screen");
        assertTrue(screen, screen.contains("ХОЧУ СОЗДАТЬ АККАУНТ"));
        server.stop();
    }
}
