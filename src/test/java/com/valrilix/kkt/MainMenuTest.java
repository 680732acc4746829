package com.valrilix.kkt;

import static org.junit.Assert.assertTrue;

import com.valrilix.kkt.app.views.activities.SupervisorActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stubs.backoffice.BackOfficeServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainMenuTest {
    private BackOfficeServer server;

    @Before
    public void startServer() throws Exception {
        server = AppTestSupport.startBackOffice();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void afterLoginTheMainMenuShowsItsTiles() throws Exception {
        AppTestSupport.loginAsNewAdmin(server, "Админ", "1234");
        SupervisorActivity activity = Robolectric.buildActivity(SupervisorActivity.class).setup().get();
        AppTestSupport.idleUntil(() -> true);
        String screen = Screens.capture(activity, "main-menu");
        assertTrue(screen, screen.contains("Админ"));
    }
}
