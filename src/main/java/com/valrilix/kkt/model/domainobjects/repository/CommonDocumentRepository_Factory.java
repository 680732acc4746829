/*
 * Supplies CommonDocumentRepository instances to Dagger. get constructs a repository and then
 * injects daoFactory from the provider. newCommonDocumentRepository skips injection.
 */
package com.valrilix.kkt.model.domainobjects.repository;

import dagger.internal.Factory;

import com.valrilix.kkt.model.dao.IDAOFactory;

import javax.inject.Provider;

public final class CommonDocumentRepository_Factory implements Factory<CommonDocumentRepository> {
    private final Provider<IDAOFactory> daoFactoryProvider;

    public CommonDocumentRepository_Factory(Provider<IDAOFactory> daoFactoryProvider) {
        this.daoFactoryProvider = daoFactoryProvider;
    }

    @Override
    public CommonDocumentRepository get() {
        CommonDocumentRepository instance = new CommonDocumentRepository();
        // Every get call yields a new repository, each with a factory taken from the provider at
        // that moment.
        AbstractRepository_MembersInjector.injectDaoFactory(instance, this.daoFactoryProvider.get());
        return instance;
    }

    public static Factory<CommonDocumentRepository> create(Provider<IDAOFactory> daoFactoryProvider) {
        return new CommonDocumentRepository_Factory(daoFactoryProvider);
    }

    public static CommonDocumentRepository newCommonDocumentRepository() {
        return new CommonDocumentRepository();
    }
}
