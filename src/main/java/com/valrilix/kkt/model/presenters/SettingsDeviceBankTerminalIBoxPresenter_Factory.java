/*
 * Builds SettingsDeviceBankTerminalIBoxPresenter objects on demand for the Dagger
 * dependency-injection framework. The constructor stores twenty-eight Provider objects. Each call
 * to get() creates a presenter with its no-argument constructor, then pushes one value from every
 * provider into it through the static methods of BasePresenter_MembersInjector. No provider is
 * read until get() runs, so the factory can exist before any of the services or repositories are
 * built. The static create method forwards its arguments to the constructor, while
 * newSettingsDeviceBankTerminalIBoxPresenter returns a presenter with nothing injected.
 */
package com.valrilix.kkt.model.presenters;

import dagger.internal.Factory;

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
 * As a Dagger Factory, this class hands out presenters only through get(). It keeps no reference
 * to any presenter it builds, so each call yields a separate instance.
 */
public final class SettingsDeviceBankTerminalIBoxPresenter_Factory
        implements Factory<SettingsDeviceBankTerminalIBoxPresenter> {
  /**
   * Each field holds a Provider rather than the dependency itself, so the lookup is deferred to
   * get() and repeated on every call. Whether two presenters receive the same object depends only
   * on how each provider is bound, not on this class.
   */
  private final Provider<SettingsModel> mSettingsModelProvider;

  private final Provider<Sequence> mSequenceProvider;

  private final Provider<IDataExchangeService> mDataExchangeServiceProvider;

  private final Provider<IRegistrationService> mRegistrationServiceProvider;

  private final Provider<IAuthorizationService> mAuthorizationServiceProvider;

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

  /**
   * The repository providers from here down to mTransactionRepositoryProvider feed the presenter's
   * data-access members, one provider per repository type. They are injected in the same order in
   * get().
   */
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
   * Unlike the other providers, the Schedulers provider feeds injectInit rather than a member
   * setter. Its value is handed over only after every other member is in place.
   */
  private final Provider<Schedulers> poolProvider;

  /**
   * Parameter order matches the fields and the create method. All twenty-eight providers have
   * distinct type arguments, so passing two of them in swapped positions fails to compile instead
   * of silently crossing dependencies.
   */
  public SettingsDeviceBankTerminalIBoxPresenter_Factory(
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
    // The constructor only stores references and makes no null check. A null provider therefore
    // surfaces as a NullPointerException at the first get(), not when the factory is built.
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
    // After this assignment the factory is complete and immutable, since every field is final. One
    // factory can therefore serve any number of get() calls.
    this.poolProvider = poolProvider;
  }

  @Override
  public SettingsDeviceBankTerminalIBoxPresenter get() {
    // The presenter is created bare, so none of the members injected below are available to it
    // while its constructor runs. They arrive only through the setter calls that follow.
    SettingsDeviceBankTerminalIBoxPresenter instance = new SettingsDeviceBankTerminalIBoxPresenter();
    // Every member goes through BasePresenter_MembersInjector, so what is set here is the base
    // presenter's state. Nothing declared only on the iBox presenter is injected by this factory.
    // Each provider's get() is called exactly once per presenter built.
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
    // The repository injections follow the same order as the constructor parameters. For example,
    // the goods repository is set before the goods group repository, and the transaction
    // repository comes last before the scheduler step.
    BasePresenter_MembersInjector.injectMGoodRepository(instance, mGoodRepositoryProvider.get());
    BasePresenter_MembersInjector.injectMGoodsGroupRepository(instance, mGoodsGroupRepositoryProvider.get());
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
    // This call is kept last, so all twenty-seven members above are already set when it receives
    // the Schedulers value. Moving it earlier would hand it a partly filled presenter.
    BasePresenter_MembersInjector.injectInit(instance, poolProvider.get());
    // If any provider throws, this line is never reached and the partly injected presenter is
    // simply dropped. No half-built instance escapes to the caller.
    return instance;
  }

  /**
   * This static entry point only forwards the twenty-eight providers, in the same order, to the
   * constructor. Returning the Factory interface lets callers hold the result without naming this
   * class.
   */
  public static Factory<SettingsDeviceBankTerminalIBoxPresenter> create(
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
    // A new factory is created on every call; no instance is cached or shared between callers of
    // create.
    return new SettingsDeviceBankTerminalIBoxPresenter_Factory(mSettingsModelProvider, mSequenceProvider, mDataExchangeServiceProvider, mRegistrationServiceProvider, mAuthorizationServiceProvider, mPermissionCheckerProvider, mDaoFactoryProvider, mViewServiceProvider, mDeviceManagerProvider, mNotificationServiceProvider, mAppSettingsCacheServiceProvider, mAppSettingsManagerProvider, mApplicationServiceProvider, mEncryptionSafeServiceProvider, mAnalyticsProvider, mGoodRepositoryProvider, mGoodsGroupRepositoryProvider, mUserRepositoryProvider, mHotKeyGoodRepositoryProvider, mHotKeyRepositoryProvider, mAssistantRepositoryProvider, mGoodsBarcodeRepositoryProvider, mGoodsFeaturesRepositoryProvider, mTaxRepositoryProvider, mSendToModelProvider, mRestoreChequeServiceProvider, mTransactionRepositoryProvider, poolProvider);
  }

  /**
   * The returned presenter has none of the twenty-eight members set, and injectInit is never
   * called on it. Whoever uses it gets none of the services, repositories or schedulers that get()
   * supplies.
   */
  public static SettingsDeviceBankTerminalIBoxPresenter newSettingsDeviceBankTerminalIBoxPresenter(
      ) {
    return new SettingsDeviceBankTerminalIBoxPresenter();
  }
}
