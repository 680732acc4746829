/*
 * Builds and caches Retrofit clients for the app's servers and hands them to Dagger through
 * @Provides getters. Each getter creates its client once, through getApiCreator or
 * getApiAnalyticsCreator, from an OkHttp builder and a Retrofit builder. The OkHttp builder adds
 * certificate pinning (except for analytics), an optional server-address override read from
 * settings, and interceptors. The Retrofit builder adds the shared Jackson mapper and the RxJava2
 * adapter. Some clients are wrapped by inner classes whose calls go through retryLambda: on HTTP
 * 401 it refreshes the tokens and retries, and on a failed SSL handshake it reloads certificates
 * and lets the error through. Both recovery paths call clearApis, so the next getter call rebuilds
 * every client.
 */
package com.valrilix.kkt.data.network;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.Observable;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.deser.DeserializationProblemHandler;
import com.fasterxml.jackson.databind.util.StdDateFormat;
import com.fasterxml.jackson.module.kotlin.KotlinModule;
import com.valrilix.kkt.admin.CompanyInfo;
import com.valrilix.kkt.admin.FrDevice;
import com.valrilix.kkt.admin.SalePoint;
import com.valrilix.kkt.admin.Store;
import com.valrilix.kkt.app.analytics.AnalyticsApi;
import com.valrilix.kkt.app.analytics.AnalyticsRequest;
import com.valrilix.kkt.catalog.commands.model.CommandsResponse;
import com.valrilix.kkt.catalog.goods.updates.GoodsChangesResponse;
import com.valrilix.kkt.catalog.goods.updates.GoodsGroupsUpdatesRequest;
import com.valrilix.kkt.catalog.goods.updates.GoodsGroupsUpdatesResponse;
import com.valrilix.kkt.catalog.goods.updates.GoodsUpdatesRequest;
import com.valrilix.kkt.catalog.goods.updates.GoodsUpdatesResponse;
import com.valrilix.kkt.catalog.users.updates.UserUpdate;
import com.valrilix.kkt.data.network.api.AdminApi;
import com.valrilix.kkt.data.network.api.CashierApi;
import com.valrilix.kkt.data.network.api.CatalogUpdatesApi;
import com.valrilix.kkt.data.network.api.ChequeApi;
import com.valrilix.kkt.data.network.api.OAuthApi;
import com.valrilix.kkt.data.network.api.RegistrationApi;
import com.valrilix.kkt.data.network.api.TokenApi;
import com.valrilix.kkt.data.network.api.UpdateDownloadApi;
import com.valrilix.kkt.data.network.certificates.CertificateApi;
import com.valrilix.kkt.data.network.certificates.CertificateStore;
import com.valrilix.kkt.data.network.certificates.CertificateUpdater;
import com.valrilix.kkt.data.network.models.AuthCode;
import com.valrilix.kkt.data.network.models.ConfirmData;
import com.valrilix.kkt.data.network.models.GoodsGroupTransport;
import com.valrilix.kkt.data.network.models.ResultWithCode;
import com.valrilix.kkt.data.network.models.TokenData;
import com.valrilix.kkt.model.PingRequest;
import com.valrilix.kkt.model.PingResponse;
import com.valrilix.kkt.model.services.IEncryptionSafeService;
import com.valrilix.kkt.model.utils.StrUtils;
import com.valrilix.kkt.platform.model.UserRole;
import com.valrilix.kkt.registration.CreateAccountRequest;
import com.valrilix.kkt.registration.CreateAccountResponse;
import com.valrilix.kkt.registration.ValidateCodeAndPasswordRequest;
import com.valrilix.kkt.registration.ValidateCodeAndPasswordResponse;
import com.valrilix.kkt.registration.ValidateCodeAndSmsRequest;
import com.valrilix.kkt.registration.ValidateCodeAndSmsResponse;

import dagger.Module;
import dagger.Provides;

import java.io.IOException;
import java.util.List;

