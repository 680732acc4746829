package com.valrilix.kkt.app.settings.factory;

import com.valrilix.kkt.model.dao.IDAOFactory;

/**
 * Registry source provider. Each createSource call builds a new barcode source, variant G, over
 * this DAO factory.
 */
final class BarcodeSettingsProviderG implements SettingsRegistry.SourceProvider {

    private final IDAOFactory daoFactory;

    private BarcodeSettingsProviderG(IDAOFactory daoFactory) {
        this.daoFactory = daoFactory;
    }

    public static SettingsRegistry.SourceProvider create(IDAOFactory daoFactory) {
        return new BarcodeSettingsProviderG(daoFactory);
    }

    @Override public RecordSource createSource() {
        return SettingsRegistry.paymentCardsSource(daoFactory);
    }
}
