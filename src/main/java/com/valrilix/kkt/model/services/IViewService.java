/*
 * Declares the UI side of the app: calls that open screens, menus, settings pages and dialogs, and
 * hooks that route activity lifecycle, device events and key events. Most calls return nothing;
 * those returning Single<String> hand their outcome back later through RxJava, so callers
 * subscribe to it rather than read a return value. Many show calls take the same arguments as the
 * matching get call in IPresenterService, such as a good for the price editor or the selected buy
 * for manual discount. The DialogInterface import ties this interface to Android.
 */
package com.valrilix.kkt.model.services;

import android.content.DialogInterface;

import io.reactivex.Single;

import com.valrilix.kkt.app.FragmentNavigator;
import com.valrilix.kkt.model.domainobjects.Buyable;
import com.valrilix.kkt.model.domainobjects.IDocument;
import com.valrilix.kkt.model.domainobjects.IExcise;
import com.valrilix.kkt.model.domainobjects.Money;
import com.valrilix.kkt.model.domainobjects.Quantity;
import com.valrilix.kkt.model.presenters.IBasePresenter;
import com.valrilix.kkt.model.views.IBaseView;
import com.valrilix.kkt.model.views.IEditBuyView;
import com.valrilix.kkt.model.views.info.ShortGoodInfo;
import com.valrilix.kkt.model.views.info.UserInfo;

import java.util.List;

/**
 * Сервис инициации View
 */
public interface IViewService {

    void showSystemKeyboard(int resourceId);

    void showSuccessCloseCheque(List<String> messageLines);

    void showErrorCloseCorrectionCheque(List<String> messageLines);

    void showSuccessCloseCorrectionCheque(List<String> messageLines);

    void showSupervisor();

    void showSettingsAccess();

    void showSettingsRight();

    void showChequeCard(long chequeId);

    void showVisualSearch();

    void showAddUser();

    void showSettingsModes();

    void showSettingsLimits();

    void showSettingsDeviceManager();

    void showSettingsDeviceEmulator(int scanRequestCode);

    void showSettingsDeviceCamera(int scanRequestCode);

    void showSettingsDeviceHidScanner(int scanRequestCode);

    void showSettingsDeviceHidScannerHub(int scanRequestCode);

    /**
     * Unlike its sibling settings pages, this one names its int parameter i.
     */
    void showSettingsDeviceShtrihECRIP(int i);

    void showSettingsDeviceGaltatraBluetooth(int scanRequestCode);

    void showSettingsDeviceGaltatraUsb(int scanRequestCode);

    void showSettingsDeviceBankTerminalIBox(int scanRequestCode);

    void showSettingsDeviceSmartPosF(int scanRequestCode);

    void showSettingsRoleManager();

    void showSettingsDeviceClipboardScanner(int scanRequestCode);

    /**
     * The edit-buy screen is opened in a mode taken from IEditBuyView.
     */
    void showEditBuy(IEditBuyView.Mode mode);

    void showEditBuyPrice(Buyable good);

    void showEditVoidBuy();

    /**
     * Takes a DeviceEvent, the type whose nested KeyEvent KeyboardMap resolves to actions.
     */
    void suspendDeviceEvent(final DeviceEvent deviceEvent);

    void showSettingsEGAIS();

    void showSettingsDeviceAtolECR(int scanRequestCode);

    void showSettingsDeviceJposShtrihECR(int scanRequestCode);

    void showSettingsDeviceJposShtrihECRBluetooth(int scanRequestCode);

    void showSettingsDeviceScales(int code);

    void showSettingsDeviceUsbScannerHub(int scanRequestCode);

    void clearDialogs();

    /**
     * Returns a UserInfo, the same type that showInputPin and showMenuService take.
     */
    UserInfo getActiveUser();

    void showLogin();

    void showEditProfile();

    void showInputPin(UserInfo expectedUser);

    void showGoodsReports();

    void showMenuCheques();

    void showMenuGoods();

    void showMenuRefund();

    void showMenuReports();

