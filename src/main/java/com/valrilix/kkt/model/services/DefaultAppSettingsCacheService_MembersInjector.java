/*
 * Sets the four injectable dependencies of a DefaultAppSettingsCacheService that already exists.
 * injectMembers takes one value from each Provider and passes it to the matching static setter;
 * the factory calls those setters directly after constructing the service. The setters write the
 * package-private fields directly, so they work only while this class shares the service's package
 * and the fields keep that visibility.
 */
package com.valrilix.kkt.model.services;

import dagger.MembersInjector;

import com.valrilix.kkt.app.settings.SettingsManager;
import com.valrilix.kkt.model.domainobjects.repository.GoodRepository;
import com.valrilix.kkt.model.domainobjects.repository.TaxGroupRepository;
import com.valrilix.kkt.model.domainobjects.repository.TaxesInGroupRepository;

import javax.inject.Provider;

public final class DefaultAppSettingsCacheService_MembersInjector implements MembersInjector<DefaultAppSettingsCacheService> {
  private final Provider<SettingsManager> mAppSettingsManagerProvider;
  private final Provider<GoodRepository> mGoodRepositoryProvider;
  private final Provider<TaxGroupRepository> mTaxGroupRepositoryProvider;
  private final Provider<TaxesInGroupRepository> mTaxesInGroupRepositoryProvider;

  public DefaultAppSettingsCacheService_MembersInjector(
      Provider<SettingsManager> mAppSettingsManagerProvider,
      Provider<GoodRepository> mGoodRepositoryProvider,
      Provider<TaxGroupRepository> mTaxGroupRepositoryProvider,
      Provider<TaxesInGroupRepository> mTaxesInGroupRepositoryProvider) {
    this.mAppSettingsManagerProvider = mAppSettingsManagerProvider;
    this.mGoodRepositoryProvider = mGoodRepositoryProvider;
    this.mTaxGroupRepositoryProvider = mTaxGroupRepositoryProvider;
    this.mTaxesInGroupRepositoryProvider = mTaxesInGroupRepositoryProvider;
  }

  public static MembersInjector<DefaultAppSettingsCacheService> create(
      Provider<SettingsManager> mAppSettingsManagerProvider,
      Provider<GoodRepository> mGoodRepositoryProvider,
      Provider<TaxGroupRepository> mTaxGroupRepositoryProvider,
      Provider<TaxesInGroupRepository> mTaxesInGroupRepositoryProvider) {
    return new DefaultAppSettingsCacheService_MembersInjector(mAppSettingsManagerProvider, mGoodRepositoryProvider, mTaxGroupRepositoryProvider, mTaxesInGroupRepositoryProvider);
  }

  @Override
  public void injectMembers(DefaultAppSettingsCacheService instance) {
    // Calls get on every provider each time, so repeated injection may assign new instances if a
    // provider is not scoped.
    injectMAppSettingsManager(instance, mAppSettingsManagerProvider.get());
    injectMGoodRepository(instance, mGoodRepositoryProvider.get());
    injectMTaxGroupRepository(instance, mTaxGroupRepositoryProvider.get());
    injectMTaxesInGroupRepository(instance, mTaxesInGroupRepositoryProvider.get());
  }

  /**
   * Plain field assignment without checks; passing null leaves the service unable to read
   * settings.
   */
  public static void injectMAppSettingsManager(DefaultAppSettingsCacheService instance,
      SettingsManager mAppSettingsManager) {
    instance.mAppSettingsManager = mAppSettingsManager;
  }

  public static void injectMGoodRepository(DefaultAppSettingsCacheService instance,
      GoodRepository mGoodRepository) {
    instance.mGoodRepository = mGoodRepository;
  }

  public static void injectMTaxGroupRepository(DefaultAppSettingsCacheService instance,
      TaxGroupRepository mTaxGroupRepository) {
    instance.mTaxGroupRepository = mTaxGroupRepository;
  }

  /**
   * The same pattern is used for the tax group link repository, which the tax table queries when
   * grouping device taxes.
   */
  public static void injectMTaxesInGroupRepository(DefaultAppSettingsCacheService instance,
      TaxesInGroupRepository mTaxesInGroupRepository) {
    instance.mTaxesInGroupRepository = mTaxesInGroupRepository;
  }
}
