/*
 * Dagger factory that builds a new SettingsServer from seven providers on every request. Five
 * dependencies are wrapped with DoubleCheck.lazy, so each server resolves them on first use and
 * then reuses the same instance. The users repository and the settings model are instead taken
 * from their providers when the server is created.
 */
package com.valrilix.kkt.app.settings;

import com.valrilix.kkt.app.settings.factory.SourceRegistry;
import com.valrilix.kkt.model.repositories.UsersRepository;
import com.valrilix.kkt.model.services.IAppSettingsCacheService;
import com.valrilix.kkt.model.services.IApplicationService;
import com.valrilix.kkt.model.services.IDataExchangeService;
import com.valrilix.kkt.model.settings.SettingsModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsPresenterFactory implements Factory {

    /**
     * The provider fields are stored unresolved; nothing is obtained from them until create runs.
     */
    private final Provider<SourceRegistry> settingsProvider;

    private final Provider<IAppSettingsCacheService> cacheServiceProvider;

    private final Provider<SettingsManager> settingsManagerProvider;

    private final Provider<UsersRepository> usersRepositoryProvider;

    private final Provider<IApplicationService> applicationServiceProvider;

    private final Provider<IDataExchangeService> dataExchangeServiceProvider;

    private final Provider<SettingsModel> settingsModelProvider;

    public SettingsPresenterFactory(Provider<SourceRegistry> settingsProvider, Provider<IAppSettingsCacheService> cacheServiceProvider, Provider<SettingsManager> settingsManagerProvider, Provider<UsersRepository> usersRepositoryProvider, Provider<IApplicationService> applicationServiceProvider, Provider<IDataExchangeService> dataExchangeServiceProvider, Provider<SettingsModel> settingsModelProvider) {
        this.settingsProvider = settingsProvider;
        this.cacheServiceProvider = cacheServiceProvider;
        this.settingsManagerProvider = settingsManagerProvider;
        this.usersRepositoryProvider = usersRepositoryProvider;
        this.applicationServiceProvider = applicationServiceProvider;
        this.dataExchangeServiceProvider = dataExchangeServiceProvider;
        this.settingsModelProvider = settingsModelProvider;
    }

    /**
     * Each call makes new lazy wrappers, so two servers share a resolved instance only when the
     * underlying provider itself returns a shared one.
     */
    public SettingsServer create() {
        return new SettingsServer(dagger.internal.DoubleCheck.lazy(this.settingsProvider), dagger.internal.DoubleCheck.lazy(this.cacheServiceProvider), dagger.internal.DoubleCheck.lazy(this.settingsManagerProvider), this.usersRepositoryProvider.get(), dagger.internal.DoubleCheck.lazy(this.applicationServiceProvider), dagger.internal.DoubleCheck.lazy(this.dataExchangeServiceProvider), this.settingsModelProvider.get());
    }

    /**
     * Static form of the constructor, returned as a Factory<SettingsServer>.
     */
    public static Factory<SettingsServer> create(Provider<SourceRegistry> settingsProvider, Provider<IAppSettingsCacheService> cacheServiceProvider, Provider<SettingsManager> settingsManagerProvider, Provider<UsersRepository> usersRepositoryProvider, Provider<IApplicationService> applicationServiceProvider, Provider<IDataExchangeService> dataExchangeServiceProvider, Provider<SettingsModel> settingsModelProvider) {
        return new SettingsPresenterFactory(settingsProvider, cacheServiceProvider, settingsManagerProvider, usersRepositoryProvider, applicationServiceProvider, dataExchangeServiceProvider, settingsModelProvider);
    }

    @Override
    public Object get() {
        // The raw Factory get delegates to create, so every injection through this factory also
        // gets a new SettingsServer.
        return this.create();
    }
}
