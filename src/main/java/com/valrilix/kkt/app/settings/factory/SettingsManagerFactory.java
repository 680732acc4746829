/*
 * Dagger factory for SettingsRegistry: each get or create call builds a new registry over whatever
 * IDAOFactory the provider returns at that moment, so nothing is cached here.
 */
package com.valrilix.kkt.app.settings.factory;

import com.valrilix.kkt.model.dao.IDAOFactory;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class
        SettingsManagerFactory implements Factory<SettingsRegistry> {
    private final Provider<IDAOFactory> factoryProvider;

    public SettingsManagerFactory(Provider<IDAOFactory> factoryProvider) {
        this.factoryProvider = factoryProvider;
    }

    @Override
    public SettingsRegistry get() {
        return create();
    }

    public SettingsRegistry create() {
        return new SettingsRegistry(factoryProvider.get());
    }

    /**
     * Wraps the given provider in a new factory.
     */
    public static Factory<SettingsRegistry> create(Provider<IDAOFactory> factoryProvider) {
        return new SettingsManagerFactory(factoryProvider);
    }
}
