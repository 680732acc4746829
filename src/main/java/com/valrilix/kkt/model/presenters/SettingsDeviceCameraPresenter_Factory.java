/*
 * Builds fully wired SettingsDeviceCameraPresenter instances for the dependency-injection library
 * by holding one Provider per dependency and resolving them all on each request. The constructor,
 * or the static create method that wraps it, captures 28 providers. get() then constructs an empty
 * presenter, pushes 27 resolved values into it through BasePresenter_MembersInjector, and finally
 * hands the Schedulers value to injectInit. No presenter is cached, so every get() call yields a
 * distinct object and asks every provider again. A separate static helper returns a bare presenter
 * with nothing injected.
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
 * Implements the injection library's Factory, which is itself a Provider, so this object can be
 * passed wherever a Provider<SettingsDeviceCameraPresenter> is expected. All of its state is the
 * final provider references set once in the constructor, and none of them is reassigned
 * afterwards.
 */
public final class SettingsDeviceCameraPresenter_Factory implements Factory<SettingsDeviceCameraPresenter> {
  /**
   * Provider fields hold sources, not values. Each is resolved only inside get(), so no dependency
   * is looked up until a presenter is actually requested, and a later request may receive a
   * different instance if the provider returns one.
   */
  private final Provider<SettingsModel> mSettingsModelProvider;

  private final Provider<Sequence> mSequenceProvider;

  private final Provider<IDataExchangeService> mDataExchangeServiceProvider;

  private final Provider<IRegistrationService> mRegistrationServiceProvider;

  private final Provider<IAuthorizationService> mAuthorizationServiceProvider;

  /**
   * PermissionChecker has no import here, so the type is taken from this same presenters package.
   */
  private final Provider<PermissionChecker> mPermissionCheckerProvider;

  private final Provider<IDAOFactory> mDaoFactoryProvider;

  private final Provider<IViewService> mViewServiceProvider;

  private final Provider<IDeviceManager> mDeviceManagerProvider;

  private final Provider<INotificationService> mNotificationServiceProvider;

  private final Provider<IAppSettingsCacheService> mAppSettingsCacheServiceProvider;

  /**
   * Despite the field name, this provider supplies a SettingsManager from the app settings
   * package, and get() passes its value to injectMAppSettingsManager.
   */
  private final Provider<SettingsManager> mAppSettingsManagerProvider;

  private final Provider<IApplicationService> mApplicationServiceProvider;

  private final Provider<IEncryptionSafeService> mEncryptionSafeServiceProvider;

  private final Provider<Analytics> mAnalyticsProvider;

  private final Provider<GoodRepository> mGoodRepositoryProvider;

  private final Provider<GoodsGroupRepository> mGoodsGroupRepositoryProvider;

  /**
   * Unlike the other repository providers, this one supplies UsersRepository from
   * model.repositories rather than from domainobjects.repository. get() passes its value to
   * injectMUserRepository.
   */
  private final Provider<UsersRepository> mUserRepositoryProvider;

  private final Provider<HotKeyGoodRepository> mHotKeyGoodRepositoryProvider;

  private final Provider<HotKeyRepository> mHotKeyRepositoryProvider;

  private final Provider<AssistantRepository> mAssistantRepositoryProvider;

  private final Provider<GoodsBarcodeRepository> mGoodsBarcodeRepositoryProvider;

  private final Provider<GoodsFeaturesRepository> mGoodsFeaturesRepositoryProvider;

  private final Provider<TaxRepository> mTaxRepositoryProvider;

  /**
   * SendToModel comes from the model package itself rather than from the services or repository
   * packages, and is injected just before the cheque and transaction dependencies.
   */
  private final Provider<SendToModel> mSendToModelProvider;

  private final Provider<IRestoreChequeService> mRestoreChequeServiceProvider;

  private final Provider<TransactionRepository> mTransactionRepositoryProvider;

  /**
   * This is the one provider whose value does not go to a field injector. Its Schedulers value
   * goes to injectInit as the last step of get().
   */
  private final Provider<Schedulers> poolProvider;

  /**
   * Parameters are positional and match the field order one to one. Because every parameter has a
   * different type argument, swapping two arguments fails to compile rather than wiring the wrong
   * dependency. A null argument is stored as is and only surfaces as a NullPointerException when
   * get() calls get() on it.
   */
  public SettingsDeviceCameraPresenter_Factory(Provider<SettingsModel> mSettingsModelProvider,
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
    // Only the reference is stored. No provider is invoked during construction, so building the
    // factory does no dependency work and cannot fail because of a dependency.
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
    // After this assignment all 28 fields are set. They are final, so this is the only place they
    // receive values.
    this.poolProvider = poolProvider;
  }

