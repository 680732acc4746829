/*
 * Builds DefaultAppSettingsCacheService instances for the dependency graph. get creates the object
 * with its no-argument constructor, then sets its four dependencies through the members injector,
 * each taken fresh from its Provider. The service is usable only after all four are set, since
 * most of its lookups go through the settings manager or the repositories.
 */
package com.valrilix.kkt.model.services;

import dagger.internal.Factory;

import com.valrilix.kkt.app.settings.SettingsManager;
import com.valrilix.kkt.model.domainobjects.repository.GoodRepository;
import com.valrilix.kkt.model.domainobjects.repository.TaxGroupRepository;
import com.valrilix.kkt.model.domainobjects.repository.TaxesInGroupRepository;

import javax.inject.Provider;

public final class DefaultAppSettingsCacheService_Factory implements Factory<DefaultAppSettingsCacheService> {
  private final Provider<SettingsManager> mAppSettingsManagerProvider;
  private final Provider<GoodRepository> mGoodRepositoryProvider;
  private final Provider<TaxGroupRepository> mTaxGroupRepositoryProvider;
  private final Provider<TaxesInGroupRepository> mTaxesInGroupRepositoryProvider;

  public DefaultAppSettingsCacheService_Factory(Provider<SettingsManager> mAppSettingsManagerProvider,
      Provider<GoodRepository> mGoodRepositoryProvider,
      Provider<TaxGroupRepository> mTaxGroupRepositoryProvider,
      Provider<TaxesInGroupRepository> mTaxesInGroupRepositoryProvider) {
    this.mAppSettingsManagerProvider = mAppSettingsManagerProvider;
    this.mGoodRepositoryProvider = mGoodRepositoryProvider;
    this.mTaxGroupRepositoryProvider = mTaxGroupRepositoryProvider;
    this.mTaxesInGroupRepositoryProvider = mTaxesInGroupRepositoryProvider;
  }

  @Override
  public DefaultAppSettingsCacheService get() {
    // The settings manager is assigned first; the constructor itself reads nothing, so the order
    // of the four assignments does not matter.
    DefaultAppSettingsCacheService instance = new DefaultAppSettingsCacheService();
    DefaultAppSettingsCacheService_MembersInjector.injectMAppSettingsManager(instance, mAppSettingsManagerProvider.get());
    DefaultAppSettingsCacheService_MembersInjector.injectMGoodRepository(instance, mGoodRepositoryProvider.get());
    DefaultAppSettingsCacheService_MembersInjector.injectMTaxGroupRepository(instance, mTaxGroupRepositoryProvider.get());
    DefaultAppSettingsCacheService_MembersInjector.injectMTaxesInGroupRepository(instance, mTaxesInGroupRepositoryProvider.get());
    return instance;
  }

  /**
   * Static entry point that only stores the providers; nothing is resolved until get is called.
   */
  public static Factory<DefaultAppSettingsCacheService> create(Provider<SettingsManager> mAppSettingsManagerProvider,
      Provider<GoodRepository> mGoodRepositoryProvider,
      Provider<TaxGroupRepository> mTaxGroupRepositoryProvider,
      Provider<TaxesInGroupRepository> mTaxesInGroupRepositoryProvider) {
    return new DefaultAppSettingsCacheService_Factory(mAppSettingsManagerProvider, mGoodRepositoryProvider, mTaxGroupRepositoryProvider, mTaxesInGroupRepositoryProvider);
  }

  /**
   * Creates the object without any dependencies; its injectable fields stay null until set
   * separately.
   */
  public static DefaultAppSettingsCacheService newDefaultAppSettingsCacheService() {
    return new DefaultAppSettingsCacheService();
  }
}
