/*
 * Sets every injectable field of an AuthBaseController from a fixed set of providers. create() and
 * the constructor only store the providers, and nothing is fetched until injectMembers hands off
 * to injectFields. injectFields reads each provider once per call and assigns the result through
 * one public static setter per field, so those setters can also be used alone to put in a single
 * value. AppResetter and EcrUinProvider are handed over as Dagger Lazy wrappers, so those two
 * objects are not built at injection time.
 */
package com.valrilix.kkt.app.views.activities.auth_views;

import com.valrilix.kkt.app.IdleLockManager;
import com.valrilix.kkt.app.Schedulers;
import com.valrilix.kkt.app.analytics.Analytics;
import com.valrilix.kkt.app.reports.ReportSyncService;
import com.valrilix.kkt.app.utils.EcrUinProvider;
import com.valrilix.kkt.model.dao.IDAOFactory;
import com.valrilix.kkt.model.qiwi.AppResetter;
import com.valrilix.kkt.model.qiwi.presenters.QiwiAuthPresenter;
import com.valrilix.kkt.model.repositories.UsersRepository;
import com.valrilix.kkt.model.services.IAuthorizationService;
import com.valrilix.kkt.model.services.IDeviceManager;
import com.valrilix.kkt.model.services.IEncryptionSafeService;
import com.valrilix.kkt.model.services.IViewService;

import javax.inject.Provider;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

/**
 * Dagger members injector for AuthBaseController that fills its fields from thirteen providers.
 */
public final class AuthScreenMembersInjector implements MembersInjector<AuthBaseController> {
  /**
   * The provider is kept rather than its value, so every injectFields call asks it again; whether
   * that yields a new object depends on how the provider is bound.
   */
  private final Provider<QiwiAuthPresenter> qiwiAuthPresenterProvider;

  private final Provider<ReportSyncService> reportSyncServiceProvider;

  private final Provider<IAuthorizationService> authorizationServiceProvider;

  private final Provider<IViewService> viewServiceProvider;

  private final Provider<IDAOFactory> daoFactoryProvider;

  private final Provider<IEncryptionSafeService> encryptionSafeServiceProvider;

  private final Provider<IdleLockManager> idleLockManagerProvider;

  private final Provider<IDeviceManager> deviceManagerProvider;

  /**
   * Kept as a plain provider even though the controller receives a Lazy; the wrapping happens in
   * injectFields.
   */
  private final Provider<AppResetter> appResetterProvider;

  private final Provider<Schedulers> schedulersProvider;

  private final Provider<Analytics> analyticsProvider;

  /**
   * Like appResetterProvider, this is wrapped in a Lazy only at injection time.
   */
  private final Provider<EcrUinProvider> ecrUinProviderProvider;

  private final Provider<UsersRepository> usersRepositoryProvider;

  /**
   * Stores each provider without calling it, so building the injector creates none of the
   * dependencies.
   */
  public AuthScreenMembersInjector(
      Provider<QiwiAuthPresenter> qiwiAuthPresenterProvider,
      Provider<ReportSyncService> reportSyncServiceProvider,
      Provider<IAuthorizationService> authorizationServiceProvider,
      Provider<IViewService> viewServiceProvider,
      Provider<IDAOFactory> daoFactoryProvider,
      Provider<IEncryptionSafeService> encryptionSafeServiceProvider,
      Provider<IdleLockManager> idleLockManagerProvider,
      Provider<IDeviceManager> deviceManagerProvider,
      Provider<AppResetter> appResetterProvider,
      Provider<Schedulers> schedulersProvider,
      Provider<Analytics> analyticsProvider,
      Provider<EcrUinProvider> ecrUinProviderProvider,
      Provider<UsersRepository> usersRepositoryProvider) {
    this.qiwiAuthPresenterProvider = qiwiAuthPresenterProvider;
    this.reportSyncServiceProvider = reportSyncServiceProvider;
    this.authorizationServiceProvider = authorizationServiceProvider;
    this.viewServiceProvider = viewServiceProvider;
    this.daoFactoryProvider = daoFactoryProvider;
    this.encryptionSafeServiceProvider = encryptionSafeServiceProvider;
    this.idleLockManagerProvider = idleLockManagerProvider;
    this.deviceManagerProvider = deviceManagerProvider;
    this.appResetterProvider = appResetterProvider;
    this.schedulersProvider = schedulersProvider;
    this.analyticsProvider = analyticsProvider;
    this.ecrUinProviderProvider = ecrUinProviderProvider;
    this.usersRepositoryProvider = usersRepositoryProvider;
  }

