/*
 * Builds a fully wired SettingsDeviceSmartPosFPresenter on demand for Dagger, which asks this
 * class for instances through Factory.get(). It holds one javax.inject.Provider per dependency, 28
 * in all, handed in once through the constructor or create(). Each get() call creates a new
 * presenter with its no-argument constructor and then fills it member by member through
 * BasePresenter_MembersInjector's static inject methods. It finishes with injectInit, fed from the
 * Schedulers provider. The only state is the immutable set of providers, so one factory can serve
 * any number of get() calls.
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
 * Implements Dagger's Factory, so it stands in wherever a
 * Provider<SettingsDeviceSmartPosFPresenter> is needed. Every dependency reaches the presenter
 * through member injection rather than constructor arguments, because the presenter is built with
 * an empty constructor.
 */
public final class SettingsDeviceSmartPosFPresenter_Factory implements Factory<SettingsDeviceSmartPosFPresenter> {
  /**
   * Each field below holds a provider rather than a value, so nothing is resolved when the factory
   * is built. Values are fetched fresh on every get() call. Whether two presenters end up sharing
   * one instance depends on the scope of the provider passed in, not on this class.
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
   * Unlike the fields above, this provider is not fed to a plain field setter. get() passes its
   * Schedulers value to injectInit as the last step of building a presenter.
   */
  private final Provider<Schedulers> poolProvider;

  /**
   * Stores the providers as given, with no null checks. A null provider is accepted here and only
   * fails with a NullPointerException when get() reaches its .get() call, leaving a half-injected
   * presenter that is never returned.
   */
  public SettingsDeviceSmartPosFPresenter_Factory(Provider<SettingsModel> mSettingsModelProvider,
      Provider<Sequence> mSequenceProvider,
      Provider<IDataExchangeService> mDataExchangeServiceProvider,
      Provider<IRegistrationService> mRegistrationServiceProvider,
      Provider<IAuthorizationService> mAuthorizationServiceProvider,
      Provider<PermissionChecker> mPermissionCheckerProvider,
      Provider<IDAOFactory> mDaoFactoryProvider, Provider<IViewService> mViewServiceProvider,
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
      Provider<TaxRepository> mTaxRepositoryProvider, Provider<SendToModel> mSendToModelProvider,
      Provider<IRestoreChequeService> mRestoreChequeServiceProvider,
      Provider<TransactionRepository> mTransactionRepositoryProvider,
      Provider<Schedulers> poolProvider) {
    // Fields are final and assigned exactly once, so the factory is immutable after construction
    // and its providers cannot be swapped later.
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
    // The order of parameters here, in create() and in get() must stay aligned. Each provider type
    // is distinct, so a swapped pair fails to compile rather than wiring the wrong service.
    this.poolProvider = poolProvider;
  }

  /**
   * Called each time a presenter is needed, and each call yields a brand-new object. Two calls
   * return two presenters, each getting its own round of provider lookups, 28 .get() calls per
   * presenter.
   */
  @Override
  public SettingsDeviceSmartPosFPresenter get() {
    // The presenter is created empty first, so every field stays unset until the inject calls
    // below run. It must not be handed out before this method returns.
    SettingsDeviceSmartPosFPresenter presenter = new SettingsDeviceSmartPosFPresenter();
    // The inject calls go in the provider order, from settings model and sequence, through
    // services and repositories, to transaction repository. Each call evaluates its provider's
    // get() immediately, so an exception from any provider aborts the build at that point.
    BasePresenter_MembersInjector.injectMSettingsModel(presenter, mSettingsModelProvider.get());
    BasePresenter_MembersInjector.injectMSequence(presenter, mSequenceProvider.get());
    BasePresenter_MembersInjector.injectMDataExchangeService(presenter, mDataExchangeServiceProvider.get());
    BasePresenter_MembersInjector.injectMRegistrationService(presenter, mRegistrationServiceProvider.get());
    BasePresenter_MembersInjector.injectMAuthorizationService(presenter, mAuthorizationServiceProvider.get());
    // PermissionChecker has no import, so it resolves to a type in this same package, like the
    // presenter classes.
    BasePresenter_MembersInjector.injectMPermissionChecker(presenter, mPermissionCheckerProvider.get());
    BasePresenter_MembersInjector.injectMDaoFactory(presenter, mDaoFactoryProvider.get());
    BasePresenter_MembersInjector.injectMViewService(presenter, mViewServiceProvider.get());
    BasePresenter_MembersInjector.injectMDeviceManager(presenter, mDeviceManagerProvider.get());
    BasePresenter_MembersInjector.injectMNotificationService(presenter, mNotificationServiceProvider.get());
    BasePresenter_MembersInjector.injectMAppSettingsCacheService(presenter, mAppSettingsCacheServiceProvider.get());
    BasePresenter_MembersInjector.injectMAppSettingsManager(presenter, mAppSettingsManagerProvider.get());
    BasePresenter_MembersInjector.injectMApplicationService(presenter, mApplicationServiceProvider.get());
    BasePresenter_MembersInjector.injectMEncryptionSafeService(presenter, mEncryptionSafeServiceProvider.get());
    BasePresenter_MembersInjector.injectMAnalytics(presenter, mAnalyticsProvider.get());
    // This block sets the repository members one after another. Adding a repository to the
    // presenter means adding a field, a constructor parameter, a create() parameter and a matching
    // inject call here.
    BasePresenter_MembersInjector.injectMGoodRepository(presenter, mGoodRepositoryProvider.get());
    BasePresenter_MembersInjector.injectMGoodsGroupRepository(presenter, mGoodsGroupRepositoryProvider.get());
    BasePresenter_MembersInjector.injectMUserRepository(presenter, mUserRepositoryProvider.get());
    BasePresenter_MembersInjector.injectMHotKeyGoodRepository(presenter, mHotKeyGoodRepositoryProvider.get());
    BasePresenter_MembersInjector.injectMHotKeyRepository(presenter, mHotKeyRepositoryProvider.get());
    BasePresenter_MembersInjector.injectMAssistantRepository(presenter, mAssistantRepositoryProvider.get());
    BasePresenter_MembersInjector.injectMGoodsBarcodeRepository(presenter, mGoodsBarcodeRepositoryProvider.get());
    BasePresenter_MembersInjector.injectMGoodsFeaturesRepository(presenter, mGoodsFeaturesRepositoryProvider.get());
    BasePresenter_MembersInjector.injectMTaxRepository(presenter, mTaxRepositoryProvider.get());
    BasePresenter_MembersInjector.injectMSendToModel(presenter, mSendToModelProvider.get());
    BasePresenter_MembersInjector.injectMRestoreChequeService(presenter, mRestoreChequeServiceProvider.get());
    BasePresenter_MembersInjector.injectMTransactionRepository(presenter, mTransactionRepositoryProvider.get());
    // Runs last, after all 27 member setters, so whatever injectInit does with the Schedulers
    // value sees a presenter whose other members are already set. Moving it earlier would expose
    // that step to unset members.
    BasePresenter_MembersInjector.injectInit(presenter, poolProvider.get());
    // The presenter is only returned once every inject call has completed without throwing.
    return presenter;
  }

