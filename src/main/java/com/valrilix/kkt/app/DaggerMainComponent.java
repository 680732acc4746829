/*
 * Assembles the object graph for the main part of the app. The constructor copies two inputs from
 * the Builder. initialize() then creates a Provider for every binding, in dependency order, and
 * wraps most of them in DoubleCheck, which builds the object on its first get() and returns that
 * same object afterwards. Platform objects come from the outer AppComponent: the DAO factory,
 * database, Wi-Fi manager, context, encryption-safe service and application service. Network API
 * clients come from a NetworkClientFactoryModule. Getters return objects from these providers, and
 * each inject overload passes its target to a MembersInjector that sets fields from the same
 * providers.
 */
package com.valrilix.kkt.app;

import android.content.Context;
import android.net.wifi.WifiManager;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.valrilix.kkt.AppComponent;
import com.valrilix.kkt.app.analytics.Analytics;
import com.valrilix.kkt.app.analytics.AnalyticsApi;
import com.valrilix.kkt.app.analytics.AnalyticsImpl;
import com.valrilix.kkt.app.analytics.AnalyticsImplFactory;
import com.valrilix.kkt.app.analytics.AnalyticsSender;
import com.valrilix.kkt.app.analytics.AnalyticsSenderMembersInjector;
import com.valrilix.kkt.app.b.RecordHandler;
import com.valrilix.kkt.app.reports.AppUpdater;
import com.valrilix.kkt.app.reports.AppUpdaterFactory;
import com.valrilix.kkt.app.reports.ReportCacheFactory;
import com.valrilix.kkt.app.reports.ReportFileCache;
import com.valrilix.kkt.app.reports.ReportSyncService;
import com.valrilix.kkt.app.reports.ReportSyncServiceFactory;
import com.valrilix.kkt.app.reports.ReportSyncServiceMembersInjector;
import com.valrilix.kkt.app.reports.ReportUploader;
import com.valrilix.kkt.app.reports.UpdaterFactory;
import com.valrilix.kkt.app.settings.SettingsControllerFactory;
import com.valrilix.kkt.app.settings.SettingsManager;
import com.valrilix.kkt.app.settings.SettingsPresenterFactory;
import com.valrilix.kkt.app.settings.SettingsServer;
import com.valrilix.kkt.app.settings.factory.SettingsManagerFactory;
import com.valrilix.kkt.app.settings.factory.SettingsRegistry;
import com.valrilix.kkt.app.settings.factory.SourceRegistry;
import com.valrilix.kkt.app.utils.EcrUinProvider;
import com.valrilix.kkt.app.utils.EcrUinProviderFactory;
import com.valrilix.kkt.app.utils.KeypadController;
import com.valrilix.kkt.app.utils.KeypadControllerMembersInjector;
import com.valrilix.kkt.app.views.activities.BaseActivity;
import com.valrilix.kkt.app.views.activities.BaseActivityMembersInjector;
import com.valrilix.kkt.app.views.activities.CashierCheckHandlerInjector;
import com.valrilix.kkt.app.views.activities.QiwiCashierCheckHandler;
import com.valrilix.kkt.app.views.activities.auth_views.AuthBaseController;
import com.valrilix.kkt.app.views.activities.auth_views.AuthScreenMembersInjector;
import com.valrilix.kkt.app.views.activities.auth_views.FirstLoginActivityMembersInjector;
import com.valrilix.kkt.app.views.activities.auth_views.QiwiFirstLoginActivity;
import com.valrilix.kkt.app.views.activities.auth_views.TestScreenController;
import com.valrilix.kkt.app.views.activities.auth_views.TestScreenController_MembersInjector;
import com.valrilix.kkt.app.views.dialogs.BaseDialog;
import com.valrilix.kkt.app.views.dialogs.BaseDialogMembersInjector;
import com.valrilix.kkt.app.views.fragments.BaseFragment;
import com.valrilix.kkt.app.views.fragments.BaseFragmentMembersInjector;
import com.valrilix.kkt.app.views.fragments.ChequeCardFragment;
import com.valrilix.kkt.app.views.fragments.ChequeCardFragmentMembersInjector;
import com.valrilix.kkt.app.views.fragments.CloseChequeByCardFragment;
import com.valrilix.kkt.app.views.fragments.CloseChequeByCardMembersInjector;
import com.valrilix.kkt.app.views.fragments.CloseChequeByCashFragment;
import com.valrilix.kkt.app.views.fragments.CloseChequeByCashFragmentInjector;
import com.valrilix.kkt.app.views.fragments.DiagnosticsFragment;
import com.valrilix.kkt.app.views.fragments.DiagnosticsFragmentInjector;
import com.valrilix.kkt.app.views.fragments.EditProfileFragment;
import com.valrilix.kkt.app.views.fragments.EditProfileFragmentInjector;
import com.valrilix.kkt.app.views.fragments.GoodsReportFragment;
import com.valrilix.kkt.app.views.fragments.GoodsReportFragmentInjector;
import com.valrilix.kkt.app.views.fragments.RegistrationFragment;
import com.valrilix.kkt.app.views.fragments.RegistrationFragmentInjector;
import com.valrilix.kkt.app.views.fragments.VisualSearchFragment;
import com.valrilix.kkt.app.views.fragments.VisualSearchFragmentMembersInjector;
import com.valrilix.kkt.data.mapping.BuyMapper;
import com.valrilix.kkt.data.mapping.BuyMapperFactory;
import com.valrilix.kkt.data.mapping.ChequeMapper;
import com.valrilix.kkt.data.mapping.ChequeMapperFactory;
import com.valrilix.kkt.data.mapping.CorrectionMapper;
import com.valrilix.kkt.data.mapping.CorrectionMapperFactory;
import com.valrilix.kkt.data.mapping.DiscountMapper;
import com.valrilix.kkt.data.mapping.DiscountMapperFactory;
import com.valrilix.kkt.data.mapping.DocumentCashMapper;
import com.valrilix.kkt.data.mapping.DocumentCashMapperFactory;
import com.valrilix.kkt.data.mapping.DomainMapperProvider;
import com.valrilix.kkt.data.mapping.GoodsFeatureMapper;
import com.valrilix.kkt.data.mapping.GoodsFeatureMapperProvider;
import com.valrilix.kkt.data.mapping.GoodsUnitMapper;
import com.valrilix.kkt.data.mapping.GoodsUnitMapperProvider;
import com.valrilix.kkt.data.mapping.GoodsUpdateMapper;
import com.valrilix.kkt.data.mapping.GoodsUpdateMapperProvider;
import com.valrilix.kkt.data.mapping.PaymentMapper;
import com.valrilix.kkt.data.mapping.PaymentMapperFactory;
import com.valrilix.kkt.data.mapping.TransportMapper;
import com.valrilix.kkt.data.mapping.UserMapper;
import com.valrilix.kkt.data.mapping.UserMapperFactory;
import com.valrilix.kkt.data.mapping.ZReportMapper;
import com.valrilix.kkt.data.mapping.ZReportMapperFactory;
import com.valrilix.kkt.data.network.AnalyticsApiProvider;
import com.valrilix.kkt.data.network.AuthApiProvider;
import com.valrilix.kkt.data.network.CashiersApiProvider;
import com.valrilix.kkt.data.network.CheckApiProvider;
import com.valrilix.kkt.data.network.FrApiProvider;
import com.valrilix.kkt.data.network.LoginApiProvider;
import com.valrilix.kkt.data.network.NetworkClientFactoryModule;
import com.valrilix.kkt.data.network.ObjectMapperProvider;
import com.valrilix.kkt.data.network.ReportsTransportFactory;
import com.valrilix.kkt.data.network.ReportsTransportFactoryProvider;
import com.valrilix.kkt.data.network.SyncApiProvider;
import com.valrilix.kkt.data.network.TokenApiProvider;
import com.valrilix.kkt.data.network.UpdateApiProvider;
import com.valrilix.kkt.data.network.api.AdminApi;
import com.valrilix.kkt.data.network.api.CashierApi;
import com.valrilix.kkt.data.network.api.CatalogUpdatesApi;
import com.valrilix.kkt.data.network.api.ChequeApi;
import com.valrilix.kkt.data.network.api.OAuthApi;
import com.valrilix.kkt.data.network.api.RegistrationApi;
import com.valrilix.kkt.data.network.api.TokenApi;
import com.valrilix.kkt.data.network.api.UpdateDownloadApi;
import com.valrilix.kkt.model.IReset;
import com.valrilix.kkt.model.LicenseWriter;
import com.valrilix.kkt.model.LicenseWriter_Factory;
import com.valrilix.kkt.model.NewSync;
import com.valrilix.kkt.model.NewSync_Factory;
import com.valrilix.kkt.model.SendToModel;
import com.valrilix.kkt.model.SendToModel_Factory;
import com.valrilix.kkt.model.dao.IDAOFactory;
import com.valrilix.kkt.model.db.AppDB;
import com.valrilix.kkt.model.domainobjects.TemporaryTransactionManager;
import com.valrilix.kkt.model.domainobjects.TemporaryTransactionManager_Factory;
import com.valrilix.kkt.model.domainobjects.repository.AnalyticsRepository;
import com.valrilix.kkt.model.domainobjects.repository.AnalyticsRepository_Factory;
import com.valrilix.kkt.model.domainobjects.repository.AssistantRepository;
import com.valrilix.kkt.model.domainobjects.repository.AssistantRepository_Factory;
import com.valrilix.kkt.model.domainobjects.repository.CommonDocumentRepository;
import com.valrilix.kkt.model.domainobjects.repository.CommonDocumentRepository_Factory;
import com.valrilix.kkt.model.domainobjects.repository.FixedDiscountRepository;
import com.valrilix.kkt.model.domainobjects.repository.FixedDiscountRepository_Factory;
import com.valrilix.kkt.model.domainobjects.repository.GoodRepository;
import com.valrilix.kkt.model.domainobjects.repository.GoodRepository_Factory;
import com.valrilix.kkt.model.domainobjects.repository.GoodsBarcodeRepository;
import com.valrilix.kkt.model.domainobjects.repository.GoodsBarcodeRepository_Factory;
import com.valrilix.kkt.model.domainobjects.repository.GoodsFeaturesRepository;
import com.valrilix.kkt.model.domainobjects.repository.GoodsFeaturesRepository_Factory;
import com.valrilix.kkt.model.domainobjects.repository.GoodsGroupRepository;
import com.valrilix.kkt.model.domainobjects.repository.GoodsGroupRepository_Factory;
import com.valrilix.kkt.model.domainobjects.repository.GoodsHierarchyRepository;
import com.valrilix.kkt.model.domainobjects.repository.GoodsHierarchyRepository_Factory;
import com.valrilix.kkt.model.domainobjects.repository.HotKeyGoodRepository;
import com.valrilix.kkt.model.domainobjects.repository.HotKeyGoodRepository_Factory;
import com.valrilix.kkt.model.domainobjects.repository.HotKeyRepository;
import com.valrilix.kkt.model.domainobjects.repository.HotKeyRepository_Factory;
import com.valrilix.kkt.model.domainobjects.repository.TaxGroupRepository;
import com.valrilix.kkt.model.domainobjects.repository.TaxGroupRepository_Factory;
import com.valrilix.kkt.model.domainobjects.repository.TaxRepository;
import com.valrilix.kkt.model.domainobjects.repository.TaxRepository_Factory;
import com.valrilix.kkt.model.domainobjects.repository.TaxesInGroupRepository;
import com.valrilix.kkt.model.domainobjects.repository.TaxesInGroupRepository_Factory;
import com.valrilix.kkt.model.domainobjects.repository.TransactionRepository;
import com.valrilix.kkt.model.domainobjects.repository.TransactionRepository_Factory;
import com.valrilix.kkt.model.goods.GoodsDB;
import com.valrilix.kkt.model.goods.GoodsDB_Factory;
import com.valrilix.kkt.model.goods.GoodsSync;
import com.valrilix.kkt.model.goods.GoodsSync_Factory;
import com.valrilix.kkt.model.groups.GroupsSaver;
import com.valrilix.kkt.model.groups.GroupsSaver_Factory;
import com.valrilix.kkt.model.groups.GroupsSync;
import com.valrilix.kkt.model.groups.GroupsSync_Factory;
import com.valrilix.kkt.model.pluggabledevices.AbstractPluggableDevice;
import com.valrilix.kkt.model.pluggabledevices.AbstractPluggableDevice_MembersInjector;
import com.valrilix.kkt.model.presenters.BasePresenter;
import com.valrilix.kkt.model.presenters.BasePresenter_MembersInjector;
import com.valrilix.kkt.model.presenters.BuyableSelectorPresenter;
import com.valrilix.kkt.model.presenters.BuyableSelectorPresenter_Factory;
import com.valrilix.kkt.model.presenters.ChequeCardPresenter;
import com.valrilix.kkt.model.presenters.ChequeCardPresenter_Factory;
import com.valrilix.kkt.model.presenters.CloseChequePresenter;
import com.valrilix.kkt.model.presenters.CloseChequePresenter_Factory;
import com.valrilix.kkt.model.presenters.EditProfilePresenter;
import com.valrilix.kkt.model.presenters.EditProfilePresenter_Factory;
import com.valrilix.kkt.model.presenters.GoodReportPresenter;
import com.valrilix.kkt.model.presenters.GoodReportPresenter_Factory;
import com.valrilix.kkt.model.presenters.PermissionChecker;
import com.valrilix.kkt.model.presenters.PermissionChecker_Factory;
import com.valrilix.kkt.model.presenters.RegistrationPresenter;
import com.valrilix.kkt.model.presenters.RegistrationPresenter_Factory;
import com.valrilix.kkt.model.presenters.SettingsAccessPresenter;
import com.valrilix.kkt.model.presenters.SettingsAccessPresenter_Factory;
import com.valrilix.kkt.model.presenters.SettingsDeviceBankTerminalIBoxPresenter;
import com.valrilix.kkt.model.presenters.SettingsDeviceBankTerminalIBoxPresenter_Factory;
import com.valrilix.kkt.model.presenters.SettingsDeviceCameraPresenter;
import com.valrilix.kkt.model.presenters.SettingsDeviceCameraPresenter_Factory;
import com.valrilix.kkt.model.presenters.SettingsDeviceClipboardScannerPresenter;
import com.valrilix.kkt.model.presenters.SettingsDeviceClipboardScannerPresenter_Factory;
import com.valrilix.kkt.model.presenters.SettingsDeviceEmulatorPresenter;
import com.valrilix.kkt.model.presenters.SettingsDeviceEmulatorPresenter_Factory;
import com.valrilix.kkt.model.presenters.SettingsDeviceGaltatraBluetoothPresenter;
import com.valrilix.kkt.model.presenters.SettingsDeviceGaltatraBluetoothPresenter_Factory;
import com.valrilix.kkt.model.presenters.SettingsDeviceGaltatraUsbPresenter;
import com.valrilix.kkt.model.presenters.SettingsDeviceGaltatraUsbPresenter_Factory;
import com.valrilix.kkt.model.presenters.SettingsDeviceHidScannerHubPresenter;
import com.valrilix.kkt.model.presenters.SettingsDeviceHidScannerHubPresenter_Factory;
import com.valrilix.kkt.model.presenters.SettingsDeviceHidScannerPresenter;
import com.valrilix.kkt.model.presenters.SettingsDeviceHidScannerPresenter_Factory;
import com.valrilix.kkt.model.presenters.SettingsDeviceJposShtrihECRPresenter;
import com.valrilix.kkt.model.presenters.SettingsDeviceJposShtrihECRPresenter_Factory;
import com.valrilix.kkt.model.presenters.SettingsDeviceManagerPresenter;
import com.valrilix.kkt.model.presenters.SettingsDeviceManagerPresenter_Factory;
import com.valrilix.kkt.model.presenters.SettingsDeviceScalesPresenter;
import com.valrilix.kkt.model.presenters.SettingsDeviceScalesPresenter_Factory;
import com.valrilix.kkt.model.presenters.SettingsDeviceShtrihECRIPPresenter;
import com.valrilix.kkt.model.presenters.SettingsDeviceShtrihECRIPPresenter_Factory;
import com.valrilix.kkt.model.presenters.SettingsDeviceSmartPosFPresenter;
import com.valrilix.kkt.model.presenters.SettingsDeviceSmartPosFPresenter_Factory;
import com.valrilix.kkt.model.presenters.SettingsDeviceUsbScannerHubPresenter;
import com.valrilix.kkt.model.presenters.SettingsDeviceUsbScannerHubPresenter_Factory;
import com.valrilix.kkt.model.presenters.SettingsModesPresenter;
import com.valrilix.kkt.model.presenters.SettingsModesPresenter_Factory;
import com.valrilix.kkt.model.presenters.SettingsPresenter;
import com.valrilix.kkt.model.presenters.SettingsPresenter_Factory;
import com.valrilix.kkt.model.presenters.VisualSearchPresenter;
import com.valrilix.kkt.model.presenters.VisualSearchPresenter_Factory;
import com.valrilix.kkt.model.qiwi.AppResetter;
import com.valrilix.kkt.model.qiwi.AppResetter_Factory;
import com.valrilix.kkt.model.qiwi.AuthenticateInterractor;
import com.valrilix.kkt.model.qiwi.AuthenticateInterractor_Factory;
import com.valrilix.kkt.model.qiwi.CancellableOperation;
import com.valrilix.kkt.model.qiwi.CancellableOperation_Factory;
import com.valrilix.kkt.model.qiwi.presenters.DiagnosticsPresenter;
import com.valrilix.kkt.model.qiwi.presenters.DiagnosticsPresenter_Factory;
import com.valrilix.kkt.model.qiwi.presenters.QiwiAuthPresenter;
import com.valrilix.kkt.model.qiwi.presenters.QiwiAuthPresenter_Factory;
import com.valrilix.kkt.model.qiwi.presenters.QiwiAuthPresenter_MembersInjector;
import com.valrilix.kkt.model.repositories.GoodsRepository;
import com.valrilix.kkt.model.repositories.GoodsRepository_Factory;
import com.valrilix.kkt.model.repositories.UsersRepository;
import com.valrilix.kkt.model.repositories.UsersRepository_Factory;
import com.valrilix.kkt.model.sequence.Sequence;
import com.valrilix.kkt.model.sequence.Sequence_Factory;
import com.valrilix.kkt.model.servercommands.CommandExecutor;
import com.valrilix.kkt.model.servercommands.CommandExecutor_Factory;
import com.valrilix.kkt.model.services.DefaultAppSettingsCacheService;
import com.valrilix.kkt.model.services.DefaultAppSettingsCacheService_Factory;
import com.valrilix.kkt.model.services.DefaultAuthorizationService;
import com.valrilix.kkt.model.services.DefaultAuthorizationService_Factory;
import com.valrilix.kkt.model.services.DefaultDeviceEventService;
import com.valrilix.kkt.model.services.DefaultDeviceEventService_Factory;
import com.valrilix.kkt.model.services.DefaultDeviceManager;
import com.valrilix.kkt.model.services.DefaultDeviceManager_Factory;
import com.valrilix.kkt.model.services.DefaultDiscountCalculatorService;
import com.valrilix.kkt.model.services.DefaultDiscountCalculatorService_Factory;
import com.valrilix.kkt.model.services.DefaultNotificationService;
import com.valrilix.kkt.model.services.DefaultNotificationService_Factory;
import com.valrilix.kkt.model.services.DefaultPresenterService;
import com.valrilix.kkt.model.services.DefaultPresenterService_Factory;
import com.valrilix.kkt.model.services.DefaultRegistrationService;
import com.valrilix.kkt.model.services.DefaultRegistrationService_Factory;
import com.valrilix.kkt.model.services.DefaultRestoreChequeService;
import com.valrilix.kkt.model.services.DefaultRestoreChequeService_Factory;
import com.valrilix.kkt.model.services.DefaultUtmService;
import com.valrilix.kkt.model.services.DefaultUtmService_Factory;
import com.valrilix.kkt.model.services.ECRPrinter;
import com.valrilix.kkt.model.services.ECRPrinterWithHotspotChecker;
import com.valrilix.kkt.model.services.ECRPrinterWithHotspotChecker_Factory;
import com.valrilix.kkt.model.services.IAppSettingsCacheService;
import com.valrilix.kkt.model.services.IApplicationService;
import com.valrilix.kkt.model.services.IAuthorizationService;
import com.valrilix.kkt.model.services.IDataExchangeService;
import com.valrilix.kkt.model.services.IDeviceEventService;
import com.valrilix.kkt.model.services.IDeviceManager;
import com.valrilix.kkt.model.services.IDiscountCalculatorService;
import com.valrilix.kkt.model.services.IEncryptionSafeService;
import com.valrilix.kkt.model.services.INotificationService;
import com.valrilix.kkt.model.services.IPresenterService;
import com.valrilix.kkt.model.services.IRegistrationService;
import com.valrilix.kkt.model.services.IRestoreChequeService;
import com.valrilix.kkt.model.services.IUtmService;
import com.valrilix.kkt.model.services.IViewService;
import com.valrilix.kkt.model.settings.SettingsModel;
import com.valrilix.kkt.model.settings.SettingsModel_Factory;
import com.valrilix.kkt.model.subscribtions.SubscriptionsSync;
import com.valrilix.kkt.model.subscribtions.SubscriptionsSync_Factory;
import com.valrilix.kkt.model.wifi.HotspotChecker;
import com.valrilix.kkt.model.wifi.WifiAccessManager;
import dagger.MembersInjector;
import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * MainComponent written out over the checked-in factories and members injectors: one instance
 * per @Singleton type (DoubleCheck), a new one per request for the others.
 */
