package com.valrilix.kkt.app.settings.factory;

import com.valrilix.kkt.model.dao.IDAOFactory;

/**
 * Registry source provider. Each createSource call builds a new source through SettingsRegistry.paymentCardsSource over
 * this DAO factory.
 */
final class PaymentCardsSourceProvider implements SettingsRegistry.SourceProvider {

    private final IDAOFactory daoFactory;

    private PaymentCardsSourceProvider(IDAOFactory daoFactory) {
        this.daoFactory = daoFactory;
    }

    public static SettingsRegistry.SourceProvider create(IDAOFactory daoFactory) {
        return new PaymentCardsSourceProvider(daoFactory);
    }

    @Override public RecordSource createSource() {
        return SettingsRegistry.paymentCardsSource(daoFactory);
    }
}
