package com.valrilix.kkt.app.settings.factory;

import com.valrilix.kkt.model.dao.IDAOFactory;

/**
 * Registry source provider. Each createSource call builds a new barcode source, variant F, over
 * this DAO factory.
 */
final class BarcodeSettingsProviderF implements SettingsRegistry.SourceProvider {

    private final IDAOFactory daoFactory;

    private BarcodeSettingsProviderF(IDAOFactory daoFactory) {
        this.daoFactory = daoFactory;
    }

    public static SettingsRegistry.SourceProvider create(IDAOFactory daoFactory) {
        return new BarcodeSettingsProviderF(daoFactory);
    }

    @Override public RecordSource createSource() {
        return SettingsRegistry.discountCardsSource(daoFactory);
    }
}