import javax.net.ssl.SSLHandshakeException;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;
import retrofit2.http.Header;

@Module
public class NetworkClientFactoryModule {

    /**
     * One mapper shared by the Retrofit converter and getObjectMapper(). Unknown JSON fields are
     * skipped, and unknown enum values are read as null. Null fields are left out when writing,
     * and dates use StdDateFormat, so app-side JSON follows the same rules as the wire format.
     */
    private static final ObjectMapper objectMapper = new ObjectMapper()
            .registerModule(new KotlinModule())
            .addHandler(new DeserializationProblemHandler() {
                @Override
                public boolean handleUnknownProperty(
                        DeserializationContext ctxt, JsonParser p,
                        JsonDeserializer<?> deserializer, Object beanOrClass, String propertyName)
                        throws IOException
                {
                    // Returning true marks the unknown property as handled, so the parser skips it
                    // instead of failing the whole response.
                    return true;
                }
            })
            .setSerializationInclusion(JsonInclude.Include.NON_NULL)
            .enable(DeserializationFeature.READ_UNKNOWN_ENUM_VALUES_AS_NULL)
            .setDateFormat(new StdDateFormat());

    /**
     * Setting of the app (read through IEncryptionSafeService) that points every client at another
     * server address; scheme, host and port of each request are replaced by it.
     */
    public static final String SERVER_ADDRESS_SETTING = "serverAddress";

    private final CertificateUpdater updateSecurity;
    private final IEncryptionSafeService mEncryptionSafeService;

    /**
     * The interceptors and the SSL builder are made once in the constructor, and each client that
     * getApiCreator builds shares them.
     */
    private final AuthInterceptor mQiwiAuthInterceptor;
    private final AppUidInterceptor mAppUIDInterceptior;
    private final SslClientBuilder mSSLPinner;
    private final CertificateStore securityStore;
    /**
     * Lazily built clients: null means not built yet or dropped by clearApis. The next getter call
     * fills the field again.
     */
    private AnalyticsApi mAnalyticsApiTmp;
    private AdminApi mCompanyStructureApiTmp;
    private ChequeApi mChequeApiTmp;
    private CashierApi mCashiersApiTmp;
    private RegistrationApi mAuthApiTmp;
    private OAuthApi mLoginApiTmp;
    private TokenApi mTokenApiTmp;
    private UpdateDownloadApi mUpdateApiTmp;

    // Refreshes the tokens on HTTP 401 and the pinned certificates on a failed handshake; retries only after a token refresh.
    private final io.reactivex.functions.BiPredicate<Integer, Throwable> retryLambda = (attemptNumber, err) -> {
        // Only this adapter's HttpException is matched, because it is the type that
        // RxJava2CallAdapterFactory in retrofitBuilder raises. attemptNumber is never read, so
        // each decision depends only on the error and the outcome of the refresh.
        if (err instanceof com.jakewharton.retrofit2.adapter.rxjava2.HttpException && ((com.jakewharton.retrofit2.adapter.rxjava2.HttpException) err).code() == 401) {
            try {
                // A synchronous refresh that blocks the thread the error arrived on. It sends the
                // stored owner phone and refresh token to the unwrapped TokenApi, so a failure
                // here does not re-enter this predicate.
                Response<TokenData> retryRetrofitResponse = getTokenApi()
                        .refreshToken(
                                "urn:kkt:oauth:grant-type:access-token-grant", getEncryptionSafeService().getOwnerPhone(),
                                getEncryptionSafeService().getRefreshToken()
                        )
                        .execute();
                // A non-2xx refresh response or an empty body falls through to return false, so
                // the subscriber receives the original 401.
                if (retryRetrofitResponse.isSuccessful()) {
                    final TokenData tokenData = retryRetrofitResponse.body();
                    if (tokenData != null) {
                        getEncryptionSafeService()
                                .setTokens(tokenData.getAccessToken(), tokenData.getRefreshToken());
                        // The new tokens are stored before clients are dropped, so clients rebuilt
                        // later start from the new pair. Returning true then resubscribes the same
                        // failed request.
                        clearApis();
                        return true;
                    }
                }
            } catch (IOException e) {
                // An I/O failure during the refresh is only printed, and the original error
                // propagates through the final return false.
                e.printStackTrace();
            }
        } else if (err instanceof SSLHandshakeException) {
            try {
                // Goes through getApiCreator, so this client is also pinned and is redirected when
                // the server-address setting is present, but it carries no auth interceptor.
                CertificateApi certificateApi = getApiCreator("https://update-security1.paymentvendor.example/", false).create(CertificateApi.class);
                getUpdateSecurity().updateCertificates(certificateApi);
                clearApis();
                // The request is not retried even after new certificates are stored: the caller
                // sees the handshake error, and only clients built after clearApis use the new
                // certificates.
                return false;
            } catch (Throwable t) {
                // Any failure while fetching or storing certificates is printed and ends in return
                // false, leaving the cached clients in place.
                t.printStackTrace();
            }
        }
        // Every other path ends here or at an earlier return false.
        return false;
    };

