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
 * Several field names differ from the provider names: the Analytics instance lands in router and
 * the IdleLockManager in flowController.
 */
public final class AuthScreenMembersInjector implements MembersInjector<AuthBaseController> {
  private final Provider<QiwiAuthPresenter> qiwiAuthPresenterProvider;

  private final Provider<ReportSyncService> cashierFlowProvider;

  private final Provider<IAuthorizationService> authorizationServiceProvider;

  private final Provider<IViewService> viewServiceProvider;

  private final Provider<IDAOFactory> daoFactoryProvider;

  private final Provider<IEncryptionSafeService> encryptionSafeServiceProvider;

  private final Provider<IdleLockManager> appProvider;

  private final Provider<IDeviceManager> deviceManagerProvider;

  private final Provider<AppResetter> appResetterProvider;

  private final Provider<Schedulers> schedulersProvider;

  private final Provider<Analytics> settingsProvider;

  private final Provider<EcrUinProvider> utilsProvider;

  private final Provider<UsersRepository> usersRepositoryProvider;

  public AuthScreenMembersInjector(
      Provider<QiwiAuthPresenter> qiwiAuthPresenterProvider,
      Provider<ReportSyncService> cashierFlowProvider,
      Provider<IAuthorizationService> authorizationServiceProvider,
      Provider<IViewService> viewServiceProvider,
      Provider<IDAOFactory> daoFactoryProvider,
      Provider<IEncryptionSafeService> encryptionSafeServiceProvider,
      Provider<IdleLockManager> appProvider,
      Provider<IDeviceManager> deviceManagerProvider,
      Provider<AppResetter> appResetterProvider,
      Provider<Schedulers> schedulersProvider,
      Provider<Analytics> settingsProvider,
      Provider<EcrUinProvider> utilsProvider,
      Provider<UsersRepository> usersRepositoryProvider) {
    this.qiwiAuthPresenterProvider = qiwiAuthPresenterProvider;
    this.cashierFlowProvider = cashierFlowProvider;
    this.authorizationServiceProvider = authorizationServiceProvider;
    this.viewServiceProvider = viewServiceProvider;
    this.daoFactoryProvider = daoFactoryProvider;
    this.encryptionSafeServiceProvider = encryptionSafeServiceProvider;
    this.appProvider = appProvider;
    this.deviceManagerProvider = deviceManagerProvider;
    this.appResetterProvider = appResetterProvider;
    this.schedulersProvider = schedulersProvider;
    this.settingsProvider = settingsProvider;
    this.utilsProvider = utilsProvider;
    this.usersRepositoryProvider = usersRepositoryProvider;
  }

  /**
   * Static factory that only forwards to the constructor, keeping the provider order unchanged.
   */
  public static MembersInjector<AuthBaseController> create(
      Provider<QiwiAuthPresenter> qiwiAuthPresenterProvider,
      Provider<ReportSyncService> cashierFlowProvider,
      Provider<IAuthorizationService> authorizationServiceProvider,
      Provider<IViewService> viewServiceProvider,
      Provider<IDAOFactory> daoFactoryProvider,
      Provider<IEncryptionSafeService> encryptionSafeServiceProvider,
      Provider<IdleLockManager> appProvider,
      Provider<IDeviceManager> deviceManagerProvider,
      Provider<AppResetter> appResetterProvider,
      Provider<Schedulers> schedulersProvider,
      Provider<Analytics> settingsProvider,
      Provider<EcrUinProvider> utilsProvider,
      Provider<UsersRepository> usersRepositoryProvider) {
    return new AuthScreenMembersInjector(
        qiwiAuthPresenterProvider,
        cashierFlowProvider,
        authorizationServiceProvider,
        viewServiceProvider,
        daoFactoryProvider,
        encryptionSafeServiceProvider,
        appProvider,
        deviceManagerProvider,
        appResetterProvider,
        schedulersProvider,
        settingsProvider,
        utilsProvider,
        usersRepositoryProvider);
  }

  @Override
  public void injectMembers(AuthBaseController instance) {
    injectFields(instance);
  }

  /**
   * Each get() here runs at injection time, so every eagerly resolved dependency is created before
   * the controller is used. A provider that throws stops injection partway, and the later fields
   * are not set by this call.
   */
  public void injectFields(AuthBaseController instance) {
    injectPresenter(instance, qiwiAuthPresenterProvider.get());
    injectFlow(instance, cashierFlowProvider.get());
    injectAuthorizationService(instance, authorizationServiceProvider.get());
    injectViewService(instance, viewServiceProvider.get());
    injectDaoFactory(instance, daoFactoryProvider.get());
    injectEncryptionSafeService(instance, encryptionSafeServiceProvider.get());
    injectApp(instance, appProvider.get());
    injectDeviceManager(instance, deviceManagerProvider.get());
    // DoubleCheck.lazy defers creating AppResetter until the first get() on the Lazy. Every later
    // call returns that same instance.
    injectAppResetter(instance, DoubleCheck.lazy(appResetterProvider));
    injectSchedulers(instance, schedulersProvider.get());
    injectSettings(instance, settingsProvider.get());
    // The same deferral applies to EcrUinProvider, so it is only created if the controller asks
    // for it.
    injectUtils(instance, DoubleCheck.lazy(utilsProvider));
    injectUsersRepository(instance, usersRepositoryProvider.get());
  }

  /**
   * The static setters write the fields directly, so they can be called one at a time without
   * going through the providers.
   */
  public static void injectPresenter(
      AuthBaseController instance, QiwiAuthPresenter presenter) {
    instance.presenter = presenter;
  }

  /**
   * The ReportSyncService is stored in the field named dialogs.
   */
  public static void injectFlow(
      AuthBaseController instance, ReportSyncService flow) {
    instance.dialogs = flow;
  }

  public static void injectAuthorizationService(
      AuthBaseController instance, IAuthorizationService authorizationService) {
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
    instance.encryptionService = encryptionSafeService;
  }

  /**
   * The IdleLockManager is stored in flowController, and RegisterClickListener and
   * LoginClickListener call reset() on it.
   */
  public static void injectApp(
      AuthBaseController instance, IdleLockManager app) {
    instance.flowController = app;
  }

  public static void injectDeviceManager(
      AuthBaseController instance, IDeviceManager deviceManager) {
    instance.deviceManager = deviceManager;
  }

  public static void injectAppResetter(
      AuthBaseController instance, Lazy<AppResetter> appResetter) {
    instance.appResetter = appResetter;
  }

  public static void injectSchedulers(
      AuthBaseController instance, Schedulers schedulers) {
    instance.schedulers = schedulers;
  }

  /**
   * The Analytics instance is stored in router, and the auth screens call its track methods
   * through that field.
   */
  public static void injectSettings(
      AuthBaseController instance, Analytics settings) {
    instance.router = settings;
  }

  public static void injectUtils(
      AuthBaseController instance, Lazy<EcrUinProvider> utils) {
    instance.helper = utils;
  }

  public static void injectUsersRepository(
      AuthBaseController instance, UsersRepository usersRepository) {
    instance.usersRepository = usersRepository;
  }
}
