/*
 * Builds DefaultUtmService instances for Dagger. The four providers are stored when the factory is
 * constructed. Each get() call then pulls one value from each provider and passes them straight
 * into the service constructor. The static create method builds the factory without calling the
 * constructor directly.
 */
package com.valrilix.kkt.model.services;

import dagger.internal.Factory;

import com.valrilix.kkt.app.settings.SettingsManager;

import javax.inject.Provider;

public final class DefaultUtmService_Factory implements Factory<DefaultUtmService> {
  /**
   * Providers are held instead of instances, so each dependency is resolved only when get() runs,
   * not when the factory is built.
   */
  private final Provider<IDeviceManager> deviceManagerProvider;

  private final Provider<SettingsManager> appSettingsManagerProvider;

  private final Provider<IAppSettingsCacheService> appSettingsCacheServiceProvider;

  private final Provider<IApplicationService> applicationServiceProvider;

  public DefaultUtmService_Factory(
      Provider<IDeviceManager> deviceManagerProvider,
      Provider<SettingsManager> appSettingsManagerProvider, 
      Provider<IAppSettingsCacheService> appSettingsCacheServiceProvider, 
      Provider<IApplicationService> applicationServiceProvider) {
    this.deviceManagerProvider = deviceManagerProvider;
    this.appSettingsManagerProvider = appSettingsManagerProvider;
    this.appSettingsCacheServiceProvider = appSettingsCacheServiceProvider;
    this.applicationServiceProvider = applicationServiceProvider;
  }

  @Override
  public DefaultUtmService get() {
    // Argument order must match DefaultUtmService's constructor: device manager, settings manager,
    // settings cache, then application service. Whether repeated calls share the same dependency
    // objects depends on the supplied providers.
    return new DefaultUtmService(deviceManagerProvider.get(), appSettingsManagerProvider.get(), appSettingsCacheServiceProvider.get(), applicationServiceProvider.get());
  }

  public static Factory<DefaultUtmService> create(
      Provider<IDeviceManager> deviceManagerProvider,
      Provider<SettingsManager> appSettingsManagerProvider, 
      Provider<IAppSettingsCacheService> appSettingsCacheServiceProvider, 
      Provider<IApplicationService> applicationServiceProvider) {
    return new DefaultUtmService_Factory(deviceManagerProvider, appSettingsManagerProvider, appSettingsCacheServiceProvider, applicationServiceProvider);
  }
};
