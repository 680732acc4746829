/*
 * Moves cached reports to the server and checks for app updates, both on a timer and on request. A
 * single-thread scheduler calls run every 120 seconds after the previous run ends; run gates on
 * pingServer, which pings and uploads the cached reports as one combined transport, and then
 * applies updates. submitSync repeats the ping and upload on its own one-thread executor before
 * installing updates, reporting progress through viewService. exportCheque turns stored
 * transactions into a transport and saves it to the file cache for a later upload.
 */
package com.valrilix.kkt.app.reports;

import android.content.Context;

import com.valrilix.kkt.R;
import com.valrilix.kkt.app.b.FileDataExchangeService;
import com.valrilix.kkt.app.utils.EcrUinProvider;
import com.valrilix.kkt.data.network.ReportsTransportFactory;
import com.valrilix.kkt.data.network.models.ReportsTransport;
import com.valrilix.kkt.model.ChequeTest;
import com.valrilix.kkt.model.LicenseWriter;
import com.valrilix.kkt.model.NewSync;
import com.valrilix.kkt.model.dao.IDAOFactory;
import com.valrilix.kkt.model.domainobjects.Good;
import com.valrilix.kkt.model.domainobjects.IDocument;
import com.valrilix.kkt.model.domainobjects.Transaction;
import com.valrilix.kkt.model.domainobjects.repository.GoodRepository;
import com.valrilix.kkt.model.domainobjects.repository.specifications.SpecificationNegativeOfflineBalance;
import com.valrilix.kkt.model.services.IApplicationService;
import com.valrilix.kkt.model.services.IEncryptionSafeService;
import com.valrilix.kkt.model.services.INotificationService;
import com.valrilix.kkt.model.services.IRestoreChequeService;
import com.valrilix.kkt.model.services.IViewService;
import com.valrilix.kkt.model.utils.ILog;
import com.valrilix.kkt.model.utils.LogFactory;
import com.valrilix.kkt.model.utils.StrUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ReportSyncService extends FileDataExchangeService implements Runnable {
    private static final long PERIOD_SECONDS = 120;

    private final ILog log = LogFactory.create(getClass());
    private ScheduledExecutorService scheduler;
    private ChequeTest chequeTest;

    @Inject
    ReportUploader uploader;

    @Inject
    IEncryptionSafeService encryptionService;

    @Inject
    AppUpdater syncSchedule;
    @Inject
    LicenseWriter licenseWriter;
    @Inject
    EcrUinProvider appUtils;

    @Inject
    GoodRepository goodRepository;
    @Inject
    IRestoreChequeService restoreService;
    @Inject
    ReportsTransportFactory transportFactory;
    @Inject
    NewSync sync;
    @Inject
    ReportFileCache.JsonReportCache reportCache;

    /**
     * Separate from the scheduler, so a requested sync can overlap a scheduled run;
     * uploadPendingReports is synchronized, so the two never upload at once.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(1);

    @Inject
    public ReportSyncService(IViewService viewService, INotificationService notificationService,
        IApplicationService applicationService, IDAOFactory daoFactory, Context context) {
        super(viewService, notificationService, applicationService, daoFactory, context);

        // Runs before any @Inject field is set, so nothing here may use them.
        loadPredefinedData(R.raw.predefined_data);
    }

    @Inject
    void onInjected() {
        startScheduler();
    }

    private void startScheduler() {
        // shutdown stops future runs of the old scheduler but lets a run already in progress
        // finish.
        if (scheduler != null) {
            scheduler.shutdown();
        }
        scheduler = Executors.newSingleThreadScheduledExecutor();
        // The first run comes 2 seconds after injection, when the injected fields are set. With a
        // fixed delay, the next run starts 120 s after the previous one ends,
        // so scheduled runs never overlap.
        scheduler.scheduleWithFixedDelay(this, 2, PERIOD_SECONDS, TimeUnit.SECONDS);
    }

    @Override
    public boolean exportCheque(long dateFrom, long dateTo) {
        // Example: a range holding three transactions adds the documents restored from them plus
        // three reports, one per transaction, and then writes one new cache file.
        List<Transaction> transactions = restoreService.getTransactionsIn(dateFrom, dateTo);
        List<IDocument> things = restoreService.restoreFromTransactions(transactions, true);
        ReportsTransportFactory.Builder builder = transportFactory.newBuilder();
        for (IDocument document : things) {
            builder.addDocument(document);
        }
        for (Transaction transaction : transactions) {
            builder.addReport(transaction.toCashier5());
        }

        ReportsTransport transport = builder.setVersion(2).build();

        // Returns false when serialization or the file write fails; the report is then not in the
        // cache at all.
        return reportCache.save(transport);
    }

    @Override
    public void run() {
        // Catching Throwable keeps the schedule alive: with scheduleWithFixedDelay, a task that
        // throws is never run again.
        try {
            ChequeTest test = this.chequeTest;
            if (pingServer()) {
                // Updates are applied only when a token and the ping setting are both present;
                // whether the upload was accepted does not matter here.
                syncSchedule.applyUpdates(sync.getUpdateInfo(), syncSchedule.installedApkVersion(), 2);
            }
        } catch (Throwable e) {
            log.e(e);
        }
    }

    /**
     * Returns false without any network call when no access token is stored or the isPingEnabled
     * setting is null or empty; any non-empty value lets it proceed. Exceptions from the ping
     * reach the caller before any upload.
     */
    final boolean pingServer() {
        if (StrUtils.isNullOrEmpty(encryptionService.getAccessToken())) {
            return false;
        }

        String enabled = encryptionService.readSetting("isPingEnabled");
        if (StrUtils.isNullOrEmpty(enabled)) {
            return false;
        }
        sync.synchronousPing();
        uploadPendingReports();
        return true;
    }

    public void submitSync() {
        // One timestamp is taken per task and passed both to shouldUpdate and to installUpdates.
        executor.submit(() -> {
          try {
            long now = System.currentTimeMillis();
            if (syncSchedule.shouldUpdate(now)) {
                viewService.showWait("Подождите, выполняется синхронизация");
                if (pingServer()) {
                    viewService.showWait(null);
                    syncSchedule.installUpdates(now);
                } else {
                    viewService.showWait(null);
                    viewService.showError("Не удалось синхронизировать данные! Обновление отложено.");
                }
            } else {
                viewService.showWait(null);
            }
          } catch (RuntimeException e) {
            log.e(e);
            viewService.showWait(null);
            viewService.showError("Не удалось синхронизировать данные! Обновление отложено.");
          }
        });
    }

    /**
     * Reports that fail to load are left out and stay on disk. On acceptance only the files loaded
     * in this pass are deleted, so a report saved meanwhile waits for the next run; on refusal
     * nothing is deleted and all are sent again later.
     */
    private synchronized void uploadPendingReports() {
        Map<Integer, ReportsTransport> ret = new HashMap<>();

        if (!reportCache.isEmpty()) {
            for (Integer number : reportCache.listNumbers()) {
                ReportsTransport transport = reportCache.loadReport(number);
                if (transport != null) {
                    ret.put(number, transport);
                }
            }
        }

        ReportsTransportFactory.Builder builder = transportFactory.newBuilder().setVersion(2);

        if (!ret.isEmpty()) {
            for (ReportsTransport transport : ret.values()) {
                builder.addReportsTransport(transport);
            }

            ReportsTransport transport = builder.build();

            if (uploader.upload(transport)) {
                for (Integer number : ret.keySet()) {
                    reportCache.delete(number);
                }

                resetNegativeBalances();
            }
        }
    }

    @Override
    public void restart() {
        startScheduler();
    }

    /**
     * Sets the offline balance of every good the specification returns to 0 and stores each one
     * back through add.
     */
    private void resetNegativeBalances() {
        for (Good good : goodRepository.query(new SpecificationNegativeOfflineBalance())) {
            good.setOfflineBalance(0);
            goodRepository.add(good);
        }
    }
}
