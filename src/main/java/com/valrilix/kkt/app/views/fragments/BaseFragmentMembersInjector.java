/*
 * Fills the dependency fields of a BaseFragment from nine javax.inject providers and implements
 * Dagger's MembersInjector contract. The providers are captured once, through create or the
 * constructor. Each injectMembers call runs injectFields, which calls get on every provider and
 * passes the result to one public static setter per field. The setters are static and public so
 * injectors for subclasses, such as VisualSearchFragmentMembersInjector, can reuse them before
 * adding their own fields. The injector keeps no per-fragment state, so one instance can inject
 * any number of fragments.
 */
package com.valrilix.kkt.app.views.fragments;

import com.valrilix.kkt.app.IdleLockManager;
import com.valrilix.kkt.app.analytics.Analytics;
import com.valrilix.kkt.model.services.IDeviceManager;
import com.valrilix.kkt.model.services.IEncryptionSafeService;
import com.valrilix.kkt.model.services.INotificationService;
import com.valrilix.kkt.model.services.IPresenterService;
import com.valrilix.kkt.model.services.IRegistrationService;
import com.valrilix.kkt.model.services.IRestoreChequeService;
import com.valrilix.kkt.model.services.IViewService;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class BaseFragmentMembersInjector implements MembersInjector<BaseFragment> {
  /**
   * Each provider is kept rather than its value, so every injectFields call asks it for a value
   * again; whether that value is new or shared is up to the provider.
   */
  private final Provider<IViewService> viewServiceProvider;

  /**
   * Supplies the IdleLockManager that setApp stores in the fragment's lifecycleHelper field.
   */
  private final Provider<com.valrilix.kkt.app.IdleLockManager> appProvider;

  private final Provider<IRegistrationService> registrationServiceProvider;

  private final Provider<INotificationService> notificationServiceProvider;

  private final Provider<IDeviceManager> deviceManagerProvider;

  private final Provider<IPresenterService> presenterServiceProvider;

  private final Provider<IEncryptionSafeService> encryptionSafeServiceProvider;

  private final Provider<IRestoreChequeService> restoreChequeServiceProvider;

  /**
   * Supplies the Analytics object that setKktState stores in the fragment's navigator field.
   */
  private final Provider<com.valrilix.kkt.app.analytics.Analytics> kktStateProvider;

  /**
   * Stores the providers as given without null checks, so a null provider fails only later, with a
   * NullPointerException at its get call in injectFields.
   */
  public BaseFragmentMembersInjector(Provider<IViewService> viewServiceProvider,
      Provider<com.valrilix.kkt.app.IdleLockManager> appProvider,
      Provider<IRegistrationService> registrationServiceProvider,
      Provider<INotificationService> notificationServiceProvider,
      Provider<IDeviceManager> deviceManagerProvider,
      Provider<IPresenterService> presenterServiceProvider,
      Provider<IEncryptionSafeService> encryptionSafeServiceProvider,
      Provider<IRestoreChequeService> restoreChequeServiceProvider,
      Provider<com.valrilix.kkt.app.analytics.Analytics> kktStateProvider) {
      this.viewServiceProvider = viewServiceProvider;
      this.appProvider = appProvider;
      this.registrationServiceProvider = registrationServiceProvider;
      this.notificationServiceProvider = notificationServiceProvider;
      this.deviceManagerProvider = deviceManagerProvider;
      this.presenterServiceProvider = presenterServiceProvider;
      this.encryptionSafeServiceProvider = encryptionSafeServiceProvider;
      this.restoreChequeServiceProvider = restoreChequeServiceProvider;
      this.kktStateProvider = kktStateProvider;
  }

  /**
   * Static factory with the same effect as the constructor, returning the injector under its
   * MembersInjector interface.
   */
  public static MembersInjector<BaseFragment> create(Provider<IViewService> viewServiceProvider,
      Provider<com.valrilix.kkt.app.IdleLockManager> appProvider,
      Provider<IRegistrationService> registrationServiceProvider,
      Provider<INotificationService> notificationServiceProvider,
      Provider<IDeviceManager> deviceManagerProvider,
      Provider<IPresenterService> presenterServiceProvider,
      Provider<IEncryptionSafeService> encryptionSafeServiceProvider,
      Provider<IRestoreChequeService> restoreChequeServiceProvider,
      Provider<com.valrilix.kkt.app.analytics.Analytics> kktStateProvider) {
    return new BaseFragmentMembersInjector(
      viewServiceProvider, appProvider, registrationServiceProvider, notificationServiceProvider, deviceManagerProvider, presenterServiceProvider, encryptionSafeServiceProvider, restoreChequeServiceProvider, kktStateProvider);
  }

  @Override
  public void injectMembers(BaseFragment instance) {
    injectFields(instance);
  }

  /**
   * Fetches and sets the fields one at a time in a fixed order. If a provider's get throws, the
   * fields before it stay set and the rest keep their previous values. A null instance throws
   * NullPointerException at the first setter, after viewServiceProvider.get has already run.
   */
  public void injectFields(BaseFragment instance) {
    setViewService(instance, viewServiceProvider.get());
    setApp(instance, appProvider.get());
    setRegistrationService(instance, registrationServiceProvider.get());
    setNotificationService(instance, notificationServiceProvider.get());
    setDeviceManager(instance, deviceManagerProvider.get());
    setPresenterService(instance, presenterServiceProvider.get());
    setEncryptionSafeService(instance, encryptionSafeServiceProvider.get());
    setRestoreChequeService(instance, restoreChequeServiceProvider.get());
    setKktState(instance, kktStateProvider.get());
  }

  /**
   * Writes the fragment's field directly, so that field must be visible from this package; a null
   * value is stored as is.
   */
  public static void setViewService(BaseFragment instance, IViewService viewService) {
    instance.viewService = viewService;
  }

  /**
   * The IdleLockManager goes into lifecycleHelper; no field named app is written.
   */
  public static void setApp(BaseFragment instance, IdleLockManager app) {
    instance.lifecycleHelper = app;
  }

  public static void setRegistrationService(BaseFragment instance,
      IRegistrationService registrationService) {
    instance.registrationService = registrationService;
  }

  public static void setNotificationService(BaseFragment instance,
      INotificationService notificationService) {
    instance.notificationService = notificationService;
  }

  public static void setDeviceManager(BaseFragment instance, IDeviceManager deviceManager) {
    instance.deviceManager = deviceManager;
  }

  public static void setPresenterService(BaseFragment instance, IPresenterService presenterService) {
    instance.presenterService = presenterService;
  }

  public static void setEncryptionSafeService(BaseFragment instance,
      IEncryptionSafeService encryptionService) {
    instance.encryptionService = encryptionService;
  }

  public static void setRestoreChequeService(BaseFragment instance,
      IRestoreChequeService restoreChequeService) {
    instance.restoreChequeService = restoreChequeService;
  }

  /**
   * The Analytics argument goes into navigator; no field named after the method is written.
   */
  public static void setKktState(BaseFragment instance, Analytics navigator) {
    instance.navigator = navigator;
  }
}
