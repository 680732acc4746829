/*
 * Tests user management on the login activity's screens against a stub back office, starting each
 * case from a first start that leaves an administrator with PIN 12345 on the user list. An
 * employee is added behind the administrator's PIN, with a wrong PIN refused first. An employee's
 * PIN is reset with the administrator's PIN. The register is unbound and must end the process with
 * status 0 and no users left. The unbind test swaps in a SecurityManager that turns the process
 * exit into a recorded status.
 */
package com.valrilix.kkt.app.views.activities.auth_views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.valrilix.kkt.AppTestSupport;
import com.valrilix.kkt.R;
import com.valrilix.kkt.app.views.activities.SupervisorActivity;
import com.valrilix.kkt.model.domainobjects.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mindrot.jbcrypt.BCrypt;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stubs.backoffice.BackOfficeServer;

/** Users of the register: adding one with a role behind the administrator's PIN, resetting a forgotten PIN. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AuthUsersTest {
    private BackOfficeServer server;

    @Before
    public void startServer() throws Exception {
        server = AuthScreens.newProcess();
    }

    @After
    public void stopServer() {
        AppTestSupport.pauseActivities();
        server.stop();
    }

    /**
     * Expects the user list on top; the login counts once SupervisorActivity is started.
     */
    private static void loginAs(AuthScreens s, String name, String pin) throws Exception {
        s.await(SelectUserController.class, null);
        s.tapRow(name, null);
        s.await(AuthCodeController.class, null);
        s.type(R.id.q_panel3, pin).tap(R.id.q_panel4, R.id.q_button2);
        AuthScreens.started(s.activity, SupervisorActivity.class);
    }

    @Test
    public void administratorPinLetsAnEmployeeBeAddedWithARole() throws Exception {
        AuthScreens s = AuthScreens.firstStart(server, 79001234567L, "Анна Петрова", "12345");
        // From the user list, q_button1 in q_panel_button adds a user, which first asks the
        // administrator's PIN.
        s.tap(R.id.q_panel_button, R.id.q_button1);

        s.await(TemporaryLoginController.class, "auth-admin-pin-check");
        s.type(R.id.q_panel3, "99999").tap(R.id.q_panel4, R.id.q_button2);
        // A wrong PIN shows a dialog and leaves the PIN screen to try again.
        AuthScreens.dialog("Неверный PIN-код", "ПРОДОЛЖИТЬ");
        s.type(R.id.q_panel3, "12345").tap(R.id.q_panel4, R.id.q_button2);

        s.await(AuthNameScreen.class, null);
        s.type(R.id.q_panel3, "Иван Кассиров").tap(R.id.q_panel4, R.id.q_button2);
        s.await(RoleSelectView.class, null);
        // tapRow works on any q_panel_list, here the role list; its caption is uppercase, while
        // the role read back below is "Кассир".
        s.tapRow("КАССИР", "auth-role");
        s.await(PinScreen.class, null);
        s.newPin("54321");
        s.await(UserAddedController.class, "auth-user-added");
        // This returns to the user list that loginAs awaits.
        s.tap(R.id.q_panel5, R.id.q_button1);

        loginAs(s, "Иван Кассиров", "54321");
        User user = AppTestSupport.component().getAuthorizationService().getUser();
        assertEquals("Иван Кассиров", user.getName());
        assertEquals("Кассир", user.getRole().getName());
    }

    @Test
    public void employeesForgottenPinIsResetWithTheAdministratorsPin() throws Exception {
        AuthScreens s = AuthScreens.firstStart(server, 79001234567L, "Анна Петрова", "12345");
        ((AuthBaseController) s.top()).usersRepository.createUser("Иван Кассиров", BCrypt.hashpw("54321", BCrypt.gensalt(8)), 2).blockingGet();
        // A fresh login activity is launched after the user is created.
        s = AuthScreens.launch();
        s.await(SelectUserController.class, null);
        s.tapRow("Иван Кассиров", "auth-select-user");
        s.await(AuthCodeController.class, null);
        // q_text2 on the employee's PIN screen starts a reset that asks the administrator's PIN.
        s.tap(R.id.q_panel3, R.id.q_text2);

        s.await(TemporaryLoginController.class, "auth-reset-pin");
        s.type(R.id.q_panel3, "12345").tap(R.id.q_panel4, R.id.q_button2);
        s.await(PinScreen.class, null);
        s.newPin("11111");
        AuthScreens.dialog("Вы создали новый PIN-код", "ПРОДОЛЖИТЬ");

        // Logging in with the new PIN shows the reset took effect.
        loginAs(s, "Иван Кассиров", "11111");
    }

    @Test
    public void ownerUnbindsTheRegisterAndItsDataIsWiped() throws Exception {
        AuthScreens s = AuthScreens.firstStart(server, 79001234567L, "Анна Петрова", "12345");
        s.tap(R.id.q_panel_header, R.id.q_icon1);
        // The popup's reset item is triggered directly on the latest popup menu.
        org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.menuReset, 0);
        AuthScreens.dialog("Вы действительно хотите отвязать кассу?", "ДА");
        s.await(TemporaryLoginController.class, "auth-unbind-pin");

        // the app ends its process after the wipe: the exit is recorded instead
        java.util.concurrent.atomic.AtomicInteger exit = new java.util.concurrent.atomic.AtomicInteger(-1);
        // Kept so the test JVM gets its own manager back.
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            // Every permission check passes, so only exit and connect checks act.
            @Override
            public void checkPermission(java.security.Permission permission) {
            }

            @Override
            public void checkPermission(java.security.Permission permission, Object context) {
            }

            @Override
            public void checkConnect(String host, int port) {
                // Connect checks still go through the previous manager when one is installed.
                if (before != null) {
                    before.checkConnect(host, port);
                }
            }

            @Override
            public void checkExit(int status) {
                // checkExit runs before the JVM would exit; throwing stops it, so the status is
                // recorded and the test goes on.
                exit.set(status);
                throw new SecurityException("exit " + status);
            }
        });
        try {
            s.type(R.id.q_panel3, "12345").tap(R.id.q_panel4, R.id.q_button2);
            AuthScreens.started(s.activity, QiwiFirstLoginActivity.class);
            // The recorded status starts at -1, so any value of 0 or more means the exit was
            // attempted.
            AppTestSupport.idleUntil(() -> exit.get() >= 0);
        } finally {
            // Restored even when a step fails.
            System.setSecurityManager(before);
        }
        assertEquals(0, exit.get());
        // After the wipe no users are allowed.
        assertTrue(AppTestSupport.component().getAuthorizationService().getAllowedUsers().blockingGet().isEmpty());
    }
}