public final class DaggerMainComponent implements MainComponent {
  /**
   * Outer component that supplies platform-level objects. Each method reference built from it in
   * initialize() calls back into it on every get(), so whether those objects are reused is decided
   * by AppComponent, not here. It is never null after construction, because Builder.build()
   * refuses to run without it.
   */
  private final AppComponent appComponent;
  /**
   * Module that every network API provider is created from: analytics, cheque, update download,
   * cashier, catalog updates, admin, registration, login and token APIs, plus the ObjectMapper.
   * None of those providers is wrapped in DoubleCheck here, so each get() asks the module again.
   */
  private final NetworkClientFactoryModule networkModule;

  /**
   * Each provider field below is assigned once, inside initialize(), and only read after that. A
   * create call copies the current value of the fields it is given. A field read before its own
   * assignment would therefore pass null to its dependents, which is why initialize() builds every
   * dependency before its users.
   */
  private Provider<AnalyticsApi> analyticsApiProvider;
  private Provider<IDAOFactory> iDAOFactoryProvider;
  private Provider<AnalyticsRepository> analyticsRepositoryProvider;
  private Provider<ChequeApi> chequeApiProvider;
  private Provider<Schedulers> schedulersProvider;
  private Provider<WifiManager> wifiManagerProvider;
  private Provider<WifiAccessManager> wifiAccessManagerProvider;
  private Provider<HotspotChecker> hotspotCheckerProvider;
  private Provider<ECRPrinterWithHotspotChecker> eCRPrinterWithHotspotCheckerProvider;
  /**
   * Provides this component itself. DefaultDeviceManager and DefaultPresenterService take it so
   * they can ask the component for further objects after they are built.
   */
  private Provider<MainComponent> mainComponentProvider;
  private Provider<AppDB> appDBProvider;
  private Provider<IEncryptionSafeService> iEncryptionSafeServiceProvider;
  private Provider<Sequence> sequenceProvider;
  private Provider<SettingsModel> settingsModelProvider;
  private Provider<IApplicationService> iApplicationServiceProvider;
  private Provider<GoodRepository> goodRepositoryProvider;
  private Provider<TaxGroupRepository> taxGroupRepositoryProvider;
  private Provider<TaxesInGroupRepository> taxesInGroupRepositoryProvider;
  private Provider<DefaultAppSettingsCacheService> defaultAppSettingsCacheServiceProvider;
  /**
   * Holds the DelegateFactory created at the start of initialize(), not the real SettingsManager
   * provider. It works only after initialize() has set the delegate.
   */
  private Provider<SettingsManager> settingsManagerProvider;
  private Provider<DefaultDeviceManager> defaultDeviceManagerProvider;
  private Provider<EcrUinProvider> ecrUinProviderProvider;
  private Provider<ReportUploader> reportUploaderProvider;
  private Provider<Context> contextProvider;
  private Provider<UpdateDownloadApi> updateDownloadApiProvider;
  private Provider<AppUpdater> appUpdaterProvider;
  private Provider<LicenseWriter> licenseWriterProvider;
  private Provider<DefaultNotificationService> defaultNotificationServiceProvider;
  private Provider<DefaultDeviceEventService> defaultDeviceEventServiceProvider;
  private Provider<CashierApi> cashierApiProvider;
  private Provider<UsersRepository> usersRepositoryProvider;
  private Provider<DefaultAuthorizationService> defaultAuthorizationServiceProvider;
  /**
   * Implementation of the view service, built by AppCoordinatorFactory. iViewServiceProvider
   * points to this same DoubleCheck, so asking for IViewService or ViewServiceImpl yields one
   * object.
   */
  private Provider<ViewServiceImpl> viewServiceImplProvider;
  private Provider<DefaultDiscountCalculatorService> defaultDiscountCalculatorServiceProvider;
  private Provider<TransactionRepository> transactionRepositoryProvider;
  private Provider<FixedDiscountRepository> fixedDiscountRepositoryProvider;
  private Provider<CommonDocumentRepository> commonDocumentRepositoryProvider;
  private Provider<DefaultRestoreChequeService> defaultRestoreChequeServiceProvider;
  /**
   * Base mapper that every other mapper field below is built on. It is created once and shared.
   */
  private Provider<TransportMapper> transportMapperProvider;
  private Provider<GoodsFeatureMapper> goodsFeatureMapperProvider;
  private Provider<GoodsUpdateMapper> goodsUpdateMapperProvider;
  private Provider<GoodsUnitMapper> goodsUnitMapperProvider;
  private Provider<DiscountMapper> discountMapperProvider;
  private Provider<BuyMapper> buyMapperProvider;
  private Provider<PaymentMapper> paymentMapperProvider;
  private Provider<ChequeMapper> chequeMapperProvider;
  private Provider<UserMapper> userMapperProvider;
  private Provider<ZReportMapper> zReportMapperProvider;
  private Provider<DocumentCashMapper> documentCashMapperProvider;
  private Provider<CorrectionMapper> correctionMapperProvider;
  /**
   * Factory that combines the cheque, Z-report, cash-document and correction mappers for report
   * transport. ReportSyncService takes it both through its constructor factory and through its
   * members injector.
   */
  private Provider<ReportsTransportFactory> reportsTransportFactoryProvider;
  private Provider<CatalogUpdatesApi> catalogUpdatesApiProvider;
  private Provider<GroupsSaver> groupsSaverProvider;
  private Provider<GroupsSync> groupsSyncProvider;
  private Provider<GoodsDB> goodsDBProvider;
  private Provider<GoodsSync> goodsSyncProvider;
  private Provider<SubscriptionsSync> subscriptionsSyncProvider;
  private Provider<ObjectMapper> objectMapperProvider;
  private Provider<CommandExecutor> commandExecutorProvider;
  private Provider<GoodsRepository> goodsRepositoryProvider;
  private Provider<AdminApi> adminApiProvider;
  private Provider<NewSync> newSyncProvider;
  /**
   * Report cache of the nested type declared in ReportFileCache, built from the context and the
   * ObjectMapper.
   */
  private Provider<ReportFileCache.JsonReportCache> jsonReportCacheProvider;
  private Provider<IdleLockManager> idleLockManagerProvider;
  private Provider<ReportSyncService> reportSyncServiceProvider;
  private Provider<TemporaryTransactionManager> temporaryTransactionManagerProvider;
  private Provider<DefaultUtmService> defaultUtmServiceProvider;
  private Provider<DefaultRegistrationService> defaultRegistrationServiceProvider;
  private Provider<DefaultPresenterService> defaultPresenterServiceProvider;
  private Provider<AnalyticsImpl> analyticsImplProvider;
  private Provider<PermissionChecker> permissionCheckerProvider;
  private Provider<GoodsGroupRepository> goodsGroupRepositoryProvider;
  private Provider<HotKeyGoodRepository> hotKeyGoodRepositoryProvider;
  private Provider<HotKeyRepository> hotKeyRepositoryProvider;
  private Provider<AssistantRepository> assistantRepositoryProvider;
  private Provider<GoodsBarcodeRepository> goodsBarcodeRepositoryProvider;
  private Provider<GoodsFeaturesRepository> goodsFeaturesRepositoryProvider;
  private Provider<TaxRepository> taxRepositoryProvider;
  private Provider<SendToModel> sendToModelProvider;
  private Provider<RegistrationApi> registrationApiProvider;
  private Provider<OAuthApi> oAuthApiProvider;
  private Provider<TokenApi> tokenApiProvider;
  private Provider<AuthenticateInterractor> authenticateInterractorProvider;
  private Provider<CancellableOperation> cancellableOperationProvider;
  private Provider<QiwiAuthPresenter> qiwiAuthPresenterProvider;
  private Provider<AppResetter> appResetterProvider;
  private Provider<ChequeCardPresenter> chequeCardPresenterProvider;
  private Provider<CloseChequePresenter> closeChequePresenterProvider;
  private Provider<DiagnosticsPresenter> diagnosticsPresenterProvider;
  private Provider<EditProfilePresenter> editProfilePresenterProvider;
  private Provider<GoodReportPresenter> goodReportPresenterProvider;
  private Provider<RegistrationPresenter> registrationPresenterProvider;
  private Provider<GoodsHierarchyRepository> goodsHierarchyRepositoryProvider;
  private Provider<VisualSearchPresenter> visualSearchPresenterProvider;
  private Provider<SettingsRegistry> settingsRegistryProvider;
  private Provider<SettingsServer> settingsServerProvider;
  private Provider<SettingsPresenter> settingsPresenterProvider;
  private Provider<SettingsAccessPresenter> settingsAccessPresenterProvider;
  private Provider<SettingsModesPresenter> settingsModesPresenterProvider;
  private Provider<SettingsDeviceManagerPresenter> settingsDeviceManagerPresenterProvider;
  private Provider<SettingsDeviceShtrihECRIPPresenter> settingsDeviceShtrihECRIPPresenterProvider;
  private Provider<SettingsDeviceJposShtrihECRPresenter> settingsDeviceJposShtrihECRPresenterProvider;
  private Provider<SettingsDeviceEmulatorPresenter> settingsDeviceEmulatorPresenterProvider;
  private Provider<SettingsDeviceCameraPresenter> settingsDeviceCameraPresenterProvider;
  private Provider<SettingsDeviceScalesPresenter> settingsDeviceScalesPresenterProvider;
  private Provider<SettingsDeviceHidScannerPresenter> settingsDeviceHidScannerPresenterProvider;
  private Provider<SettingsDeviceHidScannerHubPresenter> settingsDeviceHidScannerHubPresenterProvider;
  private Provider<SettingsDeviceUsbScannerHubPresenter> settingsDeviceUsbScannerHubPresenterProvider;
  private Provider<SettingsDeviceGaltatraBluetoothPresenter> settingsDeviceGaltatraBluetoothPresenterProvider;
  private Provider<SettingsDeviceGaltatraUsbPresenter> settingsDeviceGaltatraUsbPresenterProvider;
  private Provider<SettingsDeviceBankTerminalIBoxPresenter> settingsDeviceBankTerminalIBoxPresenterProvider;
  private Provider<SettingsDeviceClipboardScannerPresenter> settingsDeviceClipboardScannerPresenterProvider;
  private Provider<SettingsDeviceSmartPosFPresenter> settingsDeviceSmartPosFPresenterProvider;
  private Provider<BuyableSelectorPresenter> buyableSelectorPresenterProvider;
  /**
   * Interface-typed providers from here to sourceRegistryProvider are the same objects as their
   * concrete-typed fields, assigned through a raw cast. For example, analyticsProvider is
   * analyticsImplProvider, iDataExchangeServiceProvider is reportSyncServiceProvider and
   * iResetProvider is appResetterProvider. A consumer asking for the interface and one asking for
   * the class therefore get the same instance.
   */
  private Provider<Analytics> analyticsProvider;
  private Provider<ECRPrinter> eCRPrinterProvider;
  private Provider<IAppSettingsCacheService> iAppSettingsCacheServiceProvider;
  private Provider<IAuthorizationService> iAuthorizationServiceProvider;
  private Provider<IDataExchangeService> iDataExchangeServiceProvider;
  private Provider<IDeviceEventService> iDeviceEventServiceProvider;
  private Provider<IDeviceManager> iDeviceManagerProvider;
  private Provider<IDiscountCalculatorService> iDiscountCalculatorServiceProvider;
  private Provider<INotificationService> iNotificationServiceProvider;
  private Provider<IPresenterService> iPresenterServiceProvider;
  private Provider<IRegistrationService> iRegistrationServiceProvider;
  private Provider<IReset> iResetProvider;
  private Provider<IRestoreChequeService> iRestoreChequeServiceProvider;
  private Provider<IUtmService> iUtmServiceProvider;
  private Provider<IViewService> iViewServiceProvider;
  private Provider<SourceRegistry> sourceRegistryProvider;
  /**
   * One members injector per inject overload except the RecordHandler one. Each keeps the
   * providers given to its create call and sets their values on a target built elsewhere, such as
   * an activity, fragment, dialog, device or presenter.
   */
  private MembersInjector<AnalyticsSender> analyticsSenderMembersInjector;
  private MembersInjector<ReportSyncService> reportSyncServiceMembersInjector;
  private MembersInjector<KeypadController> keypadControllerMembersInjector;
  private MembersInjector<BaseActivity> baseActivityMembersInjector;
  private MembersInjector<QiwiCashierCheckHandler> cashierCheckHandlerInjector;
  private MembersInjector<QiwiFirstLoginActivity> firstLoginActivityMembersInjector;
  private MembersInjector<AuthBaseController> authScreenMembersInjector;
  private MembersInjector<TestScreenController> testScreenController_MembersInjector;
  private MembersInjector<BaseDialog> baseDialogMembersInjector;
  private MembersInjector<BaseFragment> baseFragmentMembersInjector;
  private MembersInjector<ChequeCardFragment> chequeCardFragmentMembersInjector;
  private MembersInjector<CloseChequeByCardFragment> closeChequeByCardMembersInjector;
  private MembersInjector<CloseChequeByCashFragment> closeChequeByCashFragmentInjector;
  private MembersInjector<DiagnosticsFragment> diagnosticsFragmentInjector;
  private MembersInjector<EditProfileFragment> editProfileFragmentInjector;
  private MembersInjector<GoodsReportFragment> goodsReportFragmentInjector;
  private MembersInjector<RegistrationFragment> registrationFragmentInjector;
  private MembersInjector<VisualSearchFragment> visualSearchFragmentMembersInjector;
  private MembersInjector<AbstractPluggableDevice> abstractPluggableDevice_MembersInjector;
  private MembersInjector<BasePresenter> basePresenter_MembersInjector;
  private MembersInjector<QiwiAuthPresenter> qiwiAuthPresenter_MembersInjector;

