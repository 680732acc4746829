/*
 * Drives the cash-register sign-in and setup wizard. It gathers what the user enters across
 * screens (phone, local login, role, PIN mode), runs registration, SMS confirmation, login,
 * restore, device-linking, store, admin and PIN steps as Rx chains, and reports back through the
 * view's next() and error() calls. The steps share the current Flow, the CompanyData holder and
 * the fields mSms and mRestoreSalePoint. CompanyData copies the owner id, store id and app UID
 * into IEncryptionSafeService. Register and login first set a fresh app UID and clear the company
 * data. The login path of SMS confirmation loads the company info that restorePos,
 * setSalePointMode, setSelectedStore and getStoreName read later. Failures pass through
 * handleError, whose return code tells each caller whether to show its own fallback text.
 */
package com.valrilix.kkt.model.qiwi.presenters;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;

import com.bluelinelabs.conductor.Controller;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.valrilix.kkt.admin.CompanyInfo;
import com.valrilix.kkt.admin.FrDevice;
import com.valrilix.kkt.admin.SalePoint;
import com.valrilix.kkt.admin.Store;
import com.valrilix.kkt.app.Schedulers;
import com.valrilix.kkt.app.IdleLockManager;
import com.valrilix.kkt.app.utils.EcrUinProvider;
import com.valrilix.kkt.app.views.activities.auth_views.TemporaryLoginController;
import com.valrilix.kkt.naming.UniqueNameGenerator;
import com.valrilix.kkt.data.network.api.AdminApi;
import com.valrilix.kkt.data.network.models.AuthError;
import com.valrilix.kkt.data.network.models.ResultWithCode;
import com.valrilix.kkt.data.network.models.TokenData;
import com.valrilix.kkt.model.domainobjects.User;
import com.valrilix.kkt.model.exceptions.AuthFlowException;
import com.valrilix.kkt.model.exceptions.ShownException;
import com.valrilix.kkt.model.presenters.BasePresenter;
import com.valrilix.kkt.model.qiwi.AuthenticateInterractor;
import com.valrilix.kkt.model.qiwi.CancellableOperation;
import com.valrilix.kkt.model.qiwi.SalePointUtils;
import com.valrilix.kkt.model.repositories.UsersRepository;
import com.valrilix.kkt.model.services.IEncryptionSafeService;
import org.mindrot.jbcrypt.BCrypt;
import com.valrilix.kkt.model.utils.StrUtils;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

import okhttp3.ResponseBody;

/**
 * One instance serves every wizard screen, so the fields below carry values from one step to the
 * next until clear() or a flow change resets them.
 */
@Singleton
public class QiwiAuthPresenter extends BasePresenter {

    private final IEncryptionSafeService mEncryptionSafeService;

    @Inject
    Provider<CancellableOperation> cancellableProvider;
    /**
     * Built in the constructor because it needs the encryption service. The injected fields
     * further down are filled only after the constructor returns.
     */
    private final CompanyData companyData;

    /**
     * Resets the outgoing flow before replacing it. The new flow's reset is registered with the
     * idle lock manager, so locking the app resets the wizard.
     */
    public void setFlow(Flow flow) {
        if (this.flow != null) {
            this.flow.reset();
        }
        // The method reference binds the parameter, so this listener stays tied to this particular
        // flow object even after the field is replaced later.
        mAppLocker.addLockListener(flow::reset);
        this.flow = flow;
    }

    private Flow flow;

    /**
     * Delegates to the current flow, so setFlow or enter must have set one first; otherwise flow
     * is null here.
     */
    public Controller next() {
        return flow.next();
    }

    public Flow getAuthFlow() {
        return flow;
    }

    /**
     * The constructor uses only its parameter. Field-injected members are not yet available at
     * this point.
     */
    @Inject
    QiwiAuthPresenter(IEncryptionSafeService encryptionSafeService) {
        mEncryptionSafeService = encryptionSafeService;
        companyData = new CompanyData(mEncryptionSafeService);
    }

    @Inject
    EcrUinProvider mFrId;

    @Inject
    ObjectMapper mObjectMapper;

    @Inject
    Provider<AdminApi> mCompanyStructureApi;

    @Inject
    UsersRepository mUserRepository;

    @Inject
    Schedulers sp;

    @Inject
    AuthenticateInterractor mAuthenticateInterractor;

    @Inject
    IdleLockManager mAppLocker;

