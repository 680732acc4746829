/*
 * Builds SettingsDeviceGaltatraBluetoothPresenter objects for the dependency-injection graph
 * through Dagger's Factory interface. create() or the constructor takes twenty-eight providers and
 * keeps them as the factory's only state. Each get() call then makes a new presenter and pulls one
 * value from every provider. It hands those values one at a time to static
 * BasePresenter_MembersInjector methods, and the Schedulers value goes last through injectInit.
 * newSettingsDeviceGaltatraBluetoothPresenter() skips all of that and returns a bare instance.
 */
package com.valrilix.kkt.model.presenters;

import com.valrilix.kkt.app.analytics.Analytics;
import com.valrilix.kkt.app.Schedulers;
import com.valrilix.kkt.app.settings.SettingsManager;
import com.valrilix.kkt.model.SendToModel;
import com.valrilix.kkt.model.dao.IDAOFactory;
import com.valrilix.kkt.model.domainobjects.repository.AssistantRepository;
import com.valrilix.kkt.model.domainobjects.repository.GoodRepository;
import com.valrilix.kkt.model.domainobjects.repository.GoodsBarcodeRepository;
import com.valrilix.kkt.model.domainobjects.repository.GoodsFeaturesRepository;
import com.valrilix.kkt.model.domainobjects.repository.GoodsGroupRepository;
import com.valrilix.kkt.model.domainobjects.repository.HotKeyGoodRepository;
import com.valrilix.kkt.model.domainobjects.repository.HotKeyRepository;
import com.valrilix.kkt.model.domainobjects.repository.TaxRepository;
import com.valrilix.kkt.model.domainobjects.repository.TransactionRepository;
import com.valrilix.kkt.model.repositories.UsersRepository;
import com.valrilix.kkt.model.sequence.Sequence;
import com.valrilix.kkt.model.services.IAppSettingsCacheService;
import com.valrilix.kkt.model.services.IApplicationService;
import com.valrilix.kkt.model.services.IAuthorizationService;
import com.valrilix.kkt.model.services.IDataExchangeService;
import com.valrilix.kkt.model.services.IDeviceManager;
import com.valrilix.kkt.model.services.IEncryptionSafeService;
import com.valrilix.kkt.model.services.INotificationService;
import com.valrilix.kkt.model.services.IRegistrationService;
import com.valrilix.kkt.model.services.IRestoreChequeService;
import com.valrilix.kkt.model.services.IViewService;
import com.valrilix.kkt.model.settings.SettingsModel;

/**
 * Supplies SettingsDeviceGaltatraBluetoothPresenter instances. The presenter is built with its
 * no-argument constructor, and all of its dependencies are then pushed into inherited
 * BasePresenter members. Adding a dependency to BasePresenter means adding a provider field, a
 * constructor and create() parameter, and an inject call in get().
 */
public final class SettingsDeviceGaltatraBluetoothPresenter_Factory implements dagger.internal.Factory<SettingsDeviceGaltatraBluetoothPresenter> {
  /**
   * Each field keeps a provider, not a resolved value, so every get() asks it again. Whether that
   * yields the same object or a new one each time depends on how the provider is bound, not on
   * this class. Field order matches the parameter order of the constructor and create(), and the
   * call order in get().
   */
  private final javax.inject.Provider<SettingsModel> mSettingsModelProvider;

  private final javax.inject.Provider<Sequence> mSequenceProvider;

  private final javax.inject.Provider<IDataExchangeService> mDataExchangeServiceProvider;

  private final javax.inject.Provider<IRegistrationService> mRegistrationServiceProvider;

  private final javax.inject.Provider<IAuthorizationService> mAuthorizationServiceProvider;

  /**
   * PermissionChecker has no import, so it resolves to a type in this same package, like
   * BasePresenter_MembersInjector and the presenter itself. Moving this factory to another package
   * would need imports for all three.
   */
  private final javax.inject.Provider<PermissionChecker> mPermissionCheckerProvider;