  /**
   * Static entry point that takes the same 28 providers in the same order as the constructor and
   * returns the factory typed as Factory. Callers then depend only on the interface, not on this
   * class.
   */
  public static Factory<SettingsDeviceSmartPosFPresenter> create(
      Provider<SettingsModel> mSettingsModelProvider, Provider<Sequence> mSequenceProvider,
      Provider<IDataExchangeService> mDataExchangeServiceProvider,
      Provider<IRegistrationService> mRegistrationServiceProvider,
      Provider<IAuthorizationService> mAuthorizationServiceProvider,
      Provider<PermissionChecker> mPermissionCheckerProvider,
      Provider<IDAOFactory> mDaoFactoryProvider, Provider<IViewService> mViewServiceProvider,
      Provider<IDeviceManager> mDeviceManagerProvider,
      Provider<INotificationService> mNotificationServiceProvider,
      Provider<IAppSettingsCacheService> mAppSettingsCacheServiceProvider,
      Provider<SettingsManager> mAppSettingsManagerProvider,
      Provider<IApplicationService> mApplicationServiceProvider,
      Provider<IEncryptionSafeService> mEncryptionSafeServiceProvider,
      Provider<Analytics> mAnalyticsProvider, Provider<GoodRepository> mGoodRepositoryProvider,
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
    // Plain delegation: each argument passes straight to the constructor, so create(...) and new
    // SettingsDeviceSmartPosFPresenter_Factory(...) behave identically.
    return new SettingsDeviceSmartPosFPresenter_Factory(mSettingsModelProvider, mSequenceProvider, mDataExchangeServiceProvider, mRegistrationServiceProvider, mAuthorizationServiceProvider, mPermissionCheckerProvider, mDaoFactoryProvider, mViewServiceProvider, mDeviceManagerProvider, mNotificationServiceProvider, mAppSettingsCacheServiceProvider, mAppSettingsManagerProvider, mApplicationServiceProvider, mEncryptionSafeServiceProvider, mAnalyticsProvider, mGoodRepositoryProvider, mGoodsGroupRepositoryProvider, mUserRepositoryProvider, mHotKeyGoodRepositoryProvider, mHotKeyRepositoryProvider, mAssistantRepositoryProvider, mGoodsBarcodeRepositoryProvider, mGoodsFeaturesRepositoryProvider, mTaxRepositoryProvider, mSendToModelProvider, mRestoreChequeServiceProvider, mTransactionRepositoryProvider, poolProvider);
  }

  /**
   * Returns a bare presenter with none of the 28 members set and injectInit not run. Callers using
   * it must do the member injection themselves before the presenter is used.
   */
  public static SettingsDeviceSmartPosFPresenter newSettingsDeviceSmartPosFPresenter() {
    return new SettingsDeviceSmartPosFPresenter();
  }
}
