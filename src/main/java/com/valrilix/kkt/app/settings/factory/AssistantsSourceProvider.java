package com.valrilix.kkt.app.settings.factory;

import com.valrilix.kkt.model.dao.IDAOFactory;

/**
 * Registry source provider. Each createSource call builds a new source through SettingsRegistry.assistantsSource over
 * this DAO factory.
 */
final class AssistantsSourceProvider implements SettingsRegistry.SourceProvider {

    private final IDAOFactory daoFactory;

    private AssistantsSourceProvider(IDAOFactory daoFactory) {
        this.daoFactory = daoFactory;
    }

    public static SettingsRegistry.SourceProvider create(IDAOFactory daoFactory) {
        return new AssistantsSourceProvider(daoFactory);
    }

    @Override public RecordSource createSource() {
        return SettingsRegistry.assistantsSource(daoFactory);
    }
}
