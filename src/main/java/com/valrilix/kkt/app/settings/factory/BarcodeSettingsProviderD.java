package com.valrilix.kkt.app.settings.factory;

import com.valrilix.kkt.model.dao.IDAOFactory;

/**
 * Registry source provider. Each createSource call builds a new barcode source, variant D, over
 * this DAO factory.
 */
final class BarcodeSettingsProviderD implements SettingsRegistry.SourceProvider {

    private final IDAOFactory daoFactory;

    private BarcodeSettingsProviderD(IDAOFactory daoFactory) {
        this.daoFactory = daoFactory;
    }

    public static SettingsRegistry.SourceProvider create(IDAOFactory daoFactory) {
        return new BarcodeSettingsProviderD(daoFactory);
    }

    @Override public RecordSource createSource() {
        return SettingsRegistry.rolesOfUsersSource(daoFactory);
    }
}
