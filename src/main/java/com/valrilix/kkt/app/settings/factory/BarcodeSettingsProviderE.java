package com.valrilix.kkt.app.settings.factory;

import com.valrilix.kkt.model.dao.IDAOFactory;

/**
 * Registry source provider. Each createSource call builds a new barcode source, variant E, over
 * this DAO factory.
 */
final class BarcodeSettingsProviderE implements SettingsRegistry.SourceProvider {

    private final IDAOFactory daoFactory;

    private BarcodeSettingsProviderE(IDAOFactory daoFactory) {
        this.daoFactory = daoFactory;
    }

    public static SettingsRegistry.SourceProvider create(IDAOFactory daoFactory) {
        return new BarcodeSettingsProviderE(daoFactory);
    }

    @Override public RecordSource createSource() {
        return SettingsRegistry.transactionsSource(daoFactory);
    }
}