  private final javax.inject.Provider<IDAOFactory> mDaoFactoryProvider;

  private final javax.inject.Provider<IViewService> mViewServiceProvider;

  private final javax.inject.Provider<IDeviceManager> mDeviceManagerProvider;

  private final javax.inject.Provider<INotificationService> mNotificationServiceProvider;

  private final javax.inject.Provider<IAppSettingsCacheService> mAppSettingsCacheServiceProvider;

  private final javax.inject.Provider<SettingsManager> mAppSettingsManagerProvider;

  private final javax.inject.Provider<IApplicationService> mApplicationServiceProvider;

  private final javax.inject.Provider<IEncryptionSafeService> mEncryptionSafeServiceProvider;

  private final javax.inject.Provider<Analytics> mAnalyticsProvider;

  private final javax.inject.Provider<GoodRepository> mGoodRepositoryProvider;

  private final javax.inject.Provider<GoodsGroupRepository> mGoodsGroupRepositoryProvider;

  /**
   * The field name is singular while the type is UsersRepository from model.repositories. The
   * other repositories come from domainobjects.repository. Injection matches on the type, so the
   * name is only a label.
   */
  private final javax.inject.Provider<UsersRepository> mUserRepositoryProvider;

  private final javax.inject.Provider<HotKeyGoodRepository> mHotKeyGoodRepositoryProvider;

  private final javax.inject.Provider<HotKeyRepository> mHotKeyRepositoryProvider;

  private final javax.inject.Provider<AssistantRepository> mAssistantRepositoryProvider;

  private final javax.inject.Provider<GoodsBarcodeRepository> mGoodsBarcodeRepositoryProvider;

  private final javax.inject.Provider<GoodsFeaturesRepository> mGoodsFeaturesRepositoryProvider;

  private final javax.inject.Provider<TaxRepository> mTaxRepositoryProvider;

  private final javax.inject.Provider<SendToModel> mSendToModelProvider;

  private final javax.inject.Provider<IRestoreChequeService> mRestoreChequeServiceProvider;

  private final javax.inject.Provider<TransactionRepository> mTransactionRepositoryProvider;

  /**
   * Unlike the other providers, this one does not feed a plain member injector. Its value goes to
   * injectInit as the final step of get().
   */
  private final javax.inject.Provider<Schedulers> poolProvider;

