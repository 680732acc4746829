/*
 * Base presenter for the point-of-sale screens. It turns user actions such as scanning, typing a
 * code, paying, cancelling and taking reports into calls on the injected registration, permission,
 * device and view services. Most actions chain three steps: a permission Single from
 * mPermissionChecker, then a confirmation dialog from the view service, then a Completable from
 * the registration service whose errors go to one of the two shared consumers. Adding a good
 * passes through addBuyByBarcode or addBuyByCode, then addBuy (age check), then addBuyNext (excise
 * marks), then executeAddBuyWithPriceAndAssistant (zero price), and ends in
 * executeAddBuyWithAssistant, which reports to addRegistration. Device work runs on the
 * single-thread scheduler dev and screen work on ui, both set by the injected init. The screen is
 * attached in onCreate, and afterCreate runs once at the following onResume.
 */
package com.valrilix.kkt.model.presenters;

import android.content.res.Resources;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableObserver;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.valrilix.kkt.R;
import com.valrilix.kkt.app.Schedulers;
import com.valrilix.kkt.app.analytics.Analytics;
import com.valrilix.kkt.app.settings.SettingsManager;
import com.valrilix.kkt.model.AlcoholType;
import com.valrilix.kkt.model.Country;
import com.valrilix.kkt.model.SendToModel;
import com.valrilix.kkt.model.SlipPrinter;
import com.valrilix.kkt.model.dao.IDAOFactory;
import com.valrilix.kkt.model.domainobjects.Assistant;
import com.valrilix.kkt.model.domainobjects.Buy;
import com.valrilix.kkt.model.domainobjects.Buyable;
import com.valrilix.kkt.model.domainobjects.Good;
import com.valrilix.kkt.model.domainobjects.GoodsBarcode;
import com.valrilix.kkt.model.domainobjects.GoodsFeature;
import com.valrilix.kkt.model.domainobjects.IDocumentCheque;
import com.valrilix.kkt.model.domainobjects.Quantity;
import com.valrilix.kkt.model.domainobjects.Tax;
import com.valrilix.kkt.model.domainobjects.repository.AssistantRepository;
import com.valrilix.kkt.model.domainobjects.repository.GoodRepository;
import com.valrilix.kkt.model.domainobjects.repository.GoodsBarcodeRepository;
import com.valrilix.kkt.model.domainobjects.repository.GoodsFeaturesRepository;
import com.valrilix.kkt.model.domainobjects.repository.GoodsGroupRepository;
import com.valrilix.kkt.model.domainobjects.repository.HotKeyGoodRepository;
import com.valrilix.kkt.model.domainobjects.repository.HotKeyRepository;
import com.valrilix.kkt.model.domainobjects.repository.TaxRepository;
import com.valrilix.kkt.model.domainobjects.repository.TransactionRepository;
import com.valrilix.kkt.model.domainobjects.repository.specifications.SpecificationByBarcode;
import com.valrilix.kkt.model.domainobjects.repository.specifications.SpecificationByCode;
import com.valrilix.kkt.model.domainobjects.repository.specifications.SpecificationQueryAll;
import com.valrilix.kkt.model.exceptions.PermissionException;
import com.valrilix.kkt.model.exceptions.PluggableDeviceException;
import com.valrilix.kkt.model.exceptions.ShownException;
import com.valrilix.kkt.model.notifications.INotification;
import com.valrilix.kkt.model.pluggabledevices.IBankTerminal;
import com.valrilix.kkt.model.pluggabledevices.IOnlineScales;
import com.valrilix.kkt.model.pluggabledevices.IPluggableDevice;
import com.valrilix.kkt.model.repositories.UsersRepository;
import com.valrilix.kkt.model.sequence.Sequence;
import com.valrilix.kkt.model.services.IAppSettingsCacheService;
import com.valrilix.kkt.model.services.IApplicationService;
import com.valrilix.kkt.model.services.IAuthorizationService;
import com.valrilix.kkt.model.services.IDataExchangeService;
import com.valrilix.kkt.model.services.IDeviceManager;
import com.valrilix.kkt.model.services.IEncryptionSafeService;
import com.valrilix.kkt.model.services.INotificationService;
import com.valrilix.kkt.model.services.IRegistrationService;
import com.valrilix.kkt.model.services.IRestoreChequeService;
import com.valrilix.kkt.model.services.IViewService;
import com.valrilix.kkt.model.services.KeyboardMap;
import com.valrilix.kkt.model.settings.SettingsModel;
import com.valrilix.kkt.model.utils.ILog;
import com.valrilix.kkt.model.utils.LogFactory;
import com.valrilix.kkt.model.utils.StrUtils;
import com.valrilix.kkt.model.views.IBaseView;
import com.valrilix.kkt.user.Right;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Abstract, so each screen subclasses it and overrides the empty hooks (onUpdateView, afterCreate,
 * onFinishCheque, scaleWeight, preCheque and others) while sharing the sale, refund and report
 * flows below.
 */
public abstract class BasePresenter implements IBasePresenter {

    /**
     * Built from getClass(), so inside a subclass the log is created for that subclass rather than
     * for BasePresenter.
     */
    protected final ILog log = LogFactory.create(getClass());


    @Inject
    protected IAppSettingsCacheService mAppSettingsCacheService;
    @Inject
    protected IApplicationService mApplicationService;
    @Inject
    protected SettingsManager mAppSettingsManager;
    @Inject
    protected Sequence mSequence;
    /**
     * Fields without protected are package-private, so subclasses in other packages cannot reach
     * them directly; for the view service they go through getViewService instead.
     */
    @Inject
    IRegistrationService mRegistrationService;
    @Inject
    IViewService mViewService;
    @Inject
    protected INotificationService mNotificationService;
    @Inject
    protected IEncryptionSafeService mEncryptionSafeService;
    @Inject
    protected IAuthorizationService mAuthorizationService;
    @Inject
    UsersRepository mUserRepository;
    @Inject
    GoodRepository mGoodRepository;
    @Inject
    GoodsBarcodeRepository mGoodsBarcodeRepository;
    @Inject
    GoodsFeaturesRepository mGoodsFeaturesRepository;
    @Inject
    GoodsGroupRepository mGoodsGroupRepository;
    @Inject
    HotKeyRepository mHotKeyRepository;
    @Inject
    HotKeyGoodRepository mHotKeyGoodRepository;
    @Inject
    TaxRepository mTaxRepository;
    @Inject
    AssistantRepository mAssistantRepository;
    @Inject
    protected IDataExchangeService mDataExchangeService;
    @Inject
    IDAOFactory mDaoFactory;
    @Inject
    protected IDeviceManager mDeviceManager;
    @Inject
    protected SettingsModel mSettingsModel;
    @Inject
    TransactionRepository mTransactionRepository;
    @Inject
    IRestoreChequeService mRestoreChequeService;
    @Inject
    SendToModel mSendToModel;
    /**
     * Its Singles are used as a gate: success runs the action, and an error is usually handed to
     * mPermissionErrorConsumer.
     */
    @Inject
    PermissionChecker mPermissionChecker;
    @Inject
    Analytics mAnalytics;

