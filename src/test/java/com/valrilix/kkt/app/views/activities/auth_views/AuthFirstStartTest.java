/*
 * Walks the first-start screens with AuthScreens against a local back office. AuthScreens types
 * and taps into numbered panels and waits for a given controller. The paths are: a new account
 * with an administrator and PIN login; signing into an account seeded directly on the server and
 * choosing its store; restoring a register by its id; an unreachable printer leading to connection
 * settings; binding a connected printer; and refusing a wrong SMS code and a weak password.
 */
package com.valrilix.kkt.app.views.activities.auth_views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.TextInputLayout;

import com.valrilix.kkt.AppTestSupport;
import com.valrilix.kkt.R;
import com.valrilix.kkt.Screens;
import com.valrilix.kkt.app.views.activities.SupervisorActivity;

import com.valrilix.kkt.app.views.activities.SettingsActivity;
import com.valrilix.kkt.model.pluggabledevices.EcrKindsTest;
import com.valrilix.kkt.model.services.IDeviceManager;

import stubs.shtrih.ShtrihDeviceStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import org.mindrot.jbcrypt.BCrypt;

import com.valrilix.kkt.admin.FrDevice;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubs.backoffice.BackOffice;
import stubs.backoffice.BackOfficeServer;

/** First start, through the screens: a new account, an administrator, the PIN login, the main menu. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AuthFirstStartTest {
    private BackOfficeServer server;

    @Before
    public void startServer() throws Exception {
        // Each test gets its own back office from AuthScreens.newProcess, and stopServer stops it.
        server = AuthScreens.newProcess();
    }

    @After
    public void stopServer() {
        AppTestSupport.pauseActivities();
        server.stop();
    }

    @Test
    public void newAccountInDemoModeThenAdministratorThenPinLoginReachesTheMainMenu() throws Exception {
        // After firstStart, the administrator's name is picked from the list and the PIN given at
        // creation, 12345, is entered on the PIN screen.
        AuthScreens s = AuthScreens.firstStart(server, 79001234567L, "Анна Петрова", "12345");
        s.tapRow("Анна Петрова", null);
        s.await(AuthCodeController.class, "auth-pin-login");
        s.type(R.id.q_panel3, "12345").tap(R.id.q_panel4, R.id.q_button2);

        // Robolectric only records the start of the main menu, so the test builds that activity
        // itself from the recorded intent.
        Intent main = AuthScreens.started(s.activity, SupervisorActivity.class);
        SupervisorActivity menu = Robolectric.buildActivity(SupervisorActivity.class, main).setup().get();
        AppTestSupport.idleUntil(() -> true);
        String screen = Screens.capture(menu, "main-menu");
        assertTrue(screen, screen.contains("Анна Петрова") && screen.contains("ПРОДАЖА"));
    }

    /** An account made on the server earlier (from another register): its store, a sale point and a cashier. */
    private String seedAccount(long phone, String password) {
        BackOffice bo = server.backOffice();
        ObjectMapper json = new ObjectMapper();
        // Each step's answer feeds the next. phoneValidationCode and the last SMS code give
        // smsValidationCode; that plus the password gives authCode, which the token call exchanges
        // for an access token.
        long check = bo.createAccount(json.createObjectNode().put("login", phone)).get("phoneValidationCode").asLong();
        long verified = bo.validateSms(json.createObjectNode().put("login", phone).put("phoneValidationCode", check)
                .put("smsCode", bo.lastSmsCode(phone))).get("smsValidationCode").asLong();
        String code = bo.validatePassword(json.createObjectNode().put("login", phone).put("verificationId", verified)
                .put("password", password)).get("authCode").asText();
        Map<String, String> form = new HashMap<>();
        form.put("grant_type", "urn:kkt:oauth:grant-type:mobile-login-by-auth-code");
        form.put("username", String.valueOf(phone));
        form.put("code", code);
        String bearer = "Bearer " + bo.token(form).get("accessToken").asText();
        ObjectNode store = bo.createStore(bo.account(bearer), json.createObjectNode().put("name", "Магазин на Невском"));
        // The cashier's PIN is stored only as a bcrypt hash with cost 8; the tests later type
        // 54321 on the PIN screen.
        bo.saveCashier(bo.account(bearer), null, json.createObjectNode().put("name", "Иван Кассиров").put("roleId", 2)
                .put("storeId", store.get("id").asLong()).put("pinHash", BCrypt.hashpw("54321", BCrypt.gensalt(8))));
        // Returns the new sale point's kin, which the restore test types as the register id.
        return bo.createSalePoint(bo.account(bearer), null, json.createObjectNode().put("name", "Касса 1")
                .put("storeId", store.get("id").asLong()).put("status", 1)).get("kin").asText();
    }

    /** From the first screen to the server's login, as "У МЕНЯ ЕСТЬ АККАУНТ" then the given menu button. */
    private AuthScreens signIn(int menuPanel, long phone, String password) throws Exception {
        // menuPanel picks the menu button. In the tests below, panel 3 leads to choosing a store
        // and panel 5 to restoring a register by id.
        AuthScreens s = AuthScreens.launch();
        s.await(AuthMainScreen.class, null);
        s.tap(R.id.q_panel2, R.id.q_button1);
        s.await(AuthMenuScreen.class, "auth-menu");
        s.tap(menuPanel, R.id.q_button1);
        s.await(LoginScreenController.class, "auth-login");
        s.type(R.id.q_panel2, "+" + phone).type(R.id.q_panel3, password).tap(R.id.q_panel4, R.id.q_button2);
        s.await(AuthCodeView.class, null);
        // The SMS code is read from the back office, which records the last code sent to each
        // phone.
        s.type(R.id.q_panel3, server.backOffice().lastSmsCode(phone)).tap(R.id.q_panel4, R.id.q_button2);
        return s;
    }

    @Test
    public void existingAccountBindsThisRegisterToAChosenStoreAndBringsItsCashiers() throws Exception {
        seedAccount(79005550000L, "Secret12");
        AuthScreens s = signIn(R.id.q_panel3, 79005550000L, "Secret12");

        s.await(SelectStoreController.class, null);
        // Picks the second store option, then awaits the same controller again under a screen
        // name.
        s.tap(R.id.q_panel3, R.id.q_radio_button2);
        s.await(SelectStoreController.class, "auth-select-store");
        s.tap(R.id.q_panel6, R.id.q_button2);
        s.await(SalesModeView.class, null);
        s.tap(R.id.q_panel3, R.id.q_checkbox1).tap(R.id.q_panel6, R.id.q_button2);

        s.await(AuthFinishFragment.class, "auth-finish-login");
        // The finish screen must name the store created by seedAccount.
        assertTrue(Screens.capture(s.activity, "auth-finish-login").contains("Магазин на Невском"));
        s.tap(R.id.q_panel8, R.id.q_button1);
        s.await(SelectUserController.class, null);
        // The cashier from seedAccount is listed, and its PIN 54321 leads to the main menu.
        s.tapRow("Иван Кассиров", null);
        s.await(AuthCodeController.class, null);
        s.type(R.id.q_panel3, "54321").tap(R.id.q_panel4, R.id.q_button2);
        AuthScreens.started(s.activity, SupervisorActivity.class);
    }

    @Test
    public void formerRegisterIsRestoredByItsId() throws Exception {
        String kin = seedAccount(79005550001L, "Secret12");
        AuthScreens s = signIn(R.id.q_panel5, 79005550001L, "Secret12");

        s.await(AuthCardIdView.class, null);
        // The register id is typed as K- followed by the kin that seedAccount returned.
        s.type(R.id.q_panel3, "K-" + kin);
        s.await(AuthCardIdView.class, "auth-card-id");
        s.tap(R.id.q_panel4, R.id.q_button2);
        s.await(SalesModeView.class, null);
        s.tap(R.id.q_panel3, R.id.q_checkbox1).tap(R.id.q_panel6, R.id.q_button2);

        s.await(AuthFinishFragment.class, null);
        String screen = Screens.capture(s.activity, "auth-finish-restore");
        // The finish screen must report the register as restored and name the seeded store.
        assertTrue(screen, screen.contains("Касса восстановлена") && screen.contains("Магазин на Невском"));
        s.tap(R.id.q_panel8, R.id.q_button1);
        s.await(SelectUserController.class, null);
        s.tapRow("Иван Кассиров", null);
    }

    @Test
    public void unreachablePrinterLeadsToConnectionSettingsAndItsHelp() throws Exception {
        // A port is taken and released at once, so nothing listens there and the printer
        // connection fails.
        int closedPort;
        try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        EcrKindsTest.usePrinter(IDeviceManager.DEVICE_KKM_ECR, "Device.IPAddress", "127.0.0.1", "Device.IPPort", String.valueOf(closedPort));
        AuthScreens s = AuthScreens.newAccount(server, 79001234567L);
        // Continuing from the new-account screen tries the printer, and the failure opens the
        // connection settings screen.
        s.tap(R.id.q_panel6, R.id.q_button2);

        s.await(ConnectionSettingsScreen.class, "auth-connection-settings");
        s.tap(R.id.q_panel3, R.id.q_button1);
        Intent store = AuthScreens.started(s.activity, null);
        // The help button opens a market details link for the printer settings app.
        assertEquals("market://details?id=com.shtrih.airsettings", String.valueOf(store.getData()));

        s.tap(R.id.q_panel6, R.id.q_button1);
        Intent settings = AuthScreens.started(s.activity, SettingsActivity.class);
        // The settings button opens SettingsActivity on the device settings page, which the test
        // then builds and renders.
        assertEquals("deviceSettings.xml", settings.getStringExtra("pageId"));
        SettingsActivity page = Robolectric.buildActivity(SettingsActivity.class, settings).setup().get();
        AppTestSupport.idleUntil(() -> true);
        String screen = Screens.capture(page, "auth-printer-settings");
        assertTrue(screen, screen.contains("Тип ККТ"));
    }

    @Test
    public void withoutDemoModeTheConnectedPrinterIsBoundToTheAccount() throws Exception {
        // A listening printer is configured before the account is made, so account creation can
        // bind it.
        try (ShtrihDeviceStandIn printer = ShtrihDeviceStandIn.start(0)) {
            EcrKindsTest.usePrinter(IDeviceManager.DEVICE_KKM_ECR, EcrKindsTest.atStandIn(printer));
            AuthScreens s = AuthScreens.newAccount(server, 79001234567L);
            s.tap(R.id.q_panel6, R.id.q_button2);
            s.await(AuthFinishFragment.class, null);
            // The uin the controller read from the printer must be the only device the server now
            // lists for the company.
            String uin = ((AuthBaseController) s.top()).ecrUinProvider.get().getUin();
            List<FrDevice> bound = AppTestSupport.component().getQiwiAuthPresenter().getCompanyInfo().getFrDevices();
            assertEquals(1, bound.size());
            assertEquals(uin, bound.get(0).getSerialNumber());
            assertTrue(uin, uin.endsWith("12345"));
        }
    }

    @Test
    public void wrongSmsCodeAndWeakPasswordAreRefused() throws Exception {
        AuthScreens s = AuthScreens.launch();
        s.await(AuthMainScreen.class, null);
        s.tap(R.id.q_panel1, R.id.q_button1);
        s.await(AuthPhoneView.class, null);
        s.type(R.id.q_panel3, "+79001234567").tap(R.id.q_panel4, R.id.q_button2);
        s.await(AuthCodeView.class, null);
        String code = server.backOffice().lastSmsCode(79001234567L);
        // Chooses a code that differs from the one sent: 1111 when the real code is 0000,
        // otherwise 0000.
        s.type(R.id.q_panel3, code.equals("0000") ? "1111" : "0000").tap(R.id.q_panel4, R.id.q_button2);
        TextInputLayout field = (TextInputLayout) s.view(R.id.q_panel3, R.id.q_input1);
        // The refusal shows up as the field's error text, not as a new screen.
        AppTestSupport.idleUntil(() -> field.getError() != null);
        assertEquals("Неверный код подтверждения.", String.valueOf(field.getError()));

        s.type(R.id.q_panel3, code).tap(R.id.q_panel4, R.id.q_button2);
        s.await(PasswordCreateFragment.class, null);
        s.type(R.id.q_panel3, "secret").tap(R.id.q_panel4, R.id.q_button2);
        // The weak password brings up a dialog that is dismissed with its continue button, and the
        // password screen stays.
        AuthScreens.dialog("Пароль не удовлетворяет требованиям безопасности", "ПРОДОЛЖИТЬ");
        s.await(PasswordCreateFragment.class, null);
    }
}