    /**
     * Wizard inputs kept between screens. clear() resets most of them.
     */
    private String mPhone;
    private String mLocalLogin;
    private boolean isAdminPin;
    private int mRole;
    private TemporaryLoginController.PinMode mStrategy;
    private String mTmpPass;
    private String mRoleText;
    private boolean isNeedPin;
    /**
     * Written only by confirmSms in the CHANGE_PIN_ADMIN flow, and read later by restorePin(view,
     * code) together with the new code.
     */
    private String mSms;
    /**
     * Set by restorePos and then changed in place by setSalePointMode in the RESTORE flow, so
     * restorePos has to run first.
     */
    private SalePoint mRestoreSalePoint;

    public String getPhone() {
        return mPhone;
    }

    public void setPhone(String phone) {
        mPhone = phone;
    }

    public String getLocalLogin() {
        return mLocalLogin;
    }

    public void setLocalLogin(String localLogin) {
        mLocalLogin = localLogin;
    }

    private boolean isAdminPin() {
        return isAdminPin;
    }

    public void setAdminPin(boolean adminPin) {
        isAdminPin = adminPin;
    }

    public int getRole() {
        return mRole;
    }

    public void setRole(int role) {
        mRole = role;
    }

    public String getTmpPass() {
        return mTmpPass;
    }

    public void setTmpPass(String tmpPass) {
        mTmpPass = tmpPass;
    }

    public String getRoleText() {
        return mRoleText;
    }

    public void setRoleText(String roleText) {
        mRoleText = roleText;
    }

    public boolean isNeedPin() {
        return isNeedPin;
    }

    public CompanyInfo getCompanyInfo() {
        return companyData.mCompanyInfo;
    }

    public TemporaryLoginController.PinMode getStrategy() {
        return mStrategy;
    }

    public void setStrategy(TemporaryLoginController.PinMode strategy) {
        mStrategy = strategy;
    }

    /**
     * Clears the wizard inputs but leaves mSms, mRestoreSalePoint, the flow and companyData as
     * they are, then starts the idle lock manager.
     */
    public void clear() {
        mPhone = null;
        mLocalLogin = null;
        isAdminPin = false;
        mRole = 0;
        mStrategy = null;
        mTmpPass = null;
        mRoleText = null;
        isNeedPin = false;

        mAppLocker.start();
    }

    /**
     * Indexes into the loaded company's store list, so company info must be set and the index must
     * be in range, or get throws.
     */
    public void setSelectedStore(int index) {
        setStore(companyData.mCompanyInfo.getStores().get(index).getId());
    }

    private void setStore(long storeId) {
        companyData.setSelectedStoreId(storeId);
    }

    /**
     * Picks the wording from isAdminPin and isConfirm. For example, an admin PIN with isConfirm
     * true yields "Подтвердите PIN-код для аккаунта администратора".
     */
    public String getCreatePinTitle(boolean isConfirm) {
        if (isAdminPin)
            return (isConfirm ? "Подтвердите " : "Придумайте ") + "PIN-код для аккаунта администратора";
        else
            return (isConfirm ? "Подтвердите " : "Придумайте ") + "PIN-код для сотрудника";
    }

    /**
     * Parses the HTTP error body as JSON into AuthError. Any failure, such as a missing response
     * or unreadable JSON, is swallowed and gives null, so handleError falls back to the HTTP
     * status.
     */
    private AuthError getError(com.jakewharton.retrofit2.adapter.rxjava2.HttpException throwable) {
        try {
            ResponseBody body = throwable.response().errorBody();

            if (body != null) {
                return mObjectMapper.readValue(body.string(), AuthError.class);
            }
        } catch (Exception ignore) {
        }

        return null;
    }