  /**
   * Stores the providers without checking them. A null provider is accepted here and only fails,
   * with a NullPointerException, when get() calls get() on it. Any provider added to this list
   * needs a matching field, a matching create() parameter and a matching inject call in get().
   */
  public SettingsDeviceGaltatraBluetoothPresenter_Factory(javax.inject.Provider<SettingsModel> mSettingsModelProvider, javax.inject.Provider<Sequence> mSequenceProvider, javax.inject.Provider<IDataExchangeService> mDataExchangeServiceProvider, javax.inject.Provider<IRegistrationService> mRegistrationServiceProvider, javax.inject.Provider<IAuthorizationService> mAuthorizationServiceProvider, javax.inject.Provider<PermissionChecker> mPermissionCheckerProvider, javax.inject.Provider<IDAOFactory> mDaoFactoryProvider, javax.inject.Provider<IViewService> mViewServiceProvider, javax.inject.Provider<IDeviceManager> mDeviceManagerProvider, javax.inject.Provider<INotificationService> mNotificationServiceProvider, javax.inject.Provider<IAppSettingsCacheService> mAppSettingsCacheServiceProvider, javax.inject.Provider<SettingsManager> mAppSettingsManagerProvider, javax.inject.Provider<IApplicationService> mApplicationServiceProvider, javax.inject.Provider<IEncryptionSafeService> mEncryptionSafeServiceProvider, javax.inject.Provider<Analytics> mAnalyticsProvider, javax.inject.Provider<GoodRepository> mGoodRepositoryProvider, javax.inject.Provider<GoodsGroupRepository> mGoodsGroupRepositoryProvider, javax.inject.Provider<UsersRepository> mUserRepositoryProvider, javax.inject.Provider<HotKeyGoodRepository> mHotKeyGoodRepositoryProvider, javax.inject.Provider<HotKeyRepository> mHotKeyRepositoryProvider, javax.inject.Provider<AssistantRepository> mAssistantRepositoryProvider, javax.inject.Provider<GoodsBarcodeRepository> mGoodsBarcodeRepositoryProvider, javax.inject.Provider<GoodsFeaturesRepository> mGoodsFeaturesRepositoryProvider, javax.inject.Provider<TaxRepository> mTaxRepositoryProvider, javax.inject.Provider<SendToModel> mSendToModelProvider, javax.inject.Provider<IRestoreChequeService> mRestoreChequeServiceProvider, javax.inject.Provider<TransactionRepository> mTransactionRepositoryProvider, javax.inject.Provider<Schedulers> poolProvider) {
    this.mSettingsModelProvider = mSettingsModelProvider;
    this.mSequenceProvider = mSequenceProvider;
    this.mDataExchangeServiceProvider = mDataExchangeServiceProvider;
    this.mRegistrationServiceProvider = mRegistrationServiceProvider;
    this.mAuthorizationServiceProvider = mAuthorizationServiceProvider;
    this.mPermissionCheckerProvider = mPermissionCheckerProvider;
    this.mDaoFactoryProvider = mDaoFactoryProvider;
    this.mViewServiceProvider = mViewServiceProvider;
    this.mDeviceManagerProvider = mDeviceManagerProvider;
    this.mNotificationServiceProvider = mNotificationServiceProvider;
    this.mAppSettingsCacheServiceProvider = mAppSettingsCacheServiceProvider;
    this.mAppSettingsManagerProvider = mAppSettingsManagerProvider;
    this.mApplicationServiceProvider = mApplicationServiceProvider;
    this.mEncryptionSafeServiceProvider = mEncryptionSafeServiceProvider;
    this.mAnalyticsProvider = mAnalyticsProvider;
    this.mGoodRepositoryProvider = mGoodRepositoryProvider;
    this.mGoodsGroupRepositoryProvider = mGoodsGroupRepositoryProvider;
    this.mUserRepositoryProvider = mUserRepositoryProvider;
    this.mHotKeyGoodRepositoryProvider = mHotKeyGoodRepositoryProvider;
    this.mHotKeyRepositoryProvider = mHotKeyRepositoryProvider;
    this.mAssistantRepositoryProvider = mAssistantRepositoryProvider;
    this.mGoodsBarcodeRepositoryProvider = mGoodsBarcodeRepositoryProvider;
    this.mGoodsFeaturesRepositoryProvider = mGoodsFeaturesRepositoryProvider;
    this.mTaxRepositoryProvider = mTaxRepositoryProvider;
    this.mSendToModelProvider = mSendToModelProvider;
    this.mRestoreChequeServiceProvider = mRestoreChequeServiceProvider;
    this.mTransactionRepositoryProvider = mTransactionRepositoryProvider;
    this.poolProvider = poolProvider;
  }

