package com.valrilix.kkt.app.settings.factory;

import com.valrilix.kkt.model.dao.IDAOFactory;

/**
 * Registry source provider. Each createSource call builds a new source through SettingsRegistry.discountCardsSource over
 * this DAO factory.
 */
final class DiscountCardsSourceProvider implements SettingsRegistry.SourceProvider {

    private final IDAOFactory daoFactory;

    private DiscountCardsSourceProvider(IDAOFactory daoFactory) {
        this.daoFactory = daoFactory;
    }

    public static SettingsRegistry.SourceProvider create(IDAOFactory daoFactory) {
        return new DiscountCardsSourceProvider(daoFactory);
    }

    @Override public RecordSource createSource() {
        return SettingsRegistry.discountCardsSource(daoFactory);
    }
}
