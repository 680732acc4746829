/*
 * Lets Dagger fill the package-private daoFactory field of any AbstractRepository subclass. The
 * static injectDaoFactory is the one write path that every repository Factory and MembersInjector
 * in this package calls.
 */
package com.valrilix.kkt.model.domainobjects.repository;

import dagger.MembersInjector;

import com.valrilix.kkt.model.dao.IDAOFactory;

import javax.inject.Provider;

public final class AbstractRepository_MembersInjector<T> implements MembersInjector<AbstractRepository<T>> {
    private final Provider<IDAOFactory> daoFactoryProvider;

    public AbstractRepository_MembersInjector(Provider<IDAOFactory> daoFactoryProvider) {
        this.daoFactoryProvider = daoFactoryProvider;
    }

    @Override
    public void injectMembers(AbstractRepository<T> instance) {
        injectDaoFactory(instance, this.daoFactoryProvider.get());
    }

    public static <T> MembersInjector<AbstractRepository<T>> create(Provider<IDAOFactory> daoFactoryProvider) {
        return new AbstractRepository_MembersInjector<T>(daoFactoryProvider);
    }

    /**
     * The instance is typed as Object and cast, so passing anything that is not an
     * AbstractRepository throws ClassCastException.
     */
    public static <T> void injectDaoFactory(Object instance, IDAOFactory daoFactory) {
        ((AbstractRepository) instance).daoFactory = daoFactory;
    }
}
