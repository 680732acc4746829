/*
 * Exercises the users menu opened by tapping the current user's name on the main menu. It covers
 * switching user by PIN, locking the register, editing one's own profile, a cashier's rights, and
 * adding a user from the lock screen. Setup logs in an admin and creates a cashier through the
 * same presenter the add-user wizard uses. Screen changes are followed by hand: started takes the
 * intent the current activity launched, builds that activity and makes it current, so GoodsScreens
 * drives the activity on screen. User state is read back through the authorization service.
 */
package com.valrilix.kkt.app.views.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.valrilix.kkt.AppTestSupport;
import com.valrilix.kkt.R;
import com.valrilix.kkt.Screens;
import com.valrilix.kkt.app.views.activities.SupervisorActivity;
import com.valrilix.kkt.app.views.activities.auth_views.FastChangeUserInputPinActivity;
import com.valrilix.kkt.app.views.activities.auth_views.QiwiFirstLoginActivity;
import com.valrilix.kkt.user.RoleOfUser;
import com.valrilix.kkt.model.domainobjects.User;
import com.valrilix.kkt.model.qiwi.presenters.QiwiAuthPresenter;
import com.valrilix.kkt.model.services.IAuthorizationService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import stubs.backoffice.BackOfficeServer;

/** The users menu, reached from the main menu's user header: switch, lock, own profile, and rights by role. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuUsersTest {
    private BackOfficeServer server;
    private Activity activity;
    private GoodsScreens ui;
    private IAuthorizationService auth;

    @Before
    public void loginWithACashierBeside() throws Exception {
        GoodsScreens.deviceSpinners(true);
        server = AppTestSupport.startBackOffice();
        AppTestSupport.loginAsNewAdmin(server, "Анна Админ", "1234");
        auth = AppTestSupport.component().getAuthorizationService();
        // A cashier added as the "add user" wizard adds one (role 2 from the server's roles).
        QiwiAuthPresenter wizard = AppTestSupport.component().getQiwiAuthPresenter();
        // Name and role are set on the presenter before createPinForUser, which creates the
        // cashier with PIN "5678".
        wizard.setLocalLogin("Ольга Кассир");
        wizard.setRole(2);
        AppTestSupport.step(view -> wizard.createPinForUser(view, "5678"));
        // The activity is built only after both users exist.
        open(Robolectric.buildActivity(SupervisorActivity.class).setup().get());
    }

    @After
    public void stopServer() {
        AppTestSupport.pauseActivities();
        server.stop();
        GoodsScreens.deviceSpinners(false);
    }

    /**
     * Switches the helpers to the given activity; the old GoodsScreens would keep searching the
     * previous window.
     */
    private void open(Activity next) {
        activity = next;
        ui = new GoodsScreens(activity);
        GoodsScreens.settle();
    }

    /** Builds the activity the current one started. */
    private <T extends Activity> T started(Class<T> type) {
        // Precondition: the wanted activity is the first one started since the last call.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        // Drains the remaining started intents so the next call sees only new ones.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // what else was started (permission requests) is not looked at
        }
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Built with the very intent that was started, so its extras reach it.
        T next = Robolectric.buildActivity(type, intent).setup().get();
        open(next);
        return next;
    }

    /**
     * Scans the allowed users in order and returns the first with the exact name, or null if none
     * matches.
     */
    private User user(String name) {
        for (User u : auth.getAllowedUsers().blockingGet()) {
            if (name.equals(u.getName())) {
                return u;
            }
        }
        return null;
    }

    /**
     * Types the PIN into panel 3's password field and clicks panel 4's second button.
     */
    private String pin(String pin) {
        ((TextView) activity.findViewById(R.id.q_panel3).findViewById(R.id.q_edit_password)).setText(pin);
        activity.findViewById(R.id.q_panel4).findViewById(R.id.q_button2).performClick();
        // Waits up to 3 s for the activity to finish; a refused PIN leaves it open, so the whole 3
        // s pass.
        long end = System.currentTimeMillis() + 3000;
        AppTestSupport.idleUntil(() -> activity.isFinishing() || System.currentTimeMillis() > end);
        // Returns the current user's name after the attempt, for example "Анна Админ" after the
        // wrong "0000".
        return auth.getUser().getName();
    }

    @Test
    public void anotherUserTakesTheRegisterWithHisPinOnly() throws Exception {
        ui.tap("Анна Админ");
        String menu = Screens.capture(activity, "t10-users-menu");
        assertTrue(menu, menu.contains("Ольга Кассир") && menu.contains("ЗАБЛОКИРОВАТЬ КАССУ"));
        ui.tap("Ольга Кассир");
        started(FastChangeUserInputPinActivity.class);
        Screens.capture(activity, "t10-users-pin");
        // A wrong PIN keeps the admin, and the message it shows is closed with "ПРОДОЛЖИТЬ".
        assertEquals("Анна Админ", pin("0000"));
        ui.tap("ПРОДОЛЖИТЬ");
        assertEquals("Ольга Кассир", pin("5678"));
        // The accepted PIN opens a new main menu as the cashier.
        started(SupervisorActivity.class);
        String header = Screens.capture(activity, "t10-users-switched");
        assertTrue(header, header.contains("Ольга Кассир") && header.contains("Кассир"));
    }

    @Test
    public void lockShowsTheLoginScreenWithTheUsers() throws Exception {
        ui.tap("Анна Админ");
        ui.tap("ЗАБЛОКИРОВАТЬ КАССУ");
        started(QiwiFirstLoginActivity.class);
        String screen = Screens.capture(activity, "t10-users-locked");
        assertTrue(screen, screen.contains("Ольга Кассир") && screen.contains("ДОБАВИТЬ СОТРУДНИКА"));
    }

    @Test
    public void ownNameAndRoleAreEditedAndSaved() throws Exception {
        ui.tap("Анна Админ");
        ui.tap(R.id.q_panel_header, R.id.q_icon3);
        Screens.capture(activity, "t10-profile");
        ui.type(R.id.q_panel1, "Анна Петрова");
        // Role spinner position 2. The role's name is then read from the selected item, so the
        // test holds whichever role sits there.
        ui.choose(R.id.q_panel_role, 2);
        String roleName = ((RoleOfUser) ((Spinner) activity.findViewById(R.id.q_spinner1)).getSelectedItem()).getName();
        // Header icon q_icon1 leaves the profile, and the test then waits until the renamed user
        // appears.
        ui.tap(R.id.q_panel_header, R.id.q_icon1);
        AppTestSupport.idleUntil(() -> user("Анна Петрова") != null);
        assertEquals(roleName, user("Анна Петрова").getRole().getName());
        // The rename replaces the user, so no user keeps the old name.
        assertNull(user("Анна Админ"));
        String menu = Screens.capture(activity, "t10-profile-saved");
        assertTrue(menu, menu.contains("Анна Петрова") && menu.contains(roleName));
    }

    @Test
    public void cashierIsRefusedSettingsAndUserEditing() throws Exception {
        ui.tap("Анна Админ");
        ui.tap("Ольга Кассир");
        started(FastChangeUserInputPinActivity.class);
        pin("5678");
        started(SupervisorActivity.class);
        // Icon q_icon2 of the page strip shows the second page, where "НАСТРОЙКИ" is.
        ui.tap(R.id.q_panel_pages, R.id.q_icon2);
        ui.tap("НАСТРОЙКИ");
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.q_text1);
        assertEquals("Нет прав на настройку программы", message.getText().toString());
        // The refusal starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
        ui.tap("ПРОДОЛЖИТЬ");
        ui.tap("Ольга Кассир");
        String menu = Screens.capture(activity, "t10-users-menu-cashier");
        assertTrue(menu, menu.contains("Анна Админ"));
        // In the cashier's menu the header edit icon is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.q_panel_header).findViewById(R.id.q_icon3).getVisibility());
    }

    @Test
    public void userIsAddedFromTheLockScreenWithAnAdminsPin() throws Exception {
        ui.tap("Анна Админ");
        ui.tap("ЗАБЛОКИРОВАТЬ КАССУ");
        started(QiwiFirstLoginActivity.class);
        ui.tap("ДОБАВИТЬ СОТРУДНИКА");
        ((TextView) activity.findViewById(R.id.q_edit_password)).setText("1234");
        ui.tap("ДАЛЕЕ");
        ui.type(R.id.q_panel3, "Пётр Старший");
        ui.tap("ДАЛЕЕ");
        Screens.capture(activity, "t10-add-role");
        ui.tap("СТАРШИЙ КАССИР");
        // split("") yields ten one-digit strings, the digits 1 3 5 7 9 twice, and each is tapped
        // as a key.
        for (String key : "1357913579".split("")) {
            ui.tap(key);
        }
        String done = Screens.capture(activity, "t10-add-done");
        // The final screen shows the new name and the chosen role.
        assertTrue(done, done.contains("Пётр Старший") && done.contains("Старший кассир"));
        User added = user("Пётр Старший");
        assertNotNull(AppTestSupport.appLog(), added);
        assertEquals("Старший кассир", added.getRole().getName());
    }
}
