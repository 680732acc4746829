package com.valrilix.kkt.app.views.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.valrilix.kkt.AppTestSupport;
import com.valrilix.kkt.app.IdleLockManager;
import com.valrilix.kkt.app.views.activities.auth_views.QiwiFirstLoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import stubs.backoffice.BackOfficeServer;

/** The main menu, left alone for ten minutes, locks itself by its own periodic check and shows the login screen. */
@RunWith(RobolectricTestRunner.class)
public class IdleLockTest {
    private BackOfficeServer server;

    @Before
    public void login() throws Exception {
        server = AppTestSupport.startBackOffice();
        AppTestSupport.loginAsNewAdmin(server, "Админ", "1234");
    }

    @After
    public void stopServer() {
        AppTestSupport.pauseActivities();
        server.stop();
    }

    @Test
    public void idleMainMenuLocksToTheLoginScreen() throws Exception {
        SupervisorActivity activity = Robolectric.buildActivity(SupervisorActivity.class).setup().get();
        while (shadowOf(AppTestSupport.app()).getNextStartedActivity() != null) {
            continue;
        }
        // The manager counts idle time with System.currentTimeMillis, which Robolectric's clock does not move:
        // the last activity is put eleven minutes back instead; the check that BaseActivity.onResume scheduled
        // (every 10 s) does the rest.
        Field last = IdleLockManager.class.getDeclaredField("lastActivityTime");
        last.setAccessible(true);
        ((AtomicLong) last.get(activity.mAppLocker)).addAndGet(-TimeUnit.MINUTES.toMillis(11));
        AtomicReference<Intent> started = new AtomicReference<>();
        AppTestSupport.idleUntil(() -> started.get() != null || started.compareAndSet(null, shadowOf(AppTestSupport.app()).getNextStartedActivity()) && started.get() != null);
        assertEquals(QiwiFirstLoginActivity.class.getName(), started.get().getComponent().getClassName());
    }
}