  /**
   * Static factory that returns the injector typed as MembersInjector<AuthBaseController>, so
   * callers depend only on that interface.
   */
  public static MembersInjector<AuthBaseController> create(
      Provider<QiwiAuthPresenter> qiwiAuthPresenterProvider,
      Provider<ReportSyncService> reportSyncServiceProvider,
      Provider<IAuthorizationService> authorizationServiceProvider,
      Provider<IViewService> viewServiceProvider,
      Provider<IDAOFactory> daoFactoryProvider,
      Provider<IEncryptionSafeService> encryptionSafeServiceProvider,
      Provider<IdleLockManager> idleLockManagerProvider,
      Provider<IDeviceManager> deviceManagerProvider,
      Provider<AppResetter> appResetterProvider,
      Provider<Schedulers> schedulersProvider,
      Provider<Analytics> analyticsProvider,
      Provider<EcrUinProvider> ecrUinProviderProvider,
      Provider<UsersRepository> usersRepositoryProvider) {
    return new AuthScreenMembersInjector(
        qiwiAuthPresenterProvider,
        reportSyncServiceProvider,
        authorizationServiceProvider,
        viewServiceProvider,
        daoFactoryProvider,
        encryptionSafeServiceProvider,
        idleLockManagerProvider,
        deviceManagerProvider,
        appResetterProvider,
        schedulersProvider,
        analyticsProvider,
        ecrUinProviderProvider,
        usersRepositoryProvider);
  }

  /**
   * Called by Dagger on an existing controller; it only forwards to injectFields, which does the
   * work.
   */
  @Override
  public void injectMembers(AuthBaseController instance) {
    injectFields(instance);
  }

  /**
   * Fetches from eleven providers right away and wraps the other two in Lazy, then writes each
   * result into the matching field of instance. A provider that throws stops the sequence, and
   * every field after it keeps whatever value it had before.
   */
  public void injectFields(AuthBaseController instance) {
    injectPresenter(instance, qiwiAuthPresenterProvider.get());
    injectReportSyncService(instance, reportSyncServiceProvider.get());
    injectAuthorizationService(instance, authorizationServiceProvider.get());
    injectViewService(instance, viewServiceProvider.get());
    injectDaoFactory(instance, daoFactoryProvider.get());
    injectEncryptionSafeService(instance, encryptionSafeServiceProvider.get());
    injectIdleLockManager(instance, idleLockManagerProvider.get());
    injectDeviceManager(instance, deviceManagerProvider.get());
    // DoubleCheck.lazy returns a Lazy that calls appResetterProvider on the first get() and caches
    // that object for later get() calls, so the reset component is built only if the controller
    // asks for it.
    injectAppResetter(instance, DoubleCheck.lazy(appResetterProvider));
    injectSchedulers(instance, schedulersProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
    // Same deferral as appResetter: ecrUinProviderProvider runs on the first get() of the injected
    // Lazy, not here.
    injectEcrUinProvider(instance, DoubleCheck.lazy(ecrUinProviderProvider));
    injectUsersRepository(instance, usersRepositoryProvider.get());
  }

  /**
   * Writes straight to the controller's field, so that field must be visible to this package. Each
   * setter overwrites any earlier value, null included.
   */
  public static void injectPresenter(
      AuthBaseController instance, QiwiAuthPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectReportSyncService(
      AuthBaseController instance, ReportSyncService reportSyncService) {
    instance.reportSyncService = reportSyncService;
  }

  public static void injectAuthorizationService(
      AuthBaseController instance, IAuthorizationService authorizationService) {
    // The target field is named authService, not authorizationService.
    instance.authService = authorizationService;
  }

  public static void injectViewService(
      AuthBaseController instance, IViewService viewService) {
    instance.viewService = viewService;
  }

  public static void injectDaoFactory(
      AuthBaseController instance, IDAOFactory daoFactory) {
    instance.daoFactory = daoFactory;
  }

  public static void injectEncryptionSafeService(
      AuthBaseController instance, IEncryptionSafeService encryptionSafeService) {
    // The target field is encryptionService.
    instance.encryptionService = encryptionSafeService;
  }

  /**
   * RegisterClickListener and LoginClickListener call start() on the IdleLockManager.
   */
  public static void injectIdleLockManager(
      AuthBaseController instance, IdleLockManager idleLockManager) {
    instance.idleLockManager = idleLockManager;
  }

  public static void injectDeviceManager(
      AuthBaseController instance, IDeviceManager deviceManager) {
    instance.deviceManager = deviceManager;
  }

  public static void injectAppResetter(
      AuthBaseController instance, Lazy<AppResetter> appResetter) {
    // Stores the Lazy itself, so code in the controller must call get() on it to reach the
    // AppResetter.
    instance.appResetter = appResetter;
  }

  public static void injectSchedulers(
      AuthBaseController instance, Schedulers schedulers) {
    instance.schedulers = schedulers;
  }

  /**
   * The auth screens call the Analytics track methods through this field.
   */
  public static void injectAnalytics(
      AuthBaseController instance, Analytics analytics) {
    instance.analytics = analytics;
  }

  public static void injectEcrUinProvider(
      AuthBaseController instance, Lazy<EcrUinProvider> ecrUinProvider) {
    // Like injectAppResetter, this stores a Lazy, so ecrUinProvider.get() is where the object is
    // first obtained.
    instance.ecrUinProvider = ecrUinProvider;
  }

  public static void injectUsersRepository(
      AuthBaseController instance, UsersRepository usersRepository) {
    instance.usersRepository = usersRepository;
  }
}