  /**
   * The Builder has already checked that both inputs are non-null. The fields must be copied
   * before initialize() runs, because it reads networkModule for every API provider and binds
   * method references to appComponent immediately.
   */
  private DaggerMainComponent(Builder builder) {
    this.appComponent = builder.appComponent;
    this.networkModule = builder.networkModule;
    initialize();
  }

  /**
   * Call appComponent(...) and networkClientFactoryModule(...) on the returned Builder, then
   * build(); leaving out either setter makes build() throw.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Wires the graph without building any service. Factories and DoubleCheck wrappers only store
   * providers, and nothing here calls get(), so each service is built on its first request.
   * Statement order follows dependencies: a provider must be assigned before any later create call
   * that takes it, because that call copies the reference. The one exception is SettingsManager,
   * which goes through a DelegateFactory.
   */
  private void initialize() {
    // SettingsManager and DefaultAppSettingsCacheService need each other. The cache service takes
    // settingsManagerProvider, and SettingsManager takes iAppSettingsCacheServiceProvider. This
    // empty DelegateFactory stands in for SettingsManager so the cache service can be wired first.
    // Its target is set a few statements later, once the cache provider exists, and no get() on it
    // may happen before then.
    DelegateFactory<SettingsManager> settingsManagerProviderDelegate = new DelegateFactory<>();
    this.settingsManagerProvider = settingsManagerProviderDelegate;
    // Analytics API client from the network module. Only the analytics sender injector uses it.
    this.analyticsApiProvider = AnalyticsApiProvider.create(networkModule);
    // Method reference: appComponent is read now, and daoFactory() is called on every get(). Many
    // repositories below take this same provider, each inside its own DoubleCheck, so each
    // repository type is built once.
    this.iDAOFactoryProvider = appComponent::daoFactory;
    this.analyticsRepositoryProvider = DoubleCheck.provider(AnalyticsRepository_Factory.create(iDAOFactoryProvider));
    this.chequeApiProvider = CheckApiProvider.create(networkModule);
    // One Schedulers instance for the whole component. The settings model, device manager, users
    // repository, authorization, restore-cheque and registration services, presenters and several
    // injectors all share it.
    this.schedulersProvider = DoubleCheck.provider(SchedulersFactory.create());
    this.wifiManagerProvider = appComponent::wifiManager;
    // The explicit cast gives the lambda the target type that DoubleCheck.provider needs. The
    // lambda reads wifiManagerProvider when it runs, not when it is created. DoubleCheck makes the
    // hotspot checker and the first-login activity injector share one WifiAccessManager.
    this.wifiAccessManagerProvider = DoubleCheck.provider((Provider<WifiAccessManager>) () -> new WifiAccessManager(wifiManagerProvider.get()));
    // Not memoized: each get() builds a new HotspotChecker, although all of them wrap the single
    // WifiAccessManager above. Its only consumer here is the printer factory on the next line,
    // which is itself built once.
    this.hotspotCheckerProvider = () -> new HotspotChecker(wifiAccessManagerProvider.get());
    this.eCRPrinterWithHotspotCheckerProvider = DoubleCheck.provider(ECRPrinterWithHotspotChecker_Factory.create(hotspotCheckerProvider));
    // Binds ECRPrinter to the printer-with-hotspot-check singleton. The device manager and the
    // registration service both take this alias, so they use the same printer object.
    this.eCRPrinterProvider = (Provider) eCRPrinterWithHotspotCheckerProvider;
    // InstanceFactory returns this component on every get(). The component is still inside its
    // constructor at this point, but get() is first reached only when the device manager or
    // presenter service is requested, after construction.
    this.mainComponentProvider = InstanceFactory.<MainComponent>create(this);
    // Database from AppComponent, fetched on each get(). The settings model, users repository,
    // goods repository, temporary transaction manager and app resetter take it.
    this.appDBProvider = appComponent::appDB;
    this.iEncryptionSafeServiceProvider = appComponent::encryptionSafeService;
    // Sequence is built once from the encryption-safe service. The settings model, groups saver,
    // goods database, analytics and every presenter share it.
    this.sequenceProvider = DoubleCheck.provider(Sequence_Factory.create(iEncryptionSafeServiceProvider));
    // SettingsModel needs the database, Sequence and Schedulers, so those three are wired just
    // above it. It is then used by the device manager, idle lock manager, SendToModel, settings
    // server and all presenters.
    this.settingsModelProvider = DoubleCheck.provider(SettingsModel_Factory.create(appDBProvider, sequenceProvider, schedulersProvider));
    this.iApplicationServiceProvider = appComponent::applicationService;
    // Goods repository, built once from the DAO factory. Besides the settings cache it feeds the
    // restore-cheque service, goods database, barcode repository, report sync, registration
    // service and presenters.
    this.goodRepositoryProvider = DoubleCheck.provider(GoodRepository_Factory.create(iDAOFactoryProvider));
    this.taxGroupRepositoryProvider = DoubleCheck.provider(TaxGroupRepository_Factory.create(iDAOFactoryProvider));
    this.taxesInGroupRepositoryProvider = DoubleCheck.provider(TaxesInGroupRepository_Factory.create(iDAOFactoryProvider));
    // Takes the DelegateFactory instead of the real SettingsManager provider. That is what lets
    // this line run before SettingsManager itself is wired. It also needs the goods, tax-group and
    // taxes-in-group repositories, which are created on the three lines above.
    this.defaultAppSettingsCacheServiceProvider = DoubleCheck.provider(DefaultAppSettingsCacheService_Factory.create(settingsManagerProvider, goodRepositoryProvider, taxGroupRepositoryProvider, taxesInGroupRepositoryProvider));
    // Interface alias used by SettingsManager and by every later consumer. It is the same
    // DoubleCheck as defaultAppSettingsCacheServiceProvider, so both types resolve to one cache
    // service.
    this.iAppSettingsCacheServiceProvider = (Provider) defaultAppSettingsCacheServiceProvider;
    // Closes the cycle: the delegate now forwards to a memoized SettingsControllerFactory. Every
    // holder of settingsManagerProvider, including the cache service wired above, therefore gets
    // the same SettingsManager, built from the settings model, application service and cache
    // service.
    settingsManagerProviderDelegate.setDelegatedProvider(DoubleCheck.provider(SettingsControllerFactory.create(settingsModelProvider, iApplicationServiceProvider, iAppSettingsCacheServiceProvider)));
    // The device manager is built once from the printer, this component, the settings manager,
    // Schedulers and the settings model. Through iDeviceManagerProvider it is shared with the UIN
    // provider, report uploader, license writer, UTM service, presenters and injectors.
    this.defaultDeviceManagerProvider = DoubleCheck.provider(DefaultDeviceManager_Factory.create(eCRPrinterProvider, mainComponentProvider, settingsManagerProvider, schedulersProvider, settingsModelProvider));
    this.iDeviceManagerProvider = (Provider) defaultDeviceManagerProvider;
    // EcrUinProvider needs Schedulers and the device manager. It is built once and shared by the
    // uploader, the three sync classes, NewSync, the app resetter, report sync and several
    // presenters.
    this.ecrUinProviderProvider = DoubleCheck.provider(EcrUinProviderFactory.create(schedulersProvider, iDeviceManagerProvider));
    // ReportUploader is not memoized: each get() builds one from the cheque API, the shared
    // EcrUinProvider and the device manager.
    this.reportUploaderProvider = UpdaterFactory.create(chequeApiProvider, ecrUinProviderProvider, iDeviceManagerProvider);
    this.contextProvider = appComponent::context;
    this.updateDownloadApiProvider = UpdateApiProvider.create(networkModule);
    // AppUpdater is also built anew on each get(), from the context and the update download API.
    this.appUpdaterProvider = AppUpdaterFactory.create(contextProvider, updateDownloadApiProvider);
    // LicenseWriter is built once and needs only the device manager.
    this.licenseWriterProvider = DoubleCheck.provider(LicenseWriter_Factory.create(iDeviceManagerProvider));
    // The notification and device-event services take no inputs. Each is memoized and aliased to
    // its interface on the next line.
    this.defaultNotificationServiceProvider = DoubleCheck.provider(DefaultNotificationService_Factory.create());
    this.iNotificationServiceProvider = (Provider) defaultNotificationServiceProvider;
    this.defaultDeviceEventServiceProvider = DoubleCheck.provider(DefaultDeviceEventService_Factory.create());
    this.iDeviceEventServiceProvider = (Provider) defaultDeviceEventServiceProvider;
    this.cashierApiProvider = CashiersApiProvider.create(networkModule);
    // UsersRepository combines the local database, cashier API, Schedulers, encryption-safe
    // service and notification service, so it must come after all five.
    this.usersRepositoryProvider = DoubleCheck.provider(UsersRepository_Factory.create(appDBProvider, cashierApiProvider, schedulersProvider, iEncryptionSafeServiceProvider, iNotificationServiceProvider));
    // The authorization service wraps the users repository and Schedulers. It is needed before the
    // view service, temporary transaction manager, permission checker and registration service.
    this.defaultAuthorizationServiceProvider = DoubleCheck.provider(DefaultAuthorizationService_Factory.create(usersRepositoryProvider, schedulersProvider));
    this.iAuthorizationServiceProvider = (Provider) defaultAuthorizationServiceProvider;
    // The view service, a ViewServiceImpl built by AppCoordinatorFactory, needs the notification,
    // device-event and authorization services, which is why those three are wired just before it.
    this.viewServiceImplProvider = DoubleCheck.provider(AppCoordinatorFactory.create(contextProvider, iNotificationServiceProvider, iDeviceEventServiceProvider, iAuthorizationServiceProvider));
    this.iViewServiceProvider = (Provider) viewServiceImplProvider;
    // Stateless discount calculator, built once. The restore-cheque and registration services take
    // it.
    this.defaultDiscountCalculatorServiceProvider = DoubleCheck.provider(DefaultDiscountCalculatorService_Factory.create());
    this.iDiscountCalculatorServiceProvider = (Provider) defaultDiscountCalculatorServiceProvider;
    // The transaction, fixed-discount and common-document repositories each read from the DAO
    // factory. Later services share one instance of each.
    this.transactionRepositoryProvider = DoubleCheck.provider(TransactionRepository_Factory.create(iDAOFactoryProvider));
    this.fixedDiscountRepositoryProvider = DoubleCheck.provider(FixedDiscountRepository_Factory.create(iDAOFactoryProvider));
    this.commonDocumentRepositoryProvider = DoubleCheck.provider(CommonDocumentRepository_Factory.create(iDAOFactoryProvider));
    // Restore-cheque service, which takes eight providers that are all wired above: Schedulers,
    // view service, discount calculator, and the goods, users, transaction, fixed-discount and
    // common-document repositories.
    this.defaultRestoreChequeServiceProvider = DoubleCheck.provider(DefaultRestoreChequeService_Factory.create(schedulersProvider, iViewServiceProvider, iDiscountCalculatorServiceProvider, goodRepositoryProvider, usersRepositoryProvider, transactionRepositoryProvider, fixedDiscountRepositoryProvider, commonDocumentRepositoryProvider));
    this.iRestoreChequeServiceProvider = (Provider) defaultRestoreChequeServiceProvider;
    // Mapper chain. The features mapper feeds the goods-update mapper. The buy mapper combines the
    // update, feature, unit and discount mappers, and the cheque mapper combines buy, payment and
    // discount. The Z-report and cash-document mappers both use the user mapper. Each mapper is
    // built once, and these lines follow that dependency order.
    this.transportMapperProvider = DoubleCheck.provider(DomainMapperProvider.provider());
    this.goodsFeatureMapperProvider = DoubleCheck.provider(GoodsFeatureMapperProvider.provider(transportMapperProvider));
    this.goodsUpdateMapperProvider = DoubleCheck.provider(GoodsUpdateMapperProvider.provider(transportMapperProvider, goodsFeatureMapperProvider));
    this.goodsUnitMapperProvider = DoubleCheck.provider(GoodsUnitMapperProvider.provider(transportMapperProvider));
    this.discountMapperProvider = DoubleCheck.provider(DiscountMapperFactory.create(transportMapperProvider));
    this.buyMapperProvider = DoubleCheck.provider(BuyMapperFactory.create(transportMapperProvider, goodsUpdateMapperProvider, goodsFeatureMapperProvider, goodsUnitMapperProvider, discountMapperProvider));
    this.paymentMapperProvider = DoubleCheck.provider(PaymentMapperFactory.create(transportMapperProvider));
    this.chequeMapperProvider = DoubleCheck.provider(ChequeMapperFactory.create(transportMapperProvider, buyMapperProvider, paymentMapperProvider, discountMapperProvider));
    this.userMapperProvider = DoubleCheck.provider(UserMapperFactory.create(transportMapperProvider));
    this.zReportMapperProvider = DoubleCheck.provider(ZReportMapperFactory.create(transportMapperProvider, userMapperProvider));
    this.documentCashMapperProvider = DoubleCheck.provider(DocumentCashMapperFactory.create(transportMapperProvider, userMapperProvider));
    // The correction mapper takes no inputs, not even the base TransportMapper.
    this.correctionMapperProvider = DoubleCheck.provider(CorrectionMapperFactory.create());
    // Collects the four document mappers (cheque, Z-report, cash document, correction) into one
    // transport factory for report sync.
    this.reportsTransportFactoryProvider = DoubleCheck.provider(ReportsTransportFactoryProvider.create(chequeMapperProvider, zReportMapperProvider, documentCashMapperProvider, correctionMapperProvider));
    // Catalog updates API client. The groups, goods and subscriptions syncs, command executor,
    // goods repository, NewSync, authentication interactor and diagnostics presenter all take it.
    this.catalogUpdatesApiProvider = SyncApiProvider.create(networkModule);
    // GroupsSaver writes groups through the DAO factory, using Sequence.
    this.groupsSaverProvider = DoubleCheck.provider(GroupsSaver_Factory.create(iDAOFactoryProvider, sequenceProvider));
    // GroupsSync is not memoized, so each get() builds a new one. NewSync, which is memoized,
    // takes this provider.
    this.groupsSyncProvider = GroupsSync_Factory.create(catalogUpdatesApiProvider, groupsSaverProvider, ecrUinProviderProvider);
    // GoodsDB needs the goods-update mapper, so it has to come after the mapper chain. It is built
    // once and used only by GoodsSync.
    this.goodsDBProvider = DoubleCheck.provider(GoodsDB_Factory.create(iDAOFactoryProvider, sequenceProvider, goodRepositoryProvider, goodsUpdateMapperProvider));
    this.goodsSyncProvider = DoubleCheck.provider(GoodsSync_Factory.create(catalogUpdatesApiProvider, ecrUinProviderProvider, goodsDBProvider));
    // SubscriptionsSync uses the catalog API, encryption-safe service and UIN provider, and is
    // built once.
    this.subscriptionsSyncProvider = DoubleCheck.provider(SubscriptionsSync_Factory.create(catalogUpdatesApiProvider, iEncryptionSafeServiceProvider, ecrUinProviderProvider));
    this.objectMapperProvider = ObjectMapperProvider.create(networkModule);
    // CommandExecutor is built anew on each get(), from the catalog API, encryption-safe service,
    // ObjectMapper and application service.
    this.commandExecutorProvider = CommandExecutor_Factory.create(catalogUpdatesApiProvider, iEncryptionSafeServiceProvider, objectMapperProvider, iApplicationServiceProvider);
    // GoodsRepository from the model.repositories package, a different type from GoodRepository
    // above. It reads the database and the catalog API on Schedulers.
    this.goodsRepositoryProvider = DoubleCheck.provider(GoodsRepository_Factory.create(appDBProvider, schedulersProvider, catalogUpdatesApiProvider));
    // Admin API client from FrApiProvider. NewSync, the authentication interactor, the auth
    // presenter and the app resetter take it.
    this.adminApiProvider = FrApiProvider.create(networkModule);
    // NewSync is built once from ten providers: catalog API, users repository, the groups, goods
    // and subscriptions syncs, command executor, UIN provider, goods repository, admin API and
    // encryption-safe service. ReportSyncService receives it.
    this.newSyncProvider = DoubleCheck.provider(NewSync_Factory.create(catalogUpdatesApiProvider, usersRepositoryProvider, groupsSyncProvider, goodsSyncProvider, subscriptionsSyncProvider, commandExecutorProvider, ecrUinProviderProvider, goodsRepositoryProvider, adminApiProvider, iEncryptionSafeServiceProvider));
    // Report cache built once from the context and ObjectMapper. ReportSyncService and the
    // diagnostics presenter share it.
    this.jsonReportCacheProvider = DoubleCheck.provider(ReportCacheFactory.create(contextProvider, objectMapperProvider));
    // IdleLockManager needs the view service and the settings model. The registration service, the
    // auth presenter and most activity, dialog and fragment injectors take it.
    this.idleLockManagerProvider = DoubleCheck.provider(IdleLockManagerFactory.create(iViewServiceProvider, settingsModelProvider));
    // ReportSyncService takes fifteen providers through its factory. Its members injector further
    // down gets ten of the same providers, and its own inject method applies them. As a singleton
    // it is also exposed as IDataExchangeService on the next line, so presenters, the activity
    // injector and the settings server share one instance.
    this.reportSyncServiceProvider = DoubleCheck.provider(ReportSyncServiceFactory.create(iViewServiceProvider, iNotificationServiceProvider, iApplicationServiceProvider, iDAOFactoryProvider, contextProvider, reportUploaderProvider, iEncryptionSafeServiceProvider, appUpdaterProvider, licenseWriterProvider, ecrUinProviderProvider, goodRepositoryProvider, iRestoreChequeServiceProvider, reportsTransportFactoryProvider, newSyncProvider, jsonReportCacheProvider));
    this.iDataExchangeServiceProvider = (Provider) reportSyncServiceProvider;
    // TemporaryTransactionManager needs the authorization service and the fixed-discount and
    // transaction repositories, so it comes after them. Only the registration service takes it.
    this.temporaryTransactionManagerProvider = DoubleCheck.provider(TemporaryTransactionManager_Factory.create(appDBProvider, iAuthorizationServiceProvider, iApplicationServiceProvider, fixedDiscountRepositoryProvider, transactionRepositoryProvider, schedulersProvider));
    // UTM service, built from the device manager, settings manager, settings cache and application
    // service. Only the registration service takes it, through the alias on the next line.
    this.defaultUtmServiceProvider = DoubleCheck.provider(DefaultUtmService_Factory.create(iDeviceManagerProvider, settingsManagerProvider, iAppSettingsCacheServiceProvider, iApplicationServiceProvider));
    this.iUtmServiceProvider = (Provider) defaultUtmServiceProvider;
    // Registration service, the widest service here with thirteen providers. It is placed after
    // the temporary transaction manager, idle lock manager and UTM service it needs. The printer
    // alias gives it the same printer as the device manager.
    this.defaultRegistrationServiceProvider = DoubleCheck.provider(DefaultRegistrationService_Factory.create(schedulersProvider, temporaryTransactionManagerProvider, idleLockManagerProvider, iAuthorizationServiceProvider, iUtmServiceProvider, iViewServiceProvider, eCRPrinterProvider, iNotificationServiceProvider, iDiscountCalculatorServiceProvider, iAppSettingsCacheServiceProvider, goodRepositoryProvider, transactionRepositoryProvider, commonDocumentRepositoryProvider));
    this.iRegistrationServiceProvider = (Provider) defaultRegistrationServiceProvider;
    // The presenter service receives only this component, which it can query later. The activity,
    // dialog and fragment injectors take it.
    this.defaultPresenterServiceProvider = DoubleCheck.provider(DefaultPresenterService_Factory.create(mainComponentProvider));
    this.iPresenterServiceProvider = (Provider) defaultPresenterServiceProvider;
    // Analytics implementation built once from Sequence, the analytics repository and the
    // encryption-safe service. Every presenter and several injectors receive it through the
    // Analytics alias.
    this.analyticsImplProvider = DoubleCheck.provider(AnalyticsImplFactory.create(sequenceProvider, analyticsRepositoryProvider, iEncryptionSafeServiceProvider));
    this.analyticsProvider = (Provider) analyticsImplProvider;
    // PermissionChecker needs the authorization, registration and settings-cache services. Every
    // presenter takes it.
    this.permissionCheckerProvider = DoubleCheck.provider(PermissionChecker_Factory.create(iAuthorizationServiceProvider, iRegistrationServiceProvider, iAppSettingsCacheServiceProvider));
    // The goods group, hot-key good, hot-key, assistant, barcode, features and tax repositories
    // below make up the repository part of every presenter's dependency list.
    this.goodsGroupRepositoryProvider = DoubleCheck.provider(GoodsGroupRepository_Factory.create(iDAOFactoryProvider));
    this.hotKeyGoodRepositoryProvider = DoubleCheck.provider(HotKeyGoodRepository_Factory.create(iDAOFactoryProvider));
    this.hotKeyRepositoryProvider = DoubleCheck.provider(HotKeyRepository_Factory.create(iDAOFactoryProvider));
    this.assistantRepositoryProvider = DoubleCheck.provider(AssistantRepository_Factory.create(iDAOFactoryProvider));
    // The barcode repository also takes the goods repository, besides the DAO factory.
    this.goodsBarcodeRepositoryProvider = DoubleCheck.provider(GoodsBarcodeRepository_Factory.create(iDAOFactoryProvider, goodRepositoryProvider));
    this.goodsFeaturesRepositoryProvider = DoubleCheck.provider(GoodsFeaturesRepository_Factory.create(iDAOFactoryProvider));
    this.taxRepositoryProvider = DoubleCheck.provider(TaxRepository_Factory.create(iDAOFactoryProvider));
    // SendToModel needs the registration service, view service, Schedulers and settings model. It
    // appears in every presenter's dependency list.
    this.sendToModelProvider = DoubleCheck.provider(SendToModel_Factory.create(iRegistrationServiceProvider, iViewServiceProvider, schedulersProvider, settingsModelProvider));
    this.registrationApiProvider = AuthApiProvider.create(networkModule);
    this.oAuthApiProvider = LoginApiProvider.create(networkModule);
    this.tokenApiProvider = TokenApiProvider.create(networkModule);
    // The authentication interactor ties together the registration, OAuth, token, admin, cashier
    // and catalog API clients with the encryption-safe service, and is built once.
    this.authenticateInterractorProvider = DoubleCheck.provider(AuthenticateInterractor_Factory.create(registrationApiProvider, oAuthApiProvider, tokenApiProvider, adminApiProvider, iEncryptionSafeServiceProvider, cashierApiProvider, catalogUpdatesApiProvider));
    // CancellableOperation is not memoized. Each get() yields a new one, including each call to
    // getCancellableOperation().
    this.cancellableOperationProvider = CancellableOperation_Factory.create(iViewServiceProvider);
    // The auth presenter factory takes the encryption-safe service first. It then takes the shared
    // presenter list (settings model through Schedulers) without that service in its usual slot,
    // and finally six extras: ObjectMapper, authentication interactor, admin API, idle lock
    // manager, UIN provider and CancellableOperation. Arguments are positional and must follow the
    // factory's create signature; the members injector for this class, at the end of this method,
    // uses a different order.
    this.qiwiAuthPresenterProvider = DoubleCheck.provider(QiwiAuthPresenter_Factory.create(iEncryptionSafeServiceProvider, settingsModelProvider, sequenceProvider, iDataExchangeServiceProvider, iRegistrationServiceProvider, iAuthorizationServiceProvider, permissionCheckerProvider, iDAOFactoryProvider, iViewServiceProvider, iDeviceManagerProvider, iNotificationServiceProvider, iAppSettingsCacheServiceProvider, settingsManagerProvider, iApplicationServiceProvider, analyticsProvider, goodRepositoryProvider, goodsGroupRepositoryProvider, usersRepositoryProvider, hotKeyGoodRepositoryProvider, hotKeyRepositoryProvider, assistantRepositoryProvider, goodsBarcodeRepositoryProvider, goodsFeaturesRepositoryProvider, taxRepositoryProvider, sendToModelProvider, iRestoreChequeServiceProvider, transactionRepositoryProvider, schedulersProvider, objectMapperProvider, authenticateInterractorProvider, adminApiProvider, idleLockManagerProvider, ecrUinProviderProvider, cancellableOperationProvider));
    // AppResetter is built once from the admin API, UIN provider, DAO factory, encryption-safe
    // service, context and database. The auth screen injector takes it directly and the
    // device-manager settings presenter takes it as IReset; both get the same object.
    this.appResetterProvider = DoubleCheck.provider(AppResetter_Factory.create(adminApiProvider, ecrUinProviderProvider, iDAOFactoryProvider, iEncryptionSafeServiceProvider, contextProvider, appDBProvider));
    this.iResetProvider = (Provider) appResetterProvider;
    // Takes the 28 shared presenter providers in their standard order. That order is: settings
    // model, Sequence, data exchange, registration, authorization, permission checker, DAO
    // factory, view service, device manager, notification, settings cache, settings manager,
    // application, encryption-safe service, analytics, nine repositories, SendToModel,
    // restore-cheque service, transaction repository, Schedulers.
    this.chequeCardPresenterProvider = DoubleCheck.provider(ChequeCardPresenter_Factory.create(settingsModelProvider, sequenceProvider, iDataExchangeServiceProvider, iRegistrationServiceProvider, iAuthorizationServiceProvider, permissionCheckerProvider, iDAOFactoryProvider, iViewServiceProvider, iDeviceManagerProvider, iNotificationServiceProvider, iAppSettingsCacheServiceProvider, settingsManagerProvider, iApplicationServiceProvider, iEncryptionSafeServiceProvider, analyticsProvider, goodRepositoryProvider, goodsGroupRepositoryProvider, usersRepositoryProvider, hotKeyGoodRepositoryProvider, hotKeyRepositoryProvider, assistantRepositoryProvider, goodsBarcodeRepositoryProvider, goodsFeaturesRepositoryProvider, taxRepositoryProvider, sendToModelProvider, iRestoreChequeServiceProvider, transactionRepositoryProvider, schedulersProvider));
    // Not memoized, unlike most presenters: each get() builds a new CloseChequePresenter.
    // SendToModel comes first here and is left out of its standard slot. Both close-cheque
    // fragment injectors take this provider, so each injection receives its own presenter.
    this.closeChequePresenterProvider = CloseChequePresenter_Factory.create(sendToModelProvider, settingsModelProvider, sequenceProvider, iDataExchangeServiceProvider, iRegistrationServiceProvider, iAuthorizationServiceProvider, permissionCheckerProvider, iDAOFactoryProvider, iViewServiceProvider, iDeviceManagerProvider, iNotificationServiceProvider, iAppSettingsCacheServiceProvider, settingsManagerProvider, iApplicationServiceProvider, iEncryptionSafeServiceProvider, analyticsProvider, goodRepositoryProvider, goodsGroupRepositoryProvider, usersRepositoryProvider, hotKeyGoodRepositoryProvider, hotKeyRepositoryProvider, assistantRepositoryProvider, goodsBarcodeRepositoryProvider, goodsFeaturesRepositoryProvider, taxRepositoryProvider, iRestoreChequeServiceProvider, transactionRepositoryProvider, schedulersProvider);
    // The diagnostics presenter takes four providers of its own first: encryption-safe service,
    // catalog API, UIN provider and report cache. The shared list follows, without the
    // encryption-safe service in its usual slot.
    this.diagnosticsPresenterProvider = DoubleCheck.provider(DiagnosticsPresenter_Factory.create(iEncryptionSafeServiceProvider, catalogUpdatesApiProvider, ecrUinProviderProvider, jsonReportCacheProvider, settingsModelProvider, sequenceProvider, iDataExchangeServiceProvider, iRegistrationServiceProvider, iAuthorizationServiceProvider, permissionCheckerProvider, iDAOFactoryProvider, iViewServiceProvider, iDeviceManagerProvider, iNotificationServiceProvider, iAppSettingsCacheServiceProvider, settingsManagerProvider, iApplicationServiceProvider, analyticsProvider, goodRepositoryProvider, goodsGroupRepositoryProvider, usersRepositoryProvider, hotKeyGoodRepositoryProvider, hotKeyRepositoryProvider, assistantRepositoryProvider, goodsBarcodeRepositoryProvider, goodsFeaturesRepositoryProvider, taxRepositoryProvider, sendToModelProvider, iRestoreChequeServiceProvider, transactionRepositoryProvider, schedulersProvider));
    // The edit-profile, goods-report and registration presenters each take exactly the standard 28
    // providers and are memoized separately.
    this.editProfilePresenterProvider = DoubleCheck.provider(EditProfilePresenter_Factory.create(settingsModelProvider, sequenceProvider, iDataExchangeServiceProvider, iRegistrationServiceProvider, iAuthorizationServiceProvider, permissionCheckerProvider, iDAOFactoryProvider, iViewServiceProvider, iDeviceManagerProvider, iNotificationServiceProvider, iAppSettingsCacheServiceProvider, settingsManagerProvider, iApplicationServiceProvider, iEncryptionSafeServiceProvider, analyticsProvider, goodRepositoryProvider, goodsGroupRepositoryProvider, usersRepositoryProvider, hotKeyGoodRepositoryProvider, hotKeyRepositoryProvider, assistantRepositoryProvider, goodsBarcodeRepositoryProvider, goodsFeaturesRepositoryProvider, taxRepositoryProvider, sendToModelProvider, iRestoreChequeServiceProvider, transactionRepositoryProvider, schedulersProvider));
    this.goodReportPresenterProvider = DoubleCheck.provider(GoodReportPresenter_Factory.create(settingsModelProvider, sequenceProvider, iDataExchangeServiceProvider, iRegistrationServiceProvider, iAuthorizationServiceProvider, permissionCheckerProvider, iDAOFactoryProvider, iViewServiceProvider, iDeviceManagerProvider, iNotificationServiceProvider, iAppSettingsCacheServiceProvider, settingsManagerProvider, iApplicationServiceProvider, iEncryptionSafeServiceProvider, analyticsProvider, goodRepositoryProvider, goodsGroupRepositoryProvider, usersRepositoryProvider, hotKeyGoodRepositoryProvider, hotKeyRepositoryProvider, assistantRepositoryProvider, goodsBarcodeRepositoryProvider, goodsFeaturesRepositoryProvider, taxRepositoryProvider, sendToModelProvider, iRestoreChequeServiceProvider, transactionRepositoryProvider, schedulersProvider));
    this.registrationPresenterProvider = DoubleCheck.provider(RegistrationPresenter_Factory.create(settingsModelProvider, sequenceProvider, iDataExchangeServiceProvider, iRegistrationServiceProvider, iAuthorizationServiceProvider, permissionCheckerProvider, iDAOFactoryProvider, iViewServiceProvider, iDeviceManagerProvider, iNotificationServiceProvider, iAppSettingsCacheServiceProvider, settingsManagerProvider, iApplicationServiceProvider, iEncryptionSafeServiceProvider, analyticsProvider, goodRepositoryProvider, goodsGroupRepositoryProvider, usersRepositoryProvider, hotKeyGoodRepositoryProvider, hotKeyRepositoryProvider, assistantRepositoryProvider, goodsBarcodeRepositoryProvider, goodsFeaturesRepositoryProvider, taxRepositoryProvider, sendToModelProvider, iRestoreChequeServiceProvider, transactionRepositoryProvider, schedulersProvider));
    // The goods hierarchy repository is used only by the visual search presenter on the next line.
    this.goodsHierarchyRepositoryProvider = DoubleCheck.provider(GoodsHierarchyRepository_Factory.create(iDAOFactoryProvider));
    // The standard 28 providers, plus the hierarchy repository as the last argument.
    this.visualSearchPresenterProvider = DoubleCheck.provider(VisualSearchPresenter_Factory.create(settingsModelProvider, sequenceProvider, iDataExchangeServiceProvider, iRegistrationServiceProvider, iAuthorizationServiceProvider, permissionCheckerProvider, iDAOFactoryProvider, iViewServiceProvider, iDeviceManagerProvider, iNotificationServiceProvider, iAppSettingsCacheServiceProvider, settingsManagerProvider, iApplicationServiceProvider, iEncryptionSafeServiceProvider, analyticsProvider, goodRepositoryProvider, goodsGroupRepositoryProvider, usersRepositoryProvider, hotKeyGoodRepositoryProvider, hotKeyRepositoryProvider, assistantRepositoryProvider, goodsBarcodeRepositoryProvider, goodsFeaturesRepositoryProvider, taxRepositoryProvider, sendToModelProvider, iRestoreChequeServiceProvider, transactionRepositoryProvider, schedulersProvider, goodsHierarchyRepositoryProvider));
    // SettingsRegistry is built by SettingsManagerFactory from the DAO factory. It is also bound
    // as SourceRegistry on the next line, so both types share one registry.
    this.settingsRegistryProvider = DoubleCheck.provider(SettingsManagerFactory.create(iDAOFactoryProvider));
    this.sourceRegistryProvider = (Provider) settingsRegistryProvider;
    // SettingsServer is built once by SettingsPresenterFactory from the source registry, settings
    // cache, settings manager, users repository, application service, data exchange service and
    // settings model. getSettingsServer() returns it, and the access presenter receives it.
    this.settingsServerProvider = DoubleCheck.provider(SettingsPresenterFactory.create(sourceRegistryProvider, iAppSettingsCacheServiceProvider, settingsManagerProvider, usersRepositoryProvider, iApplicationServiceProvider, iDataExchangeServiceProvider, settingsModelProvider));
    this.settingsPresenterProvider = DoubleCheck.provider(SettingsPresenter_Factory.create(settingsModelProvider, sequenceProvider, iDataExchangeServiceProvider, iRegistrationServiceProvider, iAuthorizationServiceProvider, permissionCheckerProvider, iDAOFactoryProvider, iViewServiceProvider, iDeviceManagerProvider, iNotificationServiceProvider, iAppSettingsCacheServiceProvider, settingsManagerProvider, iApplicationServiceProvider, iEncryptionSafeServiceProvider, analyticsProvider, goodRepositoryProvider, goodsGroupRepositoryProvider, usersRepositoryProvider, hotKeyGoodRepositoryProvider, hotKeyRepositoryProvider, assistantRepositoryProvider, goodsBarcodeRepositoryProvider, goodsFeaturesRepositoryProvider, taxRepositoryProvider, sendToModelProvider, iRestoreChequeServiceProvider, transactionRepositoryProvider, schedulersProvider));
    // The settings access presenter takes the settings server first, then the full standard list.
    this.settingsAccessPresenterProvider = DoubleCheck.provider(SettingsAccessPresenter_Factory.create(settingsServerProvider, settingsModelProvider, sequenceProvider, iDataExchangeServiceProvider, iRegistrationServiceProvider, iAuthorizationServiceProvider, permissionCheckerProvider, iDAOFactoryProvider, iViewServiceProvider, iDeviceManagerProvider, iNotificationServiceProvider, iAppSettingsCacheServiceProvider, settingsManagerProvider, iApplicationServiceProvider, iEncryptionSafeServiceProvider, analyticsProvider, goodRepositoryProvider, goodsGroupRepositoryProvider, usersRepositoryProvider, hotKeyGoodRepositoryProvider, hotKeyRepositoryProvider, assistantRepositoryProvider, goodsBarcodeRepositoryProvider, goodsFeaturesRepositoryProvider, taxRepositoryProvider, sendToModelProvider, iRestoreChequeServiceProvider, transactionRepositoryProvider, schedulersProvider));
    // Not memoized: getSettingsModesPresenter() returns a new presenter on every call.
    this.settingsModesPresenterProvider = SettingsModesPresenter_Factory.create(settingsModelProvider, sequenceProvider, iDataExchangeServiceProvider, iRegistrationServiceProvider, iAuthorizationServiceProvider, permissionCheckerProvider, iDAOFactoryProvider, iViewServiceProvider, iDeviceManagerProvider, iNotificationServiceProvider, iAppSettingsCacheServiceProvider, settingsManagerProvider, iApplicationServiceProvider, iEncryptionSafeServiceProvider, analyticsProvider, goodRepositoryProvider, goodsGroupRepositoryProvider, usersRepositoryProvider, hotKeyGoodRepositoryProvider, hotKeyRepositoryProvider, assistantRepositoryProvider, goodsBarcodeRepositoryProvider, goodsFeaturesRepositoryProvider, taxRepositoryProvider, sendToModelProvider, iRestoreChequeServiceProvider, transactionRepositoryProvider, schedulersProvider);
    // The device-manager settings presenter takes the standard list plus IReset last, which
    // resolves to the single AppResetter.
    this.settingsDeviceManagerPresenterProvider = DoubleCheck.provider(SettingsDeviceManagerPresenter_Factory.create(settingsModelProvider, sequenceProvider, iDataExchangeServiceProvider, iRegistrationServiceProvider, iAuthorizationServiceProvider, permissionCheckerProvider, iDAOFactoryProvider, iViewServiceProvider, iDeviceManagerProvider, iNotificationServiceProvider, iAppSettingsCacheServiceProvider, settingsManagerProvider, iApplicationServiceProvider, iEncryptionSafeServiceProvider, analyticsProvider, goodRepositoryProvider, goodsGroupRepositoryProvider, usersRepositoryProvider, hotKeyGoodRepositoryProvider, hotKeyRepositoryProvider, assistantRepositoryProvider, goodsBarcodeRepositoryProvider, goodsFeaturesRepositoryProvider, taxRepositoryProvider, sendToModelProvider, iRestoreChequeServiceProvider, transactionRepositoryProvider, schedulersProvider, iResetProvider));
    // The device settings presenters from here to the buyable selector all take the standard 28
    // providers in the same order. Each is memoized on its own, so every getter returns one
    // instance per component.
    this.settingsDeviceShtrihECRIPPresenterProvider = DoubleCheck.provider(SettingsDeviceShtrihECRIPPresenter_Factory.create(settingsModelProvider, sequenceProvider, iDataExchangeServiceProvider, iRegistrationServiceProvider, iAuthorizationServiceProvider, permissionCheckerProvider, iDAOFactoryProvider, iViewServiceProvider, iDeviceManagerProvider, iNotificationServiceProvider, iAppSettingsCacheServiceProvider, settingsManagerProvider, iApplicationServiceProvider, iEncryptionSafeServiceProvider, analyticsProvider, goodRepositoryProvider, goodsGroupRepositoryProvider, usersRepositoryProvider, hotKeyGoodRepositoryProvider, hotKeyRepositoryProvider, assistantRepositoryProvider, goodsBarcodeRepositoryProvider, goodsFeaturesRepositoryProvider, taxRepositoryProvider, sendToModelProvider, iRestoreChequeServiceProvider, transactionRepositoryProvider, schedulersProvider));
    this.settingsDeviceJposShtrihECRPresenterProvider = DoubleCheck.provider(SettingsDeviceJposShtrihECRPresenter_Factory.create(settingsModelProvider, sequenceProvider, iDataExchangeServiceProvider, iRegistrationServiceProvider, iAuthorizationServiceProvider, permissionCheckerProvider, iDAOFactoryProvider, iViewServiceProvider, iDeviceManagerProvider, iNotificationServiceProvider, iAppSettingsCacheServiceProvider, settingsManagerProvider, iApplicationServiceProvider, iEncryptionSafeServiceProvider, analyticsProvider, goodRepositoryProvider, goodsGroupRepositoryProvider, usersRepositoryProvider, hotKeyGoodRepositoryProvider, hotKeyRepositoryProvider, assistantRepositoryProvider, goodsBarcodeRepositoryProvider, goodsFeaturesRepositoryProvider, taxRepositoryProvider, sendToModelProvider, iRestoreChequeServiceProvider, transactionRepositoryProvider, schedulersProvider));
    this.settingsDeviceEmulatorPresenterProvider = DoubleCheck.provider(SettingsDeviceEmulatorPresenter_Factory.create(settingsModelProvider, sequenceProvider, iDataExchangeServiceProvider, iRegistrationServiceProvider, iAuthorizationServiceProvider, permissionCheckerProvider, iDAOFactoryProvider, iViewServiceProvider, iDeviceManagerProvider, iNotificationServiceProvider, iAppSettingsCacheServiceProvider, settingsManagerProvider, iApplicationServiceProvider, iEncryptionSafeServiceProvider, analyticsProvider, goodRepositoryProvider, goodsGroupRepositoryProvider, usersRepositoryProvider, hotKeyGoodRepositoryProvider, hotKeyRepositoryProvider, assistantRepositoryProvider, goodsBarcodeRepositoryProvider, goodsFeaturesRepositoryProvider, taxRepositoryProvider, sendToModelProvider, iRestoreChequeServiceProvider, transactionRepositoryProvider, schedulersProvider));
    this.settingsDeviceCameraPresenterProvider = DoubleCheck.provider(SettingsDeviceCameraPresenter_Factory.create(settingsModelProvider, sequenceProvider, iDataExchangeServiceProvider, iRegistrationServiceProvider, iAuthorizationServiceProvider, permissionCheckerProvider, iDAOFactoryProvider, iViewServiceProvider, iDeviceManagerProvider, iNotificationServiceProvider, iAppSettingsCacheServiceProvider, settingsManagerProvider, iApplicationServiceProvider, iEncryptionSafeServiceProvider, analyticsProvider, goodRepositoryProvider, goodsGroupRepositoryProvider, usersRepositoryProvider, hotKeyGoodRepositoryProvider, hotKeyRepositoryProvider, assistantRepositoryProvider, goodsBarcodeRepositoryProvider, goodsFeaturesRepositoryProvider, taxRepositoryProvider, sendToModelProvider, iRestoreChequeServiceProvider, transactionRepositoryProvider, schedulersProvider));
    this.settingsDeviceScalesPresenterProvider = DoubleCheck.provider(SettingsDeviceScalesPresenter_Factory.create(settingsModelProvider, sequenceProvider, iDataExchangeServiceProvider, iRegistrationServiceProvider, iAuthorizationServiceProvider, permissionCheckerProvider, iDAOFactoryProvider, iViewServiceProvider, iDeviceManagerProvider, iNotificationServiceProvider, iAppSettingsCacheServiceProvider, settingsManagerProvider, iApplicationServiceProvider, iEncryptionSafeServiceProvider, analyticsProvider, goodRepositoryProvider, goodsGroupRepositoryProvider, usersRepositoryProvider, hotKeyGoodRepositoryProvider, hotKeyRepositoryProvider, assistantRepositoryProvider, goodsBarcodeRepositoryProvider, goodsFeaturesRepositoryProvider, taxRepositoryProvider, sendToModelProvider, iRestoreChequeServiceProvider, transactionRepositoryProvider, schedulersProvider));
    this.settingsDeviceHidScannerPresenterProvider = DoubleCheck.provider(SettingsDeviceHidScannerPresenter_Factory.create(settingsModelProvider, sequenceProvider, iDataExchangeServiceProvider, iRegistrationServiceProvider, iAuthorizationServiceProvider, permissionCheckerProvider, iDAOFactoryProvider, iViewServiceProvider, iDeviceManagerProvider, iNotificationServiceProvider, iAppSettingsCacheServiceProvider, settingsManagerProvider, iApplicationServiceProvider, iEncryptionSafeServiceProvider, analyticsProvider, goodRepositoryProvider, goodsGroupRepositoryProvider, usersRepositoryProvider, hotKeyGoodRepositoryProvider, hotKeyRepositoryProvider, assistantRepositoryProvider, goodsBarcodeRepositoryProvider, goodsFeaturesRepositoryProvider, taxRepositoryProvider, sendToModelProvider, iRestoreChequeServiceProvider, transactionRepositoryProvider, schedulersProvider));
    this.settingsDeviceHidScannerHubPresenterProvider = DoubleCheck.provider(SettingsDeviceHidScannerHubPresenter_Factory.create(settingsModelProvider, sequenceProvider, iDataExchangeServiceProvider, iRegistrationServiceProvider, iAuthorizationServiceProvider, permissionCheckerProvider, iDAOFactoryProvider, iViewServiceProvider, iDeviceManagerProvider, iNotificationServiceProvider, iAppSettingsCacheServiceProvider, settingsManagerProvider, iApplicationServiceProvider, iEncryptionSafeServiceProvider, analyticsProvider, goodRepositoryProvider, goodsGroupRepositoryProvider, usersRepositoryProvider, hotKeyGoodRepositoryProvider, hotKeyRepositoryProvider, assistantRepositoryProvider, goodsBarcodeRepositoryProvider, goodsFeaturesRepositoryProvider, taxRepositoryProvider, sendToModelProvider, iRestoreChequeServiceProvider, transactionRepositoryProvider, schedulersProvider));
    this.settingsDeviceUsbScannerHubPresenterProvider = DoubleCheck.provider(SettingsDeviceUsbScannerHubPresenter_Factory.create(settingsModelProvider, sequenceProvider, iDataExchangeServiceProvider, iRegistrationServiceProvider, iAuthorizationServiceProvider, permissionCheckerProvider, iDAOFactoryProvider, iViewServiceProvider, iDeviceManagerProvider, iNotificationServiceProvider, iAppSettingsCacheServiceProvider, settingsManagerProvider, iApplicationServiceProvider, iEncryptionSafeServiceProvider, analyticsProvider, goodRepositoryProvider, goodsGroupRepositoryProvider, usersRepositoryProvider, hotKeyGoodRepositoryProvider, hotKeyRepositoryProvider, assistantRepositoryProvider, goodsBarcodeRepositoryProvider, goodsFeaturesRepositoryProvider, taxRepositoryProvider, sendToModelProvider, iRestoreChequeServiceProvider, transactionRepositoryProvider, schedulersProvider));
    this.settingsDeviceGaltatraBluetoothPresenterProvider = DoubleCheck.provider(SettingsDeviceGaltatraBluetoothPresenter_Factory.create(settingsModelProvider, sequenceProvider, iDataExchangeServiceProvider, iRegistrationServiceProvider, iAuthorizationServiceProvider, permissionCheckerProvider, iDAOFactoryProvider, iViewServiceProvider, iDeviceManagerProvider, iNotificationServiceProvider, iAppSettingsCacheServiceProvider, settingsManagerProvider, iApplicationServiceProvider, iEncryptionSafeServiceProvider, analyticsProvider, goodRepositoryProvider, goodsGroupRepositoryProvider, usersRepositoryProvider, hotKeyGoodRepositoryProvider, hotKeyRepositoryProvider, assistantRepositoryProvider, goodsBarcodeRepositoryProvider, goodsFeaturesRepositoryProvider, taxRepositoryProvider, sendToModelProvider, iRestoreChequeServiceProvider, transactionRepositoryProvider, schedulersProvider));
    this.settingsDeviceGaltatraUsbPresenterProvider = DoubleCheck.provider(SettingsDeviceGaltatraUsbPresenter_Factory.create(settingsModelProvider, sequenceProvider, iDataExchangeServiceProvider, iRegistrationServiceProvider, iAuthorizationServiceProvider, permissionCheckerProvider, iDAOFactoryProvider, iViewServiceProvider, iDeviceManagerProvider, iNotificationServiceProvider, iAppSettingsCacheServiceProvider, settingsManagerProvider, iApplicationServiceProvider, iEncryptionSafeServiceProvider, analyticsProvider, goodRepositoryProvider, goodsGroupRepositoryProvider, usersRepositoryProvider, hotKeyGoodRepositoryProvider, hotKeyRepositoryProvider, assistantRepositoryProvider, goodsBarcodeRepositoryProvider, goodsFeaturesRepositoryProvider, taxRepositoryProvider, sendToModelProvider, iRestoreChequeServiceProvider, transactionRepositoryProvider, schedulersProvider));
    this.settingsDeviceBankTerminalIBoxPresenterProvider = DoubleCheck.provider(SettingsDeviceBankTerminalIBoxPresenter_Factory.create(settingsModelProvider, sequenceProvider, iDataExchangeServiceProvider, iRegistrationServiceProvider, iAuthorizationServiceProvider, permissionCheckerProvider, iDAOFactoryProvider, iViewServiceProvider, iDeviceManagerProvider, iNotificationServiceProvider, iAppSettingsCacheServiceProvider, settingsManagerProvider, iApplicationServiceProvider, iEncryptionSafeServiceProvider, analyticsProvider, goodRepositoryProvider, goodsGroupRepositoryProvider, usersRepositoryProvider, hotKeyGoodRepositoryProvider, hotKeyRepositoryProvider, assistantRepositoryProvider, goodsBarcodeRepositoryProvider, goodsFeaturesRepositoryProvider, taxRepositoryProvider, sendToModelProvider, iRestoreChequeServiceProvider, transactionRepositoryProvider, schedulersProvider));
    this.settingsDeviceClipboardScannerPresenterProvider = DoubleCheck.provider(SettingsDeviceClipboardScannerPresenter_Factory.create(settingsModelProvider, sequenceProvider, iDataExchangeServiceProvider, iRegistrationServiceProvider, iAuthorizationServiceProvider, permissionCheckerProvider, iDAOFactoryProvider, iViewServiceProvider, iDeviceManagerProvider, iNotificationServiceProvider, iAppSettingsCacheServiceProvider, settingsManagerProvider, iApplicationServiceProvider, iEncryptionSafeServiceProvider, analyticsProvider, goodRepositoryProvider, goodsGroupRepositoryProvider, usersRepositoryProvider, hotKeyGoodRepositoryProvider, hotKeyRepositoryProvider, assistantRepositoryProvider, goodsBarcodeRepositoryProvider, goodsFeaturesRepositoryProvider, taxRepositoryProvider, sendToModelProvider, iRestoreChequeServiceProvider, transactionRepositoryProvider, schedulersProvider));
    this.settingsDeviceSmartPosFPresenterProvider = DoubleCheck.provider(SettingsDeviceSmartPosFPresenter_Factory.create(settingsModelProvider, sequenceProvider, iDataExchangeServiceProvider, iRegistrationServiceProvider, iAuthorizationServiceProvider, permissionCheckerProvider, iDAOFactoryProvider, iViewServiceProvider, iDeviceManagerProvider, iNotificationServiceProvider, iAppSettingsCacheServiceProvider, settingsManagerProvider, iApplicationServiceProvider, iEncryptionSafeServiceProvider, analyticsProvider, goodRepositoryProvider, goodsGroupRepositoryProvider, usersRepositoryProvider, hotKeyGoodRepositoryProvider, hotKeyRepositoryProvider, assistantRepositoryProvider, goodsBarcodeRepositoryProvider, goodsFeaturesRepositoryProvider, taxRepositoryProvider, sendToModelProvider, iRestoreChequeServiceProvider, transactionRepositoryProvider, schedulersProvider));
    // The buyable selector presenter uses the standard list and is memoized.
    this.buyableSelectorPresenterProvider = DoubleCheck.provider(BuyableSelectorPresenter_Factory.create(settingsModelProvider, sequenceProvider, iDataExchangeServiceProvider, iRegistrationServiceProvider, iAuthorizationServiceProvider, permissionCheckerProvider, iDAOFactoryProvider, iViewServiceProvider, iDeviceManagerProvider, iNotificationServiceProvider, iAppSettingsCacheServiceProvider, settingsManagerProvider, iApplicationServiceProvider, iEncryptionSafeServiceProvider, analyticsProvider, goodRepositoryProvider, goodsGroupRepositoryProvider, usersRepositoryProvider, hotKeyGoodRepositoryProvider, hotKeyRepositoryProvider, assistantRepositoryProvider, goodsBarcodeRepositoryProvider, goodsFeaturesRepositoryProvider, taxRepositoryProvider, sendToModelProvider, iRestoreChequeServiceProvider, transactionRepositoryProvider, schedulersProvider));
    // The analytics sender injector needs only the analytics API client and the analytics
    // repository.
    this.analyticsSenderMembersInjector = AnalyticsSenderMembersInjector.create(analyticsApiProvider, analyticsRepositoryProvider);
    // Sets the same ten providers that ReportSyncService's factory also received, for a
    // ReportSyncService instance passed to inject.
    this.reportSyncServiceMembersInjector = ReportSyncServiceMembersInjector.create(reportUploaderProvider, iEncryptionSafeServiceProvider, appUpdaterProvider, licenseWriterProvider, ecrUinProviderProvider, goodRepositoryProvider, iRestoreChequeServiceProvider, reportsTransportFactoryProvider, newSyncProvider, jsonReportCacheProvider);
    // The keypad controller only receives the view service.
    this.keypadControllerMembersInjector = KeypadControllerMembersInjector.create(iViewServiceProvider);
    // BaseActivity injector with eleven providers: idle lock manager, ReportSyncService (concrete
    // type), registration, authorization, view, device manager, notification, presenter service,
    // settings cache, analytics and Schedulers.
    this.baseActivityMembersInjector = BaseActivityMembersInjector.create(idleLockManagerProvider, reportSyncServiceProvider, iRegistrationServiceProvider, iAuthorizationServiceProvider, iViewServiceProvider, iDeviceManagerProvider, iNotificationServiceProvider, iPresenterServiceProvider, iAppSettingsCacheServiceProvider, analyticsProvider, schedulersProvider);
    // The cashier-check handler gets the registration, view and notification services.
    this.cashierCheckHandlerInjector = CashierCheckHandlerInjector.create(iRegistrationServiceProvider, iViewServiceProvider, iNotificationServiceProvider);
    // First-login activity injector: the eleven BaseActivity providers in the same order, plus the
    // auth presenter, WifiAccessManager and settings model.
    this.firstLoginActivityMembersInjector = FirstLoginActivityMembersInjector.create(idleLockManagerProvider, reportSyncServiceProvider, iRegistrationServiceProvider, iAuthorizationServiceProvider, iViewServiceProvider, iDeviceManagerProvider, iNotificationServiceProvider, iPresenterServiceProvider, iAppSettingsCacheServiceProvider, analyticsProvider, schedulersProvider, qiwiAuthPresenterProvider, wifiAccessManagerProvider, settingsModelProvider);
    // Auth screen injector with thirteen providers. It takes appResetterProvider directly, which
    // is the same object as the IReset alias.
    this.authScreenMembersInjector = AuthScreenMembersInjector.create(qiwiAuthPresenterProvider, reportSyncServiceProvider, iAuthorizationServiceProvider, iViewServiceProvider, iDAOFactoryProvider, iEncryptionSafeServiceProvider, idleLockManagerProvider, iDeviceManagerProvider, appResetterProvider, schedulersProvider, analyticsProvider, ecrUinProviderProvider, usersRepositoryProvider);
    // The test screen controller only receives the users repository.
    this.testScreenController_MembersInjector = TestScreenController_MembersInjector.create(usersRepositoryProvider);
    // The dialog injector gets the idle lock manager and the view, notification and presenter
    // services.
    this.baseDialogMembersInjector = BaseDialogMembersInjector.create(idleLockManagerProvider, iViewServiceProvider, iNotificationServiceProvider, iPresenterServiceProvider);
    // BaseFragment injector with nine providers. Each fragment injector below repeats these nine
    // in the same order and adds its own presenter last.
    this.baseFragmentMembersInjector = BaseFragmentMembersInjector.create(iViewServiceProvider, idleLockManagerProvider, iRegistrationServiceProvider, iNotificationServiceProvider, iDeviceManagerProvider, iPresenterServiceProvider, iEncryptionSafeServiceProvider, iRestoreChequeServiceProvider, analyticsProvider);
    this.chequeCardFragmentMembersInjector = ChequeCardFragmentMembersInjector.create(iViewServiceProvider, idleLockManagerProvider, iRegistrationServiceProvider, iNotificationServiceProvider, iDeviceManagerProvider, iPresenterServiceProvider, iEncryptionSafeServiceProvider, iRestoreChequeServiceProvider, analyticsProvider, chequeCardPresenterProvider);
    // Both close-cheque injectors take closeChequePresenterProvider. Because that provider is not
    // memoized, the card and cash fragments each receive a separate presenter.
    this.closeChequeByCardMembersInjector = CloseChequeByCardMembersInjector.create(iViewServiceProvider, idleLockManagerProvider, iRegistrationServiceProvider, iNotificationServiceProvider, iDeviceManagerProvider, iPresenterServiceProvider, iEncryptionSafeServiceProvider, iRestoreChequeServiceProvider, analyticsProvider, closeChequePresenterProvider);
    this.closeChequeByCashFragmentInjector = CloseChequeByCashFragmentInjector.create(iViewServiceProvider, idleLockManagerProvider, iRegistrationServiceProvider, iNotificationServiceProvider, iDeviceManagerProvider, iPresenterServiceProvider, iEncryptionSafeServiceProvider, iRestoreChequeServiceProvider, analyticsProvider, closeChequePresenterProvider);
    this.diagnosticsFragmentInjector = DiagnosticsFragmentInjector.create(iViewServiceProvider, idleLockManagerProvider, iRegistrationServiceProvider, iNotificationServiceProvider, iDeviceManagerProvider, iPresenterServiceProvider, iEncryptionSafeServiceProvider, iRestoreChequeServiceProvider, analyticsProvider, diagnosticsPresenterProvider);
    this.editProfileFragmentInjector = EditProfileFragmentInjector.create(iViewServiceProvider, idleLockManagerProvider, iRegistrationServiceProvider, iNotificationServiceProvider, iDeviceManagerProvider, iPresenterServiceProvider, iEncryptionSafeServiceProvider, iRestoreChequeServiceProvider, analyticsProvider, editProfilePresenterProvider);
    this.goodsReportFragmentInjector = GoodsReportFragmentInjector.create(iViewServiceProvider, idleLockManagerProvider, iRegistrationServiceProvider, iNotificationServiceProvider, iDeviceManagerProvider, iPresenterServiceProvider, iEncryptionSafeServiceProvider, iRestoreChequeServiceProvider, analyticsProvider, goodReportPresenterProvider);
    this.registrationFragmentInjector = RegistrationFragmentInjector.create(iViewServiceProvider, idleLockManagerProvider, iRegistrationServiceProvider, iNotificationServiceProvider, iDeviceManagerProvider, iPresenterServiceProvider, iEncryptionSafeServiceProvider, iRestoreChequeServiceProvider, analyticsProvider, registrationPresenterProvider);
    this.visualSearchFragmentMembersInjector = VisualSearchFragmentMembersInjector.create(iViewServiceProvider, idleLockManagerProvider, iRegistrationServiceProvider, iNotificationServiceProvider, iDeviceManagerProvider, iPresenterServiceProvider, iEncryptionSafeServiceProvider, iRestoreChequeServiceProvider, analyticsProvider, visualSearchPresenterProvider);
    // The pluggable device injector gets the notification, view, device-event and application
    // services, Schedulers, the encryption-safe service and the context.
    this.abstractPluggableDevice_MembersInjector = AbstractPluggableDevice_MembersInjector.create(iNotificationServiceProvider, iViewServiceProvider, iDeviceEventServiceProvider, iApplicationServiceProvider, schedulersProvider, iEncryptionSafeServiceProvider, contextProvider);
    // Sets the standard 28 providers on a BasePresenter, in the same order the presenter factories
    // use.
    this.basePresenter_MembersInjector = BasePresenter_MembersInjector.create(settingsModelProvider, sequenceProvider, iDataExchangeServiceProvider, iRegistrationServiceProvider, iAuthorizationServiceProvider, permissionCheckerProvider, iDAOFactoryProvider, iViewServiceProvider, iDeviceManagerProvider, iNotificationServiceProvider, iAppSettingsCacheServiceProvider, settingsManagerProvider, iApplicationServiceProvider, iEncryptionSafeServiceProvider, analyticsProvider, goodRepositoryProvider, goodsGroupRepositoryProvider, usersRepositoryProvider, hotKeyGoodRepositoryProvider, hotKeyRepositoryProvider, assistantRepositoryProvider, goodsBarcodeRepositoryProvider, goodsFeaturesRepositoryProvider, taxRepositoryProvider, sendToModelProvider, iRestoreChequeServiceProvider, transactionRepositoryProvider, schedulersProvider);
    // The standard 28 providers, then the same six extras the auth presenter factory received.
    // Here the encryption-safe service sits in its usual slot rather than first.
    this.qiwiAuthPresenter_MembersInjector = QiwiAuthPresenter_MembersInjector.create(settingsModelProvider, sequenceProvider, iDataExchangeServiceProvider, iRegistrationServiceProvider, iAuthorizationServiceProvider, permissionCheckerProvider, iDAOFactoryProvider, iViewServiceProvider, iDeviceManagerProvider, iNotificationServiceProvider, iAppSettingsCacheServiceProvider, settingsManagerProvider, iApplicationServiceProvider, iEncryptionSafeServiceProvider, analyticsProvider, goodRepositoryProvider, goodsGroupRepositoryProvider, usersRepositoryProvider, hotKeyGoodRepositoryProvider, hotKeyRepositoryProvider, assistantRepositoryProvider, goodsBarcodeRepositoryProvider, goodsFeaturesRepositoryProvider, taxRepositoryProvider, sendToModelProvider, iRestoreChequeServiceProvider, transactionRepositoryProvider, schedulersProvider, objectMapperProvider, authenticateInterractorProvider, adminApiProvider, idleLockManagerProvider, ecrUinProviderProvider, cancellableOperationProvider);
  }