    private CertificateUpdater getUpdateSecurity() {
        return updateSecurity;
    }

    /**
     * Both interceptors read from the given safe service. That lets token or setting changes made
     * through it reach requests without rebuilding the interceptors.
     */
    public NetworkClientFactoryModule(final IEncryptionSafeService safeService, final CertificateStore securityStore, final CertificateUpdater updateSecurity) {
        this.securityStore = securityStore;
        this.updateSecurity = updateSecurity;
        this.mEncryptionSafeService = safeService;
        this.mQiwiAuthInterceptor = new AuthInterceptor(mEncryptionSafeService);
        this.mAppUIDInterceptior = new AppUidInterceptor(mEncryptionSafeService);
        this.mSSLPinner = new SslClientBuilder();
    }

    private IEncryptionSafeService getEncryptionSafeService() {
        return mEncryptionSafeService;
    }

    /**
     * Returns the static mapper, so every injected ObjectMapper is the same instance that Retrofit
     * uses.
     */
    @Provides
    public ObjectMapper getObjectMapper() {
        return objectMapper;
    }

    private OkHttpClient.Builder clientBuilder(boolean needSSL, String baseUrl) {
        HttpUrl address = getServerAddress();
        OkHttpClient.Builder builder = needSSL
                ? mSSLPinner.buildClient(address != null ? address.toString() : baseUrl, securityStore)
                : new OkHttpClient.Builder();
        // The address interceptor goes in first, so it precedes any interceptor that the callers
        // of this method add afterwards.
        if (address != null) {
            builder.addInterceptor(new ServerAddressInterceptor(address));
        }
        return builder;
    }

    /**
     * The server address of the setting SERVER_ADDRESS_SETTING (e.g. "http://127.0.0.1:8085"), or
     * null when it is unset or unreadable: then the addresses written below apply.
     */
    private HttpUrl getServerAddress() {
        // The setting is read each time a client is built, so a changed address only takes effect
        // for clients built afterwards, that is, first use or after clearApis. Surrounding spaces
        // are trimmed before parsing.
        String address = getEncryptionSafeService().readSetting(SERVER_ADDRESS_SETTING);
        return StrUtils.isNullOrEmpty(address) ? null : HttpUrl.parse(address.trim());
    }

    /**
     * The RxJava2 adapter lets API methods return Single, Observable or Completable. Retrofit
     * needs the base URL to end with "/", which each address in this class does.
     */
    private Retrofit.Builder retrofitBuilder(String baseUrl) {
        return new Retrofit.Builder()
                .addConverterFactory(JacksonConverterFactory.create(objectMapper))
                .addCallAdapterFactory(com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create())
                .baseUrl(baseUrl);
    }

