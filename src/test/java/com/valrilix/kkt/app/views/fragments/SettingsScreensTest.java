/*
 * Drives the settings screens reached from the main menu under Robolectric against a back-office
 * server started fresh for each test. openSettings logs in, taps through the menu and builds
 * SettingsActivity from the intent the tap started. Each test changes a value on one screen, waits
 * until the settings store holds it, leaves and reopens the screen to see it shown again, then
 * checks the value's effect elsewhere: a listening port, the idle lock, merged sale lines, a
 * discount cap, or the EGAIS flags. start keeps a single activity in front by pausing and stopping
 * the one before, so the tests move through the app like a user does.
 */
package com.valrilix.kkt.app.views.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.valrilix.kkt.AppTestSupport;
import com.valrilix.kkt.R;
import com.valrilix.kkt.Screens;
import com.valrilix.kkt.app.IdleLockManager;
import com.valrilix.kkt.app.views.activities.SettingsActivity;
import com.valrilix.kkt.app.views.activities.SupervisorActivity;
import com.valrilix.kkt.app.views.activities.auth_views.QiwiFirstLoginActivity;
import com.valrilix.kkt.model.domainobjects.Good;
import com.valrilix.kkt.model.domainobjects.Money;
import com.valrilix.kkt.model.domainobjects.repository.GoodRepository_Factory;
import com.valrilix.kkt.model.dao.DAOFactoryImpl;
import com.valrilix.kkt.model.notifications.INotification;
import com.valrilix.kkt.model.notifications.Notification;
import com.valrilix.kkt.model.settings.SettingsModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.atomic.AtomicLong;

import stubs.backoffice.BackOfficeServer;

