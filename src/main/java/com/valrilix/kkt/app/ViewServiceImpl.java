/*
 * Central UI service that turns navigation and prompt requests into Android screens, fragments and
 * dialogs. Fragment screens go through a FragmentNavigator, which pops back to an existing
 * instance for a few screens and otherwise pushes a new fragment whose Bundle carries its inputs
 * under fixed string keys. Activities, toasts, keyboard calls and dialogs all run against the last
 * activity reported through onResumeActivity, so one must be reported before any of these calls.
 * Dialogs that answer a question are wrapped in RxJava Singles whose emitter is handed to the
 * dialog, while one shared wait dialog, a list of open dialogs and a lazily built tone generator
 * are kept as state. Key and device events are forwarded to a DeviceEventHandler.
 */
package com.valrilix.kkt.app;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.valrilix.kkt.app.utils.DeviceEventHandler;
import com.valrilix.kkt.app.views.activities.BaseActivity;
import com.valrilix.kkt.app.views.activities.SettingsActivity;
import com.valrilix.kkt.app.views.activities.SupervisorActivity;
import com.valrilix.kkt.app.views.activities.auth_views.FastChangeUserInputPinActivity;
import com.valrilix.kkt.app.views.activities.auth_views.QiwiFirstLoginActivity;
import com.valrilix.kkt.app.views.dialogs.BaseDialog;
import com.valrilix.kkt.app.views.dialogs.SendChequeDialog;
import com.valrilix.kkt.app.views.dialogs.ResultDialog;
import com.valrilix.kkt.app.views.dialogs.ExciseMarkDialog;
import com.valrilix.kkt.app.views.dialogs.NoBackProgressDialog;
import com.valrilix.kkt.app.views.dialogs.ConfirmDialogFragment;
import com.valrilix.kkt.app.views.dialogs.ProgressDialog;
import com.valrilix.kkt.app.views.dialogs.SelectGoodDialog;
import com.valrilix.kkt.app.views.dialogs.MessageDialog;
import com.valrilix.kkt.app.views.fragments.BuyableSelectorFragment;
import com.valrilix.kkt.app.views.fragments.CashInFragment;
import com.valrilix.kkt.app.views.fragments.CashOutFragment;
import com.valrilix.kkt.app.views.fragments.ChequeCardFragment;
import com.valrilix.kkt.app.views.fragments.ChequesFragment;
import com.valrilix.kkt.app.views.fragments.CloseChequeByCardFragment;
import com.valrilix.kkt.app.views.fragments.CloseChequeByCashFragment;
import com.valrilix.kkt.app.views.fragments.CorrectionChequeFragment;
import com.valrilix.kkt.app.views.fragments.CreateGoodFragment;
import com.valrilix.kkt.app.views.fragments.CreateGoodGroupFragment;
import com.valrilix.kkt.app.views.fragments.DiagnosticsFragment;
import com.valrilix.kkt.app.views.fragments.EditBuyFragment;
import com.valrilix.kkt.app.views.fragments.EditBuyPriceFragment;
import com.valrilix.kkt.app.views.fragments.EditProfileFragment;
import com.valrilix.kkt.app.views.fragments.EditVoidBuyFragment;
import com.valrilix.kkt.app.views.fragments.ErrorOperationFragment;
import com.valrilix.kkt.app.views.fragments.GoodsReportFragment;
import com.valrilix.kkt.app.views.fragments.HelpFragment;
import com.valrilix.kkt.app.views.fragments.ManualDiscountFragment;
import com.valrilix.kkt.app.views.fragments.MenuFragment;
import com.valrilix.kkt.app.views.fragments.MenuServiceFragment;
import com.valrilix.kkt.app.views.fragments.MenuUsersFragment;
import com.valrilix.kkt.app.views.fragments.RegistrationFragment;
import com.valrilix.kkt.app.views.fragments.SettingsAccessFragment;
import com.valrilix.kkt.app.views.fragments.SettingsDeviceAtolECRFragment;
import com.valrilix.kkt.app.views.fragments.SettingsDeviceBankTerminalIBoxFragment;
import com.valrilix.kkt.app.views.fragments.SettingsDeviceCameraFragment;
import com.valrilix.kkt.app.views.fragments.SettingsDeviceClipboardScannerFragment;
import com.valrilix.kkt.app.views.fragments.SettingsDeviceEmulatorFragment;
import com.valrilix.kkt.app.views.fragments.SettingsDeviceHidScannerFragment;
import com.valrilix.kkt.app.views.fragments.SettingsDeviceHidScannerHubFragment;
import com.valrilix.kkt.app.views.fragments.SettingsDeviceGaltatraBluetoothFragment;
import com.valrilix.kkt.app.views.fragments.SettingsDeviceGaltatraUsbFragment;
import com.valrilix.kkt.app.views.fragments.SettingsDeviceJposShtrihECRBluetoothFragment;
import com.valrilix.kkt.app.views.fragments.SettingsDeviceJposShtrihECRFragment;
import com.valrilix.kkt.app.views.fragments.SettingsDeviceManagerFragment;
import com.valrilix.kkt.app.views.fragments.SettingsDeviceScalesFragment;
import com.valrilix.kkt.app.views.fragments.SettingsDeviceShtrihECRIPFragment;
import com.valrilix.kkt.app.views.fragments.SettingsDeviceSmartPosFFragment;
import com.valrilix.kkt.app.views.fragments.SettingsDeviceUsbScannerHubFragment;
import com.valrilix.kkt.app.views.fragments.SettingsDiscountsFragment;
import com.valrilix.kkt.app.views.fragments.SettingsEGAISFragment;
import com.valrilix.kkt.app.views.fragments.SettingsLimitsFragment;
import com.valrilix.kkt.app.views.fragments.SettingsMenuFragment;
import com.valrilix.kkt.app.views.fragments.SettingsModesFragment;
import com.valrilix.kkt.app.views.fragments.SettingsRightFragment;
import com.valrilix.kkt.app.views.fragments.SettingsRoleManagerFragment;
import com.valrilix.kkt.app.views.fragments.SettingsUTMFragment;
import com.valrilix.kkt.app.views.fragments.SuccessCloseChequeFragment;
import com.valrilix.kkt.app.views.fragments.SuccessCloseCorrectionChequeFragment;
import com.valrilix.kkt.app.views.fragments.SupervisorFragment;
import com.valrilix.kkt.app.views.fragments.VisualSearchFragment;
import com.valrilix.kkt.model.domainobjects.Buyable;
import com.valrilix.kkt.model.domainobjects.IDocument;
import com.valrilix.kkt.model.domainobjects.IExcise;
import com.valrilix.kkt.model.domainobjects.Money;
import com.valrilix.kkt.model.domainobjects.Quantity;
import com.valrilix.kkt.model.notifications.INotification;
import com.valrilix.kkt.model.notifications.Notification;
import com.valrilix.kkt.model.presenters.IBasePresenter;
import com.valrilix.kkt.model.services.DeviceEvent;
import com.valrilix.kkt.model.services.IAndroidKeyEvent;
import com.valrilix.kkt.model.services.IAuthorizationService;
import com.valrilix.kkt.model.services.IDeviceEventService;
import com.valrilix.kkt.model.services.INotificationService;
import com.valrilix.kkt.model.services.IViewService;
import com.valrilix.kkt.model.utils.ILog;
import com.valrilix.kkt.model.utils.LogFactory;
import com.valrilix.kkt.model.utils.StrUtils;
import com.valrilix.kkt.model.views.IBaseView;
import com.valrilix.kkt.model.views.IChequesView;
import com.valrilix.kkt.model.views.IEditBuyView;
import com.valrilix.kkt.model.views.IMenuView;
import com.valrilix.kkt.model.views.ISuccessCloseChequeView;
import com.valrilix.kkt.model.views.info.ShortGoodInfo;
import com.valrilix.kkt.model.views.info.UserInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * One shared instance per injection scope, so the tracked activity, open dialogs and wait dialog
 * are common to every caller.
 */