    /**
     * Builds a new pinned OkHttpClient on each call. Interceptor order is: server address (if
     * set), then auth (only when asked), then the app-uid interceptor, which every client from
     * here gets.
     */
    private Retrofit getApiCreator(final String baseUrl, boolean needAuthInterceptor) {
        OkHttpClient.Builder clientBuilder = clientBuilder(true, baseUrl);
        if (needAuthInterceptor) {
            clientBuilder.addInterceptor(mQiwiAuthInterceptor);
        }
        clientBuilder
                .addInterceptor(mAppUIDInterceptior)
                ;
        return retrofitBuilder(baseUrl)
                .client(clientBuilder.build())
                .build();
    }

    /**
     * Analytics clients get neither pinning nor the auth or app-uid interceptors, but the
     * server-address override still applies.
     */
    private Retrofit getApiAnalyticsCreator(final String baseUrl) {
        OkHttpClient.Builder clientBuilder = clientBuilder(false, baseUrl);
        return retrofitBuilder(baseUrl)
                .client(clientBuilder.build())
                .build();
    }

    /**
     * Carries the auth interceptor but no retry wrapper, so a 401 from these calls reaches the
     * subscriber without a token refresh.
     */
    @Provides
    CashierApi getCashiersApi() {
        if (mCashiersApiTmp == null) {
            mCashiersApiTmp = getApiCreator("https://api.cashregister.example/", true)
                    .create(CashierApi.class);
        }
        return mCashiersApiTmp;
    }

    /**
     * Drops all nine cached clients, including mSyncApiTmp, which is declared further down.
     * Objects that callers already hold keep their old OkHttpClient until they fetch the client
     * again.
     */
    private void clearApis() {
        mSyncApiTmp = null;
        mCashiersApiTmp = null;
        mAuthApiTmp = null;
        mLoginApiTmp = null;
        mTokenApiTmp = null;
        mUpdateApiTmp = null;
        mChequeApiTmp = null;
        mCompanyStructureApiTmp = null;
        mAnalyticsApiTmp = null;
    }

    /**
     * Built without the auth interceptor, yet wrapped so that each registration call still goes
     * through retryLambda.
     */
    @Provides
    RegistrationApi getAuthApi() {
        if (mAuthApiTmp == null) {
            mAuthApiTmp = new AuthApiWrapper(
                    getApiCreator("https://api.cashregister.example/", false)
                            .create(RegistrationApi.class));
        }
        return mAuthApiTmp;
    }

    /**
     * Uses the OAuth host without the auth interceptor. The wrapper adds the retry to both calls.
     */
    @Provides
    OAuthApi getLoginApi() {
        if (mLoginApiTmp == null) {
            mLoginApiTmp = new LoginApiWrapper(
                    getApiCreator("https://oauth.cashregister.example/", false)
                            .create(OAuthApi.class));
        }
        return mLoginApiTmp;
    }

    /**
     * Kept unwrapped on purpose: retryLambda uses this client for the refresh itself, and a
     * wrapped version would feed refresh errors back into the same predicate.
     */
    @Provides
    TokenApi getTokenApi() {
        if (mTokenApiTmp == null) {
            mTokenApiTmp = getApiCreator("https://oauth.cashregister.example/", false)
                    .create(TokenApi.class);
        }
        return mTokenApiTmp;
    }

    /**
     * Update downloads use the static host, with no auth interceptor and no retry wrapper.
     */
    @Provides
    UpdateDownloadApi getUpdateApi() {
        if (mUpdateApiTmp == null) {
            mUpdateApiTmp = getApiCreator("https://static.cashregister.example/", false)
                    .create(UpdateDownloadApi.class);
        }
        return mUpdateApiTmp;
    }

    /**
     * Authenticated but unwrapped, like getCashiersApi, so cheque calls are never retried here.
     */
    @Provides
    ChequeApi getCheckApi() {
        if (mChequeApiTmp == null) {
            mChequeApiTmp = getApiCreator("https://api.cashregister.example/", true)
                    .create(ChequeApi.class);
        }
        return mChequeApiTmp;
    }

