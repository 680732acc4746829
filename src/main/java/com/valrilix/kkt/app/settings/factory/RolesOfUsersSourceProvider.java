package com.valrilix.kkt.app.settings.factory;

import com.valrilix.kkt.model.dao.IDAOFactory;

/**
 * Registry source provider. Each createSource call builds a new source through SettingsRegistry.rolesOfUsersSource over
 * this DAO factory.
 */
final class RolesOfUsersSourceProvider implements SettingsRegistry.SourceProvider {

    private final IDAOFactory daoFactory;

    private RolesOfUsersSourceProvider(IDAOFactory daoFactory) {
        this.daoFactory = daoFactory;
    }

    public static SettingsRegistry.SourceProvider create(IDAOFactory daoFactory) {
        return new RolesOfUsersSourceProvider(daoFactory);
    }

    @Override public RecordSource createSource() {
        return SettingsRegistry.rolesOfUsersSource(daoFactory);
    }
}