  @Override
  public AppDB getAppDb() {
    // Calls appDB() on AppComponent on each request; this class does no caching.
    return appDBProvider.get();
  }

  @Override
  public SettingsModel getSettingsModel() {
    // Returns the single SettingsModel, building it, and Sequence if needed, on the first call.
    return settingsModelProvider.get();
  }

  @Override
  public WifiAccessManager getWifiAccessManager() {
    // The same WifiAccessManager that the hotspot checker and the first-login activity receive.
    return wifiAccessManagerProvider.get();
  }

  @Override
  public IDeviceManager getDeviceManager() {
    // Returns the memoized DefaultDeviceManager through its interface alias.
    return iDeviceManagerProvider.get();
  }

  @Override
  public QiwiAuthPresenter getQiwiAuthPresenter() {
    // Memoized, so this is the same presenter that is injected into the first-login activity and
    // the auth screen.
    return qiwiAuthPresenterProvider.get();
  }

  @Override
  public ReportSyncService getReportSyncService() {
    // Returns the concrete ReportSyncService; it is the same object that presenters receive as
    // IDataExchangeService.
    return reportSyncServiceProvider.get();
  }

  @Override
  public IRegistrationService getRegistrationService() {
    // Returns the single registration service. The first call also builds its thirteen
    // dependencies that are not yet built.
    return iRegistrationServiceProvider.get();
  }