@Singleton
public class ViewServiceImpl implements IViewService {

    /**
     * The DeviceEventHandler is built here from the notification and device event services, and
     * the FragmentNavigator is created here rather than injected.
     */
    @Inject
    ViewServiceImpl(Context context,
                    INotificationService notificationService,
                    IDeviceEventService deviceEventService,
                    IAuthorizationService authorizationService) {
        this.context = context;
        this.notificationService = notificationService;
        // Reads this.notificationService, so the field must be assigned on the line above first;
        // reversing the two lines would hand the handler a null service.
        deviceEvents = new DeviceEventHandler(this.notificationService, deviceEventService);
        fragmentService = new FragmentNavigator();
        this.authorizationService = authorizationService;
    }

    /**
     * Returns the same navigator that every show method in this class pushes fragments onto.
     */
    @Override
    public FragmentNavigator getFragmentService() {
        return fragmentService;
    }

    /**
     * The toast is posted to the tracked activity's UI thread but built with the injected context.
     * The tracked activity must be a BaseActivity and must already have been reported, or the cast
     * or call fails.
     */
    @Override
    public void showToast(String text) {
        ((BaseActivity) getTopActivity()).runOnUiThread(() -> Toast.makeText(context, text, Toast.LENGTH_SHORT).show());
    }