    /**
     * Return contract. An HTTP error with a parsed body shows a message and returns the server
     * code. A bare 400 returns 400 and a bare other status returns -1, both silently. No
     * connection or an AuthFlowException shows text and returns 0. An unavailable UIN or a
     * CompositeException returns 9999 silently. Anything else returns -1.
     */
    private
    /* -1 - не определёно, 0 - без кода, + код ошибки */
    int handleError(QiwiAuth.BaseView view, Throwable throwable) {
        log.e(throwable);
        if (throwable instanceof com.jakewharton.retrofit2.adapter.rxjava2.HttpException) {
            com.jakewharton.retrofit2.adapter.rxjava2.HttpException httpException = (com.jakewharton.retrofit2.adapter.rxjava2.HttpException) throwable;

            AuthError authError = getError(httpException);
            if (authError != null) {
                // The listed server codes get fixed texts, and any other code shows the server's
                // own description. Either way the user has already seen a message when this
                // returns.
                switch (authError.getErrorCode()) {
                    case 203:
                        view.error("Некорректные авторизационные данные.");
                        break;
                    case 212:
                        view.error("Данный номер телефона уже зарегистрирован в системе. " +
                                "Привяжите кассу к своему номеру, используя " +
                                "пароль от личного кабинета.");
                        break;
                    case 601:
                        view.error("Неверный код подтверждения.");
                        break;
                    case 602:
                        view.error("Много раз введен неверный код.");
                        break;
                    case 1600:
                        view.error("ФР не может быть добавлен в ваш личный кабинет.");
                        break;
                    default:
                        view.error(authError.getErrorDescription());
                        break;
                }

                // Returning the server code means callers checking only -1, 400 or 9999 add no
                // second message. For example, 601 shows the wrong-code text once.
                return authError.getErrorCode();
            } else if (httpException.code() == 400) {
                return 400;
            } else {
                return -1;
            }
        } else if (throwable instanceof UnknownHostException) {
            view.error("Проверьте наличие связи и повторите попытку.");
            return 0;
        } else if (throwable instanceof EcrUinProvider.UinUnavailableException) {
            return 9999;
        } else if (throwable instanceof AuthFlowException) {
            String msg = throwable.getMessage();
            if (!StrUtils.isNullOrEmpty(msg)) {
                view.error(msg);
            } else {
                view.error("Ошибка при инициализации кассы. Попробуйте повторить действие.");
            }
            return 0;
        } else if (throwable instanceof io.reactivex.exceptions.CompositeException) {
            return 9999;
        } else {
            return -1;
        }
    }

    /**
     * Clears the cached UIN, sets a fresh app UID that also resets the store id and company info,
     * then registers the phone. The phone is stored only once registration succeeds.
     */
    public io.reactivex.disposables.Disposable startRegister(QiwiAuth.NextView view, String phone) {
        mFrId.clearUin();
        return cancellableProvider.get().start(
                Single.fromCallable(() -> {
                            // Runs inside fromCallable, so the new UID is set on the io thread at
                            // subscription time, before register is called.
                            companyData.setAppUid(UUID.randomUUID().toString(), true);
                            return 0;
                        }


                        ).flatMap(

                        (s) -> mAuthenticateInterractor.register(phone)
                ), "Регистрация...").subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(ui)
                .subscribe(integer -> {
                            setPhone(phone);
                            view.next();
                        },
                        throwable -> {
                            getViewService().showWait(null);
                            int code = handleError(view, throwable);
                            // Only -1 and 400 get fallback texts here. Server codes have already
                            // shown text, and a 9999 result shows nothing in this handler.
                            if (code == -1)
                                view.error("Неизвестная ошибка при регистрации.\nПопробуйте позже.");
                            if (code == 400)
                                view.error("Ошибка регистрации.");
                        });
    }

    /**
     * In REGISTRATION only the SMS code is confirmed and its result is dropped, so company info is
     * not loaded. Otherwise it confirms login, loads company info, creates a default store if
     * there is none, and saves the final company info.
     */
    private io.reactivex.Completable getSmsConfirmFlow(String code) {
        if (getAuthFlow() == Flow.REGISTRATION) {
            return mAuthenticateInterractor.confirmSms(code).ignoreElement();
        }

        return mAuthenticateInterractor.confirmLogin(code)
                .flatMap((TokenData retrieveTokenData) -> mAuthenticateInterractor.getCompanyInfo())
                .flatMap((CompanyInfo companyInfo) -> {
                            // A null store list and an empty one are treated alike. A store is
                            // created, selected, the company info is fetched again, and
                            // flow.skip() is called.
                            if (companyInfo.getStores() == null || companyInfo.getStores().size() == 0) {
                                return mAuthenticateInterractor.createNewStore("Основной магазин")
                                        .flatMap((Store store) -> {
                                                    setStore(store.id);
                                                    return mAuthenticateInterractor.getCompanyInfo();
                                                }
                                        )
                                        .doOnSuccess((CompanyInfo _companyInfo) -> flow.skip());
                            } else {
                                return Single.just(companyInfo);
                            }

                        }

                ).doOnSuccess(companyData::setCompanyInfo).ignoreElement()

                ;
    }

    /**
     * In CHANGE_PIN_ADMIN no request is sent: the code is saved for restorePin(view, code) and the
     * view advances on the calling thread.
     */
    public io.reactivex.disposables.Disposable confirmSms(QiwiAuth.NextView view, String code) {
        if (flow == Flow.CHANGE_PIN_ADMIN) {
            return io.reactivex.Completable.fromCallable(() -> {
                        mSms = code;
                        return code;
                    }
            ).subscribe(view::next);
        }

        return cancellableProvider.get().
                start(getSmsConfirmFlow(code),
                        "Подтверждение телефона...")
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(ui)
                .subscribe(() -> view.next(),
                        throwable -> {
                            int errorCode = handleError(view, throwable);
                            // Both an unknown failure and a bare 400 are shown as a wrong SMS
                            // code.
                            if (errorCode == -1 || errorCode == 400)
                                view.error("Неверный код из SMS");
                        });
    }

