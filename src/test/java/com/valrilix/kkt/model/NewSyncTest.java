/*
 * Runs catalog sync against a back-office server, with a new admin logged in before each test.
 * Tests seed data at the register and on the server, call ReportSyncService.run directly through
 * runSync with pinging turned on, and wait until both sides agree: cashiers and roles, goods and
 * groups in both directions with removal, a subscription setting, and a log upload command. Room
 * queries run on a background thread through background, while goods are read through the
 * repository. login sleeps past the timer's first run so that run happens while pinging is still
 * off and does not race the test's own sync.
 */
package com.valrilix.kkt.model;

import static com.valrilix.kkt.AppTestSupport.component;
import static com.valrilix.kkt.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.valrilix.kkt.AppTestSupport;
import com.valrilix.kkt.model.dao.DAOFactoryImpl;
import com.valrilix.kkt.model.dao.Good_dao;
import com.valrilix.kkt.model.dao.GoodsGroup_dao;
import com.valrilix.kkt.model.dao.IDAOFactory;
import com.valrilix.kkt.model.domainobjects.Good;
import com.valrilix.kkt.model.domainobjects.Money;
import com.valrilix.kkt.model.domainobjects.User;
import com.valrilix.kkt.model.domainobjects.repository.GoodRepository_Factory;
import com.valrilix.kkt.model.domainobjects.repository.specifications.SpecificationQueryAll;
import com.valrilix.kkt.model.services.IEncryptionSafeService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import stubs.backoffice.BackOfficeServer;

