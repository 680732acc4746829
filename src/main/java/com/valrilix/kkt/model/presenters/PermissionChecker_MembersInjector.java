/*
 * Sets the three service fields of an existing PermissionChecker. injectMembers takes one value
 * from each provider and writes them through the static setters, which PermissionChecker_Factory
 * also calls directly after it constructs an instance. The setters assign the fields of
 * PermissionChecker directly, so those fields must stay reachable from this package.
 */
package com.valrilix.kkt.model.presenters;

import dagger.MembersInjector;

import com.valrilix.kkt.model.services.IAppSettingsCacheService;
import com.valrilix.kkt.model.services.IAuthorizationService;
import com.valrilix.kkt.model.services.IRegistrationService;

import javax.inject.Provider;

public final class PermissionChecker_MembersInjector implements MembersInjector<PermissionChecker> {
  private final Provider<IAuthorizationService> mAuthorizationServiceProvider;

  private final Provider<IRegistrationService> mRegistrationServiceProvider;

  private final Provider<IAppSettingsCacheService> mAppSettingsCacheServiceProvider;

  public PermissionChecker_MembersInjector(
      Provider<IAuthorizationService> mAuthorizationServiceProvider,
      Provider<IRegistrationService> mRegistrationServiceProvider,
      Provider<IAppSettingsCacheService> mAppSettingsCacheServiceProvider) {
    this.mAuthorizationServiceProvider = mAuthorizationServiceProvider;
    this.mRegistrationServiceProvider = mRegistrationServiceProvider;
    this.mAppSettingsCacheServiceProvider = mAppSettingsCacheServiceProvider;
  }

  /**
   * Stores the providers only; no service is fetched until injectMembers runs.
   */
  public static MembersInjector<PermissionChecker> create(
      Provider<IAuthorizationService> mAuthorizationServiceProvider,
      Provider<IRegistrationService> mRegistrationServiceProvider,
      Provider<IAppSettingsCacheService> mAppSettingsCacheServiceProvider) {
    return new PermissionChecker_MembersInjector(
        mAuthorizationServiceProvider,
        mRegistrationServiceProvider,
        mAppSettingsCacheServiceProvider);
  }

  @Override
  public void injectMembers(PermissionChecker instance) {
    // The order is fixed: authorization, then registration, then settings cache. Each provider is
    // called once per injection.
    injectMAuthorizationService(instance, mAuthorizationServiceProvider.get());
    injectMRegistrationService(instance, mRegistrationServiceProvider.get());
    injectMAppSettingsCacheService(instance, mAppSettingsCacheServiceProvider.get());
  }

  /**
   * Static, so callers can set one field without a provider; the argument is assigned as it is,
   * with no null check.
   */
  public static void injectMAuthorizationService(
      PermissionChecker instance, IAuthorizationService mAuthorizationService) {
    instance.mAuthorizationService = mAuthorizationService;
  }

  public static void injectMRegistrationService(
      PermissionChecker instance, IRegistrationService mRegistrationService) {
    instance.mRegistrationService = mRegistrationService;
  }

  public static void injectMAppSettingsCacheService(
      PermissionChecker instance, IAppSettingsCacheService mAppSettingsCacheService) {
    instance.mAppSettingsCacheService = mAppSettingsCacheService;
  }
}
