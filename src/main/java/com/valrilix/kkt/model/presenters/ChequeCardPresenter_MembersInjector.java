/*
 * Gives a ChequeCardPresenter its dependencies through Dagger's MembersInjector contract. An
 * injector is built once from 28 Providers, via create or the constructor, and at that point it
 * only stores them. Each later injectMembers call pulls one object from every Provider and passes
 * it, together with the presenter, to a static setter on BasePresenter_MembersInjector. The
 * Schedulers provider differs from the rest: it feeds injectInit, which is called last, after the
 * 27 other setters. The stored Providers are the only state, so one injector can serve any number
 * of presenter instances in turn.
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
 * The injector holds no presenter state, only Providers. Injecting two presenters one after the
 * other gives each its own round of get() results; whether those objects are shared or new depends
 * on how each Provider is bound.
 */
public final class ChequeCardPresenter_MembersInjector
    implements MembersInjector<ChequeCardPresenter> {
  /**
   * Each Provider stays unresolved until injectMembers runs, so building the injector never
   * creates a dependency. The field order matches the constructor parameters and the order of the
   * setter calls below.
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
   * Unlike the other 27 fields, this Provider does not fill a member through an inject<Name>
   * setter. Its Schedulers value is the argument to injectInit.
   */
  private final Provider<Schedulers> poolProvider;

  /**
   * Only assigns the 28 arguments; none is called or checked here. A null Provider therefore shows
   * up later, as a NullPointerException on get() at the first injectMembers call.
   */
  public ChequeCardPresenter_MembersInjector(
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
   * Static factory that forwards its arguments unchanged to the constructor. Every parameter has a
   * distinct Provider type argument, and Java generics are invariant, so passing two providers in
   * swapped positions is a compile error rather than a silent mix-up.
   */
  public static MembersInjector<ChequeCardPresenter> create(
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
    // The argument order here must stay identical to the constructor's parameter list. Adding a
    // dependency means extending the fields, both signatures and injectMembers together.
    return new ChequeCardPresenter_MembersInjector(
        mSettingsModelProvider,
        mSequenceProvider,
        mDataExchangeServiceProvider,
        mRegistrationServiceProvider,
        mAuthorizationServiceProvider,
        mPermissionCheckerProvider,
        mDaoFactoryProvider,
        mViewServiceProvider,
        mDeviceManagerProvider,
        mNotificationServiceProvider,
        mAppSettingsCacheServiceProvider,
        mAppSettingsManagerProvider,
        mApplicationServiceProvider,
        mEncryptionSafeServiceProvider,
        mAnalyticsProvider,
        mGoodRepositoryProvider,
        mGoodsGroupRepositoryProvider,
        mUserRepositoryProvider,
        mHotKeyGoodRepositoryProvider,
        mHotKeyRepositoryProvider,
        mAssistantRepositoryProvider,
        mGoodsBarcodeRepositoryProvider,
        mGoodsFeaturesRepositoryProvider,
        mTaxRepositoryProvider,
        mSendToModelProvider,
        mRestoreChequeServiceProvider,
        mTransactionRepositoryProvider,
        poolProvider);
  }

  /**
   * Runs the 28 setters in a fixed order on the given presenter, calling get() once per Provider
   * per call. Injecting the same presenter twice therefore makes a second get() on every Provider.
   */
  @Override
  public void injectMembers(ChequeCardPresenter instance) {
    // Each get() is evaluated inline as a setter argument. If one Provider throws, the setters
    // before it have already run and those after it are skipped, which leaves the presenter only
    // partly injected.
    BasePresenter_MembersInjector.injectMSettingsModel(instance, mSettingsModelProvider.get());
    BasePresenter_MembersInjector.injectMSequence(instance, mSequenceProvider.get());
    BasePresenter_MembersInjector.injectMDataExchangeService(
        instance, mDataExchangeServiceProvider.get());
    BasePresenter_MembersInjector.injectMRegistrationService(
        instance, mRegistrationServiceProvider.get());
    BasePresenter_MembersInjector.injectMAuthorizationService(
        instance, mAuthorizationServiceProvider.get());
    // PermissionChecker lives in this same package, so it needs no import. Like the others, it is
    // resolved at the moment of this call.
    BasePresenter_MembersInjector.injectMPermissionChecker(
        instance, mPermissionCheckerProvider.get());
    // From here on the calls follow the same pattern. The position of each call decides only the
    // order in which the Providers' get() methods are invoked.
    BasePresenter_MembersInjector.injectMDaoFactory(instance, mDaoFactoryProvider.get());
    BasePresenter_MembersInjector.injectMViewService(instance, mViewServiceProvider.get());
    BasePresenter_MembersInjector.injectMDeviceManager(instance, mDeviceManagerProvider.get());
    BasePresenter_MembersInjector.injectMNotificationService(
        instance, mNotificationServiceProvider.get());
    BasePresenter_MembersInjector.injectMAppSettingsCacheService(
        instance, mAppSettingsCacheServiceProvider.get());
    BasePresenter_MembersInjector.injectMAppSettingsManager(
        instance, mAppSettingsManagerProvider.get());
    BasePresenter_MembersInjector.injectMApplicationService(
        instance, mApplicationServiceProvider.get());
    BasePresenter_MembersInjector.injectMEncryptionSafeService(
        instance, mEncryptionSafeServiceProvider.get());
    // The repository setters start after Analytics. GoodRepository through TransactionRepository
    // are resolved one after another, so a Provider that builds its object on demand does so at
    // this point of the injection, not when the injector was created.
    BasePresenter_MembersInjector.injectMAnalytics(instance, mAnalyticsProvider.get());
    BasePresenter_MembersInjector.injectMGoodRepository(instance, mGoodRepositoryProvider.get());
    BasePresenter_MembersInjector.injectMGoodsGroupRepository(
        instance, mGoodsGroupRepositoryProvider.get());
    BasePresenter_MembersInjector.injectMUserRepository(instance, mUserRepositoryProvider.get());
    BasePresenter_MembersInjector.injectMHotKeyGoodRepository(
        instance, mHotKeyGoodRepositoryProvider.get());
    BasePresenter_MembersInjector.injectMHotKeyRepository(
        instance, mHotKeyRepositoryProvider.get());
    BasePresenter_MembersInjector.injectMAssistantRepository(
        instance, mAssistantRepositoryProvider.get());
    BasePresenter_MembersInjector.injectMGoodsBarcodeRepository(
        instance, mGoodsBarcodeRepositoryProvider.get());
    BasePresenter_MembersInjector.injectMGoodsFeaturesRepository(
        instance, mGoodsFeaturesRepositoryProvider.get());
    BasePresenter_MembersInjector.injectMTaxRepository(instance, mTaxRepositoryProvider.get());
    // No null check is applied to what get() returns. A Provider yielding null passes that null
    // straight to the setter, and this holds for all 28 types alike.
    BasePresenter_MembersInjector.injectMSendToModel(instance, mSendToModelProvider.get());
    BasePresenter_MembersInjector.injectMRestoreChequeService(
        instance, mRestoreChequeServiceProvider.get());
    BasePresenter_MembersInjector.injectMTransactionRepository(
        instance, mTransactionRepositoryProvider.get());
    // Kept last so that injectInit is invoked only after every other setter has completed. Moving
    // it earlier would run it before the later setters, with their values not yet passed to the
    // presenter.
    BasePresenter_MembersInjector.injectInit(instance, poolProvider.get());
  }
}
