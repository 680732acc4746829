package com.valrilix.kkt.app.views.activities.auth_views;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.view.View;

import com.bluelinelabs.conductor.Controller;
import com.valrilix.kkt.AppTestSupport;
import com.valrilix.kkt.R;
import com.valrilix.kkt.Screens;
import com.valrilix.kkt.app.ViewHelper;

import org.robolectric.Robolectric;

import stubs.backoffice.BackOfficeServer;

import java.util.List;

/** Drives the login activity's screens as a user does: waits for a screen, types into its fields, taps its buttons. */
final class AuthScreens {
    final QiwiFirstLoginActivity activity;

    AuthScreens(QiwiFirstLoginActivity activity) {
        this.activity = activity;
    }

    /**
     * The flows keep their position in static state, which outlives one test in the test JVM; a new
     * process of the app starts them at their beginning.
     */
    static BackOfficeServer newProcess() throws java.io.IOException {
        for (com.valrilix.kkt.model.qiwi.presenters.Flow flow : com.valrilix.kkt.model.qiwi.presenters.Flow.values()) {
            flow.reset();
        }
        return AppTestSupport.startBackOffice();
    }

    static AuthScreens launch() {
        return new AuthScreens(Robolectric.buildActivity(QiwiFirstLoginActivity.class).setup().get());
    }

    static AuthScreens launch(Intent intent) {
        return new AuthScreens(Robolectric.buildActivity(QiwiFirstLoginActivity.class, intent).setup().get());
    }

    /** A new account through the screens (phone, SMS code, password); ends on the sales mode choice. */
    static AuthScreens newAccount(BackOfficeServer server, long phone) throws Exception {
        AuthScreens s = AuthScreens.launch();
        s.await(AuthMainScreen.class, null).getView();
        s.tap(R.id.q_panel1, R.id.q_button1);

        s.await(AuthPhoneView.class, "auth-phone");
        s.type(R.id.q_panel3, "+" + phone).tap(R.id.q_panel4, R.id.q_button2);

        s.await(AuthCodeView.class, "auth-sms-code");
        s.type(R.id.q_panel3, server.backOffice().lastSmsCode(phone)).tap(R.id.q_panel4, R.id.q_button2);

        s.await(PasswordCreateFragment.class, "auth-password");
        s.type(R.id.q_panel3, "Secret12").tap(R.id.q_panel4, R.id.q_button2);
        s.await(PasswordConfirmFragment.class, null);
        s.type(R.id.q_panel3, "Secret12").tap(R.id.q_panel4, R.id.q_button2);

        s.await(SalesModeView.class, "auth-sales-mode");
        return s;
    }

    /**
     * First start through the screens: a new account (phone, SMS code, password, demo mode), then its
     * administrator (name, PIN); ends on the user choice.
     */
    static AuthScreens firstStart(BackOfficeServer server, long phone, String name, String pin) throws Exception {
        AuthScreens s = newAccount(server, phone);
        s.tap(R.id.q_panel3, R.id.q_checkbox1).tap(R.id.q_panel6, R.id.q_button2);

        s.await(AuthFinishFragment.class, "auth-finish");
        s.tap(R.id.q_panel7, R.id.q_button1);

        s.await(AuthNameScreen.class, "auth-admin-name");
        s.type(R.id.q_panel3, name).tap(R.id.q_panel4, R.id.q_button2);
        s.await(PinScreen.class, "auth-admin-pin");
        s.newPin(pin);

        s.await(AdminFinalFragment.class, "auth-admin-final");
        s.tap(R.id.q_panel_button1, R.id.q_button1);

        s.await(SelectUserController.class, null);
        return s;
    }

    Controller top() {
        List<com.bluelinelabs.conductor.RouterTransaction> stack = activity.router.getBackstack();
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller();
    }

    /** Waits until the given screen is on top and shown, and captures it under the given name. */
    <T extends Controller> T await(Class<T> screen, String capture) throws Exception {
        try {
            AppTestSupport.idleUntil(() -> screen.isInstance(top()) && top().getView() != null && top().getView().isAttachedToWindow());
        } catch (AssertionError e) {
            String log = AppTestSupport.appLog();
            throw new AssertionError("waited for " + screen.getSimpleName() + ", shown: " + top() + "\n"
                    + log.substring(Math.max(0, log.length() - 3000)));
        }
        if (capture != null) {
            Screens.capture(activity, capture);
        }
        return screen.cast(top());
    }

    View view(int panel, int id) {
        return ViewHelper.findView(top().getView(), panel, id);
    }

    AuthScreens type(int panel, String text) {
        ((TextInputLayout) view(panel, R.id.q_input1)).getEditText().setText(text);
        return this;
    }

    private static long lastTap;

