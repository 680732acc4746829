/*
 * Fills an EditProfilePresenter with its dependencies by pulling one value from each of
 * twenty-eight javax.inject providers and handing it to the matching static setter on
 * BasePresenter_MembersInjector. The providers are fixed when the injector is built, through the
 * static create factory or the constructor, and are only read later, when injectMembers runs
 * against a presenter instance. Nothing is fetched at construction time; every get() call happens
 * inside injectMembers, in a fixed order that ends with the Schedulers value going to injectInit.
 * Each call to injectMembers repeats all twenty-eight lookups, so one injector can serve many
 * presenter instances.
 */
package com.valrilix.kkt.model.presenters;

import dagger.MembersInjector;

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

import javax.inject.Provider;

/**
 * Implements Dagger's MembersInjector contract for EditProfilePresenter, but every member it sets
 * goes through BasePresenter_MembersInjector. No member declared only on EditProfilePresenter is
 * injected here, so adding an injectable member to that class alone needs a new provider field,
 * constructor parameter, create parameter and injectMembers call.
 */
public final class EditProfilePresenter_MembersInjector implements MembersInjector<EditProfilePresenter> {
  /**
   * Each field holds a provider, not a resolved dependency, so the choice between a fresh or a
   * shared object is left to whatever the provider returns on each get(). The fields are final and
   * set once in the constructor, so the provider set cannot change after construction.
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
   * Unlike the other providers, whose values go to injectM... setters, this one's Schedulers value
   * is passed to BasePresenter_MembersInjector.injectInit, which injectMembers calls last.
   */
  private final Provider<Schedulers> poolProvider;

  /**
   * Takes the twenty-eight providers in a fixed order that create mirrors exactly. Every Provider
   * type argument in the list is distinct, so passing two of them in swapped positions fails to
   * compile instead of silently crossing wires. No argument is checked for null here; a null
   * provider is stored as is and only fails when injectMembers calls get() on it.
   */
  public EditProfilePresenter_MembersInjector(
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
    // Plain one-to-one stores with no side effects, so the order of these assignments has no
    // bearing on behaviour; only the later order of get() calls in injectMembers does.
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
   * Static factory that wraps the constructor and returns the result typed as the MembersInjector
   * interface, so callers depend only on injectMembers. Its parameter list has to stay identical
   * in order and type to the constructor's, because the body forwards the arguments position by
   * position.
   */
  public static MembersInjector<EditProfilePresenter> create(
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
    // Forwards every provider unchanged in the same order it was received; this adds no caching or
    // validation beyond what the constructor does.
    return new EditProfilePresenter_MembersInjector(mSettingsModelProvider, mSequenceProvider, mDataExchangeServiceProvider, mRegistrationServiceProvider, mAuthorizationServiceProvider, mPermissionCheckerProvider, mDaoFactoryProvider, mViewServiceProvider, mDeviceManagerProvider, mNotificationServiceProvider, mAppSettingsCacheServiceProvider, mAppSettingsManagerProvider, mApplicationServiceProvider, mEncryptionSafeServiceProvider, mAnalyticsProvider, mGoodRepositoryProvider, mGoodsGroupRepositoryProvider, mUserRepositoryProvider, mHotKeyGoodRepositoryProvider, mHotKeyRepositoryProvider, mAssistantRepositoryProvider, mGoodsBarcodeRepositoryProvider, mGoodsFeaturesRepositoryProvider, mTaxRepositoryProvider, mSendToModelProvider, mRestoreChequeServiceProvider, mTransactionRepositoryProvider, poolProvider);
  }

  /**
   * Resolves each provider with get() at call time and passes the value, together with the target
   * instance, to the static setter for that member. Values are resolved one at a time in this
   * order, so if any get() throws, injection stops there: members before it are already set on the
   * instance and those after it stay unset. Calling it twice on the same instance resolves all
   * providers again and overwrites each member with the new values.
   */
  @Override
  public void injectMembers(EditProfilePresenter instance) {
    // The settings model is resolved and set first, and this sequence continues through the
    // repositories and services; the sequence matters only for the failure case above and for the
    // final injectInit call.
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
    // From here through the transaction repository, each repository provider feeds its own setter;
    // a new repository type needs both a provider field and a call in this block.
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
    // Runs after all twenty-seven member setters above, so by the time injectInit receives the
    // Schedulers value every other member injected here is already in place on the instance.
    // Moving this call earlier would hand injectInit a presenter whose later members are still
    // unset.
    BasePresenter_MembersInjector.injectInit(instance, poolProvider.get());
  }
}
