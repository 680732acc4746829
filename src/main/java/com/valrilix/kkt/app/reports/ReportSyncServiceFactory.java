/*
 * Builds a ReportSyncService for Dagger in a fixed order: the five constructor arguments come from
 * providers, the ten injected fields are set through ReportSyncServiceMembersInjector's static
 * setters, and onInjected is called last, which starts the background scheduler. Each get()
 * produces a new service with its own scheduler; nothing is cached here, so any sharing of one
 * instance has to come from the provider that wraps this factory.
 */
package com.valrilix.kkt.app.reports;

import android.content.Context;

import com.valrilix.kkt.app.utils.EcrUinProvider;
import com.valrilix.kkt.data.network.ReportsTransportFactory;
import com.valrilix.kkt.model.LicenseWriter;
import com.valrilix.kkt.model.NewSync;
import com.valrilix.kkt.model.dao.IDAOFactory;
import com.valrilix.kkt.model.domainobjects.repository.GoodRepository;
import com.valrilix.kkt.model.services.IApplicationService;
import com.valrilix.kkt.model.services.IEncryptionSafeService;
import com.valrilix.kkt.model.services.INotificationService;
import com.valrilix.kkt.model.services.IRestoreChequeService;
import com.valrilix.kkt.model.services.IViewService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReportSyncServiceFactory implements Factory<ReportSyncService> {
  /**
   * Providers for the five constructor arguments, read in constructor order by newService.
   */
  private final Provider<IViewService> viewServiceProvider;

  private final Provider<INotificationService> notificationServiceProvider;

  private final Provider<IApplicationService> applicationServiceProvider;

  private final Provider<IDAOFactory> daoFactoryProvider;

  private final Provider<Context> contextProvider;

  /**
   * From here on, providers for the ten field-injected members; each is read once per built
   * service.
   */
  private final Provider<ReportUploader> uploaderProvider;

  /**
   * Supplies the service holding the access token and the isPingEnabled setting that gate each
   * ping.
   */
  private final Provider<IEncryptionSafeService> encryptionServiceProvider;

  /**
   * Supplies the AppUpdater the service stores as syncSchedule and uses to decide, apply and
   * install updates.
   */
  private final Provider<AppUpdater> syncScheduleProvider;

  private final Provider<LicenseWriter> licenseWriterProvider;

  private final Provider<EcrUinProvider> appUtilsProvider;

  /**
   * Supplies the repository whose goods get their offline balance reset after an accepted upload.
   */
  private final Provider<GoodRepository> goodRepositoryProvider;

  /**
   * Supplies the service that finds transactions in a date range and restores documents from them
   * for exportCheque.
   */
  private final Provider<IRestoreChequeService> restoreServiceProvider;

  /**
   * Supplies the builder factory used for both exported and combined upload transports.
   */
  private final Provider<ReportsTransportFactory> transportFactoryProvider;

  /**
   * Supplies the NewSync that performs the synchronous ping and provides update information.
   */
  private final Provider<NewSync> syncProvider;

  /**
   * Supplies the JsonReportCache that exports write into and uploads read from and delete from.
   */
  private final Provider<ReportFileCache.JsonReportCache> reportCacheProvider;

  /**
   * Only stores the providers; no dependency is created until get() or newService runs.
   */
  public ReportSyncServiceFactory(Provider<IViewService> viewServiceProvider,
                                  Provider<INotificationService> notificationServiceProvider,
                                  Provider<IApplicationService> applicationServiceProvider,
                                  Provider<IDAOFactory> daoFactoryProvider, Provider<Context> contextProvider,
                                  Provider<ReportUploader> uploaderProvider,
                                  Provider<IEncryptionSafeService> encryptionServiceProvider,
                                  Provider<AppUpdater> syncScheduleProvider,
                                  Provider<LicenseWriter> licenseWriterProvider,
                                  Provider<EcrUinProvider> appUtilsProvider,
                                  Provider<GoodRepository> goodRepositoryProvider,
                                  Provider<IRestoreChequeService> restoreServiceProvider,
                                  Provider<ReportsTransportFactory> transportFactoryProvider,
                                  Provider<NewSync> syncProvider,
                                  Provider<ReportFileCache.JsonReportCache> reportCacheProvider) {
    this.viewServiceProvider = viewServiceProvider;
    this.notificationServiceProvider = notificationServiceProvider;
    this.applicationServiceProvider = applicationServiceProvider;
    this.daoFactoryProvider = daoFactoryProvider;
    this.contextProvider = contextProvider;
    this.uploaderProvider = uploaderProvider;
    this.encryptionServiceProvider = encryptionServiceProvider;
    this.syncScheduleProvider = syncScheduleProvider;
    this.licenseWriterProvider = licenseWriterProvider;
    this.appUtilsProvider = appUtilsProvider;
    this.goodRepositoryProvider = goodRepositoryProvider;
    this.restoreServiceProvider = restoreServiceProvider;
    this.transportFactoryProvider = transportFactoryProvider;
    this.syncProvider = syncProvider;
    this.reportCacheProvider = reportCacheProvider;
  }

  @Override
  public ReportSyncService get() {
    return newService();
  }

  public ReportSyncService newService() {
    // The scheduler starts in onInjected, after the setters below, and its first run comes 2
    // seconds later.
    ReportSyncService instance = newInstance(viewServiceProvider.get(), notificationServiceProvider.get(), applicationServiceProvider.get(), daoFactoryProvider.get(), contextProvider.get());
    // setUploader takes Object and casts, so the provider must yield a ReportUploader or a
    // ClassCastException is thrown here.
    ReportSyncServiceMembersInjector.setUploader(instance, uploaderProvider.get());
    ReportSyncServiceMembersInjector.setEncryptionService(instance, encryptionServiceProvider.get());
    ReportSyncServiceMembersInjector.setSyncSchedule(instance, syncScheduleProvider.get());
    ReportSyncServiceMembersInjector.setLicenseWriter(instance, licenseWriterProvider.get());
    ReportSyncServiceMembersInjector.setAppUtils(instance, appUtilsProvider.get());
    ReportSyncServiceMembersInjector.setGoodRepository(instance, goodRepositoryProvider.get());
    ReportSyncServiceMembersInjector.setRestoreService(instance, restoreServiceProvider.get());
    ReportSyncServiceMembersInjector.setTransportFactory(instance, transportFactoryProvider.get());
    ReportSyncServiceMembersInjector.setSync(instance, syncProvider.get());
    // After this line every field that run, submitSync and exportCheque use has been set.
    ReportSyncServiceMembersInjector.setReportCache(instance, reportCacheProvider.get());
    instance.onInjected();
    return instance;
  }

  /**
   * Static entry point that returns a factory over the same providers; it does the same as the
   * constructor.
   */
  public static Factory<ReportSyncService> create(Provider<IViewService> viewServiceProvider,
                                                  Provider<INotificationService> notificationServiceProvider,
                                                  Provider<IApplicationService> applicationServiceProvider,
                                                  Provider<IDAOFactory> daoFactoryProvider,
                                                  Provider<Context> contextProvider,
                                                  Provider<ReportUploader> uploaderProvider,
                                                  Provider<IEncryptionSafeService> encryptionServiceProvider,
                                                  Provider<AppUpdater> syncScheduleProvider,
                                                  Provider<LicenseWriter> licenseWriterProvider,
                                                  Provider<EcrUinProvider> appUtilsProvider,
                                                  Provider<GoodRepository> goodRepositoryProvider,
                                                  Provider<IRestoreChequeService> restoreServiceProvider,
                                                  Provider<ReportsTransportFactory> transportFactoryProvider,
                                                  Provider<NewSync> syncProvider,
                                                  Provider<ReportFileCache.JsonReportCache> reportCacheProvider) {
    return new ReportSyncServiceFactory(viewServiceProvider, notificationServiceProvider, applicationServiceProvider, daoFactoryProvider, contextProvider, uploaderProvider, encryptionServiceProvider, syncScheduleProvider, licenseWriterProvider, appUtilsProvider, goodRepositoryProvider, restoreServiceProvider, transportFactoryProvider, syncProvider, reportCacheProvider);
  }

  /**
   * Only calls the constructor: the returned service has null injected fields and no scheduler
   * until they are set and onInjected is called.
   */
  public static ReportSyncService newInstance(IViewService viewService,
                                              INotificationService notificationService,
                                              IApplicationService applicationService,
                                              IDAOFactory daoFactory, Context context) {
    return new ReportSyncService(viewService, notificationService, applicationService, daoFactory, context);
  }
}