    /**
     * Stored by init along with the two schedulers taken from it; the computation and main
     * schedulers are also fetched from it on demand.
     */
    protected Schedulers sp;
    protected Scheduler ui;
    protected Scheduler dev;

    /**
     * Method injection: under javax.inject the injector calls this after the fields are set, so
     * sp, ui and dev stay null until injection ends, and no chain in this class may be built
     * before then.
     */
    @Inject
    void init(Schedulers sp) {
        this.sp = sp;
        // ui receives results that touch the screen; dev is the one thread on which device
        // connection and printer checks run in order.
        ui = sp.getMainScheduler();
        dev = sp.getSingleThreadScheduler();
    }

    /**
     * Null until onCreate, which is why back checks it.
     */
    protected IBaseView view = null;
    /**
     * The last list row reported by the list callbacks; it starts at 0 before any row has been
     * touched.
     */
    private int position = 0;


    /**
     * Shows the message only for PermissionException, so any other failure in a permission chain,
     * such as an error coming out of a confirmation dialog, is logged and the user sees nothing.
     */
    protected final Consumer<Throwable> mPermissionErrorConsumer = throwable -> {
        if (throwable instanceof PermissionException) {
            showError(throwable);
        } else {
            log.e(throwable);
        }
    };

    /**
     * Picks one exception to log and show. For a CompositeException, the first inner
     * ShownException wins, otherwise the first inner exception. Example: Composite[IOException,
     * ShownException("X")] shows "X"; Composite[IOException, RuntimeException] shows the
     * IOException's message. Any other throwable is used as it is.
     */
    protected final Consumer<Throwable> mShowExceptionConsumer = throwable -> {
        Throwable exception = throwable;
        if (exception instanceof io.reactivex.exceptions.CompositeException) {
            io.reactivex.exceptions.CompositeException compositeException = (io.reactivex.exceptions.CompositeException) exception;
            for (Throwable innerException : compositeException.getExceptions()) {
                if (innerException instanceof ShownException) {
                    exception = innerException;
                    break;
                }
            }
            // Still a CompositeException only when the loop found no ShownException among the
            // inner exceptions.
            if (exception instanceof io.reactivex.exceptions.CompositeException) {
                io.reactivex.exceptions.CompositeException ce = (io.reactivex.exceptions.CompositeException) exception;
                exception = ce.getExceptions().get(0);
            }
        }
        log.e(exception);
        showError(exception);
    };

    /**
     * A null or empty message produces no dialog, so an exception without a message reaches the
     * user as nothing at all.
     */
    final void showError(Throwable e) {
        String message = e.getMessage();
        if (!StrUtils.isNullOrEmpty(message)) {
            getViewService().showError(message);
        }
    }

    /**
     * Overridable accessor for the view service. Several methods below call mViewService directly,
     * and those calls are not affected by an override of this method.
     */
    protected IViewService getViewService() {
        return mViewService;
    }

    /**
     * Walks every device known to the manager, connected or not, and returns the first
     * IBankTerminal, or null when there is none. The one-element array exists because the
     * anonymous processor can only capture effectively final locals; breakLoop stops the walk at
     * the first match.
     */
    protected IBankTerminal getBankTerminal() {
        final IBankTerminal[] bankTerminal = {null};
        mDeviceManager.forEachDevice(new IDeviceManager.DeviceProcessor() {
            @Override
            protected void process(IPluggableDevice device) {
                if (device instanceof IBankTerminal) {
                    bankTerminal[0] = (IBankTerminal) device;
                    breakLoop();
                }
            }
        });
        return bankTerminal[0];
    }

    /**
     * Runs after a buy is added: it selects the last cheque line, resets the quantity to 1 so the
     * next scan is not multiplied by the previous quantity, and asks the screens to refresh.
     */
    protected void onAddBuySuccess() {
        mRegistrationService.getCheque().setSelectedLastPosition();
        mRegistrationService.setCurrentQuantity(new Quantity(1));
        mNotificationService.notify(INotification.Code.UI_UPDATE_VIEW);
    }

    /**
     * One shared observer for every add-buy Completable. Success goes to onAddBuySuccess and an
     * error shows its message. The Disposable is not kept, so an add in progress cannot be
     * cancelled from here.
     */
    private final CompletableObserver addRegistration = new CompletableObserver() {
        @Override
        public void onComplete() {
            onAddBuySuccess();
        }

        @Override
        public void onError(Throwable e) {
            getViewService().showError(e.getMessage());
        }

        @Override
        public void onSubscribe(Disposable d) {
        }
    };

    /**
     * Returns an empty Buy rather than null when there is no cheque or the index is out of range.
     * Example: with 3 lines, index 3 or -1 gives new Buy(), so callers can read fields without a
     * null check.
     */
    public Buy getBuy(int lineNumber) {
        IDocumentCheque cheque = mRegistrationService.getCheque();
        if (cheque == null || lineNumber < 0
                || lineNumber >= cheque.getBuyCount()) {
            return new Buy();
        }
        return cheque.getBuy(lineNumber);
    }

    @Override
    public void copyCheque(final IDocumentCheque cheque) {
        // Asks for confirmation first; only a positive answer prints the copy. The wait indicator
        // is cleared on both the success path and the error path of the print.
        getViewService().showNoYes("Чек", "Напечатать копию?", "НЕТ", "ДА")
                .observeOn(ui)
                .subscribe(s -> {
                    mViewService.showWait("Печать чека");
                    mRegistrationService.copyCheque(cheque).subscribe(
                            () -> {
                                mViewService.showWait(null);
                                mViewService.showToast("Чек распечатан");
                                mNotificationService.notify(INotification.Code.UI_UPDATE_VIEW);
                            }, throwable -> {
                                mViewService.showWait(null);
                                mShowExceptionConsumer.accept(throwable);
                            }
                    );
                }, mShowExceptionConsumer);
    }

    /**
     * Lazy: nothing is cancelled until a caller subscribes. On success it runs the onFinishCheque
     * hook and then switches the screens to cheque mode. doOnError shows the error but still
     * passes it on, so subscribers get the failure after it has been displayed.
     */
    protected io.reactivex.Completable executeCancelCheque() {
        return mRegistrationService.cancelCheque(mDataExchangeService)
                .doOnComplete(() -> {
                    onFinishCheque();
                    mNotificationService.notify(INotification.Code.MODE_CHEQUE);
                })
                .doOnError(mShowExceptionConsumer);
    }

