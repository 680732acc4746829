/*
 * Gives the app's screens a shared lifecycle, key handling and notification routing around one
 * optional presenter and one optional keypad controller. onCreate injects the services, and resume
 * and pause forward to the presenter, the view service and the idle locker. While resumed, the
 * screen subscribes to a list of notification codes. Incoming notifications are moved to the UI
 * thread and handled in two passes: first navigation codes that the view service serves without a
 * presenter, then actions that need the presenter and are skipped when it is null. Key events
 * reach the view service first, and the keypad is fed from KEY_EVENT notifications.
 */
package com.valrilix.kkt.app.views.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;

import com.valrilix.kkt.app.Schedulers;
import com.valrilix.kkt.app.IdleLockManager;
import com.valrilix.kkt.app.ShtrihCashApplication;
import com.valrilix.kkt.app.analytics.Analytics;
import com.valrilix.kkt.app.reports.ReportSyncService;
import com.valrilix.kkt.app.utils.KeypadController;
import com.valrilix.kkt.model.domainobjects.IDocumentCheque;
import com.valrilix.kkt.model.domainobjects.Quantity;
import com.valrilix.kkt.model.domainobjects.User;
import com.valrilix.kkt.model.notifications.INotification;
import com.valrilix.kkt.model.notifications.INotificationReceiver;
import com.valrilix.kkt.model.pluggabledevices.CameraScannerClass.IntentIntegratorActivity;
import com.valrilix.kkt.model.pluggabledevices.CameraScannerClass.IntentResult;
import com.valrilix.kkt.model.pluggabledevices.IManuallyTurnDevice;
import com.valrilix.kkt.model.pluggabledevices.IPluggableDevice;
import com.valrilix.kkt.model.presenters.IBasePresenter;
import com.valrilix.kkt.model.services.AndroidKeyEvent;
import com.valrilix.kkt.model.services.DeviceEvent;
import com.valrilix.kkt.model.services.IAppSettingsCacheService;
import com.valrilix.kkt.model.services.IAuthorizationService;
import com.valrilix.kkt.model.services.IDeviceManager;
import com.valrilix.kkt.model.services.INotificationService;
import com.valrilix.kkt.model.services.IPresenterService;
import com.valrilix.kkt.model.services.IRegistrationService;
import com.valrilix.kkt.model.services.IViewService;
import com.valrilix.kkt.model.utils.ILog;
import com.valrilix.kkt.model.utils.LogFactory;
import com.valrilix.kkt.model.views.IBaseView;

import java.util.Arrays;
import java.util.Objects;

import javax.inject.Inject;

/**
 * Базовый класс активити приложения
 */
