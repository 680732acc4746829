package com.valrilix.kkt.app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.valrilix.kkt.AppTestSupport;
import com.valrilix.kkt.app.views.activities.auth_views.QiwiFirstLoginActivity;
import com.valrilix.kkt.model.dao.DAOFactoryImpl;
import com.valrilix.kkt.model.domainobjects.repository.AnalyticsRepository;
import com.valrilix.kkt.model.domainobjects.repository.AnalyticsRepository_Factory;
import com.valrilix.kkt.model.domainobjects.repository.specifications.SpecificationQueryAll;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import stubs.backoffice.BackOfficeServer;

/** Events the app records are uploaded by the sender the Application starts, 150 s later, and then deleted. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsSenderTest {
    /** Runs the periodic work of the computation scheduler (AnalyticsSender's interval); the rest stays real. */
    private static final TestScheduler clock = new TestScheduler();
    private BackOfficeServer server;

    @BeforeClass
    public static void periodicWorkOnTheTestClock() {
        // Only schedulePeriodicallyDirect goes to the test clock. Workers still come from the real
        // computation scheduler, so one-shot background work runs on real threads.
        RxJavaPlugins.setComputationSchedulerHandler(real -> new Scheduler() {
            @Override
            public Worker createWorker() {
                return real.createWorker();
            }

            @Override
            public Disposable schedulePeriodicallyDirect(Runnable run, long initialDelay, long period, TimeUnit unit) {
                return clock.schedulePeriodicallyDirect(run, initialDelay, period, unit);
            }
        });
    }

    @AfterClass
    public static void realScheduler() {
        // reset removes this hook and every other RxJavaPlugins handler, so later test classes get
        // real schedulers.
        RxJavaPlugins.reset();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void firstLaunchEventIsUploadedAndDeleted() throws Exception {
        server = AppTestSupport.startBackOffice();
        AnalyticsRepository stored = AnalyticsRepository_Factory.create(() -> new DAOFactoryImpl(AppTestSupport.app())).get();
        Robolectric.buildActivity(QiwiFirstLoginActivity.class).setup();
        // The clock is moved only after the launch event is stored, so that the upload has
        // something to send.
        AppTestSupport.idleUntil(() -> !stored.query(new SpecificationQueryAll()).isEmpty());

        // advanceTimeBy runs due tasks on the calling thread. At 149 s nothing is due yet; the
        // next second brings the total to 150 s.
        clock.advanceTimeBy(149, TimeUnit.SECONDS);
        assertTrue(server.backOffice().analytics().isEmpty());
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        List<JsonNode> uploads = server.backOffice().analytics();
        // The app's own log is the failure message, so a missing upload shows what the sender
        // logged.
        assertEquals(AppTestSupport.appLog(), 1, uploads.size());
        assertTrue(uploads.toString(), uploads.get(0).path("events").get(0).toString().contains("first app launch"));
        assertTrue(stored.query(new SpecificationQueryAll()).isEmpty());
    }
}