    /**
     * An empty cheque is left alone. A cheque whose lines are all reversed is closed at once, with
     * no right check and no dialog. Any other cheque needs the CANCEL_CHEQUE right and a
     * confirmation before registrationClose runs.
     */
    @Override
    public void cancelCheque() {
        if (!mRegistrationService.getCheque().isEmpty()) {
            if (mRegistrationService.getCheque().hasReversedOnly()) {
                registrationClose();
                return;
            }
            mPermissionChecker.isPermited(Right.CANCEL_CHEQUE)
                    .flatMap(aBoolean ->
                                    getViewService()
                                            .showNoYes("Вы точно хотите удалить все товары из чека?",
                                                    "ОТМЕНА",
                                                    "ДА, ОТМЕНИТЬ ЧЕК"
                                            ))
                    .observeOn(ui)
                    .subscribe(s -> registrationClose(), mPermissionErrorConsumer);
        }
    }

    /**
     * The close-after-cheque flag acts once: it is cleared here, the registration is closed and
     * the supervisor screen is shown. Without the flag, only the registration view is asked to
     * reappear.
     */
    protected final void closeRegistration() {
        if (mRegistrationService.getCloseAfterCheque()) {
            mRegistrationService.setCloseAfterCheque(false);
            onRegistrationClosed();
            getViewService().showSupervisor();
        } else {
            mNotificationService.notify(INotification.Code.VIEW_REGISTRATION);
        }
    }

    /**
     * Copies the logged-in user's name to the fiscal printer; it needs both a current user and a
     * printer from the device manager.
     */
    public void setCashierName() {
        mDeviceManager.getECRPrinter().setCashier(mAuthorizationService.getUser().getName());
    }

    /**
     * Client info is cleared before the cancel starts, whatever its outcome. The wait indicator is
     * cleared in the final handlers, on completion and on error.
     */
    private void registrationClose() {
        mSendToModel.clearClientInfo();
        mViewService.showWait("Отмена чека...");
        // doFinally runs after the subscriber's own handlers, so the wait indicator is already
        // cleared and closeRegistration follows both a successful and a failed cancel. The failure
        // has already been shown by executeCancelCheque.
        executeCancelCheque()
                .doFinally(() -> {
                    closeRegistration();
                })
                .subscribe(() -> {
                    mViewService.showWait(null);
                }, throwable -> {
                    mViewService.showWait(null);
                });
    }

    @Override
    public void postponeCheque() {
        // Only after confirmation is the cheque postponed; on success the screens switch to cheque
        // mode, and a failure is shown through mShowExceptionConsumer.
        getViewService()
                .showNoYes("Чек", "Отложить?", "НЕТ", "ДА")
                .observeOn(ui)
                .subscribe(s -> {
                    mRegistrationService.postponeCheque()
                            .subscribe(() -> mNotificationService.notify(INotification.Code.MODE_CHEQUE), mShowExceptionConsumer);
                });
    }

    /**
     * Empty hook for screens that react to a weight reading.
     */
    @Override
    public void scaleWeight(Quantity quantity) {
    }

    @Override
    public void scaleZero() {
        // Only connected devices are walked, and only the first online scale is zeroed.
        mDeviceManager.forEachConnectedDevice(
                new IDeviceManager.DeviceProcessor() {
                    @Override
                    protected void process(IPluggableDevice device) {
                        if (device instanceof IOnlineScales) {
                            ((IOnlineScales) device).setZero();
                            breakLoop();
                        }
                    }
                }
        );
    }

    @Override
    public void scaleTare(Quantity tare) {
        // As scaleZero: the tare goes to the first connected online scale only.
        mDeviceManager.forEachConnectedDevice(
                new IDeviceManager.DeviceProcessor() {
                    @Override
                    protected void process(IPluggableDevice device) {
                        if (device instanceof IOnlineScales) {
                            ((IOnlineScales) device).setTare(tare);
                            breakLoop();
                        }
                    }
                }
        );
    }

    @Override
    public void openMoneyBox() {
        // Placeholder that shows the not-implemented screen.
        getViewService().showToDo();
    }

    @Override
    public void login() {
        // The user list is observed on the main scheduler because both branches open dialogs or
        // screens. An empty list stops the login with an error; otherwise the current screen is
        // left through back before the login screen opens.
        mAuthorizationService.getAllowedUsers()
                .observeOn(sp.getMainScheduler())
                .subscribe(users -> {
                            if (users.isEmpty()) {
                                getViewService().showError("Нет зарегистрированных пользователей");
                            } else {
                                back();
                                getViewService().showLogin(); }
                        },
                        log::e);
    }

    @Override
    public void pay(String type) {
        String assistantCode = null;
        boolean assistantRequired = false;
        // The check runs on the computation scheduler and the result is shown on the main one. The
        // value emitted is the payment type itself, which the subscriber below uses to choose the
        // card or cash close screen.
        Single.create(observer -> {
                    final String _assistantCode = assistantCode;
                    // The assistant is looked up by code and stored on the cheque before the
                    // payment type is examined, even when the lookup finds nothing.
                    Assistant assistant = mAssistantRepository.get(new SpecificationByCode(_assistantCode));
                    mRegistrationService.getCheque().setAssistant(assistant);
                    if (assistantRequired) {
                        if (assistant == null) {
                            observer.onError(new ShownException("Продавец не выбран"));
                            return;
                        }
                    }
                    // Type "2" is the route to the card screen, and it is refused unless
                    // getBankTerminal finds a terminal; any other type goes to the cash screen
                    // without a device check.
                    if (type.equals("2")) {
                        IBankTerminal bankTerminal = getBankTerminal();
                        if (bankTerminal == null) {
                            observer.onError(new ShownException("PIN-пад не настроен"));
                        } else {
                            observer.onSuccess(type);
                        }
                    } else {
                        observer.onSuccess(type);
                    }
                }).subscribeOn(sp.getComputationScheduler())
                .observeOn(sp.getMainScheduler())
                .subscribe(s -> {
                            if (s.equals("2")) {
                                getViewService().showCloseChequeByCard();
                            } else {
                                getViewService().showCloseChequeByCash();
                            }
                        },
                        mShowExceptionConsumer);
    }

    /**
     * Opens the good for editing rather than selling it. No match offers to create a good for this
     * barcode; one match opens the owning good; several matches are narrowed by
     * convertBarcodeList, and the selector opens only when more than one entry is left.
     */
    protected void editGood(String barcode) {
        List<GoodsBarcode> barcodes = getBarcodes(barcode);
        if (barcodes.isEmpty()) {
            getViewService()
                    .showNoYes("Товар не найден.", "Отменить", "Создать")
                    .subscribe(s -> getViewService().showCreateGoodByBarcode(barcode), log::e);
            return;
        }
        if (barcodes.size() == 1) {
            Good good = barcodes.get(0).getOwner();
            getViewService().showInspectGood(good.getCode(), false);
            return;
        }
        List<Buyable> resultBuyables = new ArrayList<>();
        resultBuyables.addAll(Buyable.createFromBarcodes(barcodes));
        int size = mRegistrationService.convertBarcodeList(barcode, resultBuyables);
        if (size > 1) {
            getViewService()
                    .showBuyableSelector("По данному штрихкоду\nнайдено несколько товаров:", resultBuyables);
        }
    }

