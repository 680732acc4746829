/*
 * Drives the app's account flows over injected network APIs: registration by phone, SMS and
 * password, login with a confirmation code, creation of stores, fiscal devices and sale points,
 * role lookup and cashier PIN change. Each multi-step flow keeps its progress in one of three Flow
 * objects held by this singleton, so a later step reads the login and codes that an earlier step
 * saved on success. Steps must run in order: register, confirmSms, requestTokenByPassword; login,
 * confirmLogin; changePinStart, changePinConfirm. Token exchange ends in requestToken, which
 * writes the tokens to the encryption safe, and created device and sale point ids are also saved
 * there as settings.
 */
package com.valrilix.kkt.model.qiwi;

import io.reactivex.Single;
import io.reactivex.Completable;

import com.valrilix.kkt.admin.CompanyInfo;
import com.valrilix.kkt.admin.FrDevice;
import com.valrilix.kkt.admin.SalePoint;
import com.valrilix.kkt.admin.Store;
import com.valrilix.kkt.app.utils.EcrUinProvider;
import com.valrilix.kkt.data.network.api.AdminApi;
import com.valrilix.kkt.data.network.api.CashierApi;
import com.valrilix.kkt.data.network.api.CatalogUpdatesApi;
import com.valrilix.kkt.data.network.api.OAuthApi;
import com.valrilix.kkt.data.network.api.RegistrationApi;
import com.valrilix.kkt.data.network.api.TokenApi;
import com.valrilix.kkt.data.network.models.AuthCode;
import com.valrilix.kkt.data.network.models.ConfirmData;
import com.valrilix.kkt.data.network.models.TokenData;
import com.valrilix.kkt.model.exceptions.FrDeviceNotCreatedException;
import com.valrilix.kkt.model.exceptions.SalePointNotCreatedException;
import com.valrilix.kkt.model.exceptions.StoreNotCreatedException;
import com.valrilix.kkt.model.services.IEncryptionSafeService;
import org.mindrot.jbcrypt.BCrypt;
import com.valrilix.kkt.model.utils.StrUtils;
import com.valrilix.kkt.naming.UniqueNameGenerator;
import com.valrilix.kkt.platform.model.UserRole;
import com.valrilix.kkt.registration.ChangePinStartRequest;
import com.valrilix.kkt.registration.ChangePinStartResponse;
import com.valrilix.kkt.registration.ChangePinVcodeConfirmRequest;
import com.valrilix.kkt.registration.CreateAccountRequest;
import com.valrilix.kkt.registration.CreateAccountResponse;
import com.valrilix.kkt.registration.ValidateCodeAndPasswordRequest;
import com.valrilix.kkt.registration.ValidateCodeAndPasswordResponse;
import com.valrilix.kkt.registration.ValidateCodeAndSmsRequest;
import com.valrilix.kkt.registration.ValidateCodeAndSmsResponse;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

@Singleton
public class AuthenticateInterractor {

    /**
     * Setting keys under which created ids are written to the encryption safe.
     */
    private final String SALEPOINT_ID = "salepoint_id";
    private final String STORE_ID = "storeId";
    private final String FR_ID = "frId";

    // транспортный слой
    private final Provider<RegistrationApi> mAuthApi;
    private final Provider<OAuthApi> mLoginApi;
    private final Provider<TokenApi> mTokenApi;
    private final Provider<AdminApi> mCompanyStructureApi;
    private final Provider<CashierApi> mCashiersApi;
    private final Provider<CatalogUpdatesApi> mSyncApi;
    private final IEncryptionSafeService mEncryptionSafeService;

    /**
     * Per-flow state shared by every caller of this singleton, so a second flow of the same kind
     * started before the first finishes overwrites its saved values.
     */
    private final RegFlow regFlow = new RegFlow();
    private final Flow loginFlow = new Flow();
    private final Flow pinFlow = new Flow();

    @Inject AuthenticateInterractor(Provider<RegistrationApi> authApi,
                                    Provider<OAuthApi> loginApi,
                                    Provider<TokenApi> tokenApi,
                                    Provider<AdminApi> companyStructureApi,
                                    IEncryptionSafeService encryptionSafeService,
                                    Provider<CashierApi> cashiersApi,
                                    Provider<CatalogUpdatesApi> syncApi) {
        mAuthApi = authApi;
        mLoginApi = loginApi;
        mTokenApi = tokenApi;
        mCompanyStructureApi = companyStructureApi;
        mEncryptionSafeService = encryptionSafeService;
        mCashiersApi = cashiersApi;
        mSyncApi = syncApi;
    }

    /**
     * Callers run this inside Single.defer, so the exception reaches the subscriber as an error
     * rather than being thrown to the caller.
     */
    private void assertLogin(String phone) {
        if (!StrUtils.isDigitsOnly(phone))
            throw new IllegalArgumentException("invalid phone format, only digits required");
    }

