package com.valrilix.kkt.app.settings.factory;

import com.valrilix.kkt.model.dao.IDAOFactory;

/**
 * Registry source provider. Each createSource call builds a new barcode source, variant C, over
 * this DAO factory.
 */
final class BarcodeSettingsProviderC implements SettingsRegistry.SourceProvider {

    private final IDAOFactory daoFactory;

    private BarcodeSettingsProviderC(IDAOFactory daoFactory) {
        this.daoFactory = daoFactory;
    }

    public static SettingsRegistry.SourceProvider create(IDAOFactory daoFactory) {
        return new BarcodeSettingsProviderC(daoFactory);
    }

    @Override public RecordSource createSource() {
        return SettingsRegistry.assistantsSource(daoFactory);
    }
}