  /**
   * Each call resolves every provider exactly once, in the same order as the fields, and returns a
   * new presenter. If any provider throws, the exception leaves get() and the partly injected
   * presenter is not returned. In that case the providers after the failing one are never asked.
   */
  @Override
  public SettingsDeviceCameraPresenter get() {
    // Uses the no-argument constructor, so the presenter's constructor runs before any dependency
    // is set. All dependencies arrive afterwards through static injector methods.
    SettingsDeviceCameraPresenter result = new SettingsDeviceCameraPresenter();
    // Resolving and assigning happen together: mSettingsModelProvider.get() is evaluated first,
    // then its value is passed along with result. For example, suppose the provider returns a new
    // SettingsModel per call: two get() calls on this factory produce two presenters holding two
    // different SettingsModel objects. If it returns one shared instance, both presenters hold the
    // same one.
    BasePresenter_MembersInjector.injectMSettingsModel(result, mSettingsModelProvider.get());
    BasePresenter_MembersInjector.injectMSequence(result, mSequenceProvider.get());
    BasePresenter_MembersInjector.injectMDataExchangeService(result, mDataExchangeServiceProvider.get());
    BasePresenter_MembersInjector.injectMRegistrationService(result, mRegistrationServiceProvider.get());
    BasePresenter_MembersInjector.injectMAuthorizationService(result, mAuthorizationServiceProvider.get());
    // The order of these calls is the order in which providers are consulted. A provider whose
    // get() has side effects therefore runs after the permission checker's and before the DAO
    // factory's.
    BasePresenter_MembersInjector.injectMPermissionChecker(result, mPermissionCheckerProvider.get());
    BasePresenter_MembersInjector.injectMDaoFactory(result, mDaoFactoryProvider.get());
    BasePresenter_MembersInjector.injectMViewService(result, mViewServiceProvider.get());
    BasePresenter_MembersInjector.injectMDeviceManager(result, mDeviceManagerProvider.get());
    BasePresenter_MembersInjector.injectMNotificationService(result, mNotificationServiceProvider.get());
    BasePresenter_MembersInjector.injectMAppSettingsCacheService(result, mAppSettingsCacheServiceProvider.get());
    BasePresenter_MembersInjector.injectMAppSettingsManager(result, mAppSettingsManagerProvider.get());
    BasePresenter_MembersInjector.injectMApplicationService(result, mApplicationServiceProvider.get());
    BasePresenter_MembersInjector.injectMEncryptionSafeService(result, mEncryptionSafeServiceProvider.get());
    BasePresenter_MembersInjector.injectMAnalytics(result, mAnalyticsProvider.get());
    BasePresenter_MembersInjector.injectMGoodRepository(result, mGoodRepositoryProvider.get());
    BasePresenter_MembersInjector.injectMGoodsGroupRepository(result, mGoodsGroupRepositoryProvider.get());
    BasePresenter_MembersInjector.injectMUserRepository(result, mUserRepositoryProvider.get());
    BasePresenter_MembersInjector.injectMHotKeyGoodRepository(result, mHotKeyGoodRepositoryProvider.get());
    BasePresenter_MembersInjector.injectMHotKeyRepository(result, mHotKeyRepositoryProvider.get());
    BasePresenter_MembersInjector.injectMAssistantRepository(result, mAssistantRepositoryProvider.get());
    BasePresenter_MembersInjector.injectMGoodsBarcodeRepository(result, mGoodsBarcodeRepositoryProvider.get());
    BasePresenter_MembersInjector.injectMGoodsFeaturesRepository(result, mGoodsFeaturesRepositoryProvider.get());
    BasePresenter_MembersInjector.injectMTaxRepository(result, mTaxRepositoryProvider.get());
    BasePresenter_MembersInjector.injectMSendToModel(result, mSendToModelProvider.get());
    BasePresenter_MembersInjector.injectMRestoreChequeService(result, mRestoreChequeServiceProvider.get());
    BasePresenter_MembersInjector.injectMTransactionRepository(result, mTransactionRepositoryProvider.get());
    // injectInit is called after the 27 field injections above. Whatever it does with the
    // presenter therefore runs once every one of those values has been handed over, and moving it
    // earlier would change that ordering.
    BasePresenter_MembersInjector.injectInit(result, poolProvider.get());
    // The presenter goes to the caller, and the factory keeps no reference to it.
    return result;
  }

  /**
   * Static entry point equivalent to calling the constructor with the same 28 providers in the
   * same order. Its return type is the Factory interface, so callers depend only on get(). Each
   * call creates a new factory, and two factories built from the same providers still produce
   * independent presenters.
   */
  public static Factory<SettingsDeviceCameraPresenter> create(Provider<SettingsModel> mSettingsModelProvider,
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
    // Forwards the arguments unchanged, with no checks or wrapping, so a null provider behaves
    // exactly as it would if passed to the constructor.
    return new SettingsDeviceCameraPresenter_Factory(mSettingsModelProvider, mSequenceProvider, mDataExchangeServiceProvider, mRegistrationServiceProvider, mAuthorizationServiceProvider, mPermissionCheckerProvider, mDaoFactoryProvider, mViewServiceProvider, mDeviceManagerProvider, mNotificationServiceProvider, mAppSettingsCacheServiceProvider, mAppSettingsManagerProvider, mApplicationServiceProvider, mEncryptionSafeServiceProvider, mAnalyticsProvider, mGoodRepositoryProvider, mGoodsGroupRepositoryProvider, mUserRepositoryProvider, mHotKeyGoodRepositoryProvider, mHotKeyRepositoryProvider, mAssistantRepositoryProvider, mGoodsBarcodeRepositoryProvider, mGoodsFeaturesRepositoryProvider, mTaxRepositoryProvider, mSendToModelProvider, mRestoreChequeServiceProvider, mTransactionRepositoryProvider, poolProvider);
  }

  /**
   * Returns a presenter with none of the 28 dependencies set and injectInit never called. Anything
   * the presenter would receive from get() is missing unless the caller supplies it separately.
   */
  public static SettingsDeviceCameraPresenter newSettingsDeviceCameraPresenter() {
    // No provider is consulted here, so this call never fails because of a dependency.
    return new SettingsDeviceCameraPresenter();
  }
}
