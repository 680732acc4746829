/*
 * Hosts the first-login and user-setup screens in a Conductor router and may switch on the Wi-Fi
 * hotspot at start. onCreate injects dependencies, attaches the router, picks the root screen
 * based on whether any users exist, then requests camera and storage permissions. When that
 * request answers, the write-settings check either asks for that system permission through
 * MessageDialogFragment or starts the hotspot flow. The hotspot flow enables the hotspot only
 * after a reboot and only when the enable_hotspot setting is on. Router changes, pause and resume
 * all reset the app lock timer.
 */
package com.valrilix.kkt.app.views.activities.auth_views;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.bluelinelabs.conductor.Conductor;
import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.ControllerChangeHandler;
import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;
import com.valrilix.kkt.R;
import com.valrilix.kkt.app.ShtrihCashApplication;
import com.valrilix.kkt.app.ViewHelper;
import com.valrilix.kkt.app.views.activities.BaseActivity;
import com.valrilix.kkt.model.domainobjects.User;
import com.valrilix.kkt.model.qiwi.presenters.Flow;
import com.valrilix.kkt.model.qiwi.presenters.QiwiAuth;
import com.valrilix.kkt.model.qiwi.presenters.QiwiAuthPresenter;
import com.valrilix.kkt.model.settings.SettingsModel;
import com.valrilix.kkt.model.utils.ILog;
import com.valrilix.kkt.model.utils.LogFactory;
import com.valrilix.kkt.model.wifi.WifiAccessManager;
import com.valrilix.kkt.user.Right;