  @Override
  public SettingsServer getSettingsServer() {
    // Returns the memoized SettingsServer.
    return settingsServerProvider.get();
  }

  @Override
  public IAuthorizationService getAuthorizationService() {
    // Returns the single DefaultAuthorizationService through its alias.
    return iAuthorizationServiceProvider.get();
  }

  @Override
  public SettingsManager getSettingsManager() {
    // Goes through the DelegateFactory; the first call builds the SettingsManager through the
    // provider set in initialize().
    return settingsManagerProvider.get();
  }

  @Override
  public IAppSettingsCacheService getAppSettingsCacheService() {
    // Returns the same DefaultAppSettingsCacheService that SettingsManager and the other services
    // hold.
    return iAppSettingsCacheServiceProvider.get();
  }

  @Override
  public SettingsPresenter getSettingsPresenter() {
    // Returns the memoized SettingsPresenter.
    return settingsPresenterProvider.get();
  }

  @Override
  public SettingsAccessPresenter getSettingsAccessPresenter() {
    // Returns the memoized access presenter.
    return settingsAccessPresenterProvider.get();
  }

  @Override
  public SettingsModesPresenter getSettingsModesPresenter() {
    // Returns a new SettingsModesPresenter on every call.
    return settingsModesPresenterProvider.get();
  }

