package com.valrilix.kkt;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.test.platform.app.InstrumentationRegistry;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.valrilix.kkt.app.MainComponent;
import com.valrilix.kkt.app.ShtrihCashApplication;
import com.valrilix.kkt.app.views.activities.auth_views.QiwiFirstLoginActivity;
import com.valrilix.kkt.data.network.NetworkClientFactoryModule;
import com.valrilix.kkt.model.domainobjects.User;
import com.valrilix.kkt.model.qiwi.presenters.QiwiAuth;
import com.valrilix.kkt.model.qiwi.presenters.QiwiAuthPresenter;
import com.valrilix.kkt.model.services.IAuthorizationService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import stubs.backoffice.BackOfficeServer;

/** Brings the app, as the manifest starts it, to the state a test needs: server stand-in, administrator, login. */
public final class AppTestSupport {
    private AppTestSupport() {
    }

    public static ShtrihCashApplication app() {
        return (ShtrihCashApplication) RuntimeEnvironment.getApplication();
    }

    public static MainComponent component() {
        return app().getAppComponent();
    }

    /** Starts the back-office stand-in on a free port of 127.0.0.1 and points the app's server setting at it. */
    public static BackOfficeServer startBackOffice() throws IOException {
        BackOfficeServer server = BackOfficeServer.start(0);
        component().getQiwiAuthPresenter().getEncryptionSafeService()
                .storeSetting(NetworkClientFactoryModule.SERVER_ADDRESS_SETTING, server.getAddress());
        return server;
    }

    /** The app's own log of today (files/LOG/yyyyMMdd.txt), for failure messages. */
    public static String appLog() {
        File file = new File(app().getFile("LOG"), new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()) + ".txt");
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "(no log: " + e + ")";
        }
    }

    /** Runs the main looper until the condition holds (Rx work on other threads posts back to it). */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(20);
        while (!condition.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.nanoTime() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs one step of the first-start wizard's presenter and waits for its outcome. */
    public static void step(java.util.function.Consumer<QiwiAuth.NextView> action) {
        AtomicReference<String> outcome = new AtomicReference<>();
        action.accept(new QiwiAuth.NextView() {
            @Override
            public void next() {
                outcome.set("ok");
            }

            @Override
            public void error(String message) {
                outcome.set(message);
            }
        });
        idleUntil(() -> outcome.get() != null);
        if (!"ok".equals(outcome.get())) {
            throw new AssertionError(outcome.get() + "\n" + appLog());
        }
    }

    /**
     * Starts the launcher and goes through its first-start wizard as the screens do: an account registered on the
     * back-office stand-in (phone, SMS code, password), the administrator created, then the PIN login.
     */
    public static User loginAsNewAdmin(BackOfficeServer server, String name, String pin) {
        ActivityController<QiwiFirstLoginActivity> launcher = Robolectric.buildActivity(QiwiFirstLoginActivity.class).setup();
        QiwiAuthPresenter presenter = component().getQiwiAuthPresenter();
        presenter.setFlow(com.valrilix.kkt.model.qiwi.presenters.Flow.REGISTRATION);
        String phone = "9001234567";
        step(view -> presenter.startRegister(view, phone));
        step(view -> presenter.confirmSms(view, server.backOffice().lastSmsCode(Long.parseLong(phone))));
        step(view -> presenter.registerWithPassword(view, "secret1"));
        presenter.setLocalLogin(name);
        step(view -> presenter.createAdmin(view, pin));
        IAuthorizationService auth = component().getAuthorizationService();
        User admin = null;
        for (User user : auth.getAllowedUsers().blockingGet()) {
            if (name.equals(user.getName())) {
                admin = user;
            }
        }
        auth.setTemporaryUser(admin);
        AtomicReference<Object> login = new AtomicReference<>();
        auth.loginTemporaryUser(pin).subscribe(() -> login.set("ok"), login::set);
        idleUntil(() -> login.get() != null);
        if (!"ok".equals(login.get())) {
            throw new AssertionError(login.get());
        }
        // the PIN screen finishes the launcher once the user is in
        launcher.get().finish();
        launcher.pause().stop().destroy();
        return admin;
    }

    /**
     * Pauses the activities that a test leaves on screen, as leaving the app does: their menu clock and idle-lock
     * checks stop, so nothing of this test's app redraws its views once the next test has begun.
     */
    public static void pauseActivities() {
        for (Activity activity : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED)) {
            InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        }
    }

    /** Waits for the printer that the device manager builds in the background when the main menu first needs it. */
    public static void awaitPrinter() {
        idleUntil(() -> component().getDeviceManager().getECRPrinter().isEmulator());
    }
}
