package com.valrilix.kkt.app.settings.factory;

import com.valrilix.kkt.model.dao.IDAOFactory;

/**
 * Holds the DAO factory so the source is built only on request; every createSource call goes back
 * to SettingsRegistry.taxesSource.
 */
final class TaxesSourceProvider implements SettingsRegistry.SourceProvider {

    private final IDAOFactory daoFactory;

    private TaxesSourceProvider(IDAOFactory daoFactory) {
        this.daoFactory = daoFactory;
    }

    public static SettingsRegistry.SourceProvider create(IDAOFactory daoFactory) {
        return new TaxesSourceProvider(daoFactory);
    }

    @Override
    public RecordSource createSource() {
        return SettingsRegistry.taxesSource(this.daoFactory);
    }
}
