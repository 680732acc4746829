/*
 * Drives the settings HTTP server over real sockets on 127.0.0.1. listen picks a free port, writes
 * it and the external-connection flag through SettingsManager, waits until both read back,
 * restarts the server and waits until the port accepts connections. http sends one request with
 * optional Basic credentials and a form body, and flattens the answer into status, Refresh header
 * and body text. The tests cover authorised reads and saves, catalogue edits, log pages, lockout
 * after failed logins, open access without users, moving the port and the in-app WebView page.
 */
package com.valrilix.kkt.app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.valrilix.kkt.AppTestSupport;
import com.valrilix.kkt.R;
import com.valrilix.kkt.app.views.activities.AppSettingsActivity;
import com.valrilix.kkt.model.notifications.INotification;
import com.valrilix.kkt.model.services.INotificationService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubs.backoffice.BackOfficeServer;

/** The LAN settings server, asked over real HTTP on 127.0.0.1 as a browser would. */
@RunWith(RobolectricTestRunner.class)
public class SettingsServerTest {
    /**
     * Credentials matching the administrator the tests create with loginAsNewAdmin, in the
     * user:password form that Basic auth encodes.
     */
    private static final String ADMIN = "Админ:1234";
    private BackOfficeServer server;
    private int port;

    @Before
    public void startServer() throws Exception {
        server = AppTestSupport.startBackOffice();
    }

    @After
    public void stopServer() {
        AppTestSupport.pauseActivities();
        server.stop();
        AppTestSupport.component().getSettingsServer().stop();
    }

    /**
     * Lets the system pick a free port and releases it at once, so the settings server can bind
     * that number afterwards.
     */
    private static int freePort() throws Exception {
        try (ServerSocket free = new ServerSocket(0)) {
            return free.getLocalPort();
        }
    }

    /** Stores the port and "allow external connection" as the access screen does, then restarts the server. */
    private void listen() throws Exception {
        port = freePort();
        SettingsManager manager = AppTestSupport.component().getSettingsManager();
        manager.updateConnection("index.xml", "Connection.SettingsPort", String.valueOf(port), 0, null,
                AppTestSupport.component().getAppSettingsCacheService());
        manager.updateConnection("index.xml", "Connection.AllowExternalConnection", "true", 0, null,
                AppTestSupport.component().getAppSettingsCacheService());
        // The stored values are applied asynchronously. Restarting before both read back would
        // start the server with the old port or flag.
        AppTestSupport.idleUntil(() -> SettingsHttpHandler.readPort(manager) == port
                && "true".equals(manager.getSettings().findElement("Connection.AllowExternalConnection").getValue()));
        // The restart happens only once the new port is visible in the settings. The connect check
        // after it confirms the server is bound there.
        AppTestSupport.component().getSettingsServer().restart(0, 0);
        awaitListening(port);
    }

    /**
     * True when a TCP connection to the port is accepted. Any failure, such as a refused
     * connection, counts as not listening.
     */
    private static boolean listening(int port) {
        try (Socket socket = new Socket("127.0.0.1", port)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private static void awaitListening(int port) {
        AppTestSupport.idleUntil(() -> listening(port));
    }

    /** Status, headers of interest and body of one request; body is urlencoded form data for a POST. */
    private String http(String method, String path, String auth, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + path).openConnection();
        // Redirects are not followed, so the 302 from a port change reaches the caller as it is.
        c.setInstanceFollowRedirects(false);
        c.setRequestMethod(method);
        if (auth != null) {
            c.setRequestProperty("Authorization", "Basic "
                    + Base64.getEncoder().encodeToString(auth.getBytes(StandardCharsets.UTF_8)));
        }
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        }
        // For status 400 and above HttpURLConnection throws from getInputStream, so the error
        // stream is read instead. A null stream gives an empty body.
        InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
        String text = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
        return c.getResponseCode() + " " + (c.getHeaderField("Refresh") != null ? c.getHeaderField("Refresh") + " " : "") + text;
    }