    /**
     * Gets a token with the password, creates the default store, selects it, records the store
     * owner, then loads company info. A non-zero errorCode in that response counts as failure even
     * though the call itself succeeded.
     */
    public io.reactivex.disposables.Disposable registerWithPassword(QiwiAuth.NextView view, String password) {
        return cancellableProvider.get()
                .start(mAuthenticateInterractor.requestTokenByPassword(password), "Регистрация личного кабинета...")
                .flatMap((TokenData tkn) -> mAuthenticateInterractor.createNewStore("Основной магазин")
                ).doOnSuccess((Store store) -> {
                    setStore(store.id);
                    // This owner id comes from the store. setCompanyInfo below writes the owner id
                    // again, this time from the company's owner.
                    mEncryptionSafeService.setOwnerId(String.valueOf(store.ownerUserId));
                }).flatMap((s) -> mAuthenticateInterractor.getCompanyInfo()
                ).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(ui).subscribe((CompanyInfo companyInfo) -> {
                    if (companyInfo.getErrorCode() != 0) {
                        view.error("Неизвестная ошибка регистрации.");
                        return;
                    }
                    companyData.setCompanyInfo(companyInfo);
                    view.next();
                }, (Throwable throwable) -> {
                    log.e(throwable);
                    int code = handleError(view, throwable);
                    if (code == -1 || code == 400)
                        view.error("Ошибка регистрации");
                });
    }

    /**
     * Linear search of the loaded sale points by kin. It returns null when none matches, and it
     * needs both company info and kin to be non-null.
     */
    private SalePoint getRestoredSalePoint(String kin) {
        for (SalePoint salePoint : companyData.mCompanyInfo.getSalePoints()) {
            if (kin.equals(salePoint.kin))
                return salePoint;
        }

        return null;
    }


