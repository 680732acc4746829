package com.valrilix.kkt.app.views.fragments;

import com.valrilix.kkt.app.IdleLockManager;
import com.valrilix.kkt.app.analytics.Analytics;
import com.valrilix.kkt.model.presenters.GoodReportPresenter;
import com.valrilix.kkt.model.services.IDeviceManager;
import com.valrilix.kkt.model.services.IEncryptionSafeService;
import com.valrilix.kkt.model.services.INotificationService;
import com.valrilix.kkt.model.services.IPresenterService;
import com.valrilix.kkt.model.services.IRegistrationService;
import com.valrilix.kkt.model.services.IRestoreChequeService;

import javax.a.c_2;

/**
 * Fills a GoodsReportFragment's dependencies. Nine shared ones go through
 * BaseFragmentMembersInjector, and then the presenter that only this fragment type carries.
 */
public final class GoodsReportFragmentInjector implements b.g_2<GoodsReportFragment> {
  private final c_2<com.valrilix.kkt.model.services.IViewService> viewServiceProvider;

  private final c_2<IdleLockManager> appProvider;

  private final c_2<com.valrilix.kkt.model.services.IRegistrationService> registrationServiceProvider;

  private final c_2<com.valrilix.kkt.model.services.INotificationService> notificationServiceProvider;

  private final c_2<IDeviceManager> deviceManagerProvider;

  private final c_2<IPresenterService> presenterServiceProvider;

  private final c_2<IEncryptionSafeService> encryptionSafeServiceProvider;

  private final c_2<IRestoreChequeService> restoreChequeServiceProvider;

  private final c_2<Analytics> serviceProvider;

  private final c_2<GoodReportPresenter> goodReportPresenterProvider;

  /**
   * Stores the ten sources exactly as given. None is read until injection runs, so a null argument
   * only fails later, inside injectFragment.
   */
  public GoodsReportFragmentInjector(
      c_2<com.valrilix.kkt.model.services.IViewService> viewServiceProvider,
      c_2<IdleLockManager> appProvider,
      c_2<IRegistrationService> registrationServiceProvider,
      c_2<INotificationService> notificationServiceProvider,
      c_2<IDeviceManager> deviceManagerProvider,
      c_2<IPresenterService> presenterServiceProvider,
      c_2<IEncryptionSafeService> encryptionSafeServiceProvider,
      c_2<IRestoreChequeService> restoreChequeServiceProvider,
      c_2<Analytics> serviceProvider,
      c_2<GoodReportPresenter> goodReportPresenterProvider) {
    this.viewServiceProvider = viewServiceProvider;
    this.appProvider = appProvider;
    this.registrationServiceProvider = registrationServiceProvider;
    this.notificationServiceProvider = notificationServiceProvider;
    this.deviceManagerProvider = deviceManagerProvider;
    this.presenterServiceProvider = presenterServiceProvider;
    this.encryptionSafeServiceProvider = encryptionSafeServiceProvider;
    this.restoreChequeServiceProvider = restoreChequeServiceProvider;
    this.serviceProvider = serviceProvider;
    this.goodReportPresenterProvider = goodReportPresenterProvider;
  }

  /**
   * Takes the same arguments in the same order as the constructor and returns a new injector on
   * every call.
   */
  public static b.g_2<GoodsReportFragment> create(
      c_2<com.valrilix.kkt.model.services.IViewService> viewServiceProvider,
      c_2<IdleLockManager> appProvider,
      c_2<IRegistrationService> registrationServiceProvider,
      c_2<INotificationService> notificationServiceProvider,
      c_2<IDeviceManager> deviceManagerProvider,
      c_2<IPresenterService> presenterServiceProvider,
      c_2<IEncryptionSafeService> encryptionSafeServiceProvider,
      c_2<IRestoreChequeService> restoreChequeServiceProvider,
      c_2<Analytics> serviceProvider,
      c_2<GoodReportPresenter> goodReportPresenterProvider) {
    return new GoodsReportFragmentInjector(viewServiceProvider, appProvider, registrationServiceProvider, notificationServiceProvider, deviceManagerProvider, presenterServiceProvider, encryptionSafeServiceProvider, restoreChequeServiceProvider, serviceProvider, goodReportPresenterProvider);
  }

  @Override
  public void injectMembers(GoodsReportFragment instance) {
    // Does the same work as injectFragment, so callers can use either entry point.
    injectFragment(instance);
  }

  /**
   * Calls get() once on each source for every fragment injected. If one get() throws, the sequence
   * stops and every field after it stays unset. The base members are always assigned before the
   * presenter.
   */
  public void injectFragment(GoodsReportFragment fragment) {
    BaseFragmentMembersInjector.setViewService(fragment, viewServiceProvider.get());
    BaseFragmentMembersInjector.setApp(fragment, appProvider.get());
    BaseFragmentMembersInjector.setRegistrationService(fragment, registrationServiceProvider.get());
    BaseFragmentMembersInjector.setNotificationService(fragment, notificationServiceProvider.get());
    BaseFragmentMembersInjector.setDeviceManager(fragment, deviceManagerProvider.get());
    BaseFragmentMembersInjector.setPresenterService(fragment, presenterServiceProvider.get());
    BaseFragmentMembersInjector.setEncryptionSafeService(fragment, encryptionSafeServiceProvider.get());
    BaseFragmentMembersInjector.setRestoreChequeService(fragment, restoreChequeServiceProvider.get());
    BaseFragmentMembersInjector.setKktState(fragment, serviceProvider.get());
    setPresenter(fragment, goodReportPresenterProvider.get());
  }

  /**
   * Public and static, so the presenter can be assigned without an injector instance. Any
   * presenter already in the field is overwritten.
   */
  public static void setPresenter(GoodsReportFragment instance, GoodReportPresenter presenter) {
    instance.presenter = presenter;
  }
}
