/*
 * Builds AnalyticsRepository instances for Dagger. get constructs the repository and then fills
 * its daoFactory from the provider. newAnalyticsRepository returns an instance with no factory
 * set.
 */
package com.valrilix.kkt.model.domainobjects.repository;

import dagger.internal.Factory;

import com.valrilix.kkt.model.dao.IDAOFactory;

import javax.inject.Provider;

public final class AnalyticsRepository_Factory implements Factory<AnalyticsRepository> {
    private final Provider<IDAOFactory> daoFactoryProvider;

    public AnalyticsRepository_Factory(Provider<IDAOFactory> daoFactoryProvider) {
        this.daoFactoryProvider = daoFactoryProvider;
    }

    @Override
    public AnalyticsRepository get() {
        AnalyticsRepository instance = new AnalyticsRepository();
        // Injection must follow construction, because the repository's methods dereference
        // daoFactory.
        AbstractRepository_MembersInjector.injectDaoFactory(instance, this.daoFactoryProvider.get());
        return instance;
    }

    public static Factory<AnalyticsRepository> create(Provider<IDAOFactory> daoFactoryProvider) {
        return new AnalyticsRepository_Factory(daoFactoryProvider);
    }

    public static AnalyticsRepository newAnalyticsRepository() {
        return new AnalyticsRepository();
    }
}