    /**
     * Authenticated and wrapped, so every AdminApi call refreshes tokens on a 401 and is then
     * repeated.
     */
    @Provides
    AdminApi getFrApi() {
        if (mCompanyStructureApiTmp == null) {
            mCompanyStructureApiTmp = new FrApiWrapper(
                    getApiCreator("https://api.cashregister.example/", true)
                            .create(AdminApi.class));
        }
        return mCompanyStructureApiTmp;
    }

    /**
     * Declared here but reset in clearApis together with the other cached clients.
     */
    private CatalogUpdatesApi mSyncApiTmp;

    /**
     * Authenticated. Only ping is retry-wrapped in SyncApiWrapper, and the other catalog calls
     * pass straight through.
     */
    @Provides
    CatalogUpdatesApi getSyncApi() {
        if (mSyncApiTmp == null) {
            mSyncApiTmp = new SyncApiWrapper(
                    getApiCreator("https://api.cashregister.example/", true)
                            .create(CatalogUpdatesApi.class));
        }
        return mSyncApiTmp;
    }

    /**
     * The base URL carries the full save path, and relative endpoint paths in AnalyticsApi resolve
     * against it.
     */
    @Provides
    AnalyticsApi getAnalyticsApi() {
        if (mAnalyticsApiTmp == null) {
            mAnalyticsApiTmp = new AnalyticsApiWrapper(
                    getApiAnalyticsCreator("https://statistic.paymentvendor.example/rest/statistic/kkt/mobile/android/save/").create(AnalyticsApi.class));
        }
        return mAnalyticsApiTmp;
    }

    /**
     * retry(BiPredicate) resubscribes the source whenever the predicate returns true. For a
     * Retrofit Single that means sending the same request again on the original client.
     */
    private <T> Single<T> withTokenUpdates(Single<T> request) {
        return request.retry(retryLambda);
    }

    /**
     * The Observable counterpart, used by AnalyticsApiWrapper for its Observable<Void> call.
     */
    private <T> Observable<T> withTokenUpdates(Observable<T> request) {
        return request.retry(retryLambda);
    }

    /**
     * Every AdminApi method goes through withTokenUpdates, so any of them may trigger a token
     * refresh followed by a repeat.
     */
    private class FrApiWrapper implements AdminApi {
        AdminApi delegate;

        FrApiWrapper(AdminApi delegate) {
            this.delegate = delegate;
        }

        @Override
        public Single<ResultWithCode> deleteFr(@Header("fr-serial") String fingerprint) {
            return withTokenUpdates(delegate.deleteFr(fingerprint));
        }

        @Override
        public Single<CompanyInfo> getCompanyInfo() {
            return withTokenUpdates(delegate.getCompanyInfo());
        }

        @Override
        public Single<Store> createStore(Store store) {
            return withTokenUpdates(delegate.createStore(store));
        }

        @Override
        public Single<SalePoint> createSalePoint(String accountId, SalePoint salePoint) {
            return withTokenUpdates(delegate.createSalePoint(accountId, salePoint));
        }

        @Override
        public Single<SalePoint> updateSalePoint(String accountId, SalePoint salePoint) {
            return withTokenUpdates(delegate.updateSalePoint(accountId, salePoint));
        }

        @Override
        public Single<FrDevice> updateFr(String accountId, FrDevice frDevice) {
            return withTokenUpdates(delegate.updateFr(accountId, frDevice));
        }
    }

    /**
     * Only ping gets the retry. The other methods return the delegate's stream untouched.
     */
    private class SyncApiWrapper implements CatalogUpdatesApi {
        private CatalogUpdatesApi delegate;

        SyncApiWrapper(CatalogUpdatesApi delegate) {
            this.delegate = delegate;
        }

        @Override
        public Single<PingResponse> ping(String fingerprint, PingRequest body) {
            return withTokenUpdates(delegate.ping(fingerprint, body));
        }