    AuthScreens tap(int panel, int id) throws InterruptedException {
        View button = view(panel, id);
        if (!button.isShown()) {
            throw new AssertionError("not shown: " + button);
        }
        AppTestSupport.idleUntil(button::isEnabled);
        // a user's pace: a button ignores a second tap within 300 ms
        long wait = lastTap + 350 - System.currentTimeMillis();
        if (wait > 0) {
            Thread.sleep(wait);
        }
        lastTap = System.currentTimeMillis();
        button.performClick();
        return this;
    }

    /** Taps the row of the list (q_panel_list) whose first text is the given one. */
    AuthScreens tapRow(String text, String capture) throws Exception {
        tapRow(activity, text, capture);
        return this;
    }

    /** Taps the row of the activity's list (q_panel_list) whose first text is the given one. */
    static void tapRow(Activity activity, String text, String capture) throws Exception {
        android.widget.ListView[] list = new android.widget.ListView[1];
        AppTestSupport.idleUntil(() -> (list[0] = (android.widget.ListView) ViewHelper.findView(
                activity.getWindow().getDecorView(), R.id.q_panel_list, R.id.q_list)) != null && rowOf(list[0], text) >= 0);
        if (capture != null) {
            Screens.capture(activity, capture);
        }
        int row = rowOf(list[0], text);
        list[0].performItemClick(list[0].getChildAt(row), row, row);
    }

    private static int rowOf(android.widget.ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View name = list.getChildAt(i).findViewById(R.id.q_text1);
            if (name instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) name).getText())) {
                return i;
            }
        }
        return -1;
    }

    /** Types digits on the PIN screen's keypad. */
    AuthScreens keypad(String digits) {
        int[] keys = {R.id.key0, R.id.key1, R.id.key2, R.id.key3, R.id.key4, R.id.key5, R.id.key6, R.id.key7, R.id.key8, R.id.key9};
        for (char c : digits.toCharArray()) {
            top().getView().findViewById(keys[c - '0']).performClick();
        }
        return this;
    }

    /** Types a new PIN twice on the PIN screen, as asked. */
    AuthScreens newPin(String pin) {
        android.widget.TextView title = (android.widget.TextView) view(R.id.q_panel1, R.id.q_text1);
        keypad(pin);
        AppTestSupport.idleUntil(() -> title.getText().toString().startsWith("Подтвердите"));
        return keypad(pin);
    }

    /** Waits for a dialog showing the given text, then taps its button with the given caption (null: none). */
    static void dialog(String text, String button) {
        android.app.Dialog[] shown = new android.app.Dialog[1];
        StringBuilder texts = new StringBuilder();
        try {
            AppTestSupport.idleUntil(() -> {
                shown[0] = org.robolectric.shadows.ShadowDialog.getLatestDialog();
                texts.setLength(0);
                if (shown[0] != null && shown[0].isShowing()) {
                    texts(shown[0].getWindow().getDecorView(), texts);
                }
                return texts.indexOf(text) >= 0;
            });
        } catch (AssertionError e) {
            throw new AssertionError("no dialog with \"" + text + "\"; shown: " + texts + "\n" + AppTestSupport.appLog());
        }
        if (button != null) {
            List<View> found = new java.util.ArrayList<>();
            shown[0].getWindow().getDecorView().findViewsWithText((java.util.ArrayList<View>) found, button, View.FIND_VIEWS_WITH_TEXT);
            found.removeIf(v -> !button.contentEquals(((android.widget.TextView) v).getText()));
            found.get(0).performClick();
            try {
                AppTestSupport.idleUntil(() -> !shown[0].isShowing());
            } catch (AssertionError e) {
                throw new AssertionError("dialog stays: " + texts + " tapped " + found + "\n" + AppTestSupport.appLog());
            }
        }
    }

    private static void texts(View view, StringBuilder out) {
        if (view instanceof android.widget.TextView) {
            out.append(((android.widget.TextView) view).getText()).append('|');
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                texts(((android.view.ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Waits until the given activity starts the given one (null: a link to view); returns its intent. */
    static Intent started(Activity from, Class<? extends Activity> target) {
        StringBuilder seen = new StringBuilder();
        Intent[] found = new Intent[1];
        try {
            AppTestSupport.idleUntil(() -> {
                for (Intent next; (next = shadowOf(from).getNextStartedActivity()) != null; ) {
                    seen.append(next).append('\n');
                    if (target == null ? Intent.ACTION_VIEW.equals(next.getAction())
                            : next.getComponent() != null && next.getComponent().getClassName().equals(target.getName())) {
                        found[0] = next;
                    }
                }
                return found[0] != null;
            });
        } catch (AssertionError e) {
            throw new AssertionError(target + " not started; started: " + seen);
        }
        return found[0];
    }
}
