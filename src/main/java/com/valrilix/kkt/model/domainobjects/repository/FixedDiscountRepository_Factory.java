/*
 * Produces FixedDiscountRepository instances for Dagger. get constructs the repository and sets
 * daoFactory from the provider. newFixedDiscountRepository returns one with the field still unset.
 */
package com.valrilix.kkt.model.domainobjects.repository;

import dagger.internal.Factory;

import com.valrilix.kkt.model.dao.IDAOFactory;

import javax.inject.Provider;

public final class FixedDiscountRepository_Factory implements Factory<FixedDiscountRepository> {
    private final Provider<IDAOFactory> daoFactoryProvider;

    public FixedDiscountRepository_Factory(Provider<IDAOFactory> daoFactoryProvider) {
        this.daoFactoryProvider = daoFactoryProvider;
    }

    @Override
    public FixedDiscountRepository get() {
        FixedDiscountRepository instance = new FixedDiscountRepository();
        // Injection happens right after construction, before the instance is returned, so callers
        // of get never see an unset factory.
        AbstractRepository_MembersInjector.injectDaoFactory(instance, this.daoFactoryProvider.get());
        return instance;
    }

    public static Factory<FixedDiscountRepository> create(Provider<IDAOFactory> daoFactoryProvider) {
        return new FixedDiscountRepository_Factory(daoFactoryProvider);
    }

    public static FixedDiscountRepository newFixedDiscountRepository() {
        return new FixedDiscountRepository();
    }
}