    public Single<Long> register(String phoneNumber) {
        // defer repeats the check and parse at each subscription. Long.valueOf still throws for
        // digit strings beyond the long range, such as 20 digits, and that also becomes an error.
        // retry(1) resubscribes once on any error, so a failed request is sent twice and a bad
        // phone fails twice.
        return Single.defer(() -> {
            assertLogin(phoneNumber);
            regFlow.setLogin(Long.valueOf(phoneNumber));
            return mAuthApi.get()
                    .createAccount(new CreateAccountRequest(regFlow.getLogin()))
                    .map(CreateAccountResponse::getPhoneValidationCode)
                    .doOnSuccess(regFlow::setPhoneValidationCode);
        }).retry(1L);
    }


    /**
     * The request is built when this method is called, not at subscription, so register must
     * already have succeeded, or login and phone code are still 0. The returned SMS validation
     * code is kept as verificationId for requestTokenByPassword.
     */
    public Single<Long> confirmSms(String confirmCode) {
        return mAuthApi.get()
                .validateSms(new ValidateCodeAndSmsRequest(
                        regFlow.getLogin(),
                        regFlow.getPhoneValidationCode(),
                        confirmCode))
                .map(ValidateCodeAndSmsResponse::getSmsValidationCode)
                .doOnSuccess(regFlow::setVerificationId);
    }

    /**
     * При успешном получении токены записываются во внутренний сэйф.
     */
    private Single<TokenData> requestToken(String phone, String authCode) {
        // Tokens are saved in doOnSuccess, before subscribers see the result, so downstream steps
        // can already use them.
        return mTokenApi.get()
                .requestToken("urn:kkt:oauth:grant-type:mobile-login-by-auth-code", phone, authCode)
                .doOnSuccess(tokenData -> {
                    mEncryptionSafeService.setTokens(tokenData.getAccessToken(), tokenData.getRefreshToken());
                });
    }

    public Single<TokenData> requestTokenByPassword(String password) {
        // The password is stored at call time, even if the returned Single is never subscribed.
        regFlow.setPassword(password);
        return mAuthApi.get()
                .validatePassword(new ValidateCodeAndPasswordRequest(
                        regFlow.getLogin(),
                        regFlow.getVerificationId(),
                        regFlow.getPassword()))
                .map(ValidateCodeAndPasswordResponse::getAuthCode)
                .flatMap(authCode -> requestToken(String.valueOf(regFlow.getLogin()), authCode))
                .doOnSuccess(tokenData -> {
                    // The owner phone is saved only after the tokens have been stored.
                    mEncryptionSafeService.setOwnerPhone(String.valueOf(regFlow.getLogin()));
                });
    }

    public Single<String> login(String phone, String password) {
        return Single.defer(
                () -> {
                    assertLogin(phone);
                    loginFlow.setLogin(Long.valueOf(phone));
                    loginFlow.setPassword(password);
                    return mLoginApi.get()
                            .authorize("urn:kkt:oauth:response-type:mobile-simple-login-start", phone, password)
                            .map(ConfirmData::getConfirmationId)
                            .doOnSuccess(confirmationId -> loginFlow.setVerificationId(Long.parseLong(confirmationId)));
                }
        ).retry(1L);
    }

    /**
     * login must have succeeded first, since the phone and confirmation id are read from loginFlow
     * when this method is called.
     */
    public Single<TokenData> confirmLogin(String confirmationCode) {
        return mLoginApi.get()
                .confirmAuthCode("urn:kkt:oauth:grant-type:mobile-simple-login-confirm",
                        String.valueOf(loginFlow.getLogin()),
                        confirmationCode,
                        String.valueOf(loginFlow.getVerificationId()))
                .map(AuthCode::getAuthCode)
                .flatMap(authCode -> requestToken(String.valueOf(loginFlow.getLogin()), authCode))
                .doOnSuccess(tokenData -> {
                    mEncryptionSafeService.setOwnerPhone(String.valueOf(loginFlow.getLogin()));
                });
    }

    public Single<CompanyInfo> getCompanyInfo() {
        return mCompanyStructureApi.get().getCompanyInfo();
    }

    public Single<Store> createNewStore(String name) {
        Store newStore = new Store();
        newStore.name = name;
        return mCompanyStructureApi.get()
                .createStore(newStore)
                .doOnSuccess(store -> {
                    // Id 0 counts as failure; throwing inside doOnSuccess turns the success into a
                    // StoreNotCreatedException error.
                    if (store.id == 0)
                        throw new StoreNotCreatedException();
                });
    }

    public Single<Store> createNewStoreWithDefaultNameFor(CompanyInfo info) {
        // Collects existing store names, with a null info or null store list giving an empty list,
        // and passes them with the base name to UniqueNameGenerator; the chosen name goes to
        // createNewStore. fromCallable delays this until subscription.
        return Single.fromCallable(() -> {
            List<String> storeNames = new ArrayList<>();
            if (info != null && info.getStores() != null) {
                for (CompanyInfo.StoreInfo storeInfo : info.getStores()) {
                    storeNames.add(storeInfo.getName());
                }
            }
            return UniqueNameGenerator.nextName("Магазин", storeNames);
        }).flatMap(this::createNewStore);
    }

