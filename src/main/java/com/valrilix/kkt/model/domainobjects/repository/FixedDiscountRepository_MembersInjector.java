/*
 * Lets Dagger set daoFactory on an existing FixedDiscountRepository, delegating to the shared
 * AbstractRepository_MembersInjector helper.
 */
package com.valrilix.kkt.model.domainobjects.repository;

import dagger.MembersInjector;

import com.valrilix.kkt.model.dao.IDAOFactory;

import javax.inject.Provider;

public final class FixedDiscountRepository_MembersInjector implements MembersInjector<FixedDiscountRepository> {
    private final Provider<IDAOFactory> daoFactoryProvider;

    public FixedDiscountRepository_MembersInjector(Provider<IDAOFactory> daoFactoryProvider) {
        this.daoFactoryProvider = daoFactoryProvider;
    }

    @Override
    public void injectMembers(FixedDiscountRepository instance) {
        // A factory is fetched from the provider on each call and written into the inherited
        // field.
        AbstractRepository_MembersInjector.injectDaoFactory(instance, this.daoFactoryProvider.get());
    }

    public static MembersInjector<FixedDiscountRepository> create(Provider<IDAOFactory> daoFactoryProvider) {
        return new FixedDiscountRepository_MembersInjector(daoFactoryProvider);
    }
}
