package com.valrilix.kkt.app.settings.factory;

import com.valrilix.kkt.model.dao.IDAOFactory;

/**
 * Registry source provider. Each createSource call builds a new barcode source, variant B, over
 * this DAO factory.
 */
final class BarcodeSettingsProviderB implements SettingsRegistry.SourceProvider {

    private final IDAOFactory daoFactory;

    private BarcodeSettingsProviderB(IDAOFactory daoFactory) {
        this.daoFactory = daoFactory;
    }

    public static SettingsRegistry.SourceProvider create(IDAOFactory daoFactory) {
        return new BarcodeSettingsProviderB(daoFactory);
    }

    @Override public RecordSource createSource() {
        return SettingsRegistry.usersSource(daoFactory);
    }
}
