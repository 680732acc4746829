/*
 * Builds GoodReportPresenter instances for Dagger by first constructing an empty presenter and
 * then pushing twenty-eight dependencies into it through BasePresenter_MembersInjector. The
 * constructor, or the static create method, stores one javax.inject Provider per dependency, and
 * nothing is resolved at that point. Each call to get() then asks every provider for its value and
 * hands it to the matching inject method in a fixed order, ending with injectInit, which receives
 * the Schedulers value. The presenter's constructor takes no arguments, so every collaborator it
 * has comes from this injection pass rather than from construction.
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
 * Implements Dagger's Factory, so graph code can call get() wherever a GoodReportPresenter is
 * needed; the factory holds only providers and keeps no presenter, so each get() yields a separate
 * presenter object.
 */
public final class GoodReportPresenter_Factory implements Factory<GoodReportPresenter> {
  /**
   * The first of twenty-eight final provider fields, one per injected value; they are set once in
   * the constructor and read only inside get().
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
   * Supplies the Schedulers value that is passed to injectInit, the last step of get(); unlike the
   * other fields it is not named after an m-prefixed member.
   */
  private final Provider<Schedulers> poolProvider;

  /**
   * Takes the providers in the same order as the fields and the inject calls; because each
   * parameter has a different type argument, passing one in the wrong position fails to compile
   * rather than crossing dependencies at run time.
   */
  public GoodReportPresenter_Factory(Provider<SettingsModel> mSettingsModelProvider, Provider<Sequence> mSequenceProvider, Provider<IDataExchangeService> mDataExchangeServiceProvider, Provider<IRegistrationService> mRegistrationServiceProvider, Provider<IAuthorizationService> mAuthorizationServiceProvider, Provider<PermissionChecker> mPermissionCheckerProvider, Provider<IDAOFactory> mDaoFactoryProvider, Provider<IViewService> mViewServiceProvider, Provider<IDeviceManager> mDeviceManagerProvider, Provider<INotificationService> mNotificationServiceProvider, Provider<IAppSettingsCacheService> mAppSettingsCacheServiceProvider, Provider<SettingsManager> mAppSettingsManagerProvider, Provider<IApplicationService> mApplicationServiceProvider, Provider<IEncryptionSafeService> mEncryptionSafeServiceProvider, Provider<Analytics> mAnalyticsProvider, Provider<GoodRepository> mGoodRepositoryProvider, Provider<GoodsGroupRepository> mGoodsGroupRepositoryProvider, Provider<UsersRepository> mUserRepositoryProvider, Provider<HotKeyGoodRepository> mHotKeyGoodRepositoryProvider, Provider<HotKeyRepository> mHotKeyRepositoryProvider, Provider<AssistantRepository> mAssistantRepositoryProvider, Provider<GoodsBarcodeRepository> mGoodsBarcodeRepositoryProvider, Provider<GoodsFeaturesRepository> mGoodsFeaturesRepositoryProvider, Provider<TaxRepository> mTaxRepositoryProvider, Provider<SendToModel> mSendToModelProvider, Provider<IRestoreChequeService> mRestoreChequeServiceProvider, Provider<TransactionRepository> mTransactionRepositoryProvider, Provider<Schedulers> poolProvider) {
    // Only the provider references are kept here; no get() is called on them, so no dependency is
    // created or looked up until a presenter is requested.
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
   * The order of steps is fixed: construct with no arguments, pass the twenty-seven member values,
   * then call injectInit. Each provider is asked exactly once per call, so whether two presenters
   * end up sharing a value depends only on what that provider returns on repeated get() calls.
   */
  @Override
  public GoodReportPresenter get() {
    // At this point the presenter has not yet received any of the values below, so it must not be
    // handed out before the return.
    GoodReportPresenter instance = newGoodReportPresenter();
    // Each line from here on pulls one value from its provider and passes it, together with the
    // instance, to the matching static inject method; if any provider or inject method throws,
    // get() stops and no presenter is returned.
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
    // The next nine calls pass repository objects, each taken from its own provider in the same
    // order as the fields and constructor parameters.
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
    // Placed after all other inject calls, so when injectInit receives the Schedulers value the
    // instance already holds the twenty-seven values passed above.
    BasePresenter_MembersInjector.injectInit(instance, poolProvider.get());
    // Returns the same object built at the start of get(); the factory keeps no reference to it,
    // so a later get() does not return it again.
    return instance;
  }

  /**
   * Static entry point that wraps the providers in a new factory; it does nothing beyond calling
   * the constructor with the same arguments in the same order.
   */
  public static Factory<GoodReportPresenter> create(Provider<SettingsModel> mSettingsModelProvider, Provider<Sequence> mSequenceProvider, Provider<IDataExchangeService> mDataExchangeServiceProvider, Provider<IRegistrationService> mRegistrationServiceProvider, Provider<IAuthorizationService> mAuthorizationServiceProvider, Provider<PermissionChecker> mPermissionCheckerProvider, Provider<IDAOFactory> mDaoFactoryProvider, Provider<IViewService> mViewServiceProvider, Provider<IDeviceManager> mDeviceManagerProvider, Provider<INotificationService> mNotificationServiceProvider, Provider<IAppSettingsCacheService> mAppSettingsCacheServiceProvider, Provider<SettingsManager> mAppSettingsManagerProvider, Provider<IApplicationService> mApplicationServiceProvider, Provider<IEncryptionSafeService> mEncryptionSafeServiceProvider, Provider<Analytics> mAnalyticsProvider, Provider<GoodRepository> mGoodRepositoryProvider, Provider<GoodsGroupRepository> mGoodsGroupRepositoryProvider, Provider<UsersRepository> mUserRepositoryProvider, Provider<HotKeyGoodRepository> mHotKeyGoodRepositoryProvider, Provider<HotKeyRepository> mHotKeyRepositoryProvider, Provider<AssistantRepository> mAssistantRepositoryProvider, Provider<GoodsBarcodeRepository> mGoodsBarcodeRepositoryProvider, Provider<GoodsFeaturesRepository> mGoodsFeaturesRepositoryProvider, Provider<TaxRepository> mTaxRepositoryProvider, Provider<SendToModel> mSendToModelProvider, Provider<IRestoreChequeService> mRestoreChequeServiceProvider, Provider<TransactionRepository> mTransactionRepositoryProvider, Provider<Schedulers> poolProvider) {
    // Each call builds a new factory object, so two create calls with the same providers give two
    // distinct factories that still share those providers.
    return new GoodReportPresenter_Factory(mSettingsModelProvider, mSequenceProvider, mDataExchangeServiceProvider, mRegistrationServiceProvider, mAuthorizationServiceProvider, mPermissionCheckerProvider, mDaoFactoryProvider, mViewServiceProvider, mDeviceManagerProvider, mNotificationServiceProvider, mAppSettingsCacheServiceProvider, mAppSettingsManagerProvider, mApplicationServiceProvider, mEncryptionSafeServiceProvider, mAnalyticsProvider, mGoodRepositoryProvider, mGoodsGroupRepositoryProvider, mUserRepositoryProvider, mHotKeyGoodRepositoryProvider, mHotKeyRepositoryProvider, mAssistantRepositoryProvider, mGoodsBarcodeRepositoryProvider, mGoodsFeaturesRepositoryProvider, mTaxRepositoryProvider, mSendToModelProvider, mRestoreChequeServiceProvider, mTransactionRepositoryProvider, poolProvider);
  }

  /**
   * Builds a bare presenter with the no-argument constructor; a caller that uses this instead of
   * get() receives an object that has been given none of the injected values and has not had
   * injectInit called.
   */
  public static GoodReportPresenter newGoodReportPresenter() {
    return new GoodReportPresenter();
  }
}
