package com.valrilix.kkt.app.reports;

import static com.valrilix.kkt.AppTestSupport.component;
import static com.valrilix.kkt.AppTestSupport.idleUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.valrilix.kkt.AppTestSupport;
import com.valrilix.kkt.data.network.models.ReportsTransport;
import com.valrilix.kkt.model.domainobjects.Money;
import com.valrilix.kkt.model.services.IEncryptionSafeService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import stubs.backoffice.BackOfficeServer;

/** ReportSyncService's timer run (ping, pending uploads, updates) against the back-office stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ReportSyncServiceTest {
    private static final long PHONE = 9001234567L;
    private BackOfficeServer server;
    private ReportSyncService service;

    @Before
    public void login() throws Exception {
        server = AppTestSupport.startBackOffice();
        long start = System.currentTimeMillis();
        AppTestSupport.loginAsNewAdmin(server, "Админ", "1234");
        // The timer's first run comes 2 s after the launcher built ReportSyncService: let it pass while pinging is off.
        Thread.sleep(Math.max(0, start + 3000 - System.currentTimeMillis()));
        service = component().getReportSyncService();
        // What the program's startPing leaves set; run() below is what the timer calls.
        service.encryptionService.storeSetting(IEncryptionSafeService.IS_PING_ENABLED, "true");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** A cash-in on the emulator printer is queued as a report and the next run uploads it. */
    @Test
    public void cashInIsUploadedByTheNextRun() {
        AppTestSupport.awaitPrinter();
        AtomicReference<Object> done = new AtomicReference<>();
        component().getRegistrationService().cashIncome(new Money("500"), service)
                .subscribe(() -> done.set("ok"), done::set);
        idleUntil(() -> done.get() != null);
        assertEquals(AppTestSupport.appLog(), "ok", String.valueOf(done.get()));
        assertEquals(1, service.reportCache.listNumbers().size());

        service.run();
        List<JsonNode> uploads = server.backOffice().uploads(PHONE);
        assertEquals(AppTestSupport.appLog(), 1, uploads.size());
        assertTrue(uploads.get(0).toString(), uploads.get(0).toString().contains("5000000"));
        assertTrue(service.reportCache.listNumbers().isEmpty());
    }

    /** A published app version is seen by one run's ping and downloaded by the next run. */
    @Test
    public void publishedAppUpdateIsDownloaded() throws Exception {
        byte[] apk = {'P', 'K', 3, 4, 42};
        server.backOffice().publish("apk", 200, apk);
        service.run();
        idleUntil(() -> service.sync.getUpdateInfo() != null);
        assertEquals(200, service.sync.getUpdateInfo().getApkVersion());
        service.run();
        File file = new File(AppTestSupport.app().getFilesDir(), "kkt/updates/app.apk");
        assertArrayEquals(AppTestSupport.appLog(), apk, Files.readAllBytes(file.toPath()));
    }

    /** A report too long for one stored record is refused and leaves no half-written file behind. */
    @Test
    public void refusedReportLeavesNoFile() {
        ReportsTransport big = new ReportsTransport();
        big.getTransactions().add(Collections.singletonMap("note", new String(new char[70000]).replace('\0', 'x')));
        assertFalse(service.reportCache.save(big));
        assertTrue(service.reportCache.listNumbers().isEmpty());
    }

    /** A ping refused for an expired access token is sent again once the token is refreshed. */
    @Test
    public void pingRefusedForAnExpiredTokenIsRetried() {
        service.encryptionService.setTokens("expired", service.encryptionService.getRefreshToken());
        service.run();
        idleUntil(() -> service.sync.getUpdateInfo() != null);
    }
}
