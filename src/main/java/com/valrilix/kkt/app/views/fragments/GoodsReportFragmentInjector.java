/*
 * Dagger members injector for GoodsReportFragment. It holds ten providers and, on each injection,
 * takes one value from every provider and writes it into the fragment. Nine values go through the
 * static setters of BaseFragmentMembersInjector for the shared fragment fields. The tenth, the
 * GoodReportPresenter, is set directly by setPresenter. The providers are fixed at construction
 * and never replaced, so one injector can fill many fragments.
 */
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

import javax.inject.Provider;

/**
 * Implements dagger.MembersInjector, whose injectMembers is the entry point Dagger calls.
 */
public final class GoodsReportFragmentInjector implements dagger.MembersInjector<GoodsReportFragment> {
  private final Provider<com.valrilix.kkt.model.services.IViewService> viewServiceProvider;

  /**
   * Provider of IdleLockManager; its value is handed to BaseFragmentMembersInjector.setApp.
   */
  private final Provider<IdleLockManager> appProvider;

  private final Provider<com.valrilix.kkt.model.services.IRegistrationService> registrationServiceProvider;

  private final Provider<com.valrilix.kkt.model.services.INotificationService> notificationServiceProvider;

  private final Provider<IDeviceManager> deviceManagerProvider;

  private final Provider<IPresenterService> presenterServiceProvider;

  private final Provider<IEncryptionSafeService> encryptionSafeServiceProvider;

  private final Provider<IRestoreChequeService> restoreChequeServiceProvider;

  /**
   * Provider of Analytics; its value is handed to BaseFragmentMembersInjector.setKktState.
   */
  private final Provider<Analytics> serviceProvider;

  private final Provider<GoodReportPresenter> goodReportPresenterProvider;

  /**
   * Stores the providers without null checks, so a null provider only fails with
   * NullPointerException when injectFragment calls get on it.
   */
  public GoodsReportFragmentInjector(
      Provider<com.valrilix.kkt.model.services.IViewService> viewServiceProvider,
      Provider<IdleLockManager> appProvider,
      Provider<IRegistrationService> registrationServiceProvider,
      Provider<INotificationService> notificationServiceProvider,
      Provider<IDeviceManager> deviceManagerProvider,
      Provider<IPresenterService> presenterServiceProvider,
      Provider<IEncryptionSafeService> encryptionSafeServiceProvider,
      Provider<IRestoreChequeService> restoreChequeServiceProvider,
      Provider<Analytics> serviceProvider,
      Provider<GoodReportPresenter> goodReportPresenterProvider) {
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
   * Every parameter has a distinct Provider type, so passing two of them in swapped order fails to
   * compile rather than wiring the wrong service.
   */
  public static dagger.MembersInjector<GoodsReportFragment> create(
      Provider<com.valrilix.kkt.model.services.IViewService> viewServiceProvider,
      Provider<IdleLockManager> appProvider,
      Provider<IRegistrationService> registrationServiceProvider,
      Provider<INotificationService> notificationServiceProvider,
      Provider<IDeviceManager> deviceManagerProvider,
      Provider<IPresenterService> presenterServiceProvider,
      Provider<IEncryptionSafeService> encryptionSafeServiceProvider,
      Provider<IRestoreChequeService> restoreChequeServiceProvider,
      Provider<Analytics> serviceProvider,
      Provider<GoodReportPresenter> goodReportPresenterProvider) {
    return new GoodsReportFragmentInjector(viewServiceProvider, appProvider, registrationServiceProvider, notificationServiceProvider, deviceManagerProvider, presenterServiceProvider, encryptionSafeServiceProvider, restoreChequeServiceProvider, serviceProvider, goodReportPresenterProvider);
  }

  @Override
  public void injectMembers(GoodsReportFragment instance) {
    // Delegates to injectFragment, so both entry points fill the fragment the same way.
    injectFragment(instance);
  }

  public void injectFragment(GoodsReportFragment fragment) {
    // Each injection calls get once on every provider; whether the fragment receives a shared or a
    // fresh instance depends on how that provider is bound.
    BaseFragmentMembersInjector.setViewService(fragment, viewServiceProvider.get());
    BaseFragmentMembersInjector.setApp(fragment, appProvider.get());
    BaseFragmentMembersInjector.setRegistrationService(fragment, registrationServiceProvider.get());
    BaseFragmentMembersInjector.setNotificationService(fragment, notificationServiceProvider.get());
    BaseFragmentMembersInjector.setDeviceManager(fragment, deviceManagerProvider.get());
    BaseFragmentMembersInjector.setPresenterService(fragment, presenterServiceProvider.get());
    BaseFragmentMembersInjector.setEncryptionSafeService(fragment, encryptionSafeServiceProvider.get());
    BaseFragmentMembersInjector.setRestoreChequeService(fragment, restoreChequeServiceProvider.get());
    BaseFragmentMembersInjector.setKktState(fragment, serviceProvider.get());
    // The presenter is written last, after all nine base fields are set.
    setPresenter(fragment, goodReportPresenterProvider.get());
  }

  /**
   * Public and static so the presenter field can be set without a provider; it writes the field
   * directly and does no null check.
   */
  public static void setPresenter(GoodsReportFragment instance, GoodReportPresenter presenter) {
    instance.goodReportPresenter = presenter;
  }
}
