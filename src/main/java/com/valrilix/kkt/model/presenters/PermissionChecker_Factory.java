/*
 * Builds PermissionChecker instances for Dagger. Each get() constructs a new checker and passes it
 * to the static setters in PermissionChecker_MembersInjector, which store the authorization,
 * registration and settings cache services taken from the three providers. Each provider is asked
 * once per get() call.
 */
package com.valrilix.kkt.model.presenters;

import dagger.internal.Factory;

import com.valrilix.kkt.model.services.IAppSettingsCacheService;
import com.valrilix.kkt.model.services.IAuthorizationService;
import com.valrilix.kkt.model.services.IRegistrationService;

import javax.inject.Provider;

public final class PermissionChecker_Factory implements Factory<PermissionChecker> {
  private final Provider<IAuthorizationService> mAuthorizationServiceProvider;

  private final Provider<IRegistrationService> mRegistrationServiceProvider;

  private final Provider<IAppSettingsCacheService> mAppSettingsCacheServiceProvider;

  public PermissionChecker_Factory(
      Provider<IAuthorizationService> mAuthorizationServiceProvider,
      Provider<IRegistrationService> mRegistrationServiceProvider,
      Provider<IAppSettingsCacheService> mAppSettingsCacheServiceProvider) {
    this.mAuthorizationServiceProvider = mAuthorizationServiceProvider;
    this.mRegistrationServiceProvider = mRegistrationServiceProvider;
    this.mAppSettingsCacheServiceProvider = mAppSettingsCacheServiceProvider;
  }

  @Override
  public PermissionChecker get() {
    // The constructor takes no arguments; the services are set on the fields afterwards, one
    // provider at a time.
    PermissionChecker instance = new PermissionChecker();
    PermissionChecker_MembersInjector.injectMAuthorizationService(
        instance, mAuthorizationServiceProvider.get());
    PermissionChecker_MembersInjector.injectMRegistrationService(
        instance, mRegistrationServiceProvider.get());
    PermissionChecker_MembersInjector.injectMAppSettingsCacheService(
        instance, mAppSettingsCacheServiceProvider.get());
    return instance;
  }

  /**
   * Only wraps the providers; nothing is resolved until get() is called.
   */
  public static Factory<PermissionChecker> create(
      Provider<IAuthorizationService> mAuthorizationServiceProvider,
      Provider<IRegistrationService> mRegistrationServiceProvider,
      Provider<IAppSettingsCacheService> mAppSettingsCacheServiceProvider) {
    return new PermissionChecker_Factory(
        mAuthorizationServiceProvider,
        mRegistrationServiceProvider,
        mAppSettingsCacheServiceProvider);
  }

  /**
   * Returns a checker with none of the three service fields set.
   */
  public static PermissionChecker newPermissionChecker() {
    return new PermissionChecker();
  }
}