  @Override
  public SettingsDeviceManagerPresenter getSettingsDeviceManagerPresenter() {
    // Returns the memoized device-manager presenter.
    return settingsDeviceManagerPresenterProvider.get();
  }

  @Override
  public SettingsDeviceShtrihECRIPPresenter getSettingsDeviceShtrihEcrIpPresenter() {
    return settingsDeviceShtrihECRIPPresenterProvider.get();
  }

  @Override
  public SettingsDeviceJposShtrihECRPresenter getSettingsDeviceJposShtrihEcrPresenter() {
    return settingsDeviceJposShtrihECRPresenterProvider.get();
  }

  @Override
  public SettingsDeviceEmulatorPresenter getSettingsDeviceEmulatorPresenter() {
    return settingsDeviceEmulatorPresenterProvider.get();
  }

  @Override
  public SettingsDeviceCameraPresenter getSettingsDeviceCameraPresenter() {
    return settingsDeviceCameraPresenterProvider.get();
  }

  @Override
  public SettingsDeviceScalesPresenter getSettingsDeviceScalesPresenter() {
    return settingsDeviceScalesPresenterProvider.get();
  }

  @Override
  public SettingsDeviceHidScannerPresenter getSettingsDeviceHidScannerPresenter() {
    return settingsDeviceHidScannerPresenterProvider.get();
  }