/** Catalog sync (NewSync) as ReportSyncService's timer drives it, against the back-office stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NewSyncTest {
    /**
     * Account key passed to every back-office call in these tests.
     */
    private static final long PHONE = 9001234567L;
    private BackOfficeServer server;
    /**
     * Encrypted settings store read for the ping time and the goods-editing flag, and written by
     * runSync to turn pinging on.
     */
    private IEncryptionSafeService settings;

    @Before
    public void login() throws Exception {
        server = AppTestSupport.startBackOffice();
        long start = System.currentTimeMillis();
        AppTestSupport.loginAsNewAdmin(server, "Админ", "1234");
        // The timer's first run comes 2 s after the launcher built ReportSyncService: let it pass while pinging is off.
        Thread.sleep(Math.max(0, start + 3000 - System.currentTimeMillis()));
        settings = component().getQiwiAuthPresenter().getEncryptionSafeService();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The user list screen turns pinging on; the restarted timer's first run syncs roles and cashiers both ways. */
    @Test
    public void timerStartedByTheProgramSyncsRolesAndCashiers() throws Exception {
        // A cashier that exists only on the server before the sync, so it has to come down.
        server.backOffice().saveCashier(PHONE, json("{\"roleId\":2,\"name\":\"Кассир\",\"pinHash\":\"x\"}"));
        component().getQiwiAuthPresenter().startPing(); // as SelectUserController does; no run() here
        // Waits for both directions: the server cashier downloaded and the local admin uploaded.
        idleUntil(() -> names(users()).contains("Кассир")
                && server.backOffice().cashiers(PHONE).toString().contains("Админ"));
        for (User user : users()) {
            // Every local user must have a remote id and no pending sync flag, meaning each was
            // sent and acknowledged.
            assertFalse(user.getName(), user.getRemoteId() == 0 || user.isForSync());
        }
        // Three roles are expected locally after the roles sync.
        assertEquals(3, (int) background(() -> component().getAppDb().getUserDao().getRoles().size()));
        assertTrue(Long.parseLong(settings.readSetting(IEncryptionSafeService.LAST_PING)) > 0); // DiagnosticsPresenter shows it
    }

    /** A group and a good made at the register go up; a good made in the back office comes down, and goes when removed there. */
    @Test
    public void goodsAndGroupsSyncBothWays() throws Exception {
        IDAOFactory dao = new DAOFactoryImpl(AppTestSupport.app());
        // A local group with code 700 marked by sync(true) for upload.
        GoodsGroup_dao group = dao.getDAO(GoodsGroup_dao.class, "700");
        group.setName("Напитки");
        group.setFieldByName("parent", "0");
        group.sync(true);
        group.store();
        // A local good under group 700, flagged for sync so it goes up.
        Good_dao good = dao.getDAO(Good_dao.class, "701");
        good.setName("Квас");
        good.setFieldByName("Parent", "700");
        good.setFieldByName("Price", "55");
        good.setFieldByName("forSync", "true");
        good.store();
        // A good created on the server side; its price value 450000 is read back locally as 45, so
        // 450000 / 10000 = 45 roubles.
        server.backOffice().updateGoods(PHONE, json("{\"added\":[{\"name\":\"Хлеб\",\"textECR\":\"ХЛЕБ\",\"parentCode\":\"0\","
                + "\"price\":{\"value\":450000},\"balance\":{\"value\":0},\"extraProperties\":{}}]}"));

        runSync();
        // Waits for the download and for both local items to receive remote ids from the upload.
        idleUntil(() -> names(goods()).contains("Хлеб") && dao.getDAO(Good_dao.class, "701").getRemoteId() != 0
                && dao.getDAO(GoodsGroup_dao.class, "700").getRemoteId() != 0);
        // The server holds two goods: the one it had and the uploaded one.
        assertEquals(2, server.backOffice().goods(PHONE).size());
        // The uploaded good's parentCode must be the group's remote id, so the group went up and
        // was linked before the good; index 1 is taken to be the uploaded good.
        assertEquals(dao.getDAO(GoodsGroup_dao.class, "700").getRemoteId(),
                server.backOffice().goods(PHONE).get(1).path("parentCode").asLong());
        // Once uploaded, the good's sync flag is cleared.
        assertFalse(dao.getDAO(Good_dao.class, "701").isForSync());
        for (Good g : goods()) {
            if (g.getName().equals("Хлеб")) assertEquals(new Money("45"), g.getPrice());
        }

        // Index 0 is the good created on the server; its goodId is used to remove it there.
        long bread = server.backOffice().goods(PHONE).get(0).path("goodId").asLong();
        server.backOffice().updateGoods(PHONE, json("{\"removed\":[" + bread + "]}"));
        runSync();
        // After the next sync only the local good is left.
        idleUntil(() -> names(goods()).equals(java.util.Collections.singletonList("Квас")));
    }

    @Test
    public void subscriptionFromTheBackOfficeDisablesGoodsEditing() throws Exception {
        server.backOffice().setSubscription(PHONE, 1, true);
        runSync();
        // The subscription's effect is read from the encrypted settings after sync.
        idleUntil(() -> "true".equals(settings.readSetting(IEncryptionSafeService.DISABLE_GOODS_MODIFY)));
    }

    @Test
    public void sendLogCommandUploadsTheLogOfTheDayItNames() throws Exception {
        // The log file is named by its day in yyyyMMdd form inside the app's LOG directory.
        File log = new File(AppTestSupport.app().getFile("LOG"), "20240305.txt");
        log.getParentFile().mkdirs();
        Files.write(log.toPath(), "смена открыта".getBytes(StandardCharsets.UTF_8));
        // The day is parsed at local midnight and one hour (3 600 000 ms) is added, so the
        // timestamp lies inside that day rather than on its edge.
        long day = new SimpleDateFormat("yyyyMMdd", Locale.US).parse("20240305").getTime() + 3600_000L;
        server.backOffice().queueCommand(PHONE, "SEND_LOG", "{\"date\":" + day + "}");
        runSync();
        idleUntil(() -> !server.backOffice().logs(PHONE).isEmpty());
        // The uploaded log's text must be the file's contents.
        assertEquals("смена открыта", server.backOffice().logs(PHONE).get(0));
    }

    /** What the timer calls, with pinging on as the program's startPing leaves it. */
    private void runSync() {
        // run is called on the test thread instead of waiting for the timer; the flag is set first
        // because the timer's runs assume pinging is on.
        settings.storeSetting(IEncryptionSafeService.IS_PING_ENABLED, "true");
        component().getReportSyncService().run();
    }

    /** Room refuses the main thread. */
    private static <T> T background(Callable<T> query) {
        try {
            // get blocks until the query finishes; a failure, including the query's own exception
            // wrapped by the executor, becomes an AssertionError.
            return Executors.newSingleThreadExecutor().submit(query).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static List<User> users() {
        return background(() -> component().getAppDb().getUserDao().getUsers());
    }

    private static List<Good> goods() {
        // A new repository is built for each call and returns every good in the store.
        return GoodRepository_Factory.create(() -> new DAOFactoryImpl(AppTestSupport.app())).get()
                .query(new SpecificationQueryAll());
    }

    private static List<String> names(List<?> items) {
        List<String> names = new ArrayList<>();
        for (Object item : items) {
            // Any item that is not a User is cast to Good.
            names.add(item instanceof User ? ((User) item).getName() : ((Good) item).getName());
        }
        return names;
    }

    private static JsonNode json(String text) throws Exception {
        return new ObjectMapper().readTree(text);
    }
}
