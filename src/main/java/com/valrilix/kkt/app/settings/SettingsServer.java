/*
 * Runs the settings HTTP server: start builds or restarts a SettingsHttpHandler off the caller's
 * thread, stop shuts it down and drops it, and restart chains the two with delays. The handler
 * lives in the package-visible field server; ServerStartAction fills it and stop clears it, both
 * while holding this object's lock. Collaborators are kept as dagger Lazy handles and passed to
 * the handler only when one is built.
 */
package com.valrilix.kkt.app.settings;

import com.valrilix.kkt.app.settings.factory.SourceRegistry;
import com.valrilix.kkt.model.repositories.UsersRepository;
import com.valrilix.kkt.model.services.IAppSettingsCacheService;
import com.valrilix.kkt.model.services.IApplicationService;
import com.valrilix.kkt.model.services.IDataExchangeService;
import com.valrilix.kkt.model.settings.SettingsModel;
import com.valrilix.kkt.model.utils.ILog;
import com.valrilix.kkt.model.utils.LogFactory;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * One instance per injection scope, so callers in that scope start and stop the same handler.
 */
@Singleton
public class SettingsServer implements ServerRestartable {

    final ILog log = LogFactory.create(getClass());
    /**
     * Null until the first start action runs, and null again after stop; read and written only
     * under this object's lock.
     */
    SettingsHttpHandler server = null;
    final dagger.Lazy<SourceRegistry> settingsProvider;
    final dagger.Lazy<IAppSettingsCacheService> cacheProvider;
    final dagger.Lazy<SettingsManager> contextProvider;
    final UsersRepository usersRepository;
    final dagger.Lazy<IApplicationService> applicationProvider;
    final dagger.Lazy<IDataExchangeService> dataExchangeProvider;
    final SettingsModel settingsModel;

    @Inject
    public SettingsServer(final dagger.Lazy<SourceRegistry> settingsProvider,
                          final dagger.Lazy<IAppSettingsCacheService> cacheProvider,
                          final dagger.Lazy<SettingsManager> contextProvider, UsersRepository usersRepository,
                          final dagger.Lazy<IApplicationService> applicationProvider,
                          final dagger.Lazy<IDataExchangeService> dataExchangeProvider, SettingsModel settingsModel) {
        this.settingsProvider = settingsProvider;
        this.cacheProvider = cacheProvider;
        this.contextProvider = contextProvider;
        this.usersRepository = usersRepository;
        this.applicationProvider = applicationProvider;
        this.dataExchangeProvider = dataExchangeProvider;
        this.settingsModel = settingsModel;

        // Starting on injection returns at once; the handler is built later on the computation
        // scheduler, so it may not exist when the constructor returns.
        start();
    }

    /**
     * Запускает сервер настроек
     */
    public void start() {
        // The handler is built and started on a computation thread, and a failure there goes to
        // the log, not to the caller.
        io.reactivex.Completable .fromAction(ServerStartAction.create(this))
                .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                .subscribe(ServerIdleAction.instance(), LogErrorConsumer.create(log));
    }

    /**
     * Останавливает сервер настроек
     */
    public synchronized void stop() {
        // With no handler, only the log line is written, so repeated stops do nothing further.
        if (server != null) {
            server.stop();
            server = null;
        }
        log.d("Settings server stopped");
    }

    @Override
    public void restart(int waitBefore, int waitAfter) {
        log.d("Settings server restarting");
        // Example: restart(2, 5) waits 2 seconds, stops the server on the timer's thread, waits 5
        // more seconds and then starts it again; errors along the chain go to
        // RestartErrorConsumer.
        io.reactivex.Maybe
                .timer(waitBefore, TimeUnit.SECONDS)
                .map(ServerStopFunction.create(this))
                .delay(waitAfter, TimeUnit.SECONDS)
                .subscribe(ServerStartConsumer.create(this), RestartErrorConsumer.instance());
    }
}