  @Override
  public SettingsDeviceHidScannerHubPresenter getSettingsDeviceHidScannerHubPresenter() {
    return settingsDeviceHidScannerHubPresenterProvider.get();
  }

  @Override
  public SettingsDeviceUsbScannerHubPresenter getSettingsDeviceUsbScannerHubPresenter() {
    return settingsDeviceUsbScannerHubPresenterProvider.get();
  }

  @Override
  public SettingsDeviceGaltatraBluetoothPresenter getSettingsDeviceGaltatraBluetoothPresenter() {
    return settingsDeviceGaltatraBluetoothPresenterProvider.get();
  }

  @Override
  public SettingsDeviceGaltatraUsbPresenter getSettingsDeviceGaltatraUsbPresenter() {
    return settingsDeviceGaltatraUsbPresenterProvider.get();
  }

  @Override
  public SettingsDeviceBankTerminalIBoxPresenter getSettingsDeviceBankTerminalIBoxPresenter() {
    return settingsDeviceBankTerminalIBoxPresenterProvider.get();
  }

  @Override
  public CancellableOperation getCancellableOperation() {
    // Returns a new CancellableOperation on every call.
    return cancellableOperationProvider.get();
  }

  @Override
  public SettingsDeviceClipboardScannerPresenter getSettingsDeviceClipboardScannerPresenter() {
    return settingsDeviceClipboardScannerPresenterProvider.get();
  }