    /**
     * Looks up the sale point by its number and saves it in mRestoreSalePoint. If it has no store,
     * one is created and linked. The result is then selected as the current store. The whole
     * action runs on the io thread.
     */
    public io.reactivex.disposables.Disposable restorePos(QiwiAuth.NextView view, String kin) {
        return io.reactivex.Completable.fromAction(() -> {
            // clear is false because the lookup below needs the company info from login. A reset
            // would set it to null first.
            companyData.setAppUid(UUID.randomUUID().toString(), false);
            SalePoint restoredSalePoint = getRestoredSalePoint(kin);
            if (restoredSalePoint == null) {
                // The error consumer shows throwable.getMessage(), so this text reaches the user
                // as it is.
                throw new ShownException("Касса с номером K-" + kin + " не найдена!");
            } else {
                mRestoreSalePoint = restoredSalePoint;
            }

            // A storeId of 0 leads to creating a default-named store. The sale point is then
            // updated with that store id, status 1 and the current app UID as kuid.
            if (mRestoreSalePoint.storeId == 0)
                mAuthenticateInterractor.createNewStoreWithDefaultNameFor(companyData.mCompanyInfo).flatMap(
                        store -> {
                            mRestoreSalePoint.storeId = store.id;
                            mRestoreSalePoint.status = 1;
                            mRestoreSalePoint.kuid = UUID.fromString(mEncryptionSafeService.getAppUID());
                            setStore(store.id);
                            return mAuthenticateInterractor.updateSalePoint(mRestoreSalePoint);
                        }
                ).flatMap(salePoint -> mAuthenticateInterractor.getCompanyInfo()).doOnSuccess(companyData::setCompanyInfo).ignoreElement()
                        .observeOn(io.reactivex.schedulers.Schedulers.trampoline())
                        .blockingAwait();
            // Saves either the sale point's existing store id or the one just created, and
            // persists it through the storeSetting call in CompanyData.
            companyData.setSelectedStoreId(mRestoreSalePoint.storeId);
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(ui
        ).subscribe(view::next, throwable -> view.error(throwable.getMessage()));
    }


    /**
     * Same pattern as startRegister: clear the UIN, set a fresh app UID with a full reset, then
     * log in. The phone is stored only on success.
     */
    public io.reactivex.disposables.Disposable login(QiwiAuth.NextView view, String phone, String password) {
        mFrId.clearUin();
        return cancellableProvider.get()
                .start(
                        Single.fromCallable(() -> {
                                    companyData.setAppUid(UUID.randomUUID().toString(), true);
                                    return 0;
                                }


                                ).flatMap(

                                (i) -> {
                                    return mAuthenticateInterractor.login(phone, password);
                                }
                        ), "Проверка авторизационных данных..."
                ).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(ui)
                .subscribe(
                        (String s) -> {
                            setPhone(phone);
                            view.next();
                        },
                        (Throwable t) -> {
                            int code = handleError(view, t);
                            if (code == -1 || code == 400)
                                view.error("Невозможно проверить введенные данные. Повторите попытку позже.");
                        }
                );

    }

    /**
     * Refreshes roles first, then hashes the password with bcrypt and creates the local-login user
     * with role 1. The computation scheduler keeps the hashing off the main thread.
     */
    public io.reactivex.disposables.Disposable createAdmin(QiwiAuth.NextView view, String password) {
        return cancellableProvider.get()
                .start(mUserRepository.updateRoles().andThen(Single.fromCallable(
                        (Callable<String>) () -> {
                            // gensalt(8) sets bcrypt's log rounds to 8, which means 2^8
                            // iterations. The salt is embedded in the returned hash, so nothing
                            // else is stored.
                            return BCrypt.hashpw(password, BCrypt.gensalt(8));
                        }
                ).flatMap(
                        (String s) -> mUserRepository.createUser(getLocalLogin(), s, 1)
                )), "Регистрация администратора...")
                .ignoreElement()
                .subscribeOn(sp.getComputationScheduler()).observeOn(sp.getMainScheduler())
                .subscribe(view::next, throwable -> {
                    view.error("Ошибка регистрации");
                    log.e(throwable);
                });
    }

    /**
     * Hashes the PIN the same way as createAdmin, but does not refresh roles first, so the roles
     * have to be present already.
     */
    public io.reactivex.disposables.Disposable createPinForUser(QiwiAuth.NextView view, String pin) {
        return cancellableProvider.get().start(
                Single.fromCallable(
                        (Callable<String>) () -> BCrypt.hashpw(pin, BCrypt.gensalt(8))
                ).flatMap(
                        (String s) -> {
                            // Uses the role and local login set earlier in the wizard. Failures
                            // are logged and shown to the view.
                            return mUserRepository.createUser(getLocalLogin(), s, getRole());
                        }
                ), "Установка PIN-кода..."
        ).ignoreElement().subscribeOn(sp.getComputationScheduler()).observeOn(sp.getMainScheduler())
                .subscribe(view::next, throwable -> {
                    view.error("Ошибка установки PIN-кода");
                    log.e(throwable);
                });
    }


    /**
     * Reads the device UIN, asks the server to delete that device, and folds the result into one
     * number. Zero logs out and runs screenAction; anything else shows a server error.
     */
    public io.reactivex.disposables.Disposable removeFr(QiwiAuth.BaseView view, io.reactivex.functions.Action screenAction) {
        return cancellableProvider.get()
                .start(mFrId.observeUin().observeOn(io.reactivex.schedulers.Schedulers.io()).flatMap(
                        fr -> {
                            return mCompanyStructureApi.get().deleteFr(fr);
                        }
                ).map((ResultWithCode result) -> {
                    int errorCode = result.getErrorCode();
                    // Bitwise OR is zero only when both codes are zero. For example, 0|0 gives 0,
                    // which counts as success, while 0|3 gives 3, which counts as an error.
                    return result.getResultCode() | errorCode;
                }), "Отвязка кассы...").observeOn(ui).subscribe(
                        (Integer integer) -> {
                            if (integer == 0) {
                                // Logout happens before screenAction runs, so the next screen
                                // starts with no logged-in user.
                                mAuthorizationService.logout();
                                screenAction.run();
                            } else {
                                view.error("Неизвестная ошибка сервера");
                            }
                        },
                        throwable -> {
                            // Only an unreadable UIN gets the "device not found" text. Unknown
                            // errors and bare 400s get a generic server error text.
                            int code = handleError(view, throwable);
                            if (code == 9999) {
                                view.error("ФР не найден. Проверьте связь с ФР.");
                            } else if (code == -1 || code == 400) {
                                view.error("Неизвестная ошибка сервера");
                            }
                        }
                );
    }


    /**
     * Hashes the new PIN into the temporary user object in place on one single-thread scheduler,
     * then saves it on another. No cancellable wait wrapper is used, and any failure shows one
     * fixed text.
     */
    public io.reactivex.disposables.Disposable restorePinForUser(QiwiAuth.NextView view, String password) {
        return Single.fromCallable(() -> {
                    User user = mAuthorizationService.getTemporaryUser();
                    user.setHashedPassword(BCrypt.hashpw(password, BCrypt.gensalt(8)));
                    return user;
                }
        ).subscribeOn(sp.getSecondSingleThreadScheduler()).observeOn(sp.getSingleThreadScheduler()
        ).flatMap((User user) -> {
            return mUserRepository.updateUser(user);
        }).ignoreElement().observeOn(sp.getMainScheduler()).subscribe(view::next, throwable -> {
            view.error("Ошибка установки PIN-кода");
            log.e(throwable);
        })
                ;
    }

    /**
     * Sends the new code together with the SMS code saved in mSms, so the expected order is
     * restorePin(view), then confirmSms, then this method. Every failure shows one fixed text
     * without going through handleError.
     */
    public io.reactivex.disposables.Disposable restorePin(QiwiAuth.NextView view, String code) {
        return cancellableProvider.get()
                .start(mAuthenticateInterractor.changePinConfirm(code, mSms), "Установка PIN-кода...")
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(ui).subscribe(view::next, throwable -> view.error("Ошибка установки PIN-кода"));
    }


    /**
     * Switches to CHANGE_PIN_ADMIN before anything else, so the flow is changed even when the
     * early return below is taken.
     */
    public io.reactivex.disposables.Disposable restorePin(QiwiAuth.NextView view) {
        setFlow(Flow.CHANGE_PIN_ADMIN);
        User temporaryUser = mAuthorizationService.getTemporaryUser();
        // A remote id of 0 stops here with a message. The returned Disposable comes from an
        // already completed Completable, so callers always get a non-null value.
        if (temporaryUser.getRemoteId() == 0) {
            view.error("Пользователи не синхронизированы. Дождитесь синхронизации.");
            return io.reactivex.Completable.complete().subscribe();
        }

        return cancellableProvider.get()
                .start(mAuthenticateInterractor.changePinStart(temporaryUser.getRemoteId()),
                        "Подтверждение номера телефона...")
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(ui).subscribe(
                        o -> view.next(),
                        throwable -> {
                            int code = handleError(view, throwable);
                            // Unlike most callers, 9999 gets the fallback text here and a bare 400
                            // does not.
                            if (code == -1 || code == 9999)
                                view.error("Ошибка при попытке смены PIN-кода.");
                        }
                );
    }

    /**
     * Starts the CREATE_USER flow. A temporary login is requested, with the PIN mode set to
     * CREATE_USER, only when neither admin PIN mode is on nor the listener reports an authorized
     * admin.
     */
    public void onAddUser(QiwiAuth.AddUserListener listener) {
        setFlow(Flow.CREATE_USER);
        if (!isAdminPin() && !listener.isAuthorizedAdmin()) {
            mStrategy = TemporaryLoginController.PinMode.CREATE_USER;
            listener.onTemporaryLoginNeed(true);
        } else {
            listener.onTemporaryLoginNeed(false);
        }
    }

    /**
     * Deferred so the device calls run at subscription time. It yields a UIN and TIN pair and then
     * registers the device on the server with it.
     */
    private Single<FrDevice> createFr(boolean isDefault) {
        return Single.defer(
                () -> {
                    if (isDefault) {
                        // Default mode sets the emulator type and registers with the app UID and a
                        // fixed all-zero TIN, without reading any hardware.
                        return mDeviceManager.updateDefaultECR("Эмулятор ККМ").toSingle(
                                () -> new String[]{mEncryptionSafeService.getAppUID(), "000000000000"}
                        );
                    } else {
                        return io.reactivex.Completable.defer(() -> {
                                    // The emulator type is switched to "ККМ Штрих-М (IP)". Any
                                    // other configured type is left as it is.
                                    if ("Эмулятор ККМ".equals(mDeviceManager.getDefaultECRType())) {
                                        return mDeviceManager.updateDefaultECR("ККМ Штрих-М (IP)");
                                    } else {
                                        return io.reactivex.Completable.complete();
                                    }
                                }

                        ).doOnComplete(
                                () -> {
                                    // The UIN is cleared after any type switch and before getUin
                                    // is called below.
                                    mFrId.clearUin();
                                }

                        ).toSingle(
                                () -> {
                                    try {
                                        return new String[]{mFrId.getUin(), mDeviceManager.getECRPrinter().getTIN()};
                                    } catch (Exception e1) {
                                        // If the UIN or TIN cannot be read, the unavailable
                                        // error is raised.
                                        throw new EcrUinProvider.UinUnavailableException();
                                    }
                                }
                        ).onErrorReturn(
                                f -> {
                                    f.printStackTrace();
                                    throw new EcrUinProvider.UinUnavailableException();
                                }

                        );
                    }
                }


        ).flatMap(
                (String[] o) -> mAuthenticateInterractor.createFr(o[0], o[1])
        );
    }

    /**
     * Links this register's device to a sale point, then downloads roles and cashiers. In RESTORE
     * the device goes onto the restored sale point; in other flows a new sale point is created
     * unless one already matches this app UID.
     */
    public io.reactivex.disposables.Disposable setSalePointMode(QiwiAuth.ModeView view, boolean isDefault) {

        Single<FrDevice> frDeviceSource = createFr(isDefault);
        io.reactivex.Completable completable;
        if (getAuthFlow() == Flow.RESTORE) {
            completable = frDeviceSource.flatMap(
                    (FrDevice frDevice) -> {
                        if (companyData.mCompanyInfo != null) {
                            for (SalePoint salePoint : companyData.mCompanyInfo.getSalePoints()) {

                                // The kin is derived from the current app UID, so appuid must hold
                                // a valid UUID string. setAppUid always supplies one from
                                // UUID.randomUUID.
                                if (SalePointUtils.getKinFromUUID(UUID.fromString(companyData.appuid))
                                        .toString().equals(salePoint.kin)) {
                                    // A match ends this step without updating any sale point.
                                    return Single.just(salePoint);
                                }
                            }
                        }

                        // These fields change the shared mRestoreSalePoint object, which
                        // restorePos must have set before this runs.
                        mRestoreSalePoint.frId = frDevice.getId();
                        mRestoreSalePoint.status = 1;
                        mRestoreSalePoint.kuid = UUID.fromString(mEncryptionSafeService.getAppUID());
                        return mAuthenticateInterractor.updateSalePoint(mRestoreSalePoint)
                                .doOnSuccess((SalePoint sp) -> mSettingsModel.set("salepoint.name", sp.name));
                    }

            ).ignoreElement();
        } else {
            completable = frDeviceSource.flatMap(
                    (FrDevice frDevice) -> {
                        // The names are collected only while there is no match. When none is
                        // found, the list holds every existing name, and the new name is chosen
                        // from the base "Новая касса" and these names.
                        List<String> salePointNames = new ArrayList<>();
                        if (companyData.mCompanyInfo != null) {
                            for (SalePoint salePoint : companyData.mCompanyInfo.getSalePoints()) {

                                if (SalePointUtils.getKinFromUUID(UUID.fromString(companyData.appuid))
                                        .toString().equals(salePoint.kin)) {
                                    return Single.just(companyData.mCompanyInfo);
                                } else {
                                    salePointNames.add(salePoint.name);
                                }
                            }
                        }

                        // Uses the selected store id and the company owner, so company info must
                        // be loaded and a store selected at this point.
                        return mAuthenticateInterractor.createNewSalePoint(
                                UniqueNameGenerator.nextName("Новая касса", salePointNames),
                                companyData.mSelectedStoreId, frDevice.getId(),
                                companyData.mCompanyInfo.getOwner().getId()
                        ).flatMap(
                                (SalePoint sp) -> {
                                    mSettingsModel.set("salepoint.name", sp.name);
                                    return mAuthenticateInterractor.getCompanyInfo();
                                }
                        ).doOnSuccess(companyData::setCompanyInfo);
                    }

            ).ignoreElement();
        }

        // Roles and cashiers are downloaded only after the sale point step completes. The wait
        // text comes from the current flow.
        return cancellableProvider.get()
                .start(completable.andThen(downloadRolesAndUsers())
                        , flow.getWaitingText())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(ui)
                .subscribe(
                        () -> view.next(),
                        throwable -> {
                            int code = handleError(view, throwable);
                            if (code == -1 || code == 400)
                                view.error("Ошибка установки магазина.");
                            else if (code == 1600 || code == 9999) {
                                view.goToSettings();
                            }

                        }
                );
    }

    /**
     * Creates a default-named store for the loaded company, selects it, then refreshes and saves
     * the company info before advancing.
     */
    public io.reactivex.disposables.Disposable createNewStore(QiwiAuth.NextView view) {
        return cancellableProvider.get()
                .start(mAuthenticateInterractor.createNewStoreWithDefaultNameFor(companyData.mCompanyInfo),
                        "Создание магазина...").flatMap(
                        (Store store) -> {
                            setStore(store.id);
                            return mAuthenticateInterractor.getCompanyInfo();
                        }
                )
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(ui
                ).subscribe(
                        (CompanyInfo companyInfo) -> {
                            companyData.setCompanyInfo(companyInfo);
                            view.next();
                        },
                        throwable -> {
                            int code = handleError(view, throwable);
                            if (code == -1 || code == 400)
                                view.error("Ошибка при создании магазина");
                        }
                );
    }

    /**
     * True only if at least one user has a non-empty hashed password. For example, users whose
     * hashes are null and "x" give true, an empty list gives false, and all-null hashes give
     * false.
     */
    final boolean checkUsers(List<User> users) {
        if (users.isEmpty())
            return false;
        for (User user : users) {
            if (!StrUtils.isNullOrEmpty(user.getHashedPassword())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Maps the allowed users through checkUsers, so users without a stored password do not count.
     */
    public Single<Boolean> hasUsers() {
        return mAuthorizationService.getAllowedUsers()
                .map(this::checkUsers);
    }

    public final IEncryptionSafeService getEncryptionSafeService() {
        return mEncryptionSafeService;
    }

    /**
     * Writes the isPingEnabled setting before restarting the data exchange service.
     */
    public void startPing() {
        mEncryptionSafeService.storeSetting("isPingEnabled", "true");
        mDataExchangeService.restart();
    }

    /**
     * Holds the loaded company, the selected store and the app UID. Each setter also writes its
     * value through the encryption service, so those values are persisted as soon as they change.
     */
    static class CompanyData {
        private CompanyInfo mCompanyInfo;

        private long mSelectedStoreId;
        private final IEncryptionSafeService encryptionSafeService;

        private String appuid;


        private CompanyData(IEncryptionSafeService mEncryptionSafeService) {
            encryptionSafeService = mEncryptionSafeService;
        }

        /**
         * Null clears the stored owner id. A non-null company must have an owner, or
         * getOwner().getId() fails.
         */
        void setCompanyInfo(CompanyInfo companyInfo) {
            mCompanyInfo = companyInfo;
            if (mCompanyInfo != null) {
                encryptionSafeService.setOwnerId(String.valueOf(mCompanyInfo.getOwner().getId()));
            } else {
                encryptionSafeService.setOwnerId(null);
            }
        }

        /**
         * Stored as a decimal string under storeIdKey. For example, 42 becomes "42", and reset
         * writes "0".
         */
        void setSelectedStoreId(long selectedStoreId) {
            mSelectedStoreId = selectedStoreId;
            encryptionSafeService.storeSetting("storeIdKey", String.valueOf(mSelectedStoreId));
        }

        /**
         * With clear set, the store id and company info are reset before the new UID is saved, so
         * stale company data never sits alongside a new UID.
         */
        void setAppUid(String appUid, boolean clear) {
            if (clear)
                reset();
            appuid = appUid;
            encryptionSafeService.setAppUID(appuid);
        }

        /**
         * Leaves appuid as it is, and sets store id 0 and no company, which also clears the owner
         * id.
         */
        public void reset() {
            setSelectedStoreId(0);
            setCompanyInfo(null);
        }
    }

    /**
     * Cashiers are fetched only after the roles complete, so the role update finishes before any
     * cashier is written.
     */
    private io.reactivex.Completable downloadRolesAndUsers() {
        return mUserRepository.updateRoles().andThen(
                mUserRepository.updateCashiers()
        );
    }

    /**
     * Reads all local users on the single-thread scheduler. When there are none, it switches to
     * admin creation with isAdminPin on, so getCreatePinTitle gives the admin wording. Errors are
     * ignored and the view does not advance.
     */
    public io.reactivex.disposables.Disposable enter(QiwiAuth.NextView view) {
        return Single.create((SingleEmitter<List<User>> emitter) ->
                emitter.onSuccess(mUserRepository.getAllUsers())
        ).flatMapCompletable((List<User> users) -> {
            // No local users yet: switch to the administrator creation flow
            if (users.isEmpty()) {
                // The flow is assigned directly rather than through setFlow, so no lock listener
                // is added for CREATE_ADMIN.
                flow.reset();
                flow = Flow.CREATE_ADMIN;
                isAdminPin = true;
            }
            return io.reactivex.Completable.complete();
        }).subscribeOn(sp.getSingleThreadScheduler())
                .observeOn(sp.getMainScheduler()).subscribe(
                view::next
                , (t) -> {
                });
    }

    /**
     * Finds the name of the selected store, returning "" when none matches. If ids repeat, the
     * last match wins. Company info must be loaded.
     */
    public String getStoreName() {
        String toRet = "";

        for (CompanyInfo.StoreInfo storeInfo : companyData.mCompanyInfo.getStores()) {
            if (storeInfo.getId() == companyData.mSelectedStoreId)
                toRet = storeInfo.getName();
        }
        return toRet;
    }
}
