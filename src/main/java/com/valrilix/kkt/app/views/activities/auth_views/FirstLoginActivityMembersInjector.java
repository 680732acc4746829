/*
 * Dagger members injector for QiwiFirstLoginActivity: it stores one provider per dependency and,
 * in injectMembers, takes a value from each and writes it into the activity. The eleven shared
 * activity dependencies go through BaseActivityMembersInjector's static setters. The auth
 * presenter, Wi-Fi access manager and settings model are assigned straight to the activity's
 * fields, which must therefore be visible in this package. The static inject methods set those
 * three fields one at a time without a provider.
 */
package com.valrilix.kkt.app.views.activities.auth_views;

import com.valrilix.kkt.app.Schedulers;
import com.valrilix.kkt.app.IdleLockManager;
import com.valrilix.kkt.app.analytics.Analytics;
import com.valrilix.kkt.app.reports.ReportSyncService;
import com.valrilix.kkt.app.views.activities.BaseActivityMembersInjector;
import com.valrilix.kkt.model.qiwi.presenters.QiwiAuthPresenter;
import com.valrilix.kkt.model.services.IAppSettingsCacheService;
import com.valrilix.kkt.model.services.IAuthorizationService;
import com.valrilix.kkt.model.services.IDeviceManager;
import com.valrilix.kkt.model.services.INotificationService;
import com.valrilix.kkt.model.services.IPresenterService;
import com.valrilix.kkt.model.services.IRegistrationService;
import com.valrilix.kkt.model.services.IViewService;
import com.valrilix.kkt.model.settings.SettingsModel;
import com.valrilix.kkt.model.wifi.WifiAccessManager;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Holds providers rather than values, so each injectMembers call asks every provider again, and
 * one injector can serve many activity instances.
 */
public final class FirstLoginActivityMembersInjector implements MembersInjector<QiwiFirstLoginActivity> {
  /**
   * Providers are wired by position and type, not by name.
   */
  private final Provider<IdleLockManager> appLockerProvider;

  /**
   * Supplies the ReportSyncService, which reaches the activity through the base injector's
   * data-exchange setter.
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

  private final Provider<Schedulers> schedulersProvider;

  /**
   * Supplies the QiwiAuthPresenter that ends up in the activity's authPresenter field.
   */
  private final Provider<QiwiAuthPresenter> presenterProvider;

  private final Provider<WifiAccessManager> wifiAccessManagerProvider;

  private final Provider<SettingsModel> settingsModelProvider;

  /**
   * Each provider parameter has a distinct type, so passing one in the wrong position fails to
   * compile rather than injecting the wrong object.
   */
  public FirstLoginActivityMembersInjector(Provider<IdleLockManager> appLockerProvider,
      Provider<ReportSyncService> qiwiDataExchangeServiceProvider,
      Provider<IRegistrationService> registrationServiceProvider,
      Provider<IAuthorizationService> authorizationServiceProvider,
      Provider<IViewService> viewServiceProvider, Provider<IDeviceManager> deviceManagerProvider,
      Provider<INotificationService> notificationServiceProvider,
      Provider<IPresenterService> presenterServiceProvider,
      Provider<IAppSettingsCacheService> appSettingsCacheServiceProvider,
      Provider<Analytics> analyticsProvider, Provider<Schedulers> schedulersProvider,
      Provider<QiwiAuthPresenter> presenterProvider,
      Provider<WifiAccessManager> wifiAccessManagerProvider,
      Provider<SettingsModel> settingsModelProvider) {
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
    this.presenterProvider = presenterProvider;
    this.wifiAccessManagerProvider = wifiAccessManagerProvider;
    this.settingsModelProvider = settingsModelProvider;
  }

  /**
   * Static factory that only forwards its fourteen providers to the constructor in the same order
   * and returns the result as the interface type.
   */
  public static MembersInjector<QiwiFirstLoginActivity> create(
      Provider<IdleLockManager> appLockerProvider, Provider<ReportSyncService> qiwiDataExchangeServiceProvider,
      Provider<IRegistrationService> registrationServiceProvider,
      Provider<IAuthorizationService> authorizationServiceProvider,
      Provider<IViewService> viewServiceProvider, Provider<IDeviceManager> deviceManagerProvider,
      Provider<INotificationService> notificationServiceProvider,
      Provider<IPresenterService> presenterServiceProvider,
      Provider<IAppSettingsCacheService> appSettingsCacheServiceProvider,
      Provider<Analytics> analyticsProvider, Provider<Schedulers> schedulersProvider,
      Provider<QiwiAuthPresenter> presenterProvider,
      Provider<WifiAccessManager> wifiAccessManagerProvider,
      Provider<SettingsModel> settingsModelProvider) {
    return new FirstLoginActivityMembersInjector(appLockerProvider, qiwiDataExchangeServiceProvider,
        registrationServiceProvider, authorizationServiceProvider, viewServiceProvider,
        deviceManagerProvider, notificationServiceProvider, presenterServiceProvider,
        appSettingsCacheServiceProvider, analyticsProvider, schedulersProvider, presenterProvider,
        wifiAccessManagerProvider, settingsModelProvider);
  }

  /**
   * Each provider's get() is called once per call, in the order written. Whether it returns a
   * shared or a new instance depends on the provider's scope, not on this class.
   */
  @Override
  public void injectMembers(QiwiFirstLoginActivity instance) {
    // Base-class fields are filled through the base injector's setters, so this class never
    // touches those fields directly.
    BaseActivityMembersInjector.injectAppLocker(instance, appLockerProvider.get());
    BaseActivityMembersInjector.injectQiwiDataExchangeService(instance, qiwiDataExchangeServiceProvider.get());
    BaseActivityMembersInjector.injectRegistrationService(instance, registrationServiceProvider.get());
    BaseActivityMembersInjector.injectAuthorizationService(instance, authorizationServiceProvider.get());
    BaseActivityMembersInjector.injectViewService(instance, viewServiceProvider.get());
    BaseActivityMembersInjector.injectDeviceManager(instance, deviceManagerProvider.get());
    BaseActivityMembersInjector.injectNotificationService(instance, notificationServiceProvider.get());
    BaseActivityMembersInjector.injectPresenterService(instance, presenterServiceProvider.get());
    BaseActivityMembersInjector.injectAppSettingsCacheService(instance, appSettingsCacheServiceProvider.get());
    BaseActivityMembersInjector.injectAnalytics(instance, analyticsProvider.get());
    BaseActivityMembersInjector.injectSchedulers(instance, schedulersProvider.get());
    // The activity's own fields are set after the base fields; nothing here reads them, so their
    // order among themselves does not matter.
    instance.authPresenter = presenterProvider.get();
    instance.wifiAccessManager = wifiAccessManagerProvider.get();
    instance.settingsModel = settingsModelProvider.get();
  }

  /**
   * Sets only the presenter field from a value the caller already holds; no null check is made.
   */
  public static void injectAuthPresenter(QiwiFirstLoginActivity instance,
      QiwiAuthPresenter authPresenter) {
    instance.authPresenter = authPresenter;
  }

  /**
   * Sets only the Wi-Fi access manager field, without a null check.
   */
  public static void injectWifiAccessManager(QiwiFirstLoginActivity instance,
      WifiAccessManager wifiAccessManager) {
    instance.wifiAccessManager = wifiAccessManager;
  }

  /**
   * Sets only the settings model field, without a null check.
   */
  public static void injectSettingsModel(QiwiFirstLoginActivity instance,
      SettingsModel settingsModel) {
    instance.settingsModel = settingsModel;
  }
}