  @Override
  public SettingsDeviceSmartPosFPresenter getSettingsDeviceSmartPosFPresenter() {
    return settingsDeviceSmartPosFPresenterProvider.get();
  }

  @Override
  public BuyableSelectorPresenter getBuyableSelectorPresenter() {
    // Returns the memoized buyable selector presenter.
    return buyableSelectorPresenterProvider.get();
  }

  @Override
  public void inject(RecordHandler target) {
    // RecordHandler has no injected members.
  }

  @Override
  public void inject(AnalyticsSender target) {
    // Sets the analytics API and repository on a sender built elsewhere.
    analyticsSenderMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(ReportSyncService target) {
    // Adds members to a ReportSyncService built outside this component.
    reportSyncServiceMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(KeypadController target) {
    keypadControllerMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(BaseActivity target) {
    // Java picks an overload by the compile-time type of the argument. An activity passed as
    // BaseActivity gets only the eleven BaseActivity providers, while one typed as the first-login
    // activity class goes to that class's injector.
    baseActivityMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(QiwiCashierCheckHandler target) {
    cashierCheckHandlerInjector.injectMembers(target);
  }

  @Override
  public void inject(QiwiFirstLoginActivity target) {
    firstLoginActivityMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(AuthBaseController target) {
    // Sets the auth screen's thirteen providers, including the single AppResetter.
    authScreenMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(TestScreenController target) {
    testScreenController_MembersInjector.injectMembers(target);
  }

  @Override
  public void inject(BaseDialog target) {
    baseDialogMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(BaseFragment target) {
    // A fragment passed as BaseFragment gets only the nine base providers and no presenter. To
    // receive its presenter, a specific fragment must be passed with its own type.
    baseFragmentMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(ChequeCardFragment target) {
    chequeCardFragmentMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(CloseChequeByCardFragment target) {
    // Each call gives the fragment a new close-cheque presenter, because that provider is not
    // memoized.
    closeChequeByCardMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(CloseChequeByCashFragment target) {
    closeChequeByCashFragmentInjector.injectMembers(target);
  }

  @Override
  public void inject(DiagnosticsFragment target) {
    diagnosticsFragmentInjector.injectMembers(target);
  }

  @Override
  public void inject(EditProfileFragment target) {
    editProfileFragmentInjector.injectMembers(target);
  }

  @Override
  public void inject(GoodsReportFragment target) {
    goodsReportFragmentInjector.injectMembers(target);
  }

  @Override
  public void inject(RegistrationFragment target) {
    registrationFragmentInjector.injectMembers(target);
  }

  @Override
  public void inject(VisualSearchFragment target) {
    visualSearchFragmentMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(AbstractPluggableDevice target) {
    // Sets the seven device-level providers on a pluggable device.
    abstractPluggableDevice_MembersInjector.injectMembers(target);
  }

  @Override
  public void inject(BasePresenter target) {
    // A presenter typed as BasePresenter gets only the 28 standard providers, even if it is an
    // auth presenter at runtime.
    basePresenter_MembersInjector.injectMembers(target);
  }

  @Override
  public void inject(QiwiAuthPresenter target) {
    // Sets the standard 28 providers plus the six auth extras.
    qiwiAuthPresenter_MembersInjector.injectMembers(target);
  }

  /**
   * Collects the two required inputs. Each setter may be called more than once; the last value
   * wins.
   */
  public static final class Builder {
    private AppComponent appComponent;
    private NetworkClientFactoryModule networkModule;

    private Builder() {
    }

    public MainComponent build() {
      // Both inputs are checked here, so a missing setter fails at build() rather than at first
      // use.
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      if (networkModule == null) {
        throw new IllegalStateException(NetworkClientFactoryModule.class.getCanonicalName() + " must be set");
      }
      // Each build() makes a separate component, with its own set of DoubleCheck singletons.
      return new DaggerMainComponent(this);
    }

    public Builder appComponent(AppComponent appComponent) {
      // Preconditions.checkNotNull throws NullPointerException on null, so a null input is
      // rejected at the setter.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public Builder networkClientFactoryModule(NetworkClientFactoryModule networkModule) {
      // Rejects null the same way; every API client provider in initialize() reads this module.
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }
  }
}
