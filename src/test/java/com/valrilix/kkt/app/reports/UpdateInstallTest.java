/*
 * Exercises how submitSync installs a downloaded update. The setup publishes an app package and a
 * hub archive and runs the sync twice: the first run's ping learns of them and the second
 * downloads both into kkt/updates. It then shifts the default time zone so the local clock reads
 * ten in the morning, and drains the activities already started. Each test registers a package,
 * calls submitSync and inspects the next started intent. restore puts the saved time zone back.
 */
package com.valrilix.kkt.app.reports;

import static com.valrilix.kkt.AppTestSupport.component;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;

import com.valrilix.kkt.AppTestSupport;
import com.valrilix.kkt.model.services.IEncryptionSafeService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicReference;

import stubs.backoffice.BackOfficeServer;

/** submitSync installs a downloaded app update before noon: through the manager app, else the package installer. */
@RunWith(RobolectricTestRunner.class)
public class UpdateInstallTest {
    /**
     * Saved before the setup changes the default zone, so restore can put it back for later tests.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private BackOfficeServer server;
    private ReportSyncService service;
    private File updates;

    @Before
    public void downloadUpdates() throws Exception {
        server = AppTestSupport.startBackOffice();
        long start = System.currentTimeMillis();
        AppTestSupport.loginAsNewAdmin(server, "Админ", "1234");
        Thread.sleep(Math.max(0, start + 3000 - System.currentTimeMillis()));
        service = component().getReportSyncService();
        service.encryptionService.storeSetting(IEncryptionSafeService.IS_PING_ENABLED, "true");
        server.backOffice().publish("apk", 200, new byte[] {'P', 'K', 3, 4});
        server.backOffice().publish("hub", 3, new byte[] {'P', 'K', 5, 6});
        service.run();
        AppTestSupport.idleUntil(() -> service.sync.getUpdateInfo() != null);
        service.run();
        updates = new File(AppTestSupport.app().getFilesDir(), "kkt/updates");
        assertTrue(AppTestSupport.appLog(), new File(updates, "app.apk").exists() && new File(updates, "hub.zip").exists());
        // Ten in the morning now, wherever the machine's clock stands.
        int hour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // The offset (34 - hour) % 24 puts local time at 10. With UTC hour 20 it gives GMT+14, and
        // 20 + 14 = 34, which is 10 the next day. With UTC hour 10 it gives GMT+00.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT+%02d:00", (34 - hour) % 24)));
        // Discards the activities started during login and download, so nextStarted sees only what
        // submitSync starts.
        while (shadowOf(AppTestSupport.app()).getNextStartedActivity() != null) {
            continue;
        }
    }

    @After
    public void restore() {
        TimeZone.setDefault(zone);
        server.stop();
    }

    @Test
    public void managerAppInstallsTheUpdateInTheMorningOnly() {
        ComponentName manager = installApp("com.valrilix.kkt_man");
        Calendar afternoon = Calendar.getInstance();
        afternoon.set(Calendar.HOUR_OF_DAY, 13);
        // An afternoon hour is not an update time, which is why the setup moves the clock to the
        // morning.
        assertFalse(service.syncSchedule.shouldUpdate(afternoon.getTimeInMillis()));

        service.submitSync();
        Intent started = nextStarted();
        assertEquals(manager, started.getComponent());
        // A .startupdate file must appear beside each downloaded file once the manager is started.
        assertTrue(new File(updates, "app.apk.startupdate").exists());
        assertTrue(new File(updates, "hub.zip.startupdate").exists());
    }

    @Test
    public void withoutTheManagerThePackageInstallerGetsTheApkThroughTheFileProvider() {
        // The package is registered under a different name, so the expected result is the
        // installer path rather than a launch of that package.
        installApp("com.valrilix.telpo_kkt_man");
        service.submitSync();
        Intent started = nextStarted();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        // The apk is offered as a content URI under the app's authority, with read permission
        // granted, not as a file path.
        assertEquals("content://com.valrilix.kkt/updates/app.apk", started.getData().toString());
        assertEquals("application/vnd.android.package-archive", started.getType());
        assertTrue((started.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    /**
     * Registers a package with an activity named packageName + ".Main" in Robolectric's package
     * manager. The activity gets a MAIN/LAUNCHER filter, so a launcher lookup for that package
     * resolves to it. Returns that component so the test can compare it with the started intent.
     */
    private static ComponentName installApp(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(AppTestSupport.app().getPackageManager()).installPackage(info);
        ComponentName launcher = new ComponentName(packageName, packageName + ".Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(AppTestSupport.app().getPackageManager()).addActivityIfNotPresent(launcher);
        shadowOf(AppTestSupport.app().getPackageManager()).addIntentFilterForActivity(launcher, filter);
        return launcher;
    }

    /**
     * Polls until an activity start is recorded. compareAndSet from null succeeds even when the
     * shadow returns null, so the reference stays null and polling goes on until a real intent
     * arrives.
     */
    private static Intent nextStarted() {
        AtomicReference<Intent> started = new AtomicReference<>();
        AppTestSupport.idleUntil(() -> started.get() != null
                || started.compareAndSet(null, shadowOf(AppTestSupport.app()).getNextStartedActivity()) && started.get() != null);
        return started.get();
    }
}