public class QiwiFirstLoginActivity extends BaseActivity implements
        MessageDialogFragment.ButtonListener,
        QiwiAuth.AddUserListener {
    /**
     * Request code that links the system write-settings screen to onActivityResult, which re-runs
     * the check when the user returns.
     */
    private static final int WRITE_SETTINGS_REQUEST_CODE = 1;
    /**
     * Settings key holding the wall-clock millis of the last start; each hotspot flow run reads it
     * and then overwrites it.
     */
    private static final String START_APP_TIME_KEY = "start_app_time";

    @javax.inject.Inject QiwiAuthPresenter authPresenter;
    @javax.inject.Inject WifiAccessManager wifiAccessManager;
    @javax.inject.Inject SettingsModel settingsModel;
    Router router;

    private Controller pendingController = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        setTheme(R.style.Q_ActivityNoActionBar);

        super.onCreate(savedInstanceState);
        ((ShtrihCashApplication) getApplication()).getComponent().inject(this);

        // Injection must come before this line, since authPresenter stays null until the component
        // fills it.
        presenter = authPresenter;
        presenter.onCreate(this);

        setContentView(R.layout.screen_authorization);

        ViewHelper.setVisibleOrGone(getSubview(R.id.q_panel1, R.id.q_icon2), false);
        ViewHelper.setVisibleOrGone(getSubview(R.id.q_panel1, R.id.q_icon3), false);
        ViewHelper.setVisibleOrGone(getSubview(R.id.q_panel1, R.id.q_icon4), false);

        initOnClick(
            getSubview(R.id.q_panel1, R.id.q_icon1),
            (View view) -> onBackPressed());

        //
        // controller initialization
        //
        ViewGroup layout = (ViewGroup) findViewById(R.id.q_controller);

        //
        // Внутренняя навигация
        //
        router = Conductor.attachRouter(this, layout, savedInstanceState);
        // Only onChangeCompleted resets the app lock timer on controller changes; onChangeStarted
        // does nothing.
        router.addChangeListener(new ControllerChangeHandler.ControllerChangeListener() {
            @Override
            public void onChangeCompleted(@Nullable Controller from, @Nullable Controller to, boolean isPush, @NonNull ViewGroup container, @NonNull ControllerChangeHandler handler) {
                mAppLocker.resetTimer();
            }

            @Override
            public void onChangeStarted(@Nullable Controller from, @Nullable Controller to, boolean isPush, @NonNull ViewGroup container, @NonNull ControllerChangeHandler handler) { }
        });

        // Conductor restores a router's controllers from savedInstanceState, so the root is chosen
        // only on a fresh start. A non-null pendingController is pushed and onCreate returns
        // early, which skips the permission request at the end.
        if (!router.hasRootController()) {
            if (pendingController != null) {
                router.pushController(RouterTransaction.with(pendingController));
                return;

            } else {

                //
                // Анализ наличия пользователей
                //
                authPresenter.hasUsers()
                    .compose(sp.apply())
                    .subscribe(
                        hasUsers -> {
                            try {
                                // When users exist, the flow is set to CREATE_USER before the
                                // selection screen becomes root; when there are none, the main
                                // auth screen is shown.
                                if (hasUsers) {
                                    authPresenter.setFlow(Flow.CREATE_USER);
                                    router.setRoot(RouterTransaction.with(new SelectUserController()));
                                } else {
                                    router.setRoot(RouterTransaction.with(new AuthMainScreen()));
                                }
                            } catch (Exception ex) {
                                log.e(ex);
                            }
                        },
                        log::e);
            }
        }

        //
        // Асинхронный запрос разрешений, включая CAMERA
        //
        new com.tbruyelle.rxpermissions2.RxPermissions(this)
            .request(
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .subscribe(
                granted -> checkWriteSettingsAndStart(),
                log::e);

    }

    @Override
    public void onBack() {
        try {
            // The activity's own back handling runs only when router.handleBack() returns false.
            // Any failure is logged.
            if (!router.handleBack()) {
                super.onBack();
            }
        } catch (Throwable ex) {
            log.e(ex);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mAppLocker.resetTimer();
    }

    @Override
    public void onResume() {
        super.onResume();
        mAppLocker.resetTimer();

        if (pendingController != null) {
            return;
        }

        // Checks for users again on each resume, but sets the selection screen as root only when
        // users exist and nothing is rooted yet, so a screen already shown is left in place.
        authPresenter.hasUsers()
                .compose(sp.apply())
                .subscribe(
                    hasUsers -> {
                        if (hasUsers && !router.hasRootController()) {
                            authPresenter.setFlow(Flow.CREATE_USER);
                            router.setRoot(RouterTransaction.with(new SelectUserController()));
                        }
                    },
                    log::e);
    }

    @Override
    public void onTemporaryLoginNeed(boolean isResetPin) {
        // A PIN reset goes to TemporaryLoginController and any other case goes to the name entry
        // screen; setRoot drops the current stack either way.
        if (isResetPin) {
            router.setRoot(RouterTransaction.with(new TemporaryLoginController()));
        } else {
            router.setRoot(RouterTransaction.with(new AuthNameScreen()));
        }
    }

    @Override
    public boolean isAuthorizedAdmin() {
        User user = mAuthorizationService.getUser();
        // Returns false when no user is logged in; otherwise the user's role must grant the
        // SETTINGS right.
        return user != null && user.getRole().isAllow(Right.SETTINGS);
    }

    /**
     * Called once the permission request emits, whether or not the permissions were granted, and
     * again from onActivityResult.
     */
    final void checkWriteSettingsAndStart() {
        // The write-settings grant is checked only from API 23 (M); on older versions the hotspot
        // flow starts directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (!Settings.System.canWrite(getContext())) {

                showWriteSettingsDialog();

            } else {

                startHotspotFlow();
            }

        } else {

            startHotspotFlow();
        }
    }

    private void showWriteSettingsDialog() {
        MessageDialogFragment dialog = MessageDialogFragment.newInstance(
                "Точка доступа",
                "Для автоматического включения точки доступа необходимо дать системное " +
                    "разрешение на запись настроек",
                "Разрешить",
                "Отмена");
        dialog.setListener(this);
        dialog.show(getFragmentManager(), "dialog");
    }

    /**
     * Enables the hotspot on an io thread and polls every 500 ms until it reports enabled or 60
     * polls have passed, then emits true in both cases. The wait message is shown from
     * doOnSubscribe, which the later subscribeOn moves to the main thread. The subscribeOn nearest
     * the callable keeps the blocking work on io. observeOn(main) makes doOnSuccess and doOnError
     * clear the message on the main thread.
     */
    final io.reactivex.Single buildHotspotEnableChain() {
        return io.reactivex.Single
                .fromCallable(() -> {
                    wifiAccessManager.enableHotspot();
                    // wait up to 60 * 500 ms for the hotspot to come up
                    int attempts = 0;
                    // The first check comes only after one 500 ms sleep, so even an immediate
                    // success waits that long.
                    do {
                        Thread.sleep(500L);
                        attempts++;
                    } while (!wifiAccessManager.isHotspotEnable() && attempts < 60);
                    return true;
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe((io.reactivex.disposables.Disposable disposable) -> mViewService.showWait("Включение точки доступа"))
                .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSuccess((Boolean enabled) -> mViewService.showWait(null))
                .doOnError((Throwable error) -> mViewService.showWait(null));
    }

    /**
     * Runs the reboot check on an io thread. When the check passes, it chains
     * buildHotspotEnableChain; otherwise it emits false. ignoreElement drops the Boolean. Errors,
     * such as a non-numeric stored time rejected by Long.valueOf, go to log::e.
     */
    private void startHotspotFlow() {

        io.reactivex.Completable flow =
                io.reactivex.Single.fromCallable(() -> {
                            ILog log = LogFactory.create(getClass());
                            // Example: the stored start is 600,000 ms before now and uptime is
                            // 120,000 ms, so 120,000 < 600,000 and a reboot is assumed. With an
                            // uptime of 900,000 ms the device has been up since that start, so no
                            // reboot is assumed.
                            long uptimeMillis = SystemClock.uptimeMillis();
                            long currentTimeMillis = System.currentTimeMillis();
                            String value = settingsModel.get(START_APP_TIME_KEY).getValue();
                            long startAppTime;
                            // A missing start time becomes 0, which makes isAfterReboot false, so
                            // the first run never enables the hotspot.
                            if (value != null) {
                                startAppTime = Long.valueOf(value);
                            } else {
                                startAppTime = 0L;
                            }
                            // uptime shorter than the time since the last start means the device has rebooted
                            boolean isAfterReboot = startAppTime != 0L
                                    && uptimeMillis < currentTimeMillis - startAppTime;
                            // The hotspot setting counts as on only when its stored value is
                            // exactly "1".
                            boolean isEnableHotspot = "1".equals(settingsModel.get("enable_hotspot").getValue());
                            log.i("isAfterReboot = " + isAfterReboot);
                            log.i("isEnableHotspot = " + isEnableHotspot);
                            // The current time is stored after the old value has been read, so the
                            // next launch compares against this one. It is written whether or not
                            // the hotspot gets enabled.
                            settingsModel.set(START_APP_TIME_KEY, String.valueOf(currentTimeMillis));
                            return isEnableHotspot && isAfterReboot;
                        })
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .flatMap((Boolean enableHotspot) -> enableHotspot
                                ? buildHotspotEnableChain()
                                : io.reactivex.Single.just(false))
                        .ignoreElement();
        flow.subscribe(() -> { }, log::e);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // The check re-runs for any result code, so coming back without granting shows the dialog
        // again.
        if (requestCode == WRITE_SETTINGS_REQUEST_CODE) {
            checkWriteSettingsAndStart();
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void onPositiveClick() {
        // Opens the system write-settings screen for this package; the answer arrives in
        // onActivityResult under WRITE_SETTINGS_REQUEST_CODE.
        startActivityForResult(
            new Intent(
                Settings.ACTION_MANAGE_WRITE_SETTINGS,
                Uri.parse("package:" + getContext().getPackageName())),
            WRITE_SETTINGS_REQUEST_CODE);
    }

    /**
     * Declining leaves the hotspot flow unstarted for this launch, so no start time is stored.
     */
    @Override
    public void onNegativeClick() {

    }
}
