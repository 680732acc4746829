/*
 * Fills the fields of an EditProfileFragment from ten providers kept since construction.
 * injectMembers forwards to injectEditProfileFragment, which sets the nine shared base fields
 * through BaseFragmentMembersInjector and finally the fragment's own presenter. Every injection
 * calls each provider's get() anew; no value is stored in the injector.
 */
package com.valrilix.kkt.app.views.fragments;

import com.valrilix.kkt.app.IdleLockManager;
import com.valrilix.kkt.app.analytics.Analytics;
import com.valrilix.kkt.model.presenters.EditProfilePresenter;
import com.valrilix.kkt.model.services.IDeviceManager;
import com.valrilix.kkt.model.services.IEncryptionSafeService;
import com.valrilix.kkt.model.services.INotificationService;
import com.valrilix.kkt.model.services.IPresenterService;
import com.valrilix.kkt.model.services.IRegistrationService;
import com.valrilix.kkt.model.services.IRestoreChequeService;
import com.valrilix.kkt.model.services.IViewService;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Returned as a dagger.MembersInjector from create, so callers depend only on the interface.
 */
public final class EditProfileFragmentInjector implements MembersInjector<EditProfileFragment> {
  private final Provider<IViewService> viewService;

  /**
   * Supplies an IdleLockManager, not a component, whatever the field name says;
   * BaseFragmentMembersInjector.setApp receives it.
   */
  private final Provider<IdleLockManager> appComponent;

  private final Provider<IRegistrationService> registrationService;

  private final Provider<INotificationService> notificationService;

  private final Provider<IDeviceManager> deviceManager;

  private final Provider<IPresenterService> presenterService;

  /**
   * Unlike in DiagnosticsFragmentInjector, this value is read only once per injection, for the
   * base field.
   */
  private final Provider<IEncryptionSafeService> encryptionSafeService;

  private final Provider<IRestoreChequeService> restoreChequeService;

  /**
   * Its value is passed to BaseFragmentMembersInjector.setKktState.
   */
  private final Provider<Analytics> analytics;

  private final Provider<EditProfilePresenter> editProfilePresenter;

  /**
   * Stores providers without calling them, so construction never fails because a dependency is not
   * ready.
   */
  public EditProfileFragmentInjector(Provider<IViewService> viewService,
      Provider<IdleLockManager> appComponent,
      Provider<IRegistrationService> registrationService,
      Provider<INotificationService> notificationService, Provider<IDeviceManager> deviceManager,
      Provider<IPresenterService> presenterService,
      Provider<IEncryptionSafeService> encryptionSafeService,
      Provider<IRestoreChequeService> restoreChequeService, Provider<Analytics> analytics,
      Provider<EditProfilePresenter> editProfilePresenter) {
    this.viewService = viewService;
    this.appComponent = appComponent;
    this.registrationService = registrationService;
    this.notificationService = notificationService;
    this.deviceManager = deviceManager;
    this.presenterService = presenterService;
    this.encryptionSafeService = encryptionSafeService;
    this.restoreChequeService = restoreChequeService;
    this.analytics = analytics;
    this.editProfilePresenter = editProfilePresenter;
  }

  /**
   * Static factory that forwards its arguments unchanged to the constructor.
   */
  public static MembersInjector<EditProfileFragment> create(Provider<IViewService> viewService,
      Provider<IdleLockManager> appComponent,
      Provider<IRegistrationService> registrationService,
      Provider<INotificationService> notificationService, Provider<IDeviceManager> deviceManager,
      Provider<IPresenterService> presenterService,
      Provider<IEncryptionSafeService> encryptionSafeService,
      Provider<IRestoreChequeService> restoreChequeService, Provider<Analytics> analytics,
      Provider<EditProfilePresenter> editProfilePresenter) {
    return new EditProfileFragmentInjector(viewService, appComponent, registrationService, notificationService, deviceManager, presenterService, encryptionSafeService, restoreChequeService, analytics, editProfilePresenter);
  }

  /**
   * Entry point used through the MembersInjector interface; it adds nothing to
   * injectEditProfileFragment.
   */
  @Override
  public void injectMembers(EditProfileFragment editProfileFragment) {
    injectEditProfileFragment(editProfileFragment);
  }

  /**
   * Assignments run in a fixed order and are not checked; if a provider throws, fields set before
   * it keep their new values and later ones stay untouched.
   */
  public void injectEditProfileFragment(EditProfileFragment instance) {
    BaseFragmentMembersInjector.setViewService(instance, viewService.get());
    BaseFragmentMembersInjector.setApp(instance, appComponent.get());
    BaseFragmentMembersInjector.setRegistrationService(instance, registrationService.get());
    BaseFragmentMembersInjector.setNotificationService(instance, notificationService.get());
    BaseFragmentMembersInjector.setDeviceManager(instance, deviceManager.get());
    BaseFragmentMembersInjector.setPresenterService(instance, presenterService.get());
    BaseFragmentMembersInjector.setEncryptionSafeService(instance, encryptionSafeService.get());
    BaseFragmentMembersInjector.setRestoreChequeService(instance, restoreChequeService.get());
    BaseFragmentMembersInjector.setKktState(instance, analytics.get());
    // Set last, after every base field, from the fragment-specific provider.
    setEditProfilePresenter(instance, editProfilePresenter.get());
  }

  /**
   * EditProfileClickListener reads this field when clicked, so it must be assigned before the
   * first click.
   */
  public static void setEditProfilePresenter(EditProfileFragment instance,
      EditProfilePresenter editProfilePresenter) {
    instance.editProfilePresenter = editProfilePresenter;
  }
}
