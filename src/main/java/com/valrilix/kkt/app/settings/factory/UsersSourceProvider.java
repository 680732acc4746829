package com.valrilix.kkt.app.settings.factory;

import com.valrilix.kkt.model.dao.IDAOFactory;

/**
 * Registry source provider. Each createSource call builds a new source through SettingsRegistry.usersSource over
 * this DAO factory.
 */
final class UsersSourceProvider implements SettingsRegistry.SourceProvider {

    private final IDAOFactory daoFactory;

    private UsersSourceProvider(IDAOFactory daoFactory) {
        this.daoFactory = daoFactory;
    }

    public static SettingsRegistry.SourceProvider create(IDAOFactory daoFactory) {
        return new UsersSourceProvider(daoFactory);
    }

    @Override public RecordSource createSource() {
        return SettingsRegistry.usersSource(daoFactory);
    }
}