/** The settings screens from the main menu: each value is changed, kept when the screen is left, and used. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsScreensTest {
    /**
     * Started before each test and stopped after it; openSettings and sellScreen log in and add
     * goods through it.
     */
    private BackOfficeServer server;
    /**
     * The main menu most recently started; sellScreen replaces it, and the discount test taps the
     * sale screen's buttons on this activity.
     */
    private SupervisorActivity menu;
    /**
     * Controllers of the activity now in front; start pauses and stops each one before showing the
     * next, so after each start the list holds only the newest.
     */
    private final java.util.List<org.robolectric.android.controller.ActivityController<?>> shown = new java.util.ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = AppTestSupport.startBackOffice();
    }

    @After
    public void stopServer() {
        AppTestSupport.pauseActivities();
        server.stop();
    }

    /** Logs in and taps the main menu's settings tile (second page); returns the activity it starts. */
    private SettingsActivity openSettings() {
        // Login has to come first: the main menu is built only after an admin with this name and
        // PIN exists.
        AppTestSupport.loginAsNewAdmin(server, "Админ", "1234");
        menu = start(Robolectric.buildActivity(SupervisorActivity.class));
        // The settings tile sits on the second page of the menu's panel, so the second page icon
        // is clicked before the tile's label is tapped.
        menu.findViewById(R.id.q_panel_pages).findViewById(R.id.q_icon2).performClick();
        Pos.tap(menu, "НАСТРОЙКИ");
        // The tap only records an intent in Robolectric; that intent is then used to build
        // SettingsActivity so that whatever it carries reaches the activity.
        Intent next = nextStarted();
        assertEquals(SettingsActivity.class.getName(), next.getComponent().getClassName());
        return start(Robolectric.buildActivity(SettingsActivity.class, next));
    }

    /** Shows the activity on top: the one shown before goes to the background, as Android does. */
    private <T extends android.app.Activity> T start(org.robolectric.android.controller.ActivityController<T> next) {
        // Previous screens are paused and stopped before the new one is set up, matching the order
        // Android uses when one activity covers another.
        for (org.robolectric.android.controller.ActivityController<?> previous : shown) {
            previous.pause().stop();
        }
        shown.clear();
        shown.add(next);
        // The launcher's login screen, left resumed by the login helper, is gone in the app (CLEAR_TASK).
        for (android.app.Activity stale : androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry.getInstance()
                .getActivitiesInStage(androidx.test.runner.lifecycle.Stage.RESUMED)) {
            ((com.valrilix.kkt.app.views.activities.BaseActivity) stale).unsubscribe();
        }
        // setup() takes the activity through create, start and resume; get() returns the instance.
        T activity = next.setup().get();
        // The condition is true at once, so this call is used only for idleUntil's own idling,
        // which lets work posted during setup run.
        AppTestSupport.idleUntil(() -> true);
        return activity;
    }

    private Intent nextStarted() {
        // A one-element array serves as a holder because the lambda cannot assign a local
        // variable.
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns from Robolectric's queue, so each
        // poll either takes one intent or yields null; the loop repeats until one arrives.
        AppTestSupport.idleUntil(() -> (next[0] = shadowOf(AppTestSupport.app()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Leaves the screen by its header's back icon, then opens it again from the settings menu. */
    private static void leaveAndReturn(SettingsActivity settings, String button) {
        // Each settings screen has a header whose first icon is its back button.
        Pos.screen(settings).view.findViewById(R.id.q_panel_header).findViewById(R.id.q_icon1).performClick();
        // The menu fragment must be shown before the tap, or the label would be looked for on the
        // screen being left.
        Pos.await(settings, SettingsMenuFragment.class);
        Pos.tap(settings, button);
    }

    private static CheckBox checkbox(SettingsActivity settings, int panel) {
        // Every settings panel uses the same id for its checkbox, so the panel id picks which one
        // is meant.
        return (CheckBox) settings.findViewById(panel).findViewById(R.id.q_checkbox1);
    }

    private static EditText input(SettingsActivity settings, int panel) {
        // Text fields likewise share one id and are told apart by their panel.
        return (EditText) settings.findViewById(panel).findViewById(R.id.q_edit1);
    }

    private static String value(String path) {
        // Reads from the stored settings rather than from the view, so a matching value shows the
        // change was saved and not only drawn.
        return AppTestSupport.component().getSettingsManager().getSettings().findElement(path).getValue();
    }

    @Test
    public void accessParametersAreKeptAndTheServerListensOnThePort() throws Exception {
        SettingsActivity settings = openSettings();
        Screens.capture(settings, "settings-menu");
        Pos.tap(settings, "ПАРАМЕТРЫ ДОСТУПА");
        int port;
        // Port 0 lets the system pick a free port; the socket is closed when the block ends so the
        // app can bind that port.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        input(settings, R.id.q_panel_port).setText(String.valueOf(port));
        checkbox(settings, R.id.q_panel_external).performClick();
        // Waiting for the stored value first makes sure the click was saved before the screen is
        // left.
        AppTestSupport.idleUntil(() -> "true".equals(value("Connection.AllowExternalConnection")));
        leaveAndReturn(settings, "ПАРАМЕТРЫ ДОСТУПА");
        // After reopening, both fields must show the values the screen saved.
        assertEquals(String.valueOf(port), input(settings, R.id.q_panel_port).getText().toString());
        assertTrue(checkbox(settings, R.id.q_panel_external).isChecked());
        Screens.capture(settings, "settings-access");
        // A connection succeeds only once the app's server listens on the chosen port; failures
        // make the lambda return false and the wait go on.
        AppTestSupport.idleUntil(() -> {
            try (Socket socket = new Socket("127.0.0.1", port)) {
                return true;
            } catch (Exception e) {
                return false;
            }
        });
    }

    @Test
    public void disabledAutoLockIsKeptAndTheIdleCheckNoLongerLocks() throws Exception {
        SettingsActivity settings = openSettings();
        Pos.tap(settings, "РЕЖИМЫ");
        checkbox(settings, R.id.q_panel_auto_lock).performClick();
        SettingsModel model = AppTestSupport.component().getSettingsModel();
        // Waits until the model reports the mode as set, so the idle check below sees auto-lock
        // turned off.
        AppTestSupport.idleUntil(() -> model.get("Mode.DisableAutoLock").tryValueAsBoolean());
        leaveAndReturn(settings, "РЕЖИМЫ");
        assertTrue(checkbox(settings, R.id.q_panel_auto_lock).isChecked());
        Screens.capture(settings, "settings-modes");

        // The current screen's lifecycleHelper is the IdleLockManager whose check is driven by
        // hand below.
        IdleLockManager lock = Pos.screen(settings).lifecycleHelper;
        // lastActivityTime and scheduleAutoLockCheck are private, so reflection is used to reach
        // them.
        Field last = IdleLockManager.class.getDeclaredField("lastActivityTime");
        last.setAccessible(true);
        Method check = IdleLockManager.class.getDeclaredMethod("scheduleAutoLockCheck");
        check.setAccessible(true);
        // Intents queued earlier are drained so the loop below sees only activities started by the
        // idle check.
        while (shadowOf(AppTestSupport.app()).getNextStartedActivity() != null) {
            continue;
        }
        ((AtomicLong) last.get(lock)).set(0);
        check.invoke(lock);
        // Half a second of real time lets a check that runs off the main looper finish before the
        // looper is idled and the queue read.
        Thread.sleep(500);
        AppTestSupport.idleUntil(() -> true);
        Intent started;
        // With auto-lock disabled, no activity the check starts may be the login screen.
        while ((started = shadowOf(AppTestSupport.app()).getNextStartedActivity()) != null) {
            assertFalse(started.toString(), started.getComponent().getClassName().endsWith("QiwiFirstLoginActivity"));
        }

        // Clicking again clears the mode; the same forced check must now start the login screen,
        // which shows the check itself works and that only the setting held it back.
        checkbox(settings, R.id.q_panel_auto_lock).performClick();
        AppTestSupport.idleUntil(() -> !model.get("Mode.DisableAutoLock").tryValueAsBoolean());
        ((AtomicLong) last.get(lock)).set(0);
        check.invoke(lock);
        assertEquals(QiwiFirstLoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void mergeEqualGoodsIsKeptAndASecondScanAddsToTheLine() throws Exception {
        SettingsActivity settings = openSettings();
        Pos.tap(settings, "РЕЖИМЫ");
        checkbox(settings, R.id.q_panel_add).performClick();
        // Waits until the merge mode is stored before leaving the screen.
        AppTestSupport.idleUntil(() -> "true".equals(value("Mode.UnionGoodsInBuy")));
        leaveAndReturn(settings, "РЕЖИМЫ");
        assertTrue(checkbox(settings, R.id.q_panel_add).isChecked());

        // sellScreen has already added the good with code 100 once; the second notification adds
        // the same code again.
        RegistrationFragment sale = sellScreen("100");
        sale.notificationService.notify(new Notification(INotification.Code.BUY_ADD_BY_CODE, "", "100"));
        try {
            // With merging on, the first line's quantity goes from 1 to 2 instead of a second line
            // appearing; the text of the quantity is checked for a leading 2.
            AppTestSupport.idleUntil(() -> sale.registrationService.getCheque().getBuy(0).getQuantity().toString().startsWith("2"));
        } catch (AssertionError e) {
            // On timeout the line count, quantity, stored mode and app log go into the failure
            // message.
            throw new AssertionError(sale.registrationService.getCheque().getBuyCount() + " " + sale.registrationService.getCheque().getBuy(0).getQuantity() + " " + value("Mode.UnionGoodsInBuy") + AppTestSupport.appLog());
        }
        // Merging leaves one line in the cheque.
        assertEquals(1, sale.registrationService.getCheque().getBuyCount());
    }

    /** A new main menu, a good of 100 roubles and the sale screen with that good added once. */
    private RegistrationFragment sellScreen(String code) {
        // The good's id is the code later sent with BUY_ADD_BY_CODE, so the sale screen finds it
        // by that code.
        Good good = new Good();
        good.setId(code);
        good.setName("Товар " + code);
        good.setTextECR("ТОВАР " + code);
        good.setDepartment(1);
        good.setTaxGroupCode("1");
        good.setPrice(new Money(100));
        // Stored through the repository so that the sale screen's lookup by code finds it.
        GoodRepository_Factory.create(() -> new DAOFactoryImpl(AppTestSupport.app())).get().add(good);
        // A new menu replaces the settings screen; start pauses and stops SettingsActivity first.
        menu = start(Robolectric.buildActivity(SupervisorActivity.class));
        Pos.tap(menu, "ПРОДАЖА");
        RegistrationFragment sale = Pos.await(menu, RegistrationFragment.class);
        // Posting this notification with the good's code adds it to the open cheque.
        sale.notificationService.notify(new Notification(INotification.Code.BUY_ADD_BY_CODE, "", code));
        try {
            // The method returns only once the cheque holds exactly one line; on timeout the count
            // and app log are reported.
            AppTestSupport.idleUntil(() -> sale.registrationService.getCheque().getBuyCount() == 1);
        } catch (AssertionError e) {
            throw new AssertionError(sale.registrationService.getCheque().getBuyCount() + AppTestSupport.appLog());
        }
        return sale;
    }

    @Test
    public void discountLimitIsKeptAndCapsTheManualDiscount() throws Exception {
        SettingsActivity settings = openSettings();
        Pos.tap(settings, "СКИДКИ И НАДБАВКИ");
        // Sets the largest manual discount allowed on a cheque to 10 percent.
        input(settings, R.id.q_panel_cheque_percent).setText("10");
        AppTestSupport.idleUntil(() -> "10".equals(value("discounts.Manual.MaxPercentDiscountOnCheque")));
        leaveAndReturn(settings, "СКИДКИ И НАДБАВКИ");
        assertEquals("10", input(settings, R.id.q_panel_cheque_percent).getText().toString());
        Screens.capture(settings, "settings-discounts");

        RegistrationFragment sale = sellScreen("200");
        // The discount buttons live on the main menu activity that shows the sale screen.
        Pos.tap(menu, "СКИДКА");
        Pos.tap(menu, "РУЧНАЯ СКИДКА");
        ManualDiscountFragment discount = Pos.await(menu, ManualDiscountFragment.class);
        // Digits 3 then 0 enter 30, asking for more than the 10 percent limit.
        discount.inputWatcher.inputDigit(3);
        discount.inputWatcher.inputDigit(0);
        discount.inputWatcher.onConfirm();
        // Worked example: the cheque is 100, so the cap of 10 percent gives a discount of 10 and a
        // total of 90, not the 70 that 30 would give.
        AppTestSupport.idleUntil(() -> new Money(90).equals(sale.registrationService.getCheque().getTotal()));
    }

    @Test
    public void otherSettingsScreensShowAndKeepTheEgaisFlags() throws Exception {
        SettingsActivity settings = openSettings();
        // The limits entry is disabled in the menu, so this and the following screens are opened
        // through viewService instead of taps.
        assertFalse(Pos.find(settings.getWindow().getDecorView(), "ОГРАНИЧЕНИЯ ПРОДАЖИ ТОВАРА").isEnabled());
        Pos.screen(settings).viewService.showSettingsLimits();
        Pos.await(settings, SettingsLimitsFragment.class);
        Screens.capture(settings, "settings-limits");
        Pos.screen(settings).viewService.showSettingsRoleManager();
        Pos.await(settings, SettingsRoleManagerFragment.class);
        Screens.capture(settings, "settings-roles");
        Pos.screen(settings).viewService.showSettingsRight();
        Pos.await(settings, SettingsRightFragment.class);
        Screens.capture(settings, "settings-rights");
        Pos.screen(settings).viewService.showSettingsUTM();
        Pos.await(settings, SettingsUTMFragment.class);
        Screens.capture(settings, "settings-utm");

        Pos.screen(settings).viewService.showSettingsEGAIS();
        Pos.await(settings, SettingsEGAISFragment.class);
        // Turns on two flags; waiting on the second one's stored path ensures both clicks were
        // handled.
        checkbox(settings, R.id.q_panel_egais).performClick();
        checkbox(settings, R.id.q_panel_connection).performClick();
        AppTestSupport.idleUntil(() -> "true".equals(value("egais.General.CheckUTMConnection")));
        // Back returns to the UTM screen shown before the EGAIS screen, which is then opened
        // again.
        settings.onBackPressed();
        Pos.await(settings, SettingsUTMFragment.class);
        Pos.screen(settings).viewService.showSettingsEGAIS();
        Pos.await(settings, SettingsEGAISFragment.class);
        assertTrue(checkbox(settings, R.id.q_panel_egais).isChecked());
        assertTrue(checkbox(settings, R.id.q_panel_connection).isChecked());
        // The demo flag was not touched and must still be off.
        assertFalse(checkbox(settings, R.id.q_panel_demo).isChecked());
        Screens.capture(settings, "settings-egais");
    }
}
