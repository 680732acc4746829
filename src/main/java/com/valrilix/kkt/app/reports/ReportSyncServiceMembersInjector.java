/*
 * Sets the ten field-injected dependencies of an existing ReportSyncService from their providers.
 * injectMembers assigns them all but never calls onInjected, so a service injected only through
 * this path starts no scheduler; ReportSyncServiceFactory instead calls the static setters one by
 * one and then onInjected itself. Each setter writes the package-private field directly.
 */
package com.valrilix.kkt.app.reports;

import com.valrilix.kkt.app.utils.EcrUinProvider;
import com.valrilix.kkt.data.network.ReportsTransportFactory;
import com.valrilix.kkt.model.LicenseWriter;
import com.valrilix.kkt.model.NewSync;
import com.valrilix.kkt.model.domainobjects.repository.GoodRepository;
import com.valrilix.kkt.model.services.IEncryptionSafeService;
import com.valrilix.kkt.model.services.IRestoreChequeService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReportSyncServiceMembersInjector implements MembersInjector<ReportSyncService> {
  /**
   * One provider per injected field, read once on each injectMembers call.
   */
  private final Provider<ReportUploader> uploaderProvider;

  private final Provider<IEncryptionSafeService> encryptionServiceProvider;

  private final Provider<AppUpdater> syncScheduleProvider;

  private final Provider<LicenseWriter> licenseWriterProvider;

  private final Provider<EcrUinProvider> appUtilsProvider;

  private final Provider<GoodRepository> goodRepositoryProvider;

  private final Provider<IRestoreChequeService> restoreServiceProvider;

  private final Provider<ReportsTransportFactory> transportFactoryProvider;

  private final Provider<NewSync> syncProvider;

  private final Provider<ReportFileCache.JsonReportCache> reportCacheProvider;

  /**
   * Only stores the providers; no dependency is created until injectMembers runs.
   */
  public ReportSyncServiceMembersInjector(Provider<ReportUploader> uploaderProvider,
                                          Provider<IEncryptionSafeService> encryptionServiceProvider,
                                          Provider<AppUpdater> syncScheduleProvider,
                                          Provider<LicenseWriter> licenseWriterProvider,
                                          Provider<EcrUinProvider> appUtilsProvider,
                                          Provider<GoodRepository> goodRepositoryProvider,
                                          Provider<IRestoreChequeService> restoreServiceProvider,
                                          Provider<ReportsTransportFactory> transportFactoryProvider,
                                          Provider<NewSync> syncProvider,
                                          Provider<ReportFileCache.JsonReportCache> reportCacheProvider) {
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

  /**
   * Static factory taking the providers in the constructor's order.
   */
  public static MembersInjector<ReportSyncService> create(Provider<ReportUploader> uploaderProvider,
      Provider<IEncryptionSafeService> encryptionServiceProvider,
      Provider<AppUpdater> syncScheduleProvider, Provider<LicenseWriter> licenseWriterProvider,
      Provider<EcrUinProvider> appUtilsProvider, Provider<GoodRepository> goodRepositoryProvider,
      Provider<IRestoreChequeService> restoreServiceProvider,
      Provider<ReportsTransportFactory> transportFactoryProvider, Provider<NewSync> syncProvider,
      Provider<ReportFileCache.JsonReportCache> reportCacheProvider) {
    return new ReportSyncServiceMembersInjector(uploaderProvider, encryptionServiceProvider, syncScheduleProvider, licenseWriterProvider, appUtilsProvider, goodRepositoryProvider, restoreServiceProvider, transportFactoryProvider, syncProvider, reportCacheProvider);
  }

  @Override
  public void injectMembers(ReportSyncService instance) {
    setUploader(instance, uploaderProvider.get());
    setEncryptionService(instance, encryptionServiceProvider.get());
    setSyncSchedule(instance, syncScheduleProvider.get());
    setLicenseWriter(instance, licenseWriterProvider.get());
    setAppUtils(instance, appUtilsProvider.get());
    setGoodRepository(instance, goodRepositoryProvider.get());
    setRestoreService(instance, restoreServiceProvider.get());
    setTransportFactory(instance, transportFactoryProvider.get());
    setSync(instance, syncProvider.get());
    setReportCache(instance, reportCacheProvider.get());
  }

  /**
   * Takes Object and casts: a value that is not a ReportUploader throws ClassCastException and
   * leaves the field unchanged.
   */
  public static void setUploader(ReportSyncService instance, Object uploader) {
    instance.uploader = (ReportUploader) uploader;
  }

  /**
   * This service supplies the access token and the ping setting that pingServer checks before any
   * network call.
   */
  public static void setEncryptionService(ReportSyncService instance,
                                          IEncryptionSafeService encryptionService) {
    instance.encryptionService = encryptionService;
  }

  /**
   * The stored AppUpdater decides when updates are due and applies or installs them.
   */
  public static void setSyncSchedule(ReportSyncService instance, AppUpdater syncSchedule) {
    instance.syncSchedule = syncSchedule;
  }

  public static void setLicenseWriter(ReportSyncService instance, LicenseWriter licenseWriter) {
    instance.licenseWriter = licenseWriter;
  }

  public static void setAppUtils(ReportSyncService instance, EcrUinProvider appUtils) {
    instance.appUtils = appUtils;
  }

  /**
   * The repository is used after an accepted upload to reset negative offline balances to 0.
   */
  public static void setGoodRepository(ReportSyncService instance, GoodRepository goodRepository) {
    instance.goodRepository = goodRepository;
  }

  /**
   * The restore service turns a date range into transactions and restored documents for
   * exportCheque.
   */
  public static void setRestoreService(ReportSyncService instance,
                                       IRestoreChequeService restoreService) {
    instance.restoreService = restoreService;
  }

  /**
   * The transport factory yields the builders used for both the export and the combined upload.
   */
  public static void setTransportFactory(ReportSyncService instance,
                                         ReportsTransportFactory transportFactory) {
    instance.transportFactory = transportFactory;
  }

  /**
   * sync performs the synchronous ping and provides the update information for scheduled runs.
   */
  public static void setSync(ReportSyncService instance, NewSync sync) {
    instance.sync = sync;
  }

  /**
   * The cache set here is the one exportCheque writes into and uploadPendingReports reads from and
   * deletes from.
   */
  public static void setReportCache(ReportSyncService instance,
                                    ReportFileCache.JsonReportCache reportCache) {
    instance.reportCache = reportCache;
  }
}
