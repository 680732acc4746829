/*
 * Tests the post-login main menu under Robolectric against a stub back office that is restarted
 * for each test. Each test logs in a new administrator, then builds a fresh SupervisorActivity.
 * The tile test opens every tile on its own fresh menu and records, per caption, either the
 * activity it started or the fragment now on top. The lock tests expect the menu to start the
 * login activity, which is then launched with that intent and awaited on its user list.
 */
package com.valrilix.kkt.app.views.activities.auth_views;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.valrilix.kkt.AppTestSupport;
import com.valrilix.kkt.R;
import com.valrilix.kkt.Screens;
import com.valrilix.kkt.app.IdleLockManager;
import com.valrilix.kkt.app.ViewHelper;
import com.valrilix.kkt.app.views.activities.SupervisorActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import stubs.backoffice.BackOfficeServer;

/** The main menu after login: its tiles open their areas; locking, by hand or when idle, returns to the login screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AuthMainMenuTest {
    /**
     * Stub back office from AuthScreens.newProcess, which also resets every Flow to its start;
     * stopped after each test.
     */
    private BackOfficeServer server;

    @Before
    public void startServer() throws Exception {
        server = AuthScreens.newProcess();
    }

    @After
    public void stopServer() {
        // Activities are paused before the server stops.
        AppTestSupport.pauseActivities();
        server.stop();
    }

    /** The tile with the given caption, on whichever page of the menu it is. */
    private static View tile(SupervisorActivity menu, String caption) {
        return find(menu.getWindow().getDecorView(), caption);
    }

    private static View find(View view, String caption) {
        // A tile is found by its caption: the q_text1 TextView whose text equals it, and the tile
        // is that view's parent.
        if (view.getId() == R.id.q_text1 && view instanceof TextView && caption.contentEquals(((TextView) view).getText())) {
            return (View) view.getParent();
        }
        // Depth-first over children in order, so the first matching tile in layout order wins.
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) view).getChildAt(i), caption);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null until the menu is built, which the wait in showMenu relies on.
        return null;
    }

    private static String top(SupervisorActivity menu) {
        List<Fragment> shown = menu.getSupportFragmentManager().getFragments();
        // The last fragment the manager lists is taken as the one on top; an empty list makes
        // get(-1) throw.
        return shown.get(shown.size() - 1).getClass().getSimpleName();
    }

    /**
     * JUnit makes a new instance per test, so this starts null in each one.
     */
    private org.robolectric.android.controller.ActivityController<SupervisorActivity> shown;

    private SupervisorActivity showMenu() {
        if (shown != null) {
            // The previous menu is torn down so each caption starts from page one with nothing
            // already opened on top.
            shown.pause().stop().destroy();
        }
        shown = Robolectric.buildActivity(SupervisorActivity.class).setup();
        SupervisorActivity menu = shown.get();
        AppTestSupport.idleUntil(() -> tile(menu, "ПРОДАЖА") != null);
        AppTestSupport.awaitPrinter();
        // getNextStartedActivity removes one intent per call, so this empties the queue and the
        // later check sees only what the tapped tile started.
        while (org.robolectric.Shadows.shadowOf(menu).getNextStartedActivity() != null) {
            // the permission request of the start
        }
        return menu;
    }

    @Test
    public void tilesOpenTheirAreas() throws Exception {
        AppTestSupport.loginAsNewAdmin(server, "Анна Петрова", "12345");
        Screens.capture(showMenu(), "main-menu");
        Map<String, String> opened = new LinkedHashMap<>();
        for (String caption : new String[]{"ПРОДАЖА", "ВОЗВРАТ", "ЧЕКИ", "ОТЧЕТЫ", "ВНЕСЕНИЕ/ИЗЪЯТИЕ", "ТОВАРЫ",
                "НАСТРОЙКИ", "ДИАГНОСТИКА", "ПОМОЩЬ"}) {
            SupervisorActivity menu = showMenu();
            View tile = tile(menu, caption);
            // A tile that is not shown sits on the second page; tapping q_icon2 in q_panel_pages
            // brings it into view.
            if (!tile.isShown()) {
                ViewHelper.findView(menu.getWindow().getDecorView(), R.id.q_panel_pages, R.id.q_icon2).performClick();
                AppTestSupport.idleUntil(tile::isShown);
                Screens.capture(menu, "main-menu-page2");
            }
            tile.performClick();
            // Waits for either result: a fragment other than SupervisorFragment on top, or a
            // queued activity start.
            AppTestSupport.idleUntil(() -> !"SupervisorFragment".equals(top(menu)) || org.robolectric.Shadows.shadowOf(menu).peekNextStartedActivity() != null);
            Intent started = org.robolectric.Shadows.shadowOf(menu).getNextStartedActivity();
            // A started activity takes precedence; its short class name keeps a leading dot, as in
            // ".app.views.activities.SettingsActivity" for НАСТРОЙКИ.
            opened.put(caption, started != null ? started.getComponent().getShortClassName() : top(menu));
        }
        // LinkedHashMap keeps insertion order, so toString lists the captions in loop order.
        assertEquals("{ПРОДАЖА=RegistrationFragment, ВОЗВРАТ=MenuFragment, ЧЕКИ=MenuFragment, ОТЧЕТЫ=MenuFragment, "
                + "ВНЕСЕНИЕ/ИЗЪЯТИЕ=MenuFragment, ТОВАРЫ=VisualSearchFragment, НАСТРОЙКИ=.app.views.activities.SettingsActivity, "
                + "ДИАГНОСТИКА=DiagnosticsFragment, ПОМОЩЬ=HelpFragment}", opened.toString());
    }

    /** The login screen the menu opened, as Android starts it: on the user choice. */
    private static AuthScreens loginScreenFrom(SupervisorActivity menu, String capture) throws Exception {
        AuthScreens login = AuthScreens.launch(AuthScreens.started(menu, QiwiFirstLoginActivity.class));
        login.await(SelectUserController.class, capture);
        return login;
    }

    @Test
    public void lockReturnsToTheLoginScreen() throws Exception {
        AppTestSupport.loginAsNewAdmin(server, "Анна Петрова", "12345");
        SupervisorActivity menu = showMenu();
        // The q_icon2 in the header is the manual lock.
        ViewHelper.findView(menu.getWindow().getDecorView(), R.id.q_panel_header, R.id.q_icon2).performClick();
        loginScreenFrom(menu, "auth-locked");
    }

    @Test
    public void tenIdleMinutesLockTheRegister() throws Exception {
        AppTestSupport.loginAsNewAdmin(server, "Анна Петрова", "12345");
        SupervisorActivity menu = showMenu();
        // The idle locker and its last-activity time are private, so they are reached by
        // reflection.
        java.lang.reflect.Field appLocker = com.valrilix.kkt.app.views.activities.BaseActivity.class.getDeclaredField("mAppLocker");
        appLocker.setAccessible(true);
        IdleLockManager locker = (IdleLockManager) appLocker.get(menu);
        java.lang.reflect.Field last = IdleLockManager.class.getDeclaredField("lastActivityTime");
        last.setAccessible(true);
        ((AtomicLong) last.get(locker)).set(System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(11));
        // A null capture means no screenshot.
        loginScreenFrom(menu, null);
    }
}
