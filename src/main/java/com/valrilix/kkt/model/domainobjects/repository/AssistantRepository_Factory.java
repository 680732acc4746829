/*
 * Creates AssistantRepository instances for Dagger, wiring daoFactory from the provider on each
 * get. create wraps a provider in a new factory.
 */
package com.valrilix.kkt.model.domainobjects.repository;

import dagger.internal.Factory;

import com.valrilix.kkt.model.dao.IDAOFactory;

import javax.inject.Provider;

public final class AssistantRepository_Factory implements Factory<AssistantRepository> {
    private final Provider<IDAOFactory> daoFactoryProvider;

    public AssistantRepository_Factory(Provider<IDAOFactory> daoFactoryProvider) {
        this.daoFactoryProvider = daoFactoryProvider;
    }

    @Override
    public AssistantRepository get() {
        AssistantRepository instance = new AssistantRepository();
        // The field is set through the shared helper, because daoFactory is declared in
        // AbstractRepository.
        AbstractRepository_MembersInjector.injectDaoFactory(instance, this.daoFactoryProvider.get());
        return instance;
    }

    public static Factory<AssistantRepository> create(Provider<IDAOFactory> daoFactoryProvider) {
        return new AssistantRepository_Factory(daoFactoryProvider);
    }

    /**
     * The returned repository has no daoFactory until a members injector fills it.
     */
    public static AssistantRepository newAssistantRepository() {
        return new AssistantRepository();
    }
}
