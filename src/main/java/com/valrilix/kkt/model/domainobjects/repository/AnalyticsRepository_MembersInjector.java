/*
 * Lets Dagger set daoFactory on an AnalyticsRepository that already exists, handing the write to
 * AbstractRepository_MembersInjector.
 */
package com.valrilix.kkt.model.domainobjects.repository;

import dagger.MembersInjector;

import com.valrilix.kkt.model.dao.IDAOFactory;

import javax.inject.Provider;

public final class AnalyticsRepository_MembersInjector implements MembersInjector<AnalyticsRepository> {
    private final Provider<IDAOFactory> daoFactoryProvider;

    public AnalyticsRepository_MembersInjector(Provider<IDAOFactory> daoFactoryProvider) {
        this.daoFactoryProvider = daoFactoryProvider;
    }

    @Override
    public void injectMembers(AnalyticsRepository instance) {
        // The provider is asked for a factory on every call. Whether it returns the same object
        // each time depends on its scope.
        AbstractRepository_MembersInjector.injectDaoFactory(instance, this.daoFactoryProvider.get());
    }

    public static MembersInjector<AnalyticsRepository> create(Provider<IDAOFactory> daoFactoryProvider) {
        return new AnalyticsRepository_MembersInjector(daoFactoryProvider);
    }
}
