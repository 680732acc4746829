/*
 * Lets Dagger fill daoFactory on a CommonDocumentRepository created elsewhere, sharing the field
 * write in AbstractRepository_MembersInjector.
 */
package com.valrilix.kkt.model.domainobjects.repository;

import dagger.MembersInjector;

import com.valrilix.kkt.model.dao.IDAOFactory;

import javax.inject.Provider;

public final class CommonDocumentRepository_MembersInjector implements MembersInjector<CommonDocumentRepository> {
    private final Provider<IDAOFactory> daoFactoryProvider;

    public CommonDocumentRepository_MembersInjector(Provider<IDAOFactory> daoFactoryProvider) {
        this.daoFactoryProvider = daoFactoryProvider;
    }

    @Override
    public void injectMembers(CommonDocumentRepository instance) {
        // The provider is queried on every injection, so its scope decides whether instances share
        // one factory.
        AbstractRepository_MembersInjector.injectDaoFactory(instance, this.daoFactoryProvider.get());
    }

    public static MembersInjector<CommonDocumentRepository> create(Provider<IDAOFactory> daoFactoryProvider) {
        return new CommonDocumentRepository_MembersInjector(daoFactoryProvider);
    }
}