public abstract class BaseActivity extends FullScreenActivity
        implements INotificationReceiver, IBaseView {
    /**
     * Created per instance from getClass(), so each subclass logs under its own class.
     */
    public final ILog log = LogFactory.create(getClass());

    /**
     * Binds a KeypadController to the owning activity and its window. Subclasses create one
     * anonymously and supply the cancel and confirm actions, as AppSettingsActivity does.
     */
    public abstract class ActivityFingerboard extends KeypadController{
        public ActivityFingerboard(BaseActivity baseActivity, EditText defaultProbe, int flags) {
            super(baseActivity, baseActivity.getWindow(), defaultProbe, flags);
        }
    }

    /**
     * While this is null, key events are passed to no keypad. Subclasses such as
     * AppSettingsActivity set it in their onCreate.
     */
    protected ActivityFingerboard fingerboard = null;
    /**
     * Subclasses take this from the presenter service. Every use in this class checks it for null,
     * and onDestroy hands it back to that service.
     */
    protected IBasePresenter presenter = null;

    @Inject
    IRegistrationService mRegistrationService;
    @Inject
    protected IAuthorizationService mAuthorizationService;
    @Inject
    public IViewService mViewService;
    @Inject
    public Analytics mAnalytics;

    @Inject
    protected INotificationService mNotificationService;

    @Inject
    protected IPresenterService mPresenterService;

    @Inject
    public ReportSyncService mQiwiDataExchangeService;

    @Inject
    protected IdleLockManager mAppLocker;

    @Inject
    protected IDeviceManager mDeviceManager;

    @Inject
    protected IAppSettingsCacheService mIAppSettingsCacheService;

    @Inject
    protected Schedulers sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ((ShtrihCashApplication) getApplication()).getAppComponent().inject(this);
        // The injection above runs before super.onCreate, so every @Inject field is set before the
        // rest of this method, or a subclass's onCreate, uses it.
        super.onCreate(savedInstanceState);
        // A plain activity holds no fragments, so the fragment service is detached.
        mViewService.getFragmentService().setActivity(null);

        // Fades the main view in over the platform's medium animation time whenever a screen is
        // created.
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.fade_in);
        animation.setDuration(getResources().getInteger(android.R.integer.config_mediumAnimTime));
        getMainView().startAnimation(animation);
    }

    @Override
    protected void onDestroy() {
        // The presenter is destroyed and removed from the presenter service before the activity
        // itself is torn down, so the service lets go of this screen's presenter.
        if (presenter != null) {
            presenter.onDestroy();
            mPresenterService.remove(presenter);
        }
        super.onDestroy();
    }


    @Override
    public void onResume() {
        // The steps run in this order: the idle lock timer restarts, the view service learns that
        // this screen is active, the presenter resumes, and only then does subscribe start
        // notifications. This way none arrive before the presenter has resumed.
        super.onResume();
        mAppLocker.restart();
        mViewService.onResumeActivity(this);

        if (presenter != null) presenter.onResume();

        subscribe();
    }

    @Override
    public void onPause() {
        // Mirrors onResume in reverse. Notifications stop first so none reach a pausing presenter;
        // then the idle lock scheduler stops, the presenter pauses and the view service is told.
        unsubscribe();
        mAppLocker.stopScheduler();
        if (presenter != null) {
            presenter.onPause();
        }
        mViewService.onPauseActivity(this);
        super.onPause();
    }

    /**
     * Plain system back, which bypasses the presenter.
     */
    @Override
    public void onBack(){
        super.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Without a presenter, the system back runs at once; otherwise presenter.onBackPressed
        // decides what happens.
        if (presenter == null) {
            onBack();
        } else {
            presenter.onBackPressed();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Device events are activated for the presenter only when focus is gained; losing focus
        // changes nothing here.
        if (hasFocus) {
            if (presenter != null) {
                mViewService.activateDeviceEvents(presenter);
            }
        }
    }

    /**
     * Обработка события при получении штрих-кода
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null parse result goes to the base handler. A scan with null contents is dropped.
        // Otherwise the format and contents are passed through SetBarcode to each connected device
        // that is an IManuallyTurnDevice.
        IntentResult scanResult = IntentIntegratorActivity.parseActivityResult(requestCode, resultCode, data);
        if (scanResult != null) {
            final String formatName = scanResult.getFormatName();
            final String contents = scanResult.getContents();
            if (contents != null) {
                mDeviceManager.forEachConnectedDevice(new IDeviceManager.DeviceProcessor() {
                    @Override
                    protected void process(IPluggableDevice pluggableDevice) {
                        if (pluggableDevice instanceof IManuallyTurnDevice) {
                            ((IManuallyTurnDevice) pluggableDevice).SetBarcode(formatName, contents);
                        }
                    }
                });
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Переопределяем для обработки событий нажатий клавиш
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        // A key consumed by the view service stops here, and normal Android dispatch never sees
        // it.
        if (mViewService.dispatchKeyEvent(new AndroidKeyEvent(keyEvent))) {
            return true;
        } else {
            return super.dispatchKeyEvent(keyEvent);
        }
    }

    @Override
    public void onKeyEvent(DeviceEvent.KeyEvent keyEvent) {
        // Events are dropped while no keypad is set, including the moments when
        // AppSettingsActivity clears it during its own dispatch.
        if(fingerboard != null) fingerboard.onKeyEvent(keyEvent);
    }

    @Override
    public void subscribe() {
        // Called from onResume. Subclasses may override it with their own list, as
        // AppSettingsActivity does. A listed code with no case in receiveInUIThread passes through
        // both switches there without effect.
        mNotificationService.subscribe(this, Arrays.asList(
                        INotification.Code.BUY_ADD_BY_CODE,
                        INotification.Code.BUY_REVERSAL,

                        INotification.Code.CANCEL,
                        INotification.Code.CASH_FLOW,
                        INotification.Code.CASH_INCOME,
                        INotification.Code.CHARGE,
                        INotification.Code.CHEQUE_CANCEL,
                        INotification.Code.CHEQUE_COPY,
                        INotification.Code.CHEQUE_POSTPONE,

                        INotification.Code.DOWNLOAD_END,
                        INotification.Code.DOWNLOAD_ERROR,
                        INotification.Code.DOWNLOAD_FATAL_ERROR,
                        INotification.Code.DOWNLOAD_PERCENT,
                        INotification.Code.DOWNLOAD_START,

                        INotification.Code.INVENTORY,
                        INotification.Code.PRIEMRA_TOVARA,

                        INotification.Code.KEY_EVENT,

                        INotification.Code.VIEW_CASHIER_REPORTS,
                        INotification.Code.VIEW_CHEQUES_POSTPONE,
                        INotification.Code.VIEW_CHEQUES_SALE,
                        INotification.Code.VIEW_CHEQUES_REFUND,
                        INotification.Code.VIEW_STATISTICS,
                        INotification.Code.VIEW_MANAGEMENT_REPORTS,
                        INotification.Code.VIEW_GOOD_REPORTS,
                        INotification.Code.VIEW_MENU_CHEQUES,

                        INotification.Code.VIEW_MENU_SERVICE,
                        INotification.Code.VIEW_MENU_USERS,
                        INotification.Code.VIEW_SMALL_MENU_USERS,
                        INotification.Code.VIEW_CASH_IN_OUT,

                        INotification.Code.VIEW_MENU_GOODS,
                        INotification.Code.VIEW_MENU_REFUND,
                        INotification.Code.VIEW_REFUND_WITHOUT_CHEQUE_NUMBER,
                        INotification.Code.VIEW_REFUND_BY_CHEQUE_NUMBER,
                        INotification.Code.MODE_CREATE_GOOD,

                        INotification.Code.VIEW_REPORTS,
                        INotification.Code.VIEW_DISCOUNTS_ON_CHEQUE,
                        INotification.Code.VIEW_DISCOUNTS_ON_BUY,
                        INotification.Code.REMOVE_ALL_DISCOUNTS_ON_CHEQUE,
                        INotification.Code.REMOVE_ALL_DISCOUNTS_ON_BUY,

                        INotification.Code.MODE_CHEQUE,
                        INotification.Code.REFUND_PURCHASE,
                        INotification.Code.REFUND_SALE,
                        INotification.Code.OK,

                        INotification.Code.LOCK,
                        INotification.Code.LOCK_IF_USER,
                        INotification.Code.HELP,
                        INotification.Code.REGISTRATION_EXIT,
                        INotification.Code.REPORT_X,
                        INotification.Code.REPORT_Z,
                        INotification.Code.CLOSE_SESSION,
                        INotification.Code.REVALUATION,

                        INotification.Code.SCALE_WEIGHT,
                        INotification.Code.SCANNER_ON,
                        INotification.Code.SCANNER_BARCODE,

                        INotification.Code.UI_UPDATE_VIEW,
                        INotification.Code.VIEW_LOGIN,
                        INotification.Code.VIEW_PAY,
                        INotification.Code.VIEW_REGISTRATION,
                        INotification.Code.VIEW_SETTINGS,

                        INotification.Code.VIEW_REFUND_BY_CHEQUE_NUMBER,
                        INotification.Code.DIAGNOSTICS,

                        INotification.Code.CORRECTION,
                        INotification.Code.PRE_CHEQUE

                )
        );
    }

    @Override
    public void unsubscribe() {
        // Called first in onPause, so the screen stops receiving notifications while it is in the
        // background.
        mNotificationService.unsubscribe(this);
    }

    /**
     * The presenter field is read when the UI-thread task runs, not when the notification arrived,
     * so whatever presenter is set at that moment is the one used.
     */
    static void dispatchNotification(BaseActivity baseActivity, INotification notification){
        baseActivity.receiveInUIThread(notification, baseActivity.presenter);
    }

    @Override
    public void onReceive(INotification notification) {
        // runOnUiThread runs the dispatch at once when already on the UI thread and posts it
        // otherwise, so presenter and view calls always happen on the UI thread.
        runOnUiThread(
            () -> dispatchNotification(
                this,
                notification
            )
        );
    }

    /**
     * Two switches run in turn. The first serves navigation and lock codes through the view and
     * registration services and works with no presenter. The second calls the presenter and is
     * skipped when it is null. The presenter argument is the field as read by
     * dispatchNotification.
     */
    protected void receiveInUIThread(INotification notification, IBasePresenter presenter){
        switch (notification.getCode()) {
            case KEY_EVENT:
                onKeyEvent((DeviceEvent.KeyEvent) notification.getParam2());
                break;
            case LOCK:
                // Registration is marked as not started before the login screen is shown.
                mRegistrationService.setRegistrationStarted(false);
                mViewService.showLogin();
                break;
            case LOCK_IF_USER:
                // Only a logged-in user whose code equals the notification text is logged out, and
                // Objects.equals also matches when both are null. Example: user code "12" with
                // text "12" logs out and shows login; text "7" does nothing.
                String lockCode = notification.getText();
                User loginUser = mAuthorizationService.getUser();
                if (loginUser != null && Objects.equals(loginUser.getCode(), lockCode)) {
                    mAuthorizationService.logout();
                    mViewService.showLogin();
                }
                break;
            case VIEW_MENU_SERVICE:
                mViewService.showMenuService(mViewService.getActiveUser());
                break;
            case VIEW_MENU_USERS:
                mViewService.showMenuUsers();
                break;
            case VIEW_SMALL_MENU_USERS:
                mViewService.showSmallMenuUsers();
                break;
            case VIEW_CASH_IN_OUT:
                mViewService.showMenuCashInOut();
                break;

            case VIEW_MENU_REFUND:
                mViewService.showMenuRefund();
                break;

            case VIEW_MENU_GOODS:
                // The mode is set before the visual search opens, so the search starts in
                // good-creation mode. MODE_CREATE_GOOD below does the same.
                mRegistrationService.setMode(IRegistrationService.Mode.CREATE_GOOD);
                mViewService.showVisualSearch();
                break;
            case VIEW_MENU_CHEQUES:
                mViewService.showMenuCheques();
                break;
            case VIEW_CHEQUES_POSTPONE:
                mViewService.showToDo();
                break;
            case VIEW_CHEQUES_SALE:
                mAnalytics.salesChecksOpen();
                // Only the first flag is set for sale cheques and only the second for refund
                // cheques; the remaining three stay false in both.
                mViewService.showCheques("Чеки продаж", true, false, false, false, false);
                break;
            case VIEW_CHEQUES_REFUND:
                mAnalytics.refundChecksOpen();
                mViewService.showCheques("Чеки возвратов", false, true, false, false, false);
                break;
            case VIEW_REPORTS:
                mViewService.showMenuReports();
                break;
            case VIEW_CASHIER_REPORTS:
                mViewService.showMenuCashierReports();
                break;
            case VIEW_DISCOUNTS_ON_CHEQUE:
                // -1 is passed for the cheque-level discount in place of a position, while the
                // buy-level case passes the cheque's selected position.
                mViewService.showManualDiscount(-1);
                break;
            case VIEW_DISCOUNTS_ON_BUY:
                mViewService.showManualDiscount(mRegistrationService.getCheque().getSelectedPosition());
                break;
            case MODE_CREATE_GOOD:
                mRegistrationService.setMode(IRegistrationService.Mode.CREATE_GOOD);
                mViewService.showVisualSearch();
                break;
            case DIAGNOSTICS:
                mViewService.showDiagnostics();
                break;
            case HELP:
                mViewService.showHelp();
                break;
            case VIEW_GOOD_REPORTS:
                mViewService.showGoodsReports();
                break;
            // These codes all open the same placeholder screen as VIEW_CHEQUES_POSTPONE.
            case CHARGE:
            case REVALUATION:
            case VIEW_STATISTICS:
            case VIEW_MANAGEMENT_REPORTS:
            case INVENTORY:
            case PRIEMRA_TOVARA:
                mViewService.showToDo();
                break;
        }
        // Every case below needs a presenter; the cases above have already run either way.
        if (presenter == null) return;
        switch (notification.getCode()) {
            case CASH_INCOME:
                // The analytics event is recorded before the presenter acts, for both deposit and
                // withdrawal.
                mAnalytics.makeDeposit();
                presenter.cashIncome();
                break;
            case CASH_FLOW:
                mAnalytics.makeWithdrawal();
                presenter.cashFlow();
                break;
            case REGISTRATION_EXIT:
                presenter.onExitRegistration();
                break;
            case SCANNER_ON:
                presenter.onScannerOn();
                break;
            // param1 carries the payload for scanner barcodes, payment, add-by-code and scale
            // weight; scale weight is wrapped in a Quantity first.
            case SCANNER_BARCODE:
                presenter.onScannerBarcode(notification.getParam1());
                break;

            case UI_UPDATE_VIEW:
                presenter.onUpdateView();
                break;


            case VIEW_SETTINGS:
                presenter.openSettings();
                break;

            case VIEW_REFUND_WITHOUT_CHEQUE_NUMBER:
                presenter.refundWithoutChequeNumber();
                break;

            case VIEW_REFUND_BY_CHEQUE_NUMBER:
                presenter.refundByChequeNumber();
                break;
            case VIEW_REGISTRATION:
                // A missing cheque or one with no buys triggers a MODE_CHEQUE notification before
                // registration starts, and this class answers that code below with sale and a view
                // refresh when it is delivered. A cheque that holds buys keeps its current mode.
                // Example: zero buys notifies and then starts; three buys just starts.
                IDocumentCheque cheque = mRegistrationService.getCheque();
                if (cheque == null || cheque.getBuyCount() == 0) {
                    mNotificationService.notify(INotification.Code.MODE_CHEQUE);
                }
                presenter.startRegistration(false);
                break;
            case VIEW_LOGIN:
                presenter.login();
                break;
            case VIEW_PAY:
                presenter.pay(notification.getParam1());
                break;
            case REMOVE_ALL_DISCOUNTS_ON_CHEQUE:
                // -1 and the selected position play the same roles here as in the discount screens
                // above.
                presenter.removeAllDiscounts(-1);
                break;
            case REMOVE_ALL_DISCOUNTS_ON_BUY:
                presenter.removeAllDiscounts(mRegistrationService.getCheque().getSelectedPosition());
                break;
            case CHEQUE_POSTPONE:
                presenter.postponeCheque();
                break;
            case CHEQUE_CANCEL:
                presenter.cancelCheque();
                break;
            case BUY_REVERSAL:
                presenter.reversal();
                break;
            case REPORT_Z:
            // A Z report and closing the session take the same presenter path.
            case CLOSE_SESSION:
                presenter.closeSession();
                break;
            case OK:
                presenter.onOk();
                break;
            case CANCEL:
                presenter.back();
                break;
            case REPORT_X:
                presenter.xReport();
                break;
            case BUY_ADD_BY_CODE:
                presenter.addBuyByCode(notification.getParam1());
                break;
            case SCALE_WEIGHT:
                presenter.scaleWeight(new Quantity(notification.getParam1()));
                break;
            case MODE_CHEQUE:
                // After switching to sale or to a refund mode, the view is refreshed at once.
                presenter.sale();
                presenter.onUpdateView();
                break;
            case REFUND_PURCHASE:
                presenter.refundPurchase();
                presenter.onUpdateView();
                break;
            case REFUND_SALE:
                presenter.refundSale();
                presenter.onUpdateView();
                break;
            case CORRECTION:
                presenter.correctionCheque();
                break;
            case PRE_CHEQUE:
                presenter.preCheque();
                break;
        }
    }
}