    @Override
    public void addBuyByBarcode(String barcode) {
        // The right is read straight from the current user's role, synchronously, instead of
        // through mPermissionChecker.
        if (!mAuthorizationService.getUser()
                .getRole()
                .isAllow(Right.ADD_BUY_BY_BARCODE)
                ) {
            getViewService().showError("Добавление товара по штрихкоду запрещено");
            return;
        }
        List<GoodsBarcode> barcodes = getBarcodes(barcode);
        if (barcodes.size() == 0) {
            getViewService().showError("Штрихкод " + barcode + " не найден");
            return;
        }
        // A single barcode whose good has no features is added at once. A single barcode whose
        // good has features falls through to the same list path as several barcodes.
        if (barcodes.size() == 1) {
            Good good = barcodes.get(0).getOwner();
            if (isViewGoodMode()) {
                getViewService().showToDo();
                return;
            }
            if (good.getFeatures().isEmpty()) {
                addBuy(new Buyable(barcodes.get(0)));
                return;
            }
        }
        List<Buyable> resultBuyables = new ArrayList<>();
        resultBuyables.addAll(Buyable.createFromBarcodes(barcodes));
        // Uses the count returned by convertBarcodeList to decide: 0 shows not found, 1 adds
        // resultBuyables.get(0), and more opens the selector over the list.
        int size = mRegistrationService.convertBarcodeList(barcode, resultBuyables);
        if (size == 0) {
            getViewService().showError("Товар не найден");
        } else if (size == 1) {
            addBuy(resultBuyables.get(0));
        } else {
            getViewService()
                    .showBuyableSelector("По данному штрихкоду\nнайдено несколько товаров:", resultBuyables);
        }
    }

    /**
     * The checks run in a fixed order: creation mode refuses, then the code lookup, then view
     * mode, then the ADD_BUY_BY_CODE right. The right is checked only in cheque mode, so other
     * modes add without it.
     */
    @Override
    public void addBuyByCode(String code) {
        if (isCreateGoodMode()) {
            getViewService().showError("Товар не райден");
            return;
        }
        Good good = mGoodRepository.get(new SpecificationByCode(code));
        if (good == null) {
            getViewService().showError("Товар с кодом " + code + " не найден");
            return;
        }
        if (isViewGoodMode()) {
            getViewService().showToDo();
            return;
        }
        if (isChequeMode() && !mAuthorizationService.getUser().getRole().isAllow(Right.ADD_BUY_BY_CODE)) {
            getViewService().showError("Добавление товара по коду запрещено");
            return;
        }
        // For a good that uses features: none gives not found, exactly one adds that feature, and
        // several show the not-implemented screen. A good without features is added itself.
        if (good.getUseFeatures()) {
            List<GoodsFeature> features = good.getFeatures();
            if (features.size() == 0) {
                getViewService().showError("Товар не найден");
                return;
            }
            if (features.size() == 1) {
                addBuy(new Buyable(good.getFeatures().get(0)));
                return;
            }
            getViewService().showToDo();
            return;
        }
        addBuy(new Buyable(good));
    }

    /**
     * Compares the registration service's current mode; the three predicates below differ only in
     * the mode they test.
     */
    protected boolean isViewGoodMode() {
        return mRegistrationService.getMode() == IRegistrationService.Mode.VIEW_GOOD;
    }

    public boolean isCreateGoodMode() {
        return mRegistrationService.getMode() == IRegistrationService.Mode.CREATE_GOOD;
    }

    public boolean isChequeMode() {
        return mRegistrationService.getMode() == IRegistrationService.Mode.CHEQUE;
    }

