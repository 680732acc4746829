/*
 * Fills a CloseChequePresenter's dependencies by taking one value from each of 28 javax.inject
 * providers and passing it to the matching static setter on BasePresenter_MembersInjector.
 * Providers come in through create or the constructor and are kept in final fields. They are read
 * only inside injectMembers, so one injector can be applied to many presenter instances. Each
 * injectMembers call asks every provider for a value again, so whether a presenter gets a shared
 * or a fresh object depends on the providers, not on this class. The Schedulers value goes last,
 * to injectInit, after the 27 member setters have run.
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
 * Implements the MembersInjector contract, so a component can fill a presenter it did not
 * construct. Every setter used belongs to BasePresenter_MembersInjector, so nothing declared only
 * in CloseChequePresenter is filled here.
 */
public final class CloseChequePresenter_MembersInjector implements MembersInjector<CloseChequePresenter> {
  /**
   * Each Provider field is assigned once in the constructor and read only in injectMembers.
   * Fields, constructor parameters and setter calls all follow one order, so when a dependency is
   * added or removed, the three lists can be compared line by line.
   */
  private final Provider<SettingsModel> mSettingsModelProvider;

  private final Provider<Sequence> mSequenceProvider;

  private final Provider<IDataExchangeService> mDataExchangeServiceProvider;

  private final Provider<IRegistrationService> mRegistrationServiceProvider;

  private final Provider<IAuthorizationService> mAuthorizationServiceProvider;

  /**
   * PermissionChecker has no import, so it resolves from this same package.
   */
  private final Provider<PermissionChecker> mPermissionCheckerProvider;

  private final Provider<IDAOFactory> mDaoFactoryProvider;

  private final Provider<IViewService> mViewServiceProvider;

  private final Provider<IDeviceManager> mDeviceManagerProvider;

  private final Provider<INotificationService> mNotificationServiceProvider;

  private final Provider<IAppSettingsCacheService> mAppSettingsCacheServiceProvider;

  private final Provider<SettingsManager> mAppSettingsManagerProvider;

  private final Provider<IApplicationService> mApplicationServiceProvider;

  private final Provider<IEncryptionSafeService> mEncryptionSafeServiceProvider;

  private final Provider<Analytics> mAnalyticsProvider;

  private final Provider<GoodRepository> mGoodRepositoryProvider;

  private final Provider<GoodsGroupRepository> mGoodsGroupRepositoryProvider;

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
   * Unlike the other providers, this one does not feed a member setter; its value is the argument
   * to injectInit. A change to injectInit's parameter type must be matched here.
   */
  private final Provider<Schedulers> poolProvider;

  /**
   * Stores the providers without calling get on any of them, so no dependency is created until
   * injectMembers runs. Null arguments are not checked here and would fail only at the matching
   * get call.
   */
  public CloseChequePresenter_MembersInjector(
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
    // Only plain assignments; the fields are final, so the injector keeps the same providers for
    // its whole life.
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
   * Static factory that passes its arguments unchanged, and in the same order, to the constructor.
   * Every parameter has a distinct Provider type argument, so a misordered argument fails to
   * compile instead of wiring the wrong dependency.
   */
  public static MembersInjector<CloseChequePresenter> create(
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
    return new CloseChequePresenter_MembersInjector(mSettingsModelProvider, mSequenceProvider, mDataExchangeServiceProvider, mRegistrationServiceProvider, mAuthorizationServiceProvider, mPermissionCheckerProvider, mDaoFactoryProvider, mViewServiceProvider, mDeviceManagerProvider, mNotificationServiceProvider, mAppSettingsCacheServiceProvider, mAppSettingsManagerProvider, mApplicationServiceProvider, mEncryptionSafeServiceProvider, mAnalyticsProvider, mGoodRepositoryProvider, mGoodsGroupRepositoryProvider, mUserRepositoryProvider, mHotKeyGoodRepositoryProvider, mHotKeyRepositoryProvider, mAssistantRepositoryProvider, mGoodsBarcodeRepositoryProvider, mGoodsFeaturesRepositoryProvider, mTaxRepositoryProvider, mSendToModelProvider, mRestoreChequeServiceProvider, mTransactionRepositoryProvider, poolProvider);
  }

  /**
   * Calls get on each provider once per call and hands the result straight to the setter for the
   * same member. Calling it twice on one instance overwrites every member with what the providers
   * return the second time. If any get or setter throws, the sequence stops: earlier members stay
   * set and later ones are left untouched.
   */
  @Override
  public void injectMembers(CloseChequePresenter instance) {
    // Each value is fetched just before it is set, so providers that build objects lazily do so in
    // this order.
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
    // The setter says UserRepository while the provider type is UsersRepository; the two are
    // paired by this call alone.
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
    // Runs after every other member has been set, so if injectInit reads any of them, it sees the
    // injected values rather than nulls.
    BasePresenter_MembersInjector.injectInit(instance, poolProvider.get());
  }
}