    /**
     * Builds one ToneGenerator on first use and reuses it. Any Throwable from the audio stack is swallowed,
     * so a missing or busy audio device never breaks the caller.
     */
    @Override
    public void beep() {
        try {
            if (tone == null)
                tone = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, ToneGenerator.MAX_VOLUME);
            tone.startTone(ToneGenerator.TONE_PROP_BEEP);
        } catch (Throwable ignore) {
            //ignore
        }
    }

    /**
     * A null argument is ignored, so the previously tracked activity stays the target for all
     * later UI calls.
     */
    @Override
    public void onResumeActivity(IBaseView currentActivity) {
        if (currentActivity != null)
            this.currentActivity = (BaseActivity) currentActivity;
    }

    /**
     * Does nothing, so the reference from the last resume is kept while paused until another
     * activity resumes.
     */
    @Override
    public void onPauseActivity(IBaseView currentActivity) {
    }

    /**
     * Returns to an existing supervisor fragment when popBackStackTo returns true. Otherwise it
     * starts SupervisorActivity with NEW_TASK and CLEAR_TASK, which finishes every activity
     * already in the task.
     */
    @Override
    public void showSupervisor() {
        if (!fragmentService.popBackStackTo(SupervisorFragment.class))
            openActivityWithExtras(SupervisorActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, null);
    }

    /**
     * Same pop-or-create pattern as showSupervisor, except the fallback pushes a fresh
     * RegistrationFragment onto the current navigator.
     */
    @Override
    public void showRegistration() {
        if (!fragmentService.popBackStackTo(RegistrationFragment.class)) {
            Fragment fragment = new RegistrationFragment();
            fragmentService.showFragment(fragment);
        }
    }

    @Override
    public void showVisualSearch() {
        Fragment fragment = new VisualSearchFragment();
        fragmentService.showFragment(fragment);
    }

    /**
     * Clears the whole task before showing the login activity, unlike showAddUser, which starts
     * the same activity with no flags.
     */
    @Override
    public void showLogin() {
        openActivityWithExtras(QiwiFirstLoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, null);
    }

    /**
     * Each Notification pairs a code, which the menu reports back when chosen, with a label and
     * sometimes a third string. That third string is passed through to MenuFragment unchanged.
     */
    @Override
    public void showMenuDiscountOnBuy() {
        Notification vd = new Notification(INotification.Code.VIEW_DISCOUNTS_ON_BUY, "РУЧНАЯ СКИДКА");
        Notification rd = new Notification(INotification.Code.REMOVE_ALL_DISCOUNTS_ON_BUY, "ОТМЕНИТЬ ВСЕ СКИДКИ", "W");
        showMenu("Скидки на позицию", Arrays.asList(vd, rd), false);
    }

    @Override
    public void showMenuCashierReports() {
        Notification x = new Notification(INotification.Code.REPORT_X, "X-ОТЧЕТ (БЕЗ ГАШЕНИЯ)");
        Notification z = new Notification(INotification.Code.REPORT_Z, "Z-ОТЧЕТ (С ГАШЕНИЕМ)");
        showMenu("Кассовые отчеты", Arrays.asList(x, z), false);
    }

    @Override
    public void showMenuGoods() {
        Notification cg = new Notification(INotification.Code.MODE_CREATE_GOOD, "СПИСОК ТОВАРОВ");
        showMenu("Товары", Arrays.asList(cg), false);
    }

    @Override
    public void showMenuDiscountOnCheque() {
        Notification vd = new Notification(INotification.Code.VIEW_DISCOUNTS_ON_CHEQUE, "РУЧНАЯ СКИДКА");
        Notification rd = new Notification(INotification.Code.REMOVE_ALL_DISCOUNTS_ON_CHEQUE, "ОТМЕНИТЬ ВСЕ СКИДКИ", "W");
        showMenu("Скидки на чек", Arrays.asList(vd, rd), false);
    }

    @Override
    public void showMenuReports() {
        Notification cr = new Notification(INotification.Code.VIEW_CASHIER_REPORTS, "КАССОВЫЕ ОТЧЕТЫ");
        Notification gr = new Notification(INotification.Code.VIEW_GOOD_REPORTS, "ТОВАРНЫЕ ОТЧЕТЫ");
        showMenu("Отчеты", Arrays.asList(cr, gr), false);
    }

    @Override
    public void showMenuCheques() {
        Notification cs = new Notification(INotification.Code.VIEW_CHEQUES_SALE, "ЧЕКИ ПРОДАЖ");
        Notification cr = new Notification(INotification.Code.VIEW_CHEQUES_REFUND, "ЧЕКИ ВОЗВРАТОВ");
        // Uses Code.NONE, so choosing this entry carries no specific action code.
        Notification ds = new Notification(INotification.Code.NONE, "ВНЕСЕНИЕ/ИЗЪЯТИЕ", "D");
        showMenu("Чеки", Arrays.asList(cs, cr, ds), false);
    }

    @Override
    public void showMenuRefund() {
        Notification cn = new Notification(INotification.Code.VIEW_REFUND_BY_CHEQUE_NUMBER, "ВОЗВРАТ ПО ЧЕКУ", "X");
        Notification nn = new Notification(INotification.Code.VIEW_REFUND_WITHOUT_CHEQUE_NUMBER, "ВОЗВРАТ БЕЗ ЧЕКА", "X");
        showMenu("Возврат", Arrays.asList(cn, nn), false);
    }

    /**
     * Unlike the other menus, this one uses MenuServiceFragment and also passes the user under
     * "User". It sends no title and no ShowTotal flag, and the fragment receives the list in the
     * order written here.
     */
    @Override
    public void showMenuService(UserInfo user) {
        Notification cc = new Notification(INotification.Code.CHEQUE_CANCEL, "Отменить активный чек");
        Notification refund = new Notification(INotification.Code.VIEW_MENU_REFUND, "Возврат");
        Notification cor = new Notification(INotification.Code.CORRECTION, "Чек коррекции");
        Notification pre = new Notification(INotification.Code.PRE_CHEQUE, "Предварительный чек");
        Notification ci = new Notification(INotification.Code.VIEW_CASH_IN_OUT, "Внести/изъять средства");
        Notification cr = new Notification(INotification.Code.VIEW_CASHIER_REPORTS, "Кассовые отчеты");
        Notification lc = new Notification(INotification.Code.LOCK, "Заблокировать кассу");
        Notification cs = new Notification(INotification.Code.CLOSE_SESSION, "Закрыть смену");
        Notification or = new Notification(INotification.Code.REGISTRATION_EXIT, "Вернуться на главный экран");

        List<Notification> notifications = Arrays.asList(
                cc,
                refund,
                cor,
                pre,
                ci,
                cr,
                lc,
                cs,
                or
        );

        Bundle data = new Bundle();
        data.putSerializable("Notifications", new IMenuView.NotificationList(notifications));
        data.putSerializable("User", user);
        Fragment fragment = new MenuServiceFragment();
        fragment.setArguments(data);
        fragmentService.showFragment(fragment);
    }

    /**
     * The only menu in this class opened with showTotal set to true.
     */
    @Override
    public void showMenuCashInOut() {
        Notification ci = new Notification(INotification.Code.CASH_INCOME, "ВНЕСТИ СРЕДСТВА");
        Notification co = new Notification(INotification.Code.CASH_FLOW, "ИЗЪЯТЬ СРЕДСТВА");
        showMenu("Внести/изъять средства", Arrays.asList(ci, co), true);
    }

    @Override
    public void showCorrectionCheque() {
        Fragment fragment = new CorrectionChequeFragment();
        fragmentService.showFragment(fragment);
    }

    @Override
    public void showMenuUsers() {
        Fragment fragment = new MenuUsersFragment();
        fragmentService.showFragment(fragment);
    }

    /**
     * Same fragment as showMenuUsers, but the Bundle flag "ShowSmallMenu" is set and showFragment
     * gets false as its second argument instead of the one-argument overload.
     */
    @Override
    public void showSmallMenuUsers() {
        Fragment fragment = new MenuUsersFragment();
        Bundle data = new Bundle();
        data.putBoolean("ShowSmallMenu", true);
        fragment.setArguments(data);
        fragmentService.showFragment(fragment, false);
    }

    /**
     * A Bundle int cannot hold null, so a null mode is stored as -1 and any other mode as its
     * ordinal. For example, the second enum constant is stored as 1. The receiver must decode it
     * against the same enum order.
     */
    @Override
    public void showEditBuy(IEditBuyView.Mode mode) {
        Fragment fragment = new EditBuyFragment();
        Bundle data = new Bundle();
        data.putInt("EditBuyViewMode", mode != null ? mode.ordinal() : -1);
        fragment.setArguments(data);
        fragmentService.showFragment(fragment);
    }

    @Override
    public void showEditVoidBuy() {
        Fragment fragment = new EditVoidBuyFragment();
        fragmentService.showFragment(fragment);
    }

    /**
     * The buyable travels serialized under "EditBuyViewBuyable", so the fragment works on a
     * deserialized copy once the Bundle has been written out.
     */
    @Override
    public void showEditBuyPrice(Buyable buyable) {
        Fragment fragment = new EditBuyPriceFragment();
        Bundle data = new Bundle();
        data.putSerializable("EditBuyViewBuyable", buyable);
        fragment.setArguments(data);
        fragmentService.showFragment(fragment);
    }

    @Override
    public void showCashIn() {
        Fragment fragment = new CashInFragment();
        fragmentService.showFragment(fragment);
    }

    @Override
    public void showCashOut() {
        Fragment fragment = new CashOutFragment();
        fragmentService.showFragment(fragment);
    }

    /**
     * Adds the dialog to the list before showing it, so it stays tracked even when show throws.
     * onResume is called by hand after show. Exceptions are only printed. This method does not
     * switch threads itself; the Single-based callers reach it on the main thread through
     * subscribeOn.
     */
    private void showDialog(BaseDialog dialog) {
        try {
            dialogs.add(dialog);
            dialog.show();
            dialog.onResume();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Undoes showDialog in reverse: pause, dismiss, ask views to refresh through UI_UPDATE_VIEW,
     * then drop the dialog from the list. An exception at any step skips the steps after it and is
     * only printed.
     */
    final void hideDialog(BaseDialog dialog) {
        try {
            dialog.onPause();
            dialog.dismiss();
            notificationService.notify(INotification.Code.UI_UPDATE_VIEW);
            dialogs.remove(dialog);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Nothing is shown until the Single is subscribed, and the dialog is then built on the main
     * thread. The list holds three label/value pairs followed by the confirm and cancel labels.
     * For total 1000 and cash 250 the last value is 1250. The Single ends only when ResultDialog
     * uses the emitter.
     */
    @Override
    public io.reactivex.Single<String> showConfirmCashIn(Money total, Money cash) {
        return io.reactivex.Single.create((io.reactivex.SingleEmitter<String> emitter) -> {
            List<String> texts = new ArrayList<>();
            texts.add("Сумма средств в кассе");
            texts.add(total.toString());
            texts.add("Будет внесено");
            texts.add(cash.toString());
            texts.add("Сумма в кассе после операции");
            texts.add(Money.add(total, cash).toString());
            texts.add("ПОДТВЕРДИТЬ");
            texts.add("ОТМЕНИТЬ");
            showDialog(new ResultDialog(getTopActivity(), texts, emitter));
        }).subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Same layout as showConfirmCashIn, but the result row is computed with Money.subtract. For
     * total 1000 and cash 250 it shows 750.
     */
    @Override
    public io.reactivex.Single<String> showConfirmCashOut(Money total, Money cash) {
        return io.reactivex.Single.create((io.reactivex.SingleEmitter<String> emitter) -> {
            List<String> texts = new ArrayList<>();
            texts.add("Сумма средств в кассе");
            texts.add(total.toString());
            texts.add("Будет изъято");
            texts.add(cash.toString());
            texts.add("Сумма в кассе после операции");
            texts.add(Money.subtract(total, cash).toString());
            texts.add("ПОДТВЕРДИТЬ");
            texts.add("ОТМЕНИТЬ");
            showDialog(new ResultDialog(getTopActivity(), texts, emitter));
        }).subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    @Override
    public void showCloseChequeByCash() {
        Fragment fragment = new CloseChequeByCashFragment();
        fragmentService.showFragment(fragment);
    }

    @Override
    public void showCloseChequeByCard() {
        Fragment fragment = new CloseChequeByCardFragment();
        fragmentService.showFragment(fragment);
    }

    /**
     * The position is passed as an int under "DiscountsPosition" for ManualDiscountFragment to
     * read.
     */
    @Override
    public void showManualDiscount(int index) {
        Fragment fragment = new ManualDiscountFragment();
        Bundle data = new Bundle();
        data.putInt("DiscountsPosition", index);
        fragment.setArguments(data);
        fragmentService.showFragment(fragment);
    }

    /**
     * This overload passes the caller's documents wrapped in a serializable ChequeList.
     */
    @Override
    public void showCheques(String header, List<IDocument> cheques) {
        Fragment fragment = new ChequesFragment();
        Bundle data = new Bundle();
        data.putString("Title", header);
        data.putSerializable("Cheques", new IChequesView.ChequeList(cheques));
        fragment.setArguments(data);
        fragmentService.showFragment(fragment);
    }

    /**
     * This overload wraps a null list and instead passes four document-type flags and AllowCancel,
     * leaving ChequesFragment to work from those flags.
     */
    @Override
    public void showCheques(String header, boolean useSales, boolean useRefundSales, boolean usePurchases, boolean useRefundPurchases, boolean allowCancel) {
        Fragment fragment = new ChequesFragment();
        Bundle data = new Bundle();
        data.putString("Title", header);
        data.putSerializable("Cheques", new IChequesView.ChequeList(null));
        data.putBoolean("UseSales", useSales);
        data.putBoolean("UseRefundSales", useRefundSales);
        data.putBoolean("UsePurchases", usePurchases);
        data.putBoolean("UseRefundPurchases", useRefundPurchases);
        data.putBoolean("AllowCancel", allowCancel);
        fragment.setArguments(data);
        fragmentService.showFragment(fragment);
    }

    /**
     * Returns to the settings menu if it is on the back stack. Otherwise it starts
     * SettingsActivity with no flags, keeping the current task, and passes page as the "pageId"
     * extra. Collections.singletonMap accepts a null value, so a null page is sent as a null
     * extra.
     */
    @Override
    public void showAppSettings(@Nullable String page) {
        if (!fragmentService.popBackStackTo(SettingsMenuFragment.class))
            openActivityWithExtras(SettingsActivity.class, 0, Collections.singletonMap("pageId", page));
    }

    /**
     * Shared by every device settings screen that takes an id. The id is stored as a string under
     * "ROW_INDEX", so id 3 arrives as "3".
     */
    private void showRowFragment(int id, Fragment fragment) {
        Bundle data = new Bundle();
        data.putString("ROW_INDEX", String.valueOf(id));
        fragment.setArguments(data);
        fragmentService.showFragment(fragment);
    }

    @Override
    public void showSettingsDeviceShtrihECRIP(int id) {
        showRowFragment(id, new SettingsDeviceShtrihECRIPFragment());
    }

    @Override
    public void showSettingsDeviceJposShtrihECR(int id) {
        showRowFragment(id, new SettingsDeviceJposShtrihECRFragment());
    }

    @Override
    public void showSettingsDeviceJposShtrihECRBluetooth(int id) {
        showRowFragment(id, new SettingsDeviceJposShtrihECRBluetoothFragment());
    }

    @Override
    public void showSettingsDeviceAtolECR(int id) {
        showRowFragment(id, new SettingsDeviceAtolECRFragment());
    }

    @Override
    public void showSettingsDeviceSmartPosF(int id) {
        showRowFragment(id, new SettingsDeviceSmartPosFFragment());
    }

    @Override
    public void showSettingsDeviceScales(int id) {
        showRowFragment(id, new SettingsDeviceScalesFragment());
    }

    @Override
    public void showSettingsDeviceCamera(int id) {
        showRowFragment(id, new SettingsDeviceCameraFragment());
    }

    @Override
    public void showSettingsDeviceEmulator(int id) {
        showRowFragment(id, new SettingsDeviceEmulatorFragment());
    }

    @Override
    public void showSettingsDeviceHidScanner(int id) {
        showRowFragment(id, new SettingsDeviceHidScannerFragment());
    }

    @Override
    public void showSettingsDeviceHidScannerHub(int id) {
        showRowFragment(id, new SettingsDeviceHidScannerHubFragment());
    }

    @Override
    public void showSettingsDeviceGaltatraBluetooth(int id) {
        showRowFragment(id, new SettingsDeviceGaltatraBluetoothFragment());
    }

    @Override
    public void showSettingsDeviceGaltatraUsb(int id) {
        showRowFragment(id, new SettingsDeviceGaltatraUsbFragment());
    }

    @Override
    public void showSettingsDeviceUsbScannerHub(int id) {
        showRowFragment(id, new SettingsDeviceUsbScannerHubFragment());
    }

    @Override
    public void showSettingsDeviceClipboardScanner(int id) {
        showRowFragment(id, new SettingsDeviceClipboardScannerFragment());
    }

    @Override
    public void showSettingsDeviceManager() {
        Fragment fragment = new SettingsDeviceManagerFragment();
        fragmentService.showFragment(fragment);
    }

    @Override
    public void showSettingsRoleManager() {
        Fragment fragment = new SettingsRoleManagerFragment();
        fragmentService.showFragment(fragment);
    }

    @Override
    public void showSettingsDeviceBankTerminalIBox(int id) {
        showRowFragment(id, new SettingsDeviceBankTerminalIBoxFragment());
    }

    @Override
    public void showSettingsAccess() {
        Fragment fragment = new SettingsAccessFragment();
        fragmentService.showFragment(fragment);
    }

    @Override
    public void showSettingsModes() {
        Fragment fragment = new SettingsModesFragment();
        fragmentService.showFragment(fragment);
    }

    @Override
    public void showSettingsDiscounts() {
        Fragment fragment = new SettingsDiscountsFragment();
        fragmentService.showFragment(fragment);
    }

    @Override
    public void showSettingsEGAIS() {
        Fragment fragment = new SettingsEGAISFragment();
        fragmentService.showFragment(fragment);
    }

    @Override
    public void showSettingsRight() {
        Fragment fragment = new SettingsRightFragment();
        fragmentService.showFragment(fragment);
    }

    @Override
    public void showSettingsUTM() {
        Fragment fragment = new SettingsUTMFragment();
        fragmentService.showFragment(fragment);
    }

    @Override
    public void showSettingsLimits() {
        Fragment fragment = new SettingsLimitsFragment();
        fragmentService.showFragment(fragment);
    }

    /**
     * Returns the last activity passed to onResumeActivity, or null if none has been reported yet.
     */
    @Override
    public IBaseView getTopActivity() {
        return currentActivity;
    }

    /**
     * Starts the activity inside the current task, with no flags and no extras.
     */
    private void openActivity(Class<?> cls) {
        openActivityWithExtras(cls, 0, null);
    }

    /**
     * The Intent is built and started inside the runnable on the activity's UI thread. When no
     * activity has been reported, the call on the null reference throws inside the try, is only
     * printed, and nothing starts. Each extras entry becomes a string extra.
     */
    private void openActivityWithExtras(Class<?> cls, int flags, Map<String, String> extras) {
        try {
            Activity activity = (Activity) getTopActivity();
            activity.runOnUiThread(() -> {
                Intent intent = new Intent(context, cls).setFlags(flags);
                if (extras != null) {
                    for (Map.Entry<String, String> entry : extras.entrySet()) {
                        intent.putExtra(entry.getKey(), entry.getValue());
                    }
                }
                activity.startActivity(intent);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Subscribing is what runs Single.create and shows the dialog. The result and error handlers
     * are empty, so the caller never waits.
     */
    @Override
    public void showToDo() {
        showYes("В РАЗРАБОТКЕ...", null).subscribe(result -> {
        }, error -> {
        });
    }

    /**
     * Shows the message with no title, without waiting for the user.
     */
    @Override
    public void showError(String message) {
        showMessage(message);
    }

    /**
     * Same as the one-argument form but with a title, through the private showErrorDialog.
     */
    @Override
    public void showError(String message, String title) {
        showErrorDialog(message, title);
    }

    /**
     * Returns the Single so the caller can wait until the user dismisses the message.
     */
    @Override
    public io.reactivex.Single<String> showErrorText(String message) {
        return showYes(message);
    }

    /**
     * Fills in "ПРОДОЛЖИТЬ" as the button label.
     */
    @Override
    public io.reactivex.Single<String> showYes(String message, String title) {
        return showYes(message, title, "ПРОДОЛЖИТЬ");
    }

    @Override
    public io.reactivex.Single<String> showYes(String message) {
        return showYes(message, null, "ПРОДОЛЖИТЬ");
    }

    /**
     * MessageDialog gets a three-item list: message, title and button label, where title may be
     * null when it comes from the shorter overloads. The Single ends when the dialog signals the
     * emitter.
     */
    @Override
    public io.reactivex.Single<String> showYes(String message, String title, String yes) {
        return io.reactivex.Single.create((io.reactivex.SingleEmitter<String> emitter) ->
                showDialog(new MessageDialog(getTopActivity(), Arrays.<Object>asList(message, title, yes), emitter)))
                .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Fire and forget: it subscribes so the dialog appears, then ignores both result and error.
     */
    @Override
    public void showMessage(String message) {
        showYes(message).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe((result, error) -> {
        });
    }

    /**
     * Same pattern as showMessage, with a title.
     */
    private void showErrorDialog(String message, String title) {
        showYes(message, title).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe((result, error) -> {
        });
    }

    /**
     * Delegates with a null title, so message must be non-null here for a dialog to appear.
     */
    @Override
    public io.reactivex.Single<String> showNoYes(String message, String yes, String no) {
        return showNoYes(message, null, yes, no);
    }

    /**
     * A dialog is shown only when message or title is non-null. When both are null, the emitter is
     * never signalled and the returned Single stays pending. The list order is message, title,
     * yes, no.
     */
    @Override
    public io.reactivex.Single<String> showNoYes(String message, String title, String yes, String no) {
        return io.reactivex.Single.create((io.reactivex.SingleEmitter<String> emitter) -> {
            if (message != null || title != null) {
                showDialog(new ConfirmDialogFragment(getTopActivity(), Arrays.<Object>asList(message, title, yes, no), emitter));
            }
        }).subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * The list passes the heading, the prefilled receiver, and the cancel label before the save
     * label. This is the reverse of ResultDialog, which takes confirm before cancel.
     */
    @Override
    public io.reactivex.Single<String> showChequeSendDialog(String receiver) {
        return io.reactivex.Single.create((io.reactivex.SingleEmitter<String> emitter) ->
                showDialog(new SendChequeDialog(getTopActivity(),
                        Arrays.<Object>asList("Отправить чек по E-mail/SMS", receiver, "ОТМЕНИТЬ", "СОХРАНИТЬ"), emitter)))
                .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Starts the PIN entry activity in the current task with no extras.
     */
    @Override
    public void showInputPin(UserInfo user) {
        openActivity(FastChangeUserInputPinActivity.class);
    }

    /**
     * Keeps at most one wait dialog, posted to the UI thread. The listener is set on the old
     * dialog before any dismissal, so replacing it can fire the new listener once for the old
     * dialog. A null message only closes the current dialog. For example, showWait("A") then
     * showWait("B") while A is showing just swaps the text.
     */
    @Override
    public void showWait(String message, DialogInterface.OnDismissListener listener) {
        try {
            ((BaseActivity) getTopActivity()).runOnUiThread(() -> {
                if (waitDialog != null) {
                    waitDialog.setOnDismissListener(listener);
                    // A visible wait dialog only gets its text updated
                    if (!StrUtils.isNullOrEmpty(message) && waitDialog.isShowing()) {
                        // Returning here keeps the dialog on screen with its new text and skips
                        // both the dismiss and the UI_UPDATE_VIEW notification.
                        waitDialog.setMessage(message);
                        return;
                    }
                    try {
                        waitDialog.onPause();
                        waitDialog.dismiss();
                    } catch (Exception e) {
                        // A failure to pause or dismiss is logged, and the reference is still
                        // cleared below, so a new dialog can replace it.
                        log.e(e);
                    }
                    waitDialog = null;
                    notificationService.notify(INotification.Code.UI_UPDATE_VIEW);
                }
                if (message != null) {
                    waitDialog = new ProgressDialog(getTopActivity(), message);
                    waitDialog.setOnDismissListener(listener);
                    waitDialog.show();
                    waitDialog.onResume();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a wait dialog with no dismiss listener, or closes the current one when message is
     * null.
     */
    @Override
    public void showWait(String message) {
        showWait(message, null);
    }

    /**
     * Shares the waitDialog field with showWait, so either method closes whatever the other
     * opened. It never updates text in place: every call dismisses the current dialog first, then
     * shows a NoBackProgressDialog with no listener when message is non-null.
     */
    @Override
    public void showWaitNoBack(String message) {
        try {
            ((BaseActivity) getTopActivity()).runOnUiThread(() -> {
                if (waitDialog != null) {
                    try {
                        waitDialog.onPause();
                        waitDialog.dismiss();
                    } catch (Exception e) {
                        log.e(e);
                    }
                    waitDialog = null;
                    notificationService.notify(INotification.Code.UI_UPDATE_VIEW);
                }
                if (message != null) {
                    waitDialog = new NoBackProgressDialog(getTopActivity(), message);
                    waitDialog.show();
                    waitDialog.onResume();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The argument must be a BaseDialog. The removal runs through hideDialog on the UI thread, and
     * any failure to post is only printed.
     */
    @Override
    public void removeDialog(IBaseView dialog) {
        try {
            ((BaseActivity) getTopActivity()).runOnUiThread(() -> hideDialog((BaseDialog) dialog));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Iterates over a copy because hideDialog removes entries from dialogs, possibly at once when
     * already on the UI thread. The wait dialog is not in that list, so showWait(null) closes it
     * separately.
     */
    @Override
    public void clearDialogs() {
        for (BaseDialog dialog : new ArrayList<>(dialogs)) {
            removeDialog(dialog);
        }
        showWait(null);
    }

    /**
     * If the view id is found, it takes focus and the soft input is toggled with SHOW_IMPLICIT. If
     * not, toggling with HIDE_IMPLICIT_ONLY closes a keyboard that was opened implicitly. Both
     * calls toggle the keyboard rather than force a state. A null tracked activity makes this a
     * no-op.
     */
    @Override
    public void showSystemKeyboard(int editTextId) {
        try {
            final Activity activity = (Activity) getTopActivity();
            if (activity != null)
                activity.runOnUiThread(() -> {
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        View view = activity.findViewById(editTextId);
                        if (view != null) {
                            view.requestFocus();
                            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                        } else {
                            imm.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
                        }
                    }
                });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * ExciseMarkDialog receives the excise and remaining quantity along with the emitter, so the
     * Single ends when that dialog signals it.
     */
    @Override
    public io.reactivex.Single<String> showInputExciseMark(IExcise excise, Quantity remains) {
        return io.reactivex.Single.create((io.reactivex.SingleEmitter<String> emitter) ->
                showDialog(new ExciseMarkDialog(getTopActivity(), excise, remains, emitter)))
                .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }


    /**
     * CreateGoodFragment serves three entry points told apart by their Bundle keys. Here an empty
     * GoodCode with a parent group means a new good created in that group.
     */
    @Override
    public void showCreateGood(String group) {
        Fragment fragment = new CreateGoodFragment();
        Bundle data = new Bundle();
        data.putString("ParentGroup", group);
        data.putString("GoodCode", "");
        fragment.setArguments(data);
        fragmentService.showFragment(fragment);
    }

    /**
     * Empty ParentGroup with a code means an existing good. editable goes to the navigator's
     * three-argument showFragment rather than into the Bundle.
     */
    @Override
    public void showInspectGood(String goodCode, boolean editable) {
        Fragment fragment = new CreateGoodFragment();
        Bundle data = new Bundle();
        data.putString("ParentGroup", "");
        data.putString("GoodCode", goodCode);
        fragment.setArguments(data);
        fragmentService.showFragment(fragment, true, editable);
    }

    /**
     * Passes the group code, name and parent as strings, as given by the caller.
     */
    @Override
    public void showCreateGoodGroup(String parentGroup, String group, String name) {
        Fragment fragment = new CreateGoodGroupFragment();
        Bundle data = new Bundle();
        data.putString("GroupCode", group);
        data.putString("GroupName", name);
        data.putString("ParentGroup", parentGroup);
        fragment.setArguments(data);
        fragmentService.showFragment(fragment);
    }

    /**
     * Both the group and the code are empty, and the scanned barcode is added under "GoodBarcode".
     */
    @Override
    public void showCreateGoodByBarcode(String barcode) {
        Fragment fragment = new CreateGoodFragment();
        Bundle data = new Bundle();
        data.putString("ParentGroup", "");
        data.putString("GoodCode", "");
        data.putString("GoodBarcode", barcode);
        fragment.setArguments(data);
        fragmentService.showFragment(fragment);
    }

    /**
     * The receipt lines are serialized under "Texts". The correction-cheque success and error
     * screens below use the same key and wrapper.
     */
    @Override
    public void showSuccessCloseCheque(List<String> receipt) {
        Bundle data = new Bundle();
        data.putSerializable("Texts", new ISuccessCloseChequeView.TextList(receipt));

        Fragment fragment = new SuccessCloseChequeFragment();
        fragment.setArguments(data);

        fragmentService.showFragment(fragment);
    }

    @Override
    public void showSuccessCloseCorrectionCheque(List<String> receipt) {
        Bundle data = new Bundle();
        data.putSerializable("Texts", new ISuccessCloseChequeView.TextList(receipt));

        Fragment fragment = new SuccessCloseCorrectionChequeFragment();
        fragment.setArguments(data);

        fragmentService.showFragment(fragment);
    }

    /**
     * Same payload as the success screens, shown in ErrorOperationFragment.
     */
    @Override
    public void showErrorCloseCorrectionCheque(List<String> receipt) {
        Bundle data = new Bundle();
        data.putSerializable("Texts", new ISuccessCloseChequeView.TextList(receipt));

        Fragment fragment = new ErrorOperationFragment();
        fragment.setArguments(data);

        fragmentService.showFragment(fragment);
    }


    /**
     * Common builder for the titled menus above. It passes the title, the entries in order and the
     * ShowTotal flag, and pushes a new MenuFragment each time.
     */
    private void showMenu(String mode, List<Notification> notifications, boolean showTotal) {
        Bundle data = new Bundle();
        data.putString("Title", mode);
        data.putSerializable("Notifications", new IMenuView.NotificationList(notifications));
        data.putBoolean("ShowTotal", showTotal);

        Fragment fragment = new MenuFragment();
        fragment.setArguments(data);
        fragmentService.showFragment(fragment);
    }

    /**
     * Returns whatever the DeviceEventHandler reports for the key event.
     */
    @Override
    public boolean dispatchKeyEvent(IAndroidKeyEvent event) {
        return deviceEvents.handleKeyEvent(event);
    }

    /**
     * Attaches the presenter to the DeviceEventHandler.
     */
    @Override
    public void activateDeviceEvents(IBasePresenter view) {
        deviceEvents.attach(view);
    }

    /**
     * Logs the event, then queues it in the DeviceEventHandler.
     */
    @Override
    public void suspendDeviceEvent(DeviceEvent event) {
        log.d("Suspend event (" + event.toString() + ")");
        deviceEvents.queueEvent(event);
    }

    /**
     * Builds a new UserInfo from the authorization service's user on every call.
     */
    @Override
    public UserInfo getActiveUser() {
        return new UserInfo(authorizationService.getUser());
    }

    private final IAuthorizationService authorizationService;

    /**
     * Same login activity as showLogin, but started with no flags, so the current task and its
     * activities remain.
     */
    @Override
    public void showAddUser() {
        openActivity(QiwiFirstLoginActivity.class);
    }

    @Override
    public void showDiagnostics() {
        Fragment fragment = new DiagnosticsFragment();
        fragmentService.showFragment(fragment);
    }

    @Override
    public void showHelp() {
        Fragment fragment = new HelpFragment();
        fragmentService.showFragment(fragment);
    }

    @Override
    public void showGoodsReports() {
        Fragment fragment = new GoodsReportFragment();
        fragmentService.showFragment(fragment);
    }

    /**
     * The dialog gets a mixed list: error message, add label and cancel label first, then every
     * match. It has no emitter, and showDialog runs on the caller's thread here rather than
     * through a Single scheduled on the main thread.
     */
    @Override
    public void showSelectGood(String errorMessage, List<ShortGoodInfo> matches) {
        try {
            List<Object> items = new ArrayList<>();
            items.add(errorMessage);
            items.add("ДОБАВИТЬ В ЧЕК");
            items.add("ОТМЕНИТЬ");
            items.addAll(matches);
            showDialog(new SelectGoodDialog(getTopActivity(), items));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Created through the fragment's factory method and passed false as showFragment's second
     * argument, like showSmallMenuUsers.
     */
    @Override
    public void showBuyableSelector(String header, List<Buyable> goods) {
        Fragment fragment = BuyableSelectorFragment.newInstance(header, goods);
        fragmentService.showFragment(fragment, false);
    }

    @Override
    public void showEditProfile() {
        Fragment fragment = new EditProfileFragment();
        fragmentService.showFragment(fragment);
    }

    /**
     * The cheque id is handed to ChequeCardFragment's factory method.
     */
    @Override
    public void showChequeCard(long id) {
        Fragment fragment = ChequeCardFragment.newInstance(id);
        fragmentService.showFragment(fragment);
    }

    /**
     * Injected context, used for toasts and for building every Intent.
     */
    final Context context;
    /**
     * The single navigator created in the constructor and returned by getFragmentService.
     */
    private final FragmentNavigator fragmentService;

    /**
     * Receives the key events, presenter attachment and queued device events forwarded by this
     * service.
     */
    private final DeviceEventHandler deviceEvents;
    final INotificationService notificationService;

    /**
     * The target of every activity, toast, keyboard and dialog call. It is set only by
     * onResumeActivity with a non-null argument and never cleared here.
     */
    private BaseActivity currentActivity = null;
    /**
     * Shared tone generator for beep, created on first use.
     */
    private ToneGenerator tone = null;
    /**
     * The single wait dialog shared by showWait and showWaitNoBack, or null when none is shown. It
     * is kept apart from dialogs.
     */
    ProgressDialog waitDialog = null;
    /**
     * Dialogs opened through showDialog, kept so clearDialogs can close them. Entries leave only
     * through hideDialog.
     */
    protected List<BaseDialog> dialogs = new ArrayList<>();

    /**
     * Logger for dismissal failures in the wait dialog and for suspended device events.
     */
    final ILog log = LogFactory.create(getClass());
}