    /** Form data as custom.js sends it (catalogue fields are encoded once more by the page). */
    private static String form(String... pairs) throws Exception {
        // Pairs alternate name and value, so form("a", "1", "b", "x y") gives "a=1&b=x+y".
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < pairs.length; i += 2) {
            out.append(i == 0 ? "" : "&").append(URLEncoder.encode(pairs[i], "UTF-8")).append('=')
                    .append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
        }
        return out.toString();
    }

    @Test
    public void adminLogsInReadsAndSavesAPageEditsACatalogueAndReadsTheLog() throws Exception {
        AppTestSupport.loginAsNewAdmin(server, "Админ", "1234");
        listen();
        // Once an administrator exists, a request without credentials and one with a wrong PIN are
        // both refused with 401.
        assertTrue(http("GET", "/index.xml", null, null).startsWith("401 "));
        assertTrue(http("GET", "/index.xml", "Админ:9999", null).startsWith("401 "));
        String index = http("GET", "/index.xml", ADMIN, null);
        assertTrue(index, index.startsWith("200 ") && index.contains("name=\"UnionGoodsInBuy\""));
        assertTrue(http("GET", "/js/custom.js", ADMIN, null).contains("function updateProperty"));
        assertTrue(http("GET", "/js/jquery.js", ADMIN, null).contains("jQuery"));

        // A save answers 200 with an empty body. The new value reaches the settings cache
        // asynchronously, hence the wait before the page is read again.
        assertEquals("200 ", http("POST", "/save/index.xml", ADMIN,
                form("save[name]", "UnionGoodsInBuy", "save[value]", "true", "save[row]", "0")));
        AppTestSupport.idleUntil(() -> AppTestSupport.component().getAppSettingsCacheService().getUnionGoodsInBuy());
        assertTrue(http("GET", "/index.xml", ADMIN, null).contains("checked=\"checked\" name=\"UnionGoodsInBuy\""));

        assertTrue(http("GET", "/catalogs/index.xml", ADMIN, null).contains("/catalogs/taxes.xml"));
        String tax = http("GET", "/catalogs/tax.xml", ADMIN, null);
        assertTrue(tax, tax.contains("name=\"name\""));
        // An empty code creates a new tax entry. Its value is encoded here and again inside form,
        // as the page does for catalogue fields.
        assertEquals("200 ", http("POST", "/catalogs/save/tax.xml", ADMIN,
                form("save[code]", "", "save[owner]", "", "parent", "", "save[name]", "name", "save[value]", URLEncoder.encode("НДС 20%", "UTF-8"))));
        // The new entry's generated code is taken from the list's data-code attribute and used to
        // set the rate on that same entry.
        Matcher row = Pattern.compile("data-code=\"([^\"]+)\"").matcher(http("GET", "/catalogs/taxes.xml", ADMIN, null));
        assertTrue(row.find());
        assertEquals("200 ", http("POST", "/catalogs/save/tax.xml", ADMIN,
                form("save[code]", row.group(1), "save[owner]", "", "parent", "", "save[name]", "rate", "save[value]", "20")));
        String taxes = http("GET", "/catalogs/taxes.xml", ADMIN, null);
        assertTrue(taxes, taxes.contains("НДС 20%") && taxes.contains("20.0"));

        // The log index links each day as log?date=yyyyMMdd, and today's page must contain the
        // start marker line.
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        assertTrue(http("GET", "/log", ADMIN, null).contains("log?date=" + today));
        assertTrue(http("GET", "/log?date=" + today, ADMIN, null).contains("APPLICATION STARTED"));
    }

    @Test
    public void repeatedFailedLoginsLockTheAddress() throws Exception {
        AppTestSupport.loginAsNewAdmin(server, "Админ", "1234");
        listen();
        // Four wrong PINs get 401. The fifth attempt, and even the right PIN after it, get 403, so
        // the lock follows the address and not the credentials.
        for (int i = 0; i < 4; i++) {
            assertTrue(http("GET", "/index.xml", "Админ:000" + i, null).startsWith("401 "));
        }
        assertTrue(http("GET", "/index.xml", "Админ:0004", null).startsWith("403 "));
        assertTrue(http("GET", "/index.xml", ADMIN, null).startsWith("403 "));
    }

    @Test
    public void withoutUsersThePagesAreOpenAndAPortChangeMovesTheServer() throws Exception {
        // No administrator is created here, so the pages answer 200 without credentials.
        listen();
        assertTrue(http("GET", "/index.xml", null, null).startsWith("200 "));
        int oldPort = port;
        int newPort = freePort();
        String answer = http("POST", "/save/index.xml", null,
                form("save[name]", "SettingsPort", "save[value]", String.valueOf(newPort), "save[row]", "0"));
        // A port change answers 302 with a 15-second Refresh pointing at the new port. The server
        // then listens there and stops accepting on the old port.
        assertTrue(answer, answer.startsWith("302 15; URL=http://127.0.0.1:" + newPort + "/"));
        awaitListening(newPort);
        AppTestSupport.idleUntil(() -> !listening(oldPort));
        port = newPort;
        assertTrue(http("GET", "/index.xml", null, null).contains("value=\"" + newPort + "\""));
    }

    @Test
    public void inAppPageShowsTheLocalServerStaysWhileTheSessionHoldsAndClosesOnCloseWebView() throws Exception {
        AppTestSupport.loginAsNewAdmin(server, "Админ", "1234");
        listen();
        AppSettingsActivity activity = Robolectric.buildActivity(AppSettingsActivity.class).setup().get();
        WebView web = activity.findViewById(R.id.wvAppSettings);
        // The in-app page loads the local server through localhost on the configured port.
        assertEquals("http://localhost:" + port + "/", shadowOf(web).getLastLoadedUrl());
        // Gives the activity's startup work time to run; the activity must still be open
        // afterwards.
        Thread.sleep(300);
        AppTestSupport.idleUntil(() -> true);
        assertFalse(activity.isFinishing());
        HttpURLConnection local = (HttpURLConnection) new URL(shadowOf(web).getLastLoadedUrl() + "index.xml").openConnection();
        // The request carries the app's own user agent and no Authorization header, yet it must
        // get 200 while an administrator exists.
        local.setRequestProperty("User-Agent", com.valrilix.kkt.model.services.App.GLOBAL_USER_AGENT_NAME);
        assertEquals(200, local.getResponseCode());

        // mNotificationService is private to BaseActivity, so it is read by reflection to send the
        // close-web-view notification.
        java.lang.reflect.Field notifications = com.valrilix.kkt.app.views.activities.BaseActivity.class.getDeclaredField("mNotificationService");
        notifications.setAccessible(true);
        ((INotificationService) notifications.get(activity)).notify(INotification.Code.UI_CLOSE_WEB_VIEW);
        assertTrue(activity.isFinishing());
    }
}
