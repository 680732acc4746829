/*
 * Lets Dagger set daoFactory on an existing AssistantRepository, delegating the write to
 * AbstractRepository_MembersInjector.
 */
package com.valrilix.kkt.model.domainobjects.repository;

import dagger.MembersInjector;

import com.valrilix.kkt.model.dao.IDAOFactory;

import javax.inject.Provider;

public final class AssistantRepository_MembersInjector implements MembersInjector<AssistantRepository> {
    private final Provider<IDAOFactory> daoFactoryProvider;

    public AssistantRepository_MembersInjector(Provider<IDAOFactory> daoFactoryProvider) {
        this.daoFactoryProvider = daoFactoryProvider;
    }

    @Override
    public void injectMembers(AssistantRepository instance) {
        // A factory is obtained from the provider on each injection call.
        AbstractRepository_MembersInjector.injectDaoFactory(instance, this.daoFactoryProvider.get());
    }

    public static MembersInjector<AssistantRepository> create(Provider<IDAOFactory> daoFactoryProvider) {
        return new AssistantRepository_MembersInjector(daoFactoryProvider);
    }
}
