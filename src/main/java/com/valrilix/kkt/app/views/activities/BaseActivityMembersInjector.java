/*
 * Fills the dependency fields of a BaseActivity from eleven providers, one provider per field. The
 * providers are fixed at construction. Each injectMembers call then pulls one value from every
 * provider and assigns it through the matching static setter, in a fixed order. The static setters
 * can also be called on their own to set a single field. The providers themselves are the only
 * state kept between injections, and they are never replaced.
 */
package com.valrilix.kkt.app.views.activities;

import com.valrilix.kkt.app.IdleLockManager;
import com.valrilix.kkt.app.Schedulers;
import com.valrilix.kkt.app.analytics.Analytics;
import com.valrilix.kkt.app.reports.ReportSyncService;
import com.valrilix.kkt.model.services.IAppSettingsCacheService;
import com.valrilix.kkt.model.services.IAuthorizationService;
import com.valrilix.kkt.model.services.IDeviceManager;
import com.valrilix.kkt.model.services.INotificationService;
import com.valrilix.kkt.model.services.IPresenterService;
import com.valrilix.kkt.model.services.IRegistrationService;
import com.valrilix.kkt.model.services.IViewService;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class BaseActivityMembersInjector implements MembersInjector<BaseActivity> {
    /**
     * Each provider field is final and is read only inside injectActivity. Whether get returns a
     * shared instance or a new one is decided by the provider, not here.
     */
    private final Provider<IdleLockManager> appLockerProvider;
    /**
     * Supplies the ReportSyncService that ends up in the activity field mQiwiDataExchangeService.
     */
    private final Provider<ReportSyncService> qiwiDataExchangeServiceProvider;
    private final Provider<IRegistrationService> registrationServiceProvider;
    private final Provider<IAuthorizationService> authorizationServiceProvider;
    private final Provider<IViewService> viewServiceProvider;
    private final Provider<IDeviceManager> deviceManagerProvider;
    private final Provider<INotificationService> notificationServiceProvider;
    private final Provider<IPresenterService> presenterServiceProvider;
    private final Provider<IAppSettingsCacheService> appSettingsCacheServiceProvider;
    private final Provider<Analytics> analyticsProvider;
    /**
     * Supplies the value stored in the activity field sp.
     */
    private final Provider<Schedulers> schedulersProvider;

    /**
     * Only stores the providers and calls none of them, so no dependency is created until an
     * activity is actually injected.
     */
    public BaseActivityMembersInjector(Provider<IdleLockManager> appLockerProvider,
                                       Provider<ReportSyncService> qiwiDataExchangeServiceProvider,
                                       Provider<IRegistrationService> registrationServiceProvider,
                                       Provider<IAuthorizationService> authorizationServiceProvider,
                                       Provider<IViewService> viewServiceProvider,
                                       Provider<IDeviceManager> deviceManagerProvider,
                                       Provider<INotificationService> notificationServiceProvider,
                                       Provider<IPresenterService> presenterServiceProvider,
                                       Provider<IAppSettingsCacheService> appSettingsCacheServiceProvider,
                                       Provider<Analytics> analyticsProvider,
                                       Provider<Schedulers> schedulersProvider) {
        this.appLockerProvider = appLockerProvider;
        this.qiwiDataExchangeServiceProvider = qiwiDataExchangeServiceProvider;
        this.registrationServiceProvider = registrationServiceProvider;
        this.authorizationServiceProvider = authorizationServiceProvider;
        this.viewServiceProvider = viewServiceProvider;
        this.deviceManagerProvider = deviceManagerProvider;
        this.notificationServiceProvider = notificationServiceProvider;
        this.presenterServiceProvider = presenterServiceProvider;
        this.appSettingsCacheServiceProvider = appSettingsCacheServiceProvider;
        this.analyticsProvider = analyticsProvider;
        this.schedulersProvider = schedulersProvider;
    }

    /**
     * Returns a new injector on every call, passing the arguments to the constructor unchanged and
     * in the same order.
     */
    public static MembersInjector<BaseActivity> create(Provider<IdleLockManager> appLockerProvider,
                                                       Provider<ReportSyncService> qiwiDataExchangeServiceProvider,
                                                       Provider<IRegistrationService> registrationServiceProvider,
                                                       Provider<IAuthorizationService> authorizationServiceProvider,
                                                       Provider<IViewService> viewServiceProvider,
                                                       Provider<IDeviceManager> deviceManagerProvider,
                                                       Provider<INotificationService> notificationServiceProvider,
                                                       Provider<IPresenterService> presenterServiceProvider, Provider<IAppSettingsCacheService> appSettingsCacheServiceProvider, Provider<Analytics> analyticsProvider, Provider<Schedulers> schedulersProvider) {
        return new BaseActivityMembersInjector(appLockerProvider,
                qiwiDataExchangeServiceProvider,
                registrationServiceProvider,
                authorizationServiceProvider,
                viewServiceProvider,
                deviceManagerProvider,
                notificationServiceProvider,
                presenterServiceProvider, appSettingsCacheServiceProvider, analyticsProvider, schedulersProvider);
    }

    /**
     * Entry point reached through the MembersInjector interface. It only delegates, so the same
     * work can also be called directly as injectActivity.
     */
    @Override
    public void injectMembers(BaseActivity instance) {
        injectActivity(instance);
    }

    /**
     * Calls get on every provider exactly once per activity, so a provider that creates new
     * objects gives each activity its own instances. Fields are filled in the order shown, app
     * locker first and sp last. If a provider throws, the fields after it stay unset and the
     * exception reaches the caller.
     */
    public void injectActivity(BaseActivity instance) {
        injectAppLocker(instance, appLockerProvider.get());
        injectQiwiDataExchangeService(instance, qiwiDataExchangeServiceProvider.get());
        injectRegistrationService(instance, registrationServiceProvider.get());
        injectAuthorizationService(instance, authorizationServiceProvider.get());
        injectViewService(instance, viewServiceProvider.get());
        injectDeviceManager(instance, deviceManagerProvider.get());
        injectNotificationService(instance, notificationServiceProvider.get());
        injectPresenterService(instance, presenterServiceProvider.get());
        injectAppSettingsCacheService(instance, appSettingsCacheServiceProvider.get());
        injectAnalytics(instance, analyticsProvider.get());
        injectSchedulers(instance, schedulersProvider.get());
    }

    /**
     * Each static setter writes one field directly, which requires the field to be visible from
     * this package. A null argument is simply stored as null.
     */
    public static void injectAppLocker(BaseActivity instance, IdleLockManager mAppLocker) {
        instance.mAppLocker = mAppLocker;
    }

    /**
     * Setter and field keep the name mQiwiDataExchangeService even though the stored type is
     * ReportSyncService.
     */
    public static void injectQiwiDataExchangeService(BaseActivity instance, ReportSyncService mQiwiDataExchangeService) {
        instance.mQiwiDataExchangeService = mQiwiDataExchangeService;
    }

    public static void injectRegistrationService(BaseActivity instance, IRegistrationService mRegistrationService) {
        instance.mRegistrationService = mRegistrationService;
    }

    public static void injectAuthorizationService(BaseActivity instance, IAuthorizationService mAuthorizationService) {
        instance.mAuthorizationService = mAuthorizationService;
    }

    public static void injectViewService(BaseActivity instance, IViewService mViewService) {
        instance.mViewService = mViewService;
    }

    public static void injectDeviceManager(BaseActivity instance, IDeviceManager mDeviceManager) {
        instance.mDeviceManager = mDeviceManager;
    }

    public static void injectNotificationService(BaseActivity instance, INotificationService mNotificationService) {
        instance.mNotificationService = mNotificationService;
    }

    public static void injectPresenterService(BaseActivity instance, IPresenterService mPresenterService) {
        instance.mPresenterService = mPresenterService;
    }

    /**
     * The parameter and field are named mIAppSettingsCacheService, which differs from the
     * interface type name IAppSettingsCacheService.
     */
    public static void injectAppSettingsCacheService(BaseActivity instance, IAppSettingsCacheService mIAppSettingsCacheService) {
        instance.mIAppSettingsCacheService = mIAppSettingsCacheService;
    }

    public static void injectAnalytics(BaseActivity instance, Analytics mAnalytics) {
        instance.mAnalytics = mAnalytics;
    }

    /**
     * Stores the value from schedulersProvider in the field sp.
     */
    public static void injectSchedulers(BaseActivity instance, Schedulers sp) {
        instance.sp = sp;
    }
}