  /**
   * Returns a new presenter on every call; nothing is cached in the factory. Each call resolves
   * all twenty-eight providers, so it does that work again for each presenter. If a provider
   * throws, the exception leaves get() and the half-built instance is dropped.
   */
  @Override 
  public SettingsDeviceGaltatraBluetoothPresenter get() {  
    // The presenter needs a no-argument constructor because everything it depends on is supplied
    // afterwards through inherited BasePresenter members. Until the calls below finish, those
    // members are unset.
    SettingsDeviceGaltatraBluetoothPresenter instance = new SettingsDeviceGaltatraBluetoothPresenter();
    // Injection goes in declaration order, settings model first. Each line pairs one provider with
    // the injector method for the member of the same name. Swapping two providers of different
    // types would not compile, so the pairing is checked by the types.
    BasePresenter_MembersInjector.injectMSettingsModel(instance, mSettingsModelProvider.get());
    BasePresenter_MembersInjector.injectMSequence(instance, mSequenceProvider.get());
    BasePresenter_MembersInjector.injectMDataExchangeService(instance, mDataExchangeServiceProvider.get());
    BasePresenter_MembersInjector.injectMRegistrationService(instance, mRegistrationServiceProvider.get());
    BasePresenter_MembersInjector.injectMAuthorizationService(instance, mAuthorizationServiceProvider.get());
    BasePresenter_MembersInjector.injectMPermissionChecker(instance, mPermissionCheckerProvider.get());
    BasePresenter_MembersInjector.injectMDaoFactory(instance, mDaoFactoryProvider.get());
    BasePresenter_MembersInjector.injectMViewService(instance, mViewServiceProvider.get());
    BasePresenter_MembersInjector.injectMDeviceManager(instance, mDeviceManagerProvider.get());
    BasePresenter_MembersInjector.injectMNotificationService(instance, mNotificationServiceProvider.get());
    BasePresenter_MembersInjector.injectMAppSettingsCacheService(instance, mAppSettingsCacheServiceProvider.get());
    BasePresenter_MembersInjector.injectMAppSettingsManager(instance, mAppSettingsManagerProvider.get());
    BasePresenter_MembersInjector.injectMApplicationService(instance, mApplicationServiceProvider.get());
    BasePresenter_MembersInjector.injectMEncryptionSafeService(instance, mEncryptionSafeServiceProvider.get());
    BasePresenter_MembersInjector.injectMAnalytics(instance, mAnalyticsProvider.get());
    BasePresenter_MembersInjector.injectMGoodRepository(instance, mGoodRepositoryProvider.get());
    BasePresenter_MembersInjector.injectMGoodsGroupRepository(instance, mGoodsGroupRepositoryProvider.get());
    // The injector method is named after the member (mUserRepository) rather than the type, so it
    // lines up with the field name here.
    BasePresenter_MembersInjector.injectMUserRepository(instance, mUserRepositoryProvider.get());
    BasePresenter_MembersInjector.injectMHotKeyGoodRepository(instance, mHotKeyGoodRepositoryProvider.get());
    BasePresenter_MembersInjector.injectMHotKeyRepository(instance, mHotKeyRepositoryProvider.get());
    BasePresenter_MembersInjector.injectMAssistantRepository(instance, mAssistantRepositoryProvider.get());
    BasePresenter_MembersInjector.injectMGoodsBarcodeRepository(instance, mGoodsBarcodeRepositoryProvider.get());
    BasePresenter_MembersInjector.injectMGoodsFeaturesRepository(instance, mGoodsFeaturesRepositoryProvider.get());
    BasePresenter_MembersInjector.injectMTaxRepository(instance, mTaxRepositoryProvider.get());
    BasePresenter_MembersInjector.injectMSendToModel(instance, mSendToModelProvider.get());
    BasePresenter_MembersInjector.injectMRestoreChequeService(instance, mRestoreChequeServiceProvider.get());
    BasePresenter_MembersInjector.injectMTransactionRepository(instance, mTransactionRepositoryProvider.get());
    // Runs after every field injection above. Whatever injectInit does with the Schedulers value,
    // it can already rely on the twenty-seven members set earlier. Moving this call above them
    // would run it against a partly built presenter.
    BasePresenter_MembersInjector.injectInit(instance, poolProvider.get());
    // The presenter leaves here with all twenty-eight values applied. The caller owns it from
    // here, since the factory keeps no reference to it.
    return instance;
  }

