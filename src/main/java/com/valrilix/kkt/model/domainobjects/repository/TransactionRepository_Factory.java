/*
 * Builds TransactionRepository instances for Dagger. get first creates a bare repository with the
 * no-argument constructor. It then hands that repository to AbstractRepository_MembersInjector,
 * which fills its DAO factory from the provider. The provider is asked again on every get call.
 */
package com.valrilix.kkt.model.domainobjects.repository;

import dagger.internal.Factory;

import com.valrilix.kkt.model.dao.IDAOFactory;

import javax.inject.Provider;

public final class TransactionRepository_Factory implements Factory<TransactionRepository> {
    private final Provider<IDAOFactory> daoFactoryProvider;

    public TransactionRepository_Factory(Provider<IDAOFactory> daoFactoryProvider) {

        this.daoFactoryProvider = daoFactoryProvider;
    }

    @Override
    public TransactionRepository get() {
        TransactionRepository instance = newTransactionRepository();
        // Injection has to follow construction, because the DAO factory is set here rather than
        // passed to the constructor.
        AbstractRepository_MembersInjector.injectDaoFactory(instance, daoFactoryProvider.get());
        return instance;
    }

    public static Factory<TransactionRepository> create(Provider<IDAOFactory> daoFactoryProvider) {
        return new TransactionRepository_Factory(daoFactoryProvider);
    }

    public static TransactionRepository newTransactionRepository() {
        return new TransactionRepository();
    }
}
