/*
 * Injects a VisualSearchFragment with the nine BaseFragment dependencies plus a
 * VisualSearchPresenter, using ten providers captured at construction. injectFields reuses
 * BaseFragmentMembersInjector's static setters for the base fields, which needs
 * VisualSearchFragment to be a BaseFragment. It then sets the presenter last. No state is kept per
 * fragment, so one injector serves any number of fragments.
 */
package com.valrilix.kkt.app.views.fragments;

import com.valrilix.kkt.model.presenters.VisualSearchPresenter;
import com.valrilix.kkt.model.services.IDeviceManager;
import com.valrilix.kkt.model.services.IEncryptionSafeService;
import com.valrilix.kkt.model.services.INotificationService;
import com.valrilix.kkt.model.services.IPresenterService;
import com.valrilix.kkt.model.services.IRegistrationService;
import com.valrilix.kkt.model.services.IRestoreChequeService;
import com.valrilix.kkt.model.services.IViewService;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class VisualSearchFragmentMembersInjector implements MembersInjector<VisualSearchFragment> {
  private final Provider<IViewService> viewServiceProvider;

  private final Provider<com.valrilix.kkt.app.IdleLockManager> appProvider;

  private final Provider<IRegistrationService> registrationServiceProvider;

  private final Provider<INotificationService> notificationServiceProvider;

  private final Provider<IDeviceManager> deviceManagerProvider;

  private final Provider<IPresenterService> presenterServiceProvider;

  private final Provider<IEncryptionSafeService> encryptionSafeServiceProvider;

  private final Provider<IRestoreChequeService> restoreChequeServiceProvider;

  private final Provider<com.valrilix.kkt.app.analytics.Analytics> kktStateProvider;

  /**
   * The only provider this class adds beyond BaseFragmentMembersInjector's nine.
   */
  private final Provider<VisualSearchPresenter> presenterProvider;

  /**
   * Stores the ten providers without null checks; a null provider fails only when injectFields
   * calls its get.
   */
  public VisualSearchFragmentMembersInjector(Provider<IViewService> viewServiceProvider,
      Provider<com.valrilix.kkt.app.IdleLockManager> appProvider,
      Provider<IRegistrationService> registrationServiceProvider,
      Provider<INotificationService> notificationServiceProvider,
      Provider<IDeviceManager> deviceManagerProvider,
      Provider<IPresenterService> presenterServiceProvider,
      Provider<IEncryptionSafeService> encryptionSafeServiceProvider,
      Provider<IRestoreChequeService> restoreChequeServiceProvider,
      Provider<com.valrilix.kkt.app.analytics.Analytics> kktStateProvider,
      Provider<VisualSearchPresenter> presenterProvider) {
      this.viewServiceProvider = viewServiceProvider;
      this.appProvider = appProvider;
      this.registrationServiceProvider = registrationServiceProvider;
      this.notificationServiceProvider = notificationServiceProvider;
      this.deviceManagerProvider = deviceManagerProvider;
      this.presenterServiceProvider = presenterServiceProvider;
      this.encryptionSafeServiceProvider = encryptionSafeServiceProvider;
      this.restoreChequeServiceProvider = restoreChequeServiceProvider;
      this.kktStateProvider = kktStateProvider;
      this.presenterProvider = presenterProvider;
  }

  /**
   * Static factory with the same effect as the constructor, returning the injector under its
   * MembersInjector interface.
   */
  public static MembersInjector<VisualSearchFragment> create(Provider<IViewService> viewServiceProvider,
      Provider<com.valrilix.kkt.app.IdleLockManager> appProvider,
      Provider<IRegistrationService> registrationServiceProvider,
      Provider<INotificationService> notificationServiceProvider,
      Provider<IDeviceManager> deviceManagerProvider,
      Provider<IPresenterService> presenterServiceProvider,
      Provider<IEncryptionSafeService> encryptionSafeServiceProvider,
      Provider<IRestoreChequeService> restoreChequeServiceProvider,
      Provider<com.valrilix.kkt.app.analytics.Analytics> kktStateProvider,
      Provider<VisualSearchPresenter> presenterProvider) {
    return new VisualSearchFragmentMembersInjector(
      viewServiceProvider, appProvider, registrationServiceProvider, notificationServiceProvider, deviceManagerProvider, presenterServiceProvider, encryptionSafeServiceProvider, restoreChequeServiceProvider, kktStateProvider, presenterProvider);
  }

  @Override
  public void injectMembers(VisualSearchFragment instance) {
    injectFields(instance);
  }

  /**
   * Base fields are set first, in the same order BaseFragmentMembersInjector uses, and the
   * presenter last. If any provider's get throws, the fields before it stay set and
   * visualSearchPresenter keeps its previous value. Changing a base setter in
   * BaseFragmentMembersInjector changes this injection too.
   */
  public void injectFields(VisualSearchFragment instance) {
    BaseFragmentMembersInjector.setViewService(instance, viewServiceProvider.get());
    BaseFragmentMembersInjector.setApp(instance, appProvider.get());
    BaseFragmentMembersInjector.setRegistrationService(instance, registrationServiceProvider.get());
    BaseFragmentMembersInjector.setNotificationService(instance, notificationServiceProvider.get());
    BaseFragmentMembersInjector.setDeviceManager(instance, deviceManagerProvider.get());
    BaseFragmentMembersInjector.setPresenterService(instance, presenterServiceProvider.get());
    BaseFragmentMembersInjector.setEncryptionSafeService(instance, encryptionSafeServiceProvider.get());
    BaseFragmentMembersInjector.setRestoreChequeService(instance, restoreChequeServiceProvider.get());
    // kktStateProvider's Analytics value ends up in the fragment's navigator field, through the
    // shared setter.
    BaseFragmentMembersInjector.setKktState(instance, kktStateProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Public and static so other code can set the presenter without an injector instance; the value,
   * null included, is stored directly in visualSearchPresenter.
   */
  public static void injectPresenter(VisualSearchFragment instance,
      VisualSearchPresenter presenter) {
    instance.visualSearchPresenter = presenter;
  }
}
