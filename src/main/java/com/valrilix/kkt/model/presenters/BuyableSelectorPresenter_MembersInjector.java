/*
 * Fills in a BuyableSelectorPresenter's dependencies after the object exists, as Dagger's
 * MembersInjector contract requires. Twenty-eight javax.inject providers are captured once,
 * through create or the constructor, and then held unchanged; nothing is resolved at that point.
 * Each injectMembers call pulls one value from every provider and hands it, with the target
 * instance, to a static method on BasePresenter_MembersInjector. The assignment logic therefore
 * lives there, and this class only fixes which provider feeds which method. Call order matters at
 * the end: twenty-seven field setters run first, and the Schedulers value goes last, into
 * injectInit.
 */
package com.valrilix.kkt.model.presenters;

import dagger.MembersInjector;

import com.valrilix.kkt.app.Schedulers;
import com.valrilix.kkt.app.analytics.Analytics;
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

import javax.inject.Provider;

/**
 * Holds no state besides its final provider references, so one injector can serve any number of
 * presenters; each presenter gets whatever the providers return at the moment of its own
 * injectMembers call.
 */
public final class BuyableSelectorPresenter_MembersInjector
    implements MembersInjector<BuyableSelectorPresenter> {
  /**
   * The provider fields are read only in injectMembers. Each one is used exactly once there and is
   * paired with the BasePresenter_MembersInjector method of the matching name, except
   * poolProvider.
   */
  private final Provider<SettingsModel> mSettingsModelProvider;

  private final Provider<Sequence> mSequenceProvider;

  private final Provider<IDataExchangeService> mDataExchangeServiceProvider;

  private final Provider<IRegistrationService> mRegistrationServiceProvider;

  private final Provider<IAuthorizationService> mAuthorizationServiceProvider;

  /**
   * PermissionChecker has no import, so it resolves to a type in this same presenters package.
   */
  private final Provider<PermissionChecker> mPermissionCheckerProvider;

  private final Provider<IDAOFactory> mDaoFactoryProvider;

  private final Provider<IViewService> mViewServiceProvider;

  private final Provider<IDeviceManager> mDeviceManagerProvider;

  private final Provider<INotificationService> mNotificationServiceProvider;

  private final Provider<IAppSettingsCacheService> mAppSettingsCacheServiceProvider;

  /**
   * Supplies a SettingsManager from the app settings package to injectMAppSettingsManager. It is
   * separate from mAppSettingsCacheServiceProvider and mSettingsModelProvider, and each of those
   * feeds its own method.
   */
  private final Provider<SettingsManager> mAppSettingsManagerProvider;

  private final Provider<IApplicationService> mApplicationServiceProvider;

  private final Provider<IEncryptionSafeService> mEncryptionSafeServiceProvider;

  private final Provider<Analytics> mAnalyticsProvider;

  private final Provider<GoodRepository> mGoodRepositoryProvider;

  private final Provider<GoodsGroupRepository> mGoodsGroupRepositoryProvider;

  /**
   * Typed as UsersRepository from model.repositories, while every other repository provider here
   * comes from domainobjects.repository; its value goes to injectMUserRepository.
   */
  private final Provider<UsersRepository> mUserRepositoryProvider;

  private final Provider<HotKeyGoodRepository> mHotKeyGoodRepositoryProvider;

  private final Provider<HotKeyRepository> mHotKeyRepositoryProvider;

  private final Provider<AssistantRepository> mAssistantRepositoryProvider;

  private final Provider<GoodsBarcodeRepository> mGoodsBarcodeRepositoryProvider;

  private final Provider<GoodsFeaturesRepository> mGoodsFeaturesRepositoryProvider;

  private final Provider<TaxRepository> mTaxRepositoryProvider;

  private final Provider<SendToModel> mSendToModelProvider;

  private final Provider<IRestoreChequeService> mRestoreChequeServiceProvider;

  private final Provider<TransactionRepository> mTransactionRepositoryProvider;

  /**
   * Its value is passed to injectInit, the last call in injectMembers, and not to a method named
   * after a field.
   */
  private final Provider<Schedulers> poolProvider;

  /**
   * Only stores references and calls no provider, so no dependency is created until injectMembers
   * runs. A null provider would surface later, as a NullPointerException when injectMembers calls
   * get on it. All 28 parameter types differ, so a swapped argument here or in create fails to
   * compile instead of wiring the wrong dependency.
   */
  public BuyableSelectorPresenter_MembersInjector(
      Provider<SettingsModel> mSettingsModelProvider,
      Provider<Sequence> mSequenceProvider,
      Provider<IDataExchangeService> mDataExchangeServiceProvider,
      Provider<IRegistrationService> mRegistrationServiceProvider,
      Provider<IAuthorizationService> mAuthorizationServiceProvider,
      Provider<PermissionChecker> mPermissionCheckerProvider,
      Provider<IDAOFactory> mDaoFactoryProvider,
      Provider<IViewService> mViewServiceProvider,
      Provider<IDeviceManager> mDeviceManagerProvider,
      Provider<INotificationService> mNotificationServiceProvider,
      Provider<IAppSettingsCacheService> mAppSettingsCacheServiceProvider,
      Provider<SettingsManager> mAppSettingsManagerProvider,
      Provider<IApplicationService> mApplicationServiceProvider,
      Provider<IEncryptionSafeService> mEncryptionSafeServiceProvider,
      Provider<Analytics> mAnalyticsProvider,
      Provider<GoodRepository> mGoodRepositoryProvider,
      Provider<GoodsGroupRepository> mGoodsGroupRepositoryProvider,
      Provider<UsersRepository> mUserRepositoryProvider,
      Provider<HotKeyGoodRepository> mHotKeyGoodRepositoryProvider,
      Provider<HotKeyRepository> mHotKeyRepositoryProvider,
      Provider<AssistantRepository> mAssistantRepositoryProvider,
      Provider<GoodsBarcodeRepository> mGoodsBarcodeRepositoryProvider,
      Provider<GoodsFeaturesRepository> mGoodsFeaturesRepositoryProvider,
      Provider<TaxRepository> mTaxRepositoryProvider,
      Provider<SendToModel> mSendToModelProvider,
      Provider<IRestoreChequeService> mRestoreChequeServiceProvider,
      Provider<TransactionRepository> mTransactionRepositoryProvider,
      Provider<Schedulers> poolProvider) {
    // Every field is final, so a provider cannot be replaced once the injector is built.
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
   * Takes the same 28 parameters in the same order as the constructor and passes them straight
   * through. The result is typed as the MembersInjector interface, so callers depend only on
   * injectMembers.
   */
  public static MembersInjector<BuyableSelectorPresenter> create(
      Provider<SettingsModel> mSettingsModelProvider,
      Provider<Sequence> mSequenceProvider,
      Provider<IDataExchangeService> mDataExchangeServiceProvider,
      Provider<IRegistrationService> mRegistrationServiceProvider,
      Provider<IAuthorizationService> mAuthorizationServiceProvider,
      Provider<PermissionChecker> mPermissionCheckerProvider,
      Provider<IDAOFactory> mDaoFactoryProvider,
      Provider<IViewService> mViewServiceProvider,
      Provider<IDeviceManager> mDeviceManagerProvider,
      Provider<INotificationService> mNotificationServiceProvider,
      Provider<IAppSettingsCacheService> mAppSettingsCacheServiceProvider,
      Provider<SettingsManager> mAppSettingsManagerProvider,
      Provider<IApplicationService> mApplicationServiceProvider,
      Provider<IEncryptionSafeService> mEncryptionSafeServiceProvider,
      Provider<Analytics> mAnalyticsProvider,
      Provider<GoodRepository> mGoodRepositoryProvider,
      Provider<GoodsGroupRepository> mGoodsGroupRepositoryProvider,
      Provider<UsersRepository> mUserRepositoryProvider,
      Provider<HotKeyGoodRepository> mHotKeyGoodRepositoryProvider,
      Provider<HotKeyRepository> mHotKeyRepositoryProvider,
      Provider<AssistantRepository> mAssistantRepositoryProvider,
      Provider<GoodsBarcodeRepository> mGoodsBarcodeRepositoryProvider,
      Provider<GoodsFeaturesRepository> mGoodsFeaturesRepositoryProvider,
      Provider<TaxRepository> mTaxRepositoryProvider,
      Provider<SendToModel> mSendToModelProvider,
      Provider<IRestoreChequeService> mRestoreChequeServiceProvider,
      Provider<TransactionRepository> mTransactionRepositoryProvider,
      Provider<Schedulers> poolProvider) {
    return new BuyableSelectorPresenter_MembersInjector(mSettingsModelProvider, mSequenceProvider,
        mDataExchangeServiceProvider, mRegistrationServiceProvider, mAuthorizationServiceProvider,
        mPermissionCheckerProvider, mDaoFactoryProvider, mViewServiceProvider,
        mDeviceManagerProvider, mNotificationServiceProvider, mAppSettingsCacheServiceProvider,
        mAppSettingsManagerProvider, mApplicationServiceProvider, mEncryptionSafeServiceProvider,
        mAnalyticsProvider, mGoodRepositoryProvider, mGoodsGroupRepositoryProvider,
        mUserRepositoryProvider, mHotKeyGoodRepositoryProvider, mHotKeyRepositoryProvider,
        mAssistantRepositoryProvider, mGoodsBarcodeRepositoryProvider,
        mGoodsFeaturesRepositoryProvider, mTaxRepositoryProvider, mSendToModelProvider,
        mRestoreChequeServiceProvider, mTransactionRepositoryProvider, poolProvider);
  }

  /**
   * Each get() is called once per injection, in the written order. Whether it returns a new object
   * or a shared one depends on the binding behind that provider, not on this class. The instance
   * argument is passed on unchanged to every method below, including when it is null.
   */
  @Override
  public void injectMembers(BuyableSelectorPresenter instance) {
    // If any get() or setter call throws, the calls after it do not run, and the presenter is left
    // with only the members set before the failure.
    com.valrilix.kkt.model.presenters.BasePresenter_MembersInjector.injectMSettingsModel(
        instance, mSettingsModelProvider.get());
    com.valrilix.kkt.model.presenters.BasePresenter_MembersInjector.injectMSequence(
        instance, mSequenceProvider.get());
    com.valrilix.kkt.model.presenters.BasePresenter_MembersInjector.injectMDataExchangeService(
        instance, mDataExchangeServiceProvider.get());
    com.valrilix.kkt.model.presenters.BasePresenter_MembersInjector.injectMRegistrationService(
        instance, mRegistrationServiceProvider.get());
    com.valrilix.kkt.model.presenters.BasePresenter_MembersInjector.injectMAuthorizationService(
        instance, mAuthorizationServiceProvider.get());
    // The permission checker is injected along with the services that form the first fifteen
    // values; the repositories start at the good repository.
    com.valrilix.kkt.model.presenters.BasePresenter_MembersInjector.injectMPermissionChecker(
        instance, mPermissionCheckerProvider.get());
    com.valrilix.kkt.model.presenters.BasePresenter_MembersInjector.injectMDaoFactory(
        instance, mDaoFactoryProvider.get());
    com.valrilix.kkt.model.presenters.BasePresenter_MembersInjector.injectMViewService(
        instance, mViewServiceProvider.get());
    com.valrilix.kkt.model.presenters.BasePresenter_MembersInjector.injectMDeviceManager(
        instance, mDeviceManagerProvider.get());
    com.valrilix.kkt.model.presenters.BasePresenter_MembersInjector.injectMNotificationService(
        instance, mNotificationServiceProvider.get());
    com.valrilix.kkt.model.presenters.BasePresenter_MembersInjector.injectMAppSettingsCacheService(
        instance, mAppSettingsCacheServiceProvider.get());
    com.valrilix.kkt.model.presenters.BasePresenter_MembersInjector.injectMAppSettingsManager(
        instance, mAppSettingsManagerProvider.get());
    com.valrilix.kkt.model.presenters.BasePresenter_MembersInjector.injectMApplicationService(
        instance, mApplicationServiceProvider.get());
    com.valrilix.kkt.model.presenters.BasePresenter_MembersInjector.injectMEncryptionSafeService(
        instance, mEncryptionSafeServiceProvider.get());
    com.valrilix.kkt.model.presenters.BasePresenter_MembersInjector.injectMAnalytics(
        instance, mAnalyticsProvider.get());
    com.valrilix.kkt.model.presenters.BasePresenter_MembersInjector.injectMGoodRepository(
        instance, mGoodRepositoryProvider.get());
    com.valrilix.kkt.model.presenters.BasePresenter_MembersInjector.injectMGoodsGroupRepository(
        instance, mGoodsGroupRepositoryProvider.get());
    com.valrilix.kkt.model.presenters.BasePresenter_MembersInjector.injectMUserRepository(
        instance, mUserRepositoryProvider.get());
    com.valrilix.kkt.model.presenters.BasePresenter_MembersInjector.injectMHotKeyGoodRepository(
        instance, mHotKeyGoodRepositoryProvider.get());
    com.valrilix.kkt.model.presenters.BasePresenter_MembersInjector.injectMHotKeyRepository(
        instance, mHotKeyRepositoryProvider.get());
    com.valrilix.kkt.model.presenters.BasePresenter_MembersInjector.injectMAssistantRepository(
        instance, mAssistantRepositoryProvider.get());
    com.valrilix.kkt.model.presenters.BasePresenter_MembersInjector.injectMGoodsBarcodeRepository(
        instance, mGoodsBarcodeRepositoryProvider.get());
    com.valrilix.kkt.model.presenters.BasePresenter_MembersInjector.injectMGoodsFeaturesRepository(
        instance, mGoodsFeaturesRepositoryProvider.get());
    com.valrilix.kkt.model.presenters.BasePresenter_MembersInjector.injectMTaxRepository(
        instance, mTaxRepositoryProvider.get());
    // SendToModel, the cheque restore service and the transaction repository are the last field
    // values, set just before injectInit.
    com.valrilix.kkt.model.presenters.BasePresenter_MembersInjector.injectMSendToModel(
        instance, mSendToModelProvider.get());
    com.valrilix.kkt.model.presenters.BasePresenter_MembersInjector.injectMRestoreChequeService(
        instance, mRestoreChequeServiceProvider.get());
    com.valrilix.kkt.model.presenters.BasePresenter_MembersInjector.injectMTransactionRepository(
        instance, mTransactionRepositoryProvider.get());
    // Runs after all 27 setters above, so whatever injectInit does with the Schedulers value
    // happens with every earlier member already assigned. Moving this call higher would let it run
    // before those members are set.
    com.valrilix.kkt.model.presenters.BasePresenter_MembersInjector.injectInit(
        instance, poolProvider.get());
  }
}