        /**
         * Passed through as is: a 401 or handshake error here reaches the subscriber with no
         * refresh and no certificate update.
         */
        @Override
        public Observable<GoodsGroupsUpdatesResponse> postGroupUpdates(String fingerprint, GoodsGroupsUpdatesRequest request) {
            return delegate.postGroupUpdates(fingerprint, request);
        }

        @Override
        public Single<GoodsGroupsUpdatesResponse> updateGroups(GoodsGroupsUpdatesRequest request) {
            return delegate.updateGroups(request);
        }

        @Override
        public Observable<List<GoodsGroupTransport>> getGoodsGroups(String fingerprint) {
            return delegate.getGoodsGroups(fingerprint);
        }

        @Override
        public Observable<List<UserRole>> getUserRoles(String fingerprint) {
            return delegate.getUserRoles(fingerprint);
        }

        @Override
        public Observable<GoodsChangesResponse> getGoodsUpdatesSince(String fingerprint, long timestamp) {
            return delegate.getGoodsUpdatesSince(fingerprint, timestamp);
        }

        @Override
        public Observable<GoodsUpdatesResponse> postGoodsUpdates(
                String fingerprint, GoodsUpdatesRequest goodsUpdatesRequest) {
            return delegate.postGoodsUpdates(fingerprint, goodsUpdatesRequest);
        }

        @Override
        public Observable<UserUpdate> getUserUpdatesSince(String fingerprint, long timestamp) {
            return delegate.getUserUpdatesSince(fingerprint, timestamp);
        }

        @Override
        public Observable<List<Integer>> getSubscriptionsSince(String fingerprint, long timestamp) {
            return delegate.getSubscriptionsSince(fingerprint, timestamp);
        }

        @Override
        public Observable<CommandsResponse> getCommands(long ms) {
            return delegate.getCommands(ms);
        }

        @Override
        public Completable sendLog(String kin, String appUid, RequestBody log) {
            return delegate.sendLog(kin, appUid, log);
        }

    }

    /**
     * A 401 on save still triggers a token refresh and a retry, even though this client was built
     * without the auth interceptor.
     */
    private class AnalyticsApiWrapper implements AnalyticsApi {
        private AnalyticsApi delegate;

        AnalyticsApiWrapper(final AnalyticsApi delegate) {
            this.delegate = delegate;
        }

        @Override
        public Observable<Void> save(AnalyticsRequest analyticsRequest) {
            return withTokenUpdates(delegate.save(analyticsRequest));
        }
    }

    /**
     * Both OAuth calls are retried after a successful token refresh on a 401.
     */
    private class LoginApiWrapper implements OAuthApi {
        private OAuthApi delegate;

        LoginApiWrapper(OAuthApi delegate) {
            this.delegate = delegate;
        }

        @Override
        public Single<ConfirmData> authorize(String response_type, String phone, String password) {
            return withTokenUpdates(delegate.authorize(response_type, phone, password));
        }

        @Override
        public Single<AuthCode> confirmAuthCode(String grantType, String phone, String code, String confirmationId) {
            return withTokenUpdates(delegate.confirmAuthCode(grantType, phone, code, confirmationId));
        }
    }

    /**
     * All three registration calls go through withTokenUpdates.
     */
    private class AuthApiWrapper implements RegistrationApi {
        private RegistrationApi delegate;

        AuthApiWrapper(RegistrationApi delegate) {
            this.delegate = delegate;
        }

        @Override
        public Single<CreateAccountResponse> createAccount(CreateAccountRequest request) {
            return withTokenUpdates(delegate.createAccount(request));
        }

        @Override
        public Single<ValidateCodeAndSmsResponse> validateSms(ValidateCodeAndSmsRequest request) {
            return withTokenUpdates(delegate.validateSms(request));
        }

        @Override
        public Single<ValidateCodeAndPasswordResponse> validatePassword(ValidateCodeAndPasswordRequest request) {
            return withTokenUpdates(delegate.validatePassword(request));
        }
    }
}