    public Single<FrDevice> createFr(String fiscalSn, String regNumber) {
        if (StrUtils.isNullOrEmpty(fiscalSn) || StrUtils.isNullOrEmpty(regNumber)) {
            //при отсутствии заводского или регистрационного номера выдаёт ошибку
            return Single.create(emitter -> {
                // The disposed check keeps the error from being signalled to a subscriber that has
                // already cancelled; no request is made on this path.
                if (!emitter.isDisposed()) {
                    emitter.onError(new EcrUinProvider.UinUnavailableException());
                }
            });
        }

        // Only the fiscal serial number is filled; the other fields are left zero, null or false,
        // and the registration number goes separately as the update key.
        FrDevice newFr = new FrDevice(0L, 0L, 0L, fiscalSn, null, false, null);

        return mCompanyStructureApi.get()
                .updateFr(regNumber, newFr)
                .doOnSuccess(fr -> {
                    // Two ids mean failure: 0 for not created and Long.MIN_VALUE for a device
                    // bound to another account. Only other ids are saved under FR_ID.
                    if (fr.getId() == 0) {
                        throw new FrDeviceNotCreatedException();
                    } else if (fr.getId() == Long.MIN_VALUE) {
                        throw new FrDeviceNotCreatedException("ФР привязан к другому аккаунту.");
                    }
                    mEncryptionSafeService.storeSetting(FR_ID, String.valueOf(fr.getId()));
                });
    }

    public Single<SalePoint> createNewSalePoint(String posName, long storeId, long frId, long ownerUserId) {
        SalePoint newSalePoint = new SalePoint();
        newSalePoint.ownerUserId = ownerUserId;
        newSalePoint.name = posName;
        newSalePoint.storeId = storeId;
        newSalePoint.frId = frId;
        newSalePoint.status = 1;
        // The app UID is read from the safe when this method is called and sent with the request.
        return mCompanyStructureApi.get()
                .createSalePoint(mEncryptionSafeService.getAppUID(), newSalePoint)
                .doOnSuccess(salePoint -> {
                    // Id 0 fails the Single, and the id is saved under SALEPOINT_ID only after
                    // this check passes.
                    if (salePoint.id == 0)
                        throw new SalePointNotCreatedException();
                    mEncryptionSafeService.storeSetting(SALEPOINT_ID, String.valueOf(salePoint.id));
                });
    }

    public Single<SalePoint> updateSalePoint(SalePoint salePoint) {
        return mCompanyStructureApi.get()
                .updateSalePoint(String.valueOf(salePoint.id), salePoint)
                .doOnSuccess(point -> {
                    if (point.id == 0)
                        throw new SalePointNotCreatedException();
                });
    }

    public Single<List<UserRole>> getRoles() {
        // Takes only the first list the roles stream emits; a stream that completes empty ends in
        // an error instead.
        return mSyncApi.get()
                .getUserRoles(null)
                .firstOrError();
    }

    /** change pin **/
    public Single<Long> changePinStart(long phone) {
        // Login is saved at call time; on success the returned confirmation code becomes
        // verificationId for changePinConfirm.
        pinFlow.setLogin(phone);
        return mCashiersApi.get()
                .startChangePin(new ChangePinStartRequest(pinFlow.getLogin()))
                .map(ChangePinStartResponse::getConfirmationCode)
                .doOnSuccess(pinFlow::setVerificationId);
    }

    public Completable changePinConfirm(String pin, String phoneValidationCode) {
        // A fresh salt with cost 8 (2^8 rounds) is made on each call, so the same PIN gives a
        // different hash each time. Hashing runs on the calling thread before any subscription,
        // and only the hash is sent.
        String salt = BCrypt.gensalt(8);
        String hashpw = BCrypt.hashpw(pin, salt);
        return mCashiersApi.get()
                    .confirmChangePin(new ChangePinVcodeConfirmRequest(
                                hashpw,
                                pinFlow.getVerificationId(),
                                phoneValidationCode,
                                pinFlow.getLogin()));
    }

    /**
     * Holds one flow's login, password and server-issued verification id; fields stay 0 or null
     * until set.
     */
    static class Flow {
        protected long login;
        protected String password;
        long verificationId;

        private Flow() {}

        public long getLogin() {
            return login;
        }

        public void setLogin(long login) {
            this.login = login;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        long getVerificationId() {
            return verificationId;
        }

        void setVerificationId(long verificationId) {
            this.verificationId = verificationId;
        }

        /**
         * Returns the flow to the same state as a new instance.
         */
        void clear() {
            this.login = 0;
            this.password = null;
            this.verificationId = 0;
        }
    }

    /**
     * Registration flow, adding the phone validation code from register, which confirmSms sends
     * back with the SMS code.
     */
    static class RegFlow extends Flow {
        long phoneValidationCode;

        private RegFlow() {
            super();
        }

        long getPhoneValidationCode() {
            return phoneValidationCode;
        }

        void setPhoneValidationCode(long phoneValidationCode) {
            this.phoneValidationCode = phoneValidationCode;
        }

        /**
         * Zeroes the phone validation code after the base fields, so the whole registration state
         * is reset.
         */
        @Override
        void clear() {
            super.clear();
            this.phoneValidationCode = 0;
        }
    }
}