    /**
     * Delegates to the attached view and does nothing before onCreate.
     */
    @Override
    public void back() {
        if (view != null) {
            view.onBack();
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    @Override
    public void setListPosition(int listPosition) {
        position = listPosition;
    }

    @Override
    public int getListPosition() {
        return position;
    }

    /**
     * The three list events only record the row. A subclass that overrides one of them loses this
     * update unless it calls super.
     */
    @Override
    public void onListItemClick(int position) {
        setListPosition(position);
    }

    @Override
    public void onListItemLongClick(int position) {
        setListPosition(position);
    }

    @Override
    public void onListItemSelect(int position) {
        setListPosition(position);
    }

    /**
     * Keeps the view and arms afterCreate for the next onResume instead of calling it here,
     * because the screen is not yet set up.
     */
    @Override
    public void onCreate(IBaseView view) {
        this.view = view;
        afterCreatePending = true;
    }

    /**
     * Runs once after onCreate, at the next onResume, when the screen has finished its own setup
     * (for example the settings row index): the settings screens fill their fields here.
     */
    public void afterCreate() {
    }

    /**
     * Set by onCreate and cleared by onResume before afterCreate runs, so afterCreate runs once
     * per onCreate even if it throws.
     */
    private boolean afterCreatePending = false;

    @Override
    public void onDestroy() {
    }

    /**
     * afterCreate runs before onUpdateView, so fields filled in afterCreate are in place for the
     * first refresh.
     */
    @Override
    public void onResume() {
        if (afterCreatePending) {
            afterCreatePending = false;
            afterCreate();
        }
        onUpdateView();
    }

    @Override
    public void onUpdateView() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onScannerOn() {
    }

    /**
     * Returns false here; subclasses decide their own result.
     */
    @Override
    public boolean onScannerBarcode(String barcode) {
        return false;
    }

    @Override
    public void onOk() {
    }

    @Override
    public void onExitRegistration() {
        // After confirmation, the first line that is not reversed blocks the exit and offers a
        // route back to the cheque. If every line is reversed, the cheque is cancelled in the
        // background and the method does not wait for that to finish. Example: two reversed lines
        // means cancel and then the supervisor screen; zero lines goes straight to the supervisor
        // screen.
        getViewService().showNoYes("Завершить регистрацию продаж?", "НЕТ, ПРОДОЛЖИТЬ", "ДА, ЗАВЕРШИТЬ")
                .observeOn(ui)
                .subscribe(s -> {
                    IDocumentCheque cheque = mRegistrationService.getCheque();
                    int count = cheque.getBuyCount();
                    for (int i = 0; i < count; i++) {
                        if (!cheque.getBuy(i).isReversal()) {
                            getViewService()
                                    .showYes("Сначала надо закрыть чек\n(оплатить или отменить)", null, "ПЕРЕЙТИ К ЧЕКУ")
                                    .observeOn(ui)
                                    .subscribe(s1 -> getViewService().showRegistration(), throwable -> {
                                    });
                            return;
                        }
                    }
                    if (count > 0) {
                        executeCancelCheque().subscribe(() -> {
                        }, throwable -> {
                        });
                    }
                    onRegistrationClosed();
                    getViewService().showSupervisor();
                }, throwable -> {
                });
    }

    /**
     * Empty hook called when a cancel succeeds; subclasses reset their own state here.
     */
    protected void onFinishCheque() {
    }

    /**
     * Clearing the started flag makes the next startRegistration connect the devices and check
     * them again.
     */
    protected void onRegistrationClosed() {
        mRegistrationService.setRegistrationStarted(false);
    }

    @Override
    public void applyLoyaltyCard(String barcode) {
        // Only a failure produces UI, through mShowExceptionConsumer; success shows nothing.
        mRegistrationService.applyLoyaltyCard(barcode).subscribe(() -> {
        }, mShowExceptionConsumer);
    }

    /**
     * An empty buyable stops here with not found. Otherwise the age check comes first and then
     * addBuyNext.
     */
    protected void addBuy(Buyable buyable) {
        if (buyable.isEmpty()) {
            getViewService().showError("Товар не найден");
        } else {
            // extra property 22 marks goods restricted by age
            if (buyable.getGood().getExtraProperty(22L) != null
                    && !StrUtils.isNullOrEmpty(
                    buyable.getGood().getExtraProperty(22L).toString()
            )) {
                // A positive answer continues the add; an error from the dialog is treated as a
                // refusal and shows the sale-forbidden message.
                getViewService().showNoYes(
                        "Товар для лиц старше 18 лет",
                        "Есть ли у покупателя документ, подтверждающий, что ему больше 18 лет?",
                        "Нет",
                        "Да"
                ).subscribe(
                        s -> addBuyNext(buyable),
                        throwable -> getViewService().showError("Продажа запрещена")
                );
            } else {
                addBuyNext(buyable);
            }
        }
    }

    /**
     * Excise marks are requested here unless the cheque is a refund by number, where closeCheque
     * checks them instead. An excise item with getPartitiveAllow true is refused, and so is a
     * quantity below one whole unit (0.5 gives toInt 0). If mark entry fails, the marks are
     * cleared so a retry starts empty.
     */
    private void addBuyNext(Buyable buyable) {
        IDocumentCheque cheque = mRegistrationService.getCheque();
        if (!buyable.isExcise() || cheque.isRefundByNumber()) {
            executeAddBuyWithPriceAndAssistant(buyable);
        } else {
            if (buyable.getPartitiveAllow()) {
                getViewService().showError("Неверный акцизный товар");
                return;
            }
            Quantity quantity = mRegistrationService.getCurrentQuantity();
            if (quantity.toInt() < 1) {
                getViewService().showError("Неверное количество товара");
                return;
            }
            getViewService().showInputExciseMark(buyable, quantity).subscribe(s -> {
                executeAddBuyWithPriceAndAssistant(buyable);
            }, throwable -> {
                buyable.clearExciseMarks();
                showError(throwable);
            });
        }
    }

    @Override
    public void reversal() {
        // The position is read before the permission check so that a change of selection while the
        // dialog is open does not change which line is reversed.
        final IDocumentCheque cheque = mRegistrationService.getCheque();
        final int position = cheque.getSelectedPosition();
        mPermissionChecker.reversal()
                .subscribe(aBoolean -> {
                    final Buy buy = cheque.getBuy(position);
                    if (!buy.isExcise() || cheque.isRefundByNumber()) {
                        executeReversal(position);
                    } else {
                        if (buy.getPartitiveAllow()) {
                            getViewService().showError("Неверный акцизный товар");
                            return;
                        }
                        int count = 0;
                        for (int i = 0; i < cheque.getBuyCount(); i++) {
                            if (cheque.getBuy(i).getCode().equals(buy.getCode())) {
                                count++;
                            }
                        }
                        if (count == 1) {
                            executeReversal(position);
                            return;
                        }
                        if (count == 0) {
                            getViewService().showError("Ошибка при сторнировании акцизного товара");
                            return;
                        }
                        Quantity quantity = buy.getQuantity();
                        if (quantity.toInt() < 1) {
                            getViewService().showError("Неверное количество товара");
                            return;
                        }
                        getViewService().showInputExciseMark(buy, quantity.getNegative())
                                .subscribe(s -> {
                                    executeReversal(position);
                                }, this::showError);
                    }
                }, mPermissionErrorConsumer);
    }

    /**
     * Department sales and non-zero prices go straight to the add. A zero price needs the
     * ENTER_PRICE_IF_ZERO right, and then the price editor is opened instead of adding.
     */
    private void executeAddBuyWithPriceAndAssistant(Buyable buyable) {
        if (buyable.isDepartmentSale() || !buyable.getPrice().isZero()) {
            executeAddBuyWithAssistant(buyable);
            return;
        }
        if (!mAuthorizationService.getUser().getRole().isAllow(Right.ENTER_PRICE_IF_ZERO)) {
            getViewService().showError("Регистрация по нулевой цене запрещена");
            return;
        }
        getViewService().showEditBuyPrice(buyable);
    }

    /**
     * Adds with the current quantity; the outcome goes to addRegistration.
     */
    protected void executeAddBuyWithAssistant(Buyable buyable) {
        mRegistrationService.addBuy(buyable, mRegistrationService.getCurrentQuantity()).subscribe(addRegistration);
    }

    /**
     * Only a refresh follows success; errors are shown through mShowExceptionConsumer.
     */
    private void executeReversal(int position) {
        mRegistrationService.reversal(position)
                .subscribe(() -> mNotificationService.notify(INotification.Code.UI_UPDATE_VIEW), mShowExceptionConsumer);
    }

    /**
     * Builds the nine-entry list the summary screen reads: title, hint, then three label and value
     * pairs, then the button text. A card refund leaves the last two pairs blank, and a card sale
     * leaves the change pair blank. Exceptions are caught so that a failure here, inside
     * doOnComplete, does not turn a closed cheque into an error.
     */
    private void onSuccessCloseCheque(IDocumentCheque cheque) {
        try {
            List<String> messageAsList;
            if (cheque.isRefund()) {
                if (cheque.isPayedCard()) {
                    //Карта
                    messageAsList = Arrays.asList(
                            "Успешный возврат",
                            "Отдайте чек покупателю.\n" +
                                    "Срок зачисления денег зависит\n" +
                                    "от банка-эмитента.",
                            "К возврату",
                            cheque.getTotal().toString(),
                            "",
                            "",
                            "",
                            "",
                            "ВЕРНУТЬСЯ К ПРОДАЖАМ"

                    );
                } else {
                    //Наличка
                    messageAsList = Arrays.asList(
                            "Успешный возврат",
                            "Отдайте чек покупателю,\n" +
                                    "не забудьте деньги за возврат.",
                            "К возврату",
                            cheque.getTotal().toString(),
                            "Выдано",
                            cheque.getClientSum().toString(),
                            "С покупателя",
                            cheque.getChange().toString(),
                            "ВЕРНУТЬСЯ К ПРОДАЖАМ"

                    );
                }
            } else {
                if (cheque.isPayedCard()) {
                    //Карта
                    messageAsList = Arrays.asList(
                            "Успешная оплата",
                            "Отдайте чек покупателю.",
                            "К оплате",
                            cheque.getTotal().toString(),
                            "Внесено",
                            cheque.getClientSum().toString(),
                            "",
                            "",
                            "СЛЕДУЮЩАЯ ПРОДАЖА"
                    );
                } else {
                    //Наличка
                    messageAsList = Arrays.asList(
                            "Успешная оплата",
                            "Отдайте чек покупателю,\n" +
                                    "не забудьте сдачу.",
                            "К оплате",
                            cheque.getTotal().toString(),
                            "Внесено",
                            cheque.getClientSum().toString(),
                            "Сдача",
                            cheque.getChange().toString(),
                            "СЛЕДУЮЩАЯ ПРОДАЖА"
                    );
                }
            }
            getViewService().showSuccessCloseCheque(messageAsList);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private io.reactivex.Completable executeCloseCheque() {
        try {
            // The cheque is taken before closeCheque is called, so the summary uses that object. A
            // synchronous exception while building the chain becomes an error Completable instead
            // of being thrown.
            final IDocumentCheque cheque = mRegistrationService.getCheque();
            return mRegistrationService.closeCheque(mDataExchangeService)
                    .doOnComplete(() -> onSuccessCloseCheque(cheque))
                    .doOnError(mShowExceptionConsumer);
        } catch (Exception e) {
            e.printStackTrace();
            return io.reactivex.Completable.error(e);
        }
    }

    /**
     * For a refund by number, the marks per good code are kept, cleared from the cheque, and
     * entered again line by line. The Completable returned then completes at once, so a caller's
     * completion does not mean the cheque is closed; the close happens at the end of that walk.
     */
    protected io.reactivex.Completable closeCheque() {
        IDocumentCheque cheque = mRegistrationService.getCheque();
        if (cheque.isRefundByNumber()) {
            Map<String, List<String>> marks = cheque.getExciseMarksByGoodCodes();
            cheque.clearAllExciseMarks();
            checkExciseMarksInRefundByNumber(0, marks, cheque);
            return io.reactivex.Completable.complete();
        }
        return executeCloseCheque();
    }

    /**
     * Walks the lines one at a time from the given position, moving on only after each excise
     * line's dialog succeeds. Past the last line, it closes the cheque. Non-excise lines are
     * skipped.
     */
    private void checkExciseMarksInRefundByNumber(int position,
                                                  final Map<String, List<String>> marks,
                                                  final IDocumentCheque cheque) {
        if (position >= cheque.getBuyCount()) {
            executeCloseCheque().subscribe(() -> {
            }, throwable -> {
            });
            return;
        }
        final Buy buy = cheque.getBuy(position);
        if (!buy.isExcise()) {
            checkExciseMarksInRefundByNumber(position + 1, marks, cheque);
            return;
        }
        getViewService().showInputExciseMark(buy, buy.getQuantity()).subscribe(s -> {
            boolean res;
            // Every entered mark must be among the marks kept for the same good code. A missing
            // code throws inside the try, res stays false, the error is shown and the walk stops
            // without closing. Example: kept {X: [m1, m2]}, entering m1 passes and m3 stops.
            for (String mark : buy.getExciseMarks()) {
                res = false;
                try {
                    res = marks.get(buy.getCode()).contains(mark);
                } catch (Exception ignored) {
                }
                if (!res) {
                    getViewService().showError("Ошибка при обработке акцизных марок");
                    return;
                }
            }
            checkExciseMarksInRefundByNumber(position + 1, marks, cheque);
        }, mShowExceptionConsumer);
    }

    /**
     * The permission gates below share one pattern: the right is checked, and on success a screen
     * is opened or a cheque of the matching kind is opened and the screens refreshed.
     */
    @Override
    public void openSettings() {
        mPermissionChecker.settings()
                .subscribe(aBoolean -> getViewService().showAppSettings(null), mPermissionErrorConsumer);
    }

    @Override
    public void sale() {
        mPermissionChecker.sale()
                .subscribe(aBoolean -> {
                    mRegistrationService.openSaleCheque();
                    mNotificationService.notify(INotification.Code.UI_UPDATE_VIEW);
                }, mPermissionErrorConsumer);

    }

    @Override
    public void refundSale() {
        mPermissionChecker.refund()
                .subscribe(aBoolean -> {
                    mRegistrationService.openRefundSaleCheque();
                    mNotificationService.notify(INotification.Code.UI_UPDATE_VIEW);
                }, mPermissionErrorConsumer);
    }

    /**
     * Refused while a cheque is open. Otherwise, after the right check, registration is started
     * with forceOpen when it has not started yet.
     */
    @Override
    public void refundWithoutChequeNumber() {
        if (mRegistrationService.getCheque().isOpen()) {
            getViewService().showError("Чек открыт. Возврат запрещен");
        } else {
            mPermissionChecker.refund()
                    .subscribe(aBoolean -> {
                        mRegistrationService.openRefundSaleCheque();
                        if (!mRegistrationService.isRegistrationStarted()) {
                            startRegistration(true);
                        }
                        mNotificationService.notify(INotification.Code.UI_UPDATE_VIEW);
                    }, mPermissionErrorConsumer);
        }
    }

    @Override
    public void purchase() {
        // Uses mShowExceptionConsumer rather than mPermissionErrorConsumer, so every failure here,
        // not only PermissionException, is shown.
        mPermissionChecker.purchase()
                .subscribe(aBoolean -> {
                    mRegistrationService.openPurchaseCheque();
                    mNotificationService.notify(INotification.Code.UI_UPDATE_VIEW);
                }, mShowExceptionConsumer);
    }

    @Override
    public void refundPurchase() {
        mPermissionChecker.refund()
                .subscribe(aBoolean -> {
                    mRegistrationService.openRefundPurchaseCheque();
                    mNotificationService.notify(INotification.Code.UI_UPDATE_VIEW);
                }, mPermissionErrorConsumer);
    }

    /**
     * Clears the wait indicator left by startRegistration before showing the registration screen.
     */
    protected void onShowRegistration() {
        mViewService.showWait(null);
        mViewService.showRegistration();
    }

    protected void beginRegistration() {
        // Reads the Mode.UseOnlyVoidBuy setting off the main thread. When it is true, the void-buy
        // editor opens on top of the registration screen.
        Single.<Boolean>create(observer -> {
                    if (mSettingsModel.get("Mode.UseOnlyVoidBuy").tryValueAsBoolean()) {
                        observer.onSuccess(true);
                        return;
                    }
                    observer.onSuccess(false);
                }).subscribeOn(sp.getComputationScheduler())
                .observeOn(sp.getMainScheduler())
                .subscribe((Boolean aBoolean) -> {
                            if(aBoolean) {
                                mViewService.showWait(null);
                                mViewService.showRegistration();
                                mViewService.showEditVoidBuy();
                            } else
                                onShowRegistration();

                        },
                        log::e);
    }

    @Override
    public void startRegistration(boolean forceOpen) {
        // If registration has already started, only the screen is shown. Otherwise the device
        // steps below run on dev, with their progress texts going to the wait indicator on ui.
        if(mRegistrationService.isRegistrationStarted())
            beginRegistration();
        else {

            Disposable disposable = io.reactivex.Observable.<String>create(observer -> {
                        // Every failing step disconnects all devices before reporting, so a failed
                        // start leaves nothing connected. A date and time mismatch message is
                        // shown but does not stop the start.
                        try {
                            mDeviceManager.connectAll();
                            mDeviceManager.getECRPrinter().checkCanCloseCheque();
                        } catch (PluggableDeviceException e) {
                            mDeviceManager.disconnectAll();
                            if (observer.isDisposed()) return;
                            observer.onError(e);
                            return;
                        }
                        try {
                            String message = mDeviceManager.getECRPrinter().checkDateTime(
                                    mAppSettingsCacheService.getDateTimeAction(),
                                    mAppSettingsCacheService.getDateTimeDifference()
                            );
                            if (!StrUtils.isNullOrEmpty(message)) {
                                mViewService.showError(message);
                            }
                        } catch (PluggableDeviceException e) {
                            mDeviceManager.disconnectAll();
                            if (observer.isDisposed()) return;
                            observer.onError(e);
                            return;
                        }
                        // The isDisposed checks stop the remaining steps once the wait dialog is
                        // dismissed; a step already running, such as connectAll, still runs to its
                        // end.
                        if (observer.isDisposed()) return;
                        observer.onNext("Настройка налогов");
                        List<Tax> devTaxes = mDeviceManager.getECRPrinter().getTaxes();
                        List<Tax> databTaxes = mTaxRepository.query(new SpecificationQueryAll());
                        // The tax table is built from the printer's taxes and the stored ones; if
                        // createTaxTable returns false, registration is refused.
                        if (!mAppSettingsCacheService.createTaxTable(devTaxes, databTaxes)) {
                            mDeviceManager.disconnectAll();
                            if (observer.isDisposed()) return;
                            observer.onError(new RuntimeException("Неверно заданы налоги. Регистрация запрещена"));
                            return;
                        }
                        if (observer.isDisposed()) return;
                        observer.onNext("Старт регистрации");
                        mRegistrationService.startRegistration(forceOpen);
                        // The started flag is set only after the service start returns, so a
                        // failure in any earlier step leaves the next call to go through the whole
                        // device setup again.
                        mRegistrationService.setRegistrationStarted(true);
                        if (observer.isDisposed()) return;
                        observer.onComplete();
                    }).subscribeOn(dev)
                    .observeOn(ui)
                    .subscribe(
                            (String s) -> getViewService().showWait(s),
                            (Throwable throwable) -> {
                                log.e(throwable);
                                getViewService().showWait(null);
                                getViewService().showError(throwable.getMessage());
                            },
                            this::onShowRegistration
                    );

            // Shown after subscribing; dismissing it disposes the chain, and the isDisposed checks
            // above then take effect.
            getViewService().showWait("Подключение оборудования", di -> disposable.dispose());
        }
    }


    @Override
    public void asyncDisconnectAllDevices() {
        // Disconnects on the single-thread scheduler, so the screen thread does not wait on
        // devices. Errors are only logged.
        io.reactivex.Completable completable = io.reactivex.Completable.create(
                (CompletableEmitter emitter) -> {
                    mDeviceManager.disconnectAll();
                    emitter.onComplete();
                }).subscribeOn(
                sp.getSingleThreadScheduler()
        );
        completable.subscribe(() -> {
        }, log::e);
    }

    protected void connectInputDevices() {
        // Skipped once registration has started, because startRegistration has already connected
        // all devices.
        if(!mRegistrationService.isRegistrationStarted()) {
            io.reactivex.Completable completable = io.reactivex.Completable.create(
                    (CompletableEmitter emitter) -> {
                        mDeviceManager.connectInputDevices();
                        emitter.onComplete();
                    }
                    ).subscribeOn(
                    sp.getSingleThreadScheduler()
            );
            completable.subscribe(() -> {}, log::e);
        }
    }

    protected void disconnectInputDevices() {
        // Skipped during registration so that the devices startRegistration connected stay
        // connected.
        if(!mRegistrationService.isRegistrationStarted()) {
            asyncDisconnectAllDevices();
        }
    }


    @Override
    public void cashIncome() {
        mPermissionChecker.isPermited(Right.CASH_INCOME)
                .subscribe(aBoolean -> mViewService.showCashIn(), mPermissionErrorConsumer);
    }

    @Override
    public void cashFlow() {
        mPermissionChecker.isPermited(Right.CASH_FLOW)
                .subscribe(aBoolean -> mViewService.showCashOut(), mPermissionErrorConsumer);
    }

    @Override
    public void xReport() {
        // The steps run in order: right check, confirmation, an analytics event on the computation
        // scheduler, then the report. Single.just(0) only bridges into flatMapCompletable, and the
        // toast comes back on ui.
        mPermissionChecker.isPermited(Right.PRINT_X_REPORT)
                .flatMap(aBoolean -> getViewService().showNoYes("Распечатать X-отчет?", "ОТМЕНА", "РАСПЕЧАТАТЬ"))
                .observeOn(sp.getComputationScheduler())
                .flatMap(s -> {
                    mAnalytics.printXReport();
                    return Single.just(0);
                }).flatMapCompletable(
                aInteger -> mRegistrationService.xReport()
        )
                .observeOn(ui)
                .subscribe(
                        () -> getViewService().showToast("Отчет без гашения снят"),
                        mShowExceptionConsumer
                );
    }

    /**
     * Only a failure of the Z report itself goes to mShowExceptionConsumer. If a bank terminal
     * exists, its totals check and slip printing follow, and their failures produce only toasts.
     */
    private void printZReport() {
        mRegistrationService.zReport(mDataExchangeService)
                .subscribe(
                        () -> {
                            getViewService().showToast("Отчет с гашением снят");
                            IBankTerminal bankTerminal = getBankTerminal();
                            if(bankTerminal != null) {
                                bankTerminal
                                        .checkResults()
                                        .observeOn(ui)
                                        .subscribe(() -> {
                                            SlipPrinter slipPrinter = new SlipPrinter(bankTerminal.getSlipProcessor(),
                                                            mDeviceManager.getECRPrinter());
                                            slipPrinter
                                                    .print()
                                                    .observeOn(ui)
                                                    .subscribe(aBoolean -> {
                                                            },
                                                            throwable -> {
                                                                getViewService().showToast("Сверка итогов не проведена: ошибка при работе с терминалом.");
                                                            },
                                                            () -> getViewService().showToast("Сверка итогов проведена.")
                                                    );


                                        }, throwable -> {
                                            getViewService().showToast("Сверка итогов не проведена: ошибка при работе с терминалом.");
                                        });
                            }

                        },
                        mShowExceptionConsumer
                );

    }

    @Override
    public void correctionCheque() {
        mPermissionChecker.isCorrectionCheque()
                .subscribe(
                        ok -> mViewService.showCorrectionCheque(),
                        mPermissionErrorConsumer
                );
    }

    @Override
    public void closeSession() {
        // The shift check runs on dev, and a throw inside create becomes the outer error, shown as
        // a dialog. The permission and confirmation chain is subscribed separately on ui, and its
        // failures go to mPermissionErrorConsumer.
        Single.create(observer -> {
            if(!mDeviceManager.getECRPrinter().canPrintZReport())
                throw new PluggableDeviceException("Смена не открыта");
            else {
                mPermissionChecker.isPermited(Right.PRINT_Z_REPORT)
                        .flatMap(
                                ok -> getViewService().showNoYes("Распечатать Z-отчет?", "Смена будет закрыта", "ОТМЕНА", "РАСПЕЧАТАТЬ")
                        )
                        .subscribeOn(ui)
                        .observeOn(ui)
                        .subscribe(
                                s -> {
                                    mAnalytics.printZReport();
                                    printZReport();
                                },
                                mPermissionErrorConsumer
                        );
            }
        })
                .subscribeOn(dev)
                .observeOn(ui)
                .subscribe(
                        result -> {
                        },
                        throwable -> mViewService.showError(throwable.getMessage())
                );
    }

    @Override
    public void refundByChequeNumber() {
        // On success it opens the list of sale cheques for choosing the one to refund.
        mPermissionChecker.isPermited(Right.REFUND_BY_CHEQUE_NUMBER).subscribe(
                ok -> getViewService().showCheques("Чеки продаж", true, false, false, false, false),
                mPermissionErrorConsumer
        );
    }

    @Override
    public void removeAllDiscounts(int buyNumber) {
        final CompletableObserver observer = new CompletableObserver() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onComplete() {
                getViewService().showMessage("Скидки отменены");
            }

            @Override
            public void onError(Throwable e) {
                getViewService().showError(e.getMessage());
            }
        };

        // Any permission error is shown as the same insufficient-rights message, whatever its
        // cause. A negative buyNumber removes discounts from the whole cheque; otherwise only that
        // line's discounts are removed.
        mPermissionChecker.isPermited(Right.CANCEL_DISCOUNT)
                .toCompletable()
                .subscribe(() -> {
                    if (buyNumber < 0)
                        mRegistrationService.removeAllDiscounts().subscribe(observer);
                    else
                        mRegistrationService.removeAllDiscounts(buyNumber).subscribe(observer);
                }, throwable -> getViewService().showError("Недостаточно прав."));

    }

    // Utilities

    public List<GoodsBarcode> getBarcodes(String barcode) {
        // Collects the goods that own the barcode directly or through a feature, keeps one entry
        // per good code, then returns each owner's barcode records that equal it. Example: the
        // barcode on good A and on a feature of good B gives A's and B's matching records. An
        // empty barcode gives an empty list, and any exception returns what had been collected so
        // far.
        List<GoodsBarcode> resultBarcodes = new ArrayList<>();

        try {
            if (barcode.isEmpty()) return resultBarcodes;

            Map<String, Good> goodsList = new HashMap<>();
            List<GoodsBarcode> barcodes = mGoodsBarcodeRepository.query(new SpecificationByCode(barcode));
            for (GoodsBarcode gb : barcodes) {
                goodsList.put(gb.getOwner().getCode(), gb.getOwner());
            }
            List<GoodsFeature> goodsFeatures = mGoodsFeaturesRepository.query(new SpecificationByBarcode(barcode));
            for (GoodsFeature gb : goodsFeatures) {
                goodsList.put(gb.getOwner().getCode(), gb.getOwner());
            }

            for (Good owner : goodsList.values()) {
                List<GoodsBarcode> gb = owner.getAllBarcodes();
                for (GoodsBarcode g : gb) {
                    if (g.getBarcode().equals(barcode)) {
                        resultBarcodes.add(g);
                    }
                }
            }
        } catch (Exception ignored) {
        }

        return resultBarcodes;
    }

    /**
     * Parsed once and then reused for every caller; null until the first successful read.
     */
    private List<Country> mCountriesList;

    /**
     * Reads the countries JSON resource with Jackson the first time only. On a failure, the cache
     * stays null, so the next call reads the resource again, and the error is rethrown as
     * IllegalArgumentException. The returned list is fixed-size and shared between callers.
     */
    public List<Country> getCountries(Resources resources) {
        if (mCountriesList == null) {
            ObjectMapper mapper = new ObjectMapper();
            InputStream stream = null;
            try {
                stream = resources.openRawResource(R.raw.countries);
                mCountriesList = Arrays.asList(mapper.readValue(stream, Country[].class));
            } catch (Throwable e) {
                e.printStackTrace();
                throw new IllegalArgumentException("can't create Country array from resources", e);
            } finally {
                try {
                    stream.close();
                } catch (Exception e) {
                }
            }
        }

        return mCountriesList;
    }

    private List<AlcoholType> mAlcoholTypeList;

    /**
     * Same lazy read and cache as getCountries, for the alcohol types resource.
     */
    public List<AlcoholType> getAlcoholTypeList(Resources resources) {
        if (mAlcoholTypeList == null) {
            ObjectMapper mapper = new ObjectMapper();
            InputStream stream = null;
            try {
                stream = resources.openRawResource(R.raw.alkawka);
                mAlcoholTypeList = Arrays.asList(mapper.readValue(stream, AlcoholType[].class));
            } catch (Throwable e) {
                e.printStackTrace();
                throw new IllegalArgumentException("can't create AlcoholType array from resources", e);
            } finally {
                try {
                    stream.close();
                } catch (Exception e) {
                }
            }
        }

        return mAlcoholTypeList;
    }

    /**
     * Empty hook; screens that support a pre-cheque override it.
     */
    @Override
    public void preCheque() {
    }

    /**
     * Returns null here; screens with their own key layout override it.
     */
    @Override
    public KeyboardMap getKeyboardMap() {
        return null;
    }

    /**
     * Empty hook for screens that take a customer e-mail.
     */
    @Override
    public void enterEmail() {
    }
}