  /**
   * Static entry point that forwards its arguments unchanged to the constructor, in the same
   * order, and returns the result as the Factory interface type. Every call creates a new factory;
   * two factories built from the same providers behave the same way because neither has state
   * beyond those providers.
   */
  public static dagger.internal.Factory<SettingsDeviceGaltatraBluetoothPresenter> create(javax.inject.Provider<SettingsModel> mSettingsModelProvider, javax.inject.Provider<Sequence> mSequenceProvider, javax.inject.Provider<IDataExchangeService> mDataExchangeServiceProvider, javax.inject.Provider<IRegistrationService> mRegistrationServiceProvider, javax.inject.Provider<IAuthorizationService> mAuthorizationServiceProvider, javax.inject.Provider<PermissionChecker> mPermissionCheckerProvider, javax.inject.Provider<IDAOFactory> mDaoFactoryProvider, javax.inject.Provider<IViewService> mViewServiceProvider, javax.inject.Provider<IDeviceManager> mDeviceManagerProvider, javax.inject.Provider<INotificationService> mNotificationServiceProvider, javax.inject.Provider<IAppSettingsCacheService> mAppSettingsCacheServiceProvider, javax.inject.Provider<SettingsManager> mAppSettingsManagerProvider, javax.inject.Provider<IApplicationService> mApplicationServiceProvider, javax.inject.Provider<IEncryptionSafeService> mEncryptionSafeServiceProvider, javax.inject.Provider<Analytics> mAnalyticsProvider, javax.inject.Provider<GoodRepository> mGoodRepositoryProvider, javax.inject.Provider<GoodsGroupRepository> mGoodsGroupRepositoryProvider, javax.inject.Provider<UsersRepository> mUserRepositoryProvider, javax.inject.Provider<HotKeyGoodRepository> mHotKeyGoodRepositoryProvider, javax.inject.Provider<HotKeyRepository> mHotKeyRepositoryProvider, javax.inject.Provider<AssistantRepository> mAssistantRepositoryProvider, javax.inject.Provider<GoodsBarcodeRepository> mGoodsBarcodeRepositoryProvider, javax.inject.Provider<GoodsFeaturesRepository> mGoodsFeaturesRepositoryProvider, javax.inject.Provider<TaxRepository> mTaxRepositoryProvider, javax.inject.Provider<SendToModel> mSendToModelProvider, javax.inject.Provider<IRestoreChequeService> mRestoreChequeServiceProvider, javax.inject.Provider<TransactionRepository> mTransactionRepositoryProvider, javax.inject.Provider<Schedulers> poolProvider) {  
    return new SettingsDeviceGaltatraBluetoothPresenter_Factory(mSettingsModelProvider, mSequenceProvider, mDataExchangeServiceProvider, mRegistrationServiceProvider, mAuthorizationServiceProvider, mPermissionCheckerProvider, mDaoFactoryProvider, mViewServiceProvider, mDeviceManagerProvider, mNotificationServiceProvider, mAppSettingsCacheServiceProvider, mAppSettingsManagerProvider, mApplicationServiceProvider, mEncryptionSafeServiceProvider, mAnalyticsProvider, mGoodRepositoryProvider, mGoodsGroupRepositoryProvider, mUserRepositoryProvider, mHotKeyGoodRepositoryProvider, mHotKeyRepositoryProvider, mAssistantRepositoryProvider, mGoodsBarcodeRepositoryProvider, mGoodsFeaturesRepositoryProvider, mTaxRepositoryProvider, mSendToModelProvider, mRestoreChequeServiceProvider, mTransactionRepositoryProvider, poolProvider);
  }

  /**
   * Builds a presenter with the no-argument constructor and applies none of the BasePresenter
   * injections or injectInit. Its members stay unset until a caller injects them some other way.
   */
  public static SettingsDeviceGaltatraBluetoothPresenter newSettingsDeviceGaltatraBluetoothPresenter() {  
    return new SettingsDeviceGaltatraBluetoothPresenter();
  }
}
