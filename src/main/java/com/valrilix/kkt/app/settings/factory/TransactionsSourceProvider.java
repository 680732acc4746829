package com.valrilix.kkt.app.settings.factory;

import com.valrilix.kkt.model.dao.IDAOFactory;

/**
 * Registry source provider. Each createSource call builds a new source through SettingsRegistry.transactionsSource over
 * this DAO factory.
 */
final class TransactionsSourceProvider implements SettingsRegistry.SourceProvider {

    private final IDAOFactory daoFactory;

    private TransactionsSourceProvider(IDAOFactory daoFactory) {
        this.daoFactory = daoFactory;
    }

    public static SettingsRegistry.SourceProvider create(IDAOFactory daoFactory) {
        return new TransactionsSourceProvider(daoFactory);
    }

    @Override public RecordSource createSource() {
        return SettingsRegistry.transactionsSource(daoFactory);
    }
}