    void showMenuUsers();

    void showMenuCashierReports();

    void showMenuCashInOut();

    /**
     * Внесение
     */
    Single<String> showConfirmCashIn(final Money quoted, final Money amount);

    /**
     * Снятие
     */
    Single<String> showConfirmCashOut(final Money quoted, final Money amount);

    void showMenuDiscountOnCheque();

    void showMenuDiscountOnBuy();

    void showSmallMenuUsers();

    void showToDo();

    void showSettingsUTM();

    /**
     * Takes the id of the selected buy, matching IPresenterService.getManualDiscount(int).
     */
    void showManualDiscount(int selectedBuyId);

    void showDiagnostics();

    void showSettingsDiscounts();

    void showMessage(String message);

    void showHelp();

    /**
     * Клиент нажал на кнопку чек для доаление покупки
     */
    void showRegistration();

    void showToast(String message);

    void showAppSettings(String bundleOnPause);

    /**
     * Both showCheques overloads add a bundleOnPause string to the arguments of the matching
     * IPresenterService.getCheques overload.
     */
    void showCheques(String bundleOnPause, final List<IDocument> filteredChequeList);

    void showCheques(final String bundleOnPause, final boolean useSales, final boolean useRefundSales, final boolean usePurchases, final boolean useRefundPurchases, final boolean allowCancel);

    /**
     * Переходит в меню сервисных функций
     */
    void showMenuService(final UserInfo userInfo);

    void showCashIn();

    void showCashOut();

    void showCorrectionCheque();

    void showCreateGoodGroup(String ean, String name, String uid);

    void showCreateGood(String ean);

    void showCreateGoodByBarcode(String ean);

    void showInspectGood(String ean, boolean isAcceptable);

    /**
     * showSelectGood takes short info records while showBuyableSelector takes full Buyable items,
     * each along with the scanned barcode.
     */
    void showSelectGood(String ean, List<ShortGoodInfo> good);

    void showBuyableSelector(String ean, List<Buyable> good);

    void showError(String message);

    void showError(String ean, String s);

    /**
     * Показывает информационное сообщение с кнопкой ок
     *
     * @param info текст информационного сообщения
     */
    Single<String> showErrorText(String info);

    /**
     * The showYes overloads take the message and zero, one or two button captions; the result
     * arrives through the returned Single.
     */
    Single<String> showYes(String message);

    Single<String> showYes(String message, String button1);

    Single<String> showYes(String message, String button, String button2);

    /**
     * Выбор из двух вариантов ответов на вопрос
     */
    Single<String> showNoYes(String message, String buttonNo, String buttonYes);

    /**
     * Выбор из трех вариантов ответов на вопрос
     */
    Single<String> showNoYes(String message, String button1, String button2, String button3);

    /**
     * Отправка чека в эмйел\смс
     */
    Single<String> showChequeSendDialog(String message);

    void showCloseChequeByCash();

    void showCloseChequeByCard();

    void showWait(String message);

    /**
     * The dismiss listener is Android's DialogInterface callback, run when the wait dialog is
     * dismissed.
     */
    void showWait(String message, DialogInterface.OnDismissListener onDismissListener);

    void showWaitNoBack(final String message);

    /**
     * Takes the excise positions and the quantity being entered; the result arrives through the
     * returned Single.
     */
    Single<String> showInputExciseMark(IExcise positions, Quantity quantity);

    void activateDeviceEvents(IBasePresenter presenter);

    /**
     * Lifecycle hooks receive the view involved; getTopActivity and removeDialog work with the
     * same IBaseView type.
     */
    void onPauseActivity(IBaseView view);

    void onResumeActivity(IBaseView view);

    void removeDialog(IBaseView dialog);

    IBaseView getTopActivity();

    /**
     * Takes the project's own key event wrapper rather than an Android KeyEvent and returns a
     * boolean result.
     */
    boolean dispatchKeyEvent(IAndroidKeyEvent event);

    void beep();

    FragmentNavigator getFragmentService();

}
