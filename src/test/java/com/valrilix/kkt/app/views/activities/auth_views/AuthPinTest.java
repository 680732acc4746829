/*
 * Tests PIN login on the login activity's screens, driven through AuthScreens. Covered cases: a
 * wrong PIN refused, then the right one accepted; a PIN changed in the repository after the user
 * list is shown; a switch to another user from the main menu's user list; and an SMS-confirmed PIN
 * change that must reach the stub back office's cashier record. Each test starts from
 * AuthScreens.newProcess, so Flow state and the server are fresh.
 */
package com.valrilix.kkt.app.views.activities.auth_views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.view.View;

import com.fasterxml.jackson.databind.JsonNode;
import com.valrilix.kkt.AppTestSupport;
import com.valrilix.kkt.R;
import com.valrilix.kkt.Screens;
import com.valrilix.kkt.app.ViewHelper;
import com.valrilix.kkt.app.views.activities.SupervisorActivity;
import com.valrilix.kkt.model.domainobjects.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mindrot.jbcrypt.BCrypt;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import stubs.backoffice.BackOfficeServer;

/** Logging in by PIN, the fast user switch from the main menu, and a PIN changed by SMS. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AuthPinTest {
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
     * Opens the PIN entry of the named user from a freshly launched login activity.
     */
    private AuthScreens pinScreenOf(String name) throws Exception {
        AuthScreens s = AuthScreens.launch();
        s.await(SelectUserController.class, null);
        s.tapRow(name, null);
        s.await(AuthCodeController.class, null);
        return s;
    }

    @Test
    public void wrongPinIsRefusedAndTheRightOneOpensTheMainMenu() throws Exception {
        AppTestSupport.loginAsNewAdmin(server, "Анна Петрова", "12345");
        // Logging out leaves no current user, so the login screen asks for a PIN and the null
        // check below means something.
        AppTestSupport.component().getAuthorizationService().logout();
        AuthScreens s = pinScreenOf("Анна Петрова");

        // type fills q_panel3's input; q_button2 in q_panel4 submits it.
        s.type(R.id.q_panel3, "54321").tap(R.id.q_panel4, R.id.q_button2);
        AuthScreens.dialog("Неверный PIN", "ПРОДОЛЖИТЬ");
        // A refused PIN leaves no one logged in.
        assertNull(AppTestSupport.component().getAuthorizationService().getUser());

        s.type(R.id.q_panel3, "12345").tap(R.id.q_panel4, R.id.q_button2);
        // Success shows as the start of SupervisorActivity.
        AuthScreens.started(s.activity, SupervisorActivity.class);
        assertEquals("Анна Петрова", AppTestSupport.component().getAuthorizationService().getUser().getName());
    }

    @Test
    public void pinChangedWhileTheListIsShownIsTheOneChecked() throws Exception {
        User admin = AppTestSupport.loginAsNewAdmin(server, "Анна Петрова", "12345");
        AppTestSupport.component().getAuthorizationService().logout();
        AuthScreens s = AuthScreens.launch();
        s.await(SelectUserController.class, null);
        // gensalt(8) uses cost 8, enough for the check and quick in a test.
        admin.setHashedPassword(BCrypt.hashpw("22222", BCrypt.gensalt(8)));
        ((AuthBaseController) s.top()).usersRepository.updateUser(admin).blockingGet();

        // The row is tapped only after the update, so passing with 22222 shows the stored hash is
        // read at check time.
        s.tapRow("Анна Петрова", null);
        s.await(AuthCodeController.class, null);
        s.type(R.id.q_panel3, "22222").tap(R.id.q_panel4, R.id.q_button2);
        AuthScreens.started(s.activity, SupervisorActivity.class);
    }

    @Test
    public void mainMenuSwitchesToAnotherUserByThatUsersPin() throws Exception {
        AppTestSupport.loginAsNewAdmin(server, "Анна Петрова", "12345");
        AuthScreens s = AuthScreens.launch();
        s.await(SelectUserController.class, null);
        ((AuthBaseController) s.top()).usersRepository.createUser("Иван Кассиров", BCrypt.hashpw("54321", BCrypt.gensalt(8)), 2).blockingGet();

        SupervisorActivity menu = Robolectric.buildActivity(SupervisorActivity.class).setup().get();
        AppTestSupport.idleUntil(() -> true);
        // q_text1 in the header opens the user list from the menu.
        ViewHelper.findView(menu.getWindow().getDecorView(), R.id.q_panel_header, R.id.q_text1).performClick();
        AuthScreens.tapRow(menu, "Иван Кассиров", "users-menu");

        Intent intent = AuthScreens.started(menu, FastChangeUserInputPinActivity.class);
        // The fast-switch activity is built from the menu's own intent, so it gets whatever extras
        // the menu put in.
        FastChangeUserInputPinActivity fast = Robolectric.buildActivity(FastChangeUserInputPinActivity.class, intent).setup().get();
        AppTestSupport.idleUntil(() -> true);
        Screens.capture(fast, "auth-fast-switch-pin");
        View root = fast.getWindow().getDecorView();
        ((TextInputLayout) ViewHelper.findView(root, R.id.q_panel3, R.id.q_input1)).getEditText().setText("54321");
        ViewHelper.findView(root, R.id.q_panel4, R.id.q_button2).performClick();
        AuthScreens.started(fast, SupervisorActivity.class);
        // The switch changes the current user to the one whose PIN was typed.
        assertEquals("Иван Кассиров", AppTestSupport.component().getAuthorizationService().getUser().getName());
    }

    @Test
    public void administratorChangesAForgottenPinByAnSmsCode() throws Exception {
        AuthScreens s = AuthScreens.firstStart(server, 79001234567L, "Анна Петрова", "12345");
        ((AuthBaseController) s.top()).usersRepository.updateCashiers().blockingAwait();
        // A fresh login activity is launched for the PIN entry.
        s = pinScreenOf("Анна Петрова");
        // q_text2 in q_panel3 starts the PIN change, confirmed by the dialog.
        s.tap(R.id.q_panel3, R.id.q_text2);
        AuthScreens.dialog("Сменить PIN-код?", "Сменить");

        s.await(AuthCodeView.class, null);
        // The stub server hands back the last SMS code it sent to that phone.
        s.type(R.id.q_panel3, server.backOffice().lastSmsCode(79001234567L)).tap(R.id.q_panel4, R.id.q_button2);
        s.await(PinScreen.class, "auth-change-pin");
        s.newPin("22222");
        AuthScreens.dialog("Вы создали новый PIN-код", "ПРОДОЛЖИТЬ");
        s.await(SelectUserController.class, null);
        List<JsonNode> cashiers = server.backOffice().cashiers(79001234567L);
        // The first cashier's stored hash matches the new PIN.
        assertTrue(BCrypt.checkpw("22222", cashiers.get(0).get("pinHash").asText()));
    }
}
