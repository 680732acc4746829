/*
 * Fills the DAO factory of a TransactionRepository that already exists, for instances that were
 * not built through the factory. injectMembers uses the same AbstractRepository_MembersInjector
 * helper as TransactionRepository_Factory, so both paths set the field the same way.
 */
package com.valrilix.kkt.model.domainobjects.repository;

import dagger.MembersInjector;

import com.valrilix.kkt.model.dao.IDAOFactory;

import javax.inject.Provider;

public final class TransactionRepository_MembersInjector implements MembersInjector<TransactionRepository> {
    private final Provider<IDAOFactory> daoFactoryProvider;

    public TransactionRepository_MembersInjector(Provider<IDAOFactory> daoFactoryProvider) {

        this.daoFactoryProvider = daoFactoryProvider;
    }

    public static MembersInjector<TransactionRepository> create(Provider<IDAOFactory> daoFactoryProvider) {
        return new TransactionRepository_MembersInjector(daoFactoryProvider);
    }

    @Override
    public void injectMembers(TransactionRepository instance) {
        // The provider is asked on every call.
        AbstractRepository_MembersInjector.injectDaoFactory(instance, daoFactoryProvider.get());
    }
}
