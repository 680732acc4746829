/*
 * Hands the settings registry a source factory: each createSource call asks
 * SettingsRegistry.goodsFeaturesSource for a new source over the DAO factory fixed at creation.
 */
package com.valrilix.kkt.app.settings.factory;

import com.valrilix.kkt.model.dao.IDAOFactory;

final class GoodsFeaturesSourceProvider implements SettingsRegistry.SourceProvider {

    private final IDAOFactory daoFactory;

    private GoodsFeaturesSourceProvider(IDAOFactory daoFactory) {
        this.daoFactory = daoFactory;
    }

    public static SettingsRegistry.SourceProvider create(IDAOFactory daoFactory) {
        return new GoodsFeaturesSourceProvider(daoFactory);
    }

    @Override public RecordSource createSource() {
        return SettingsRegistry.goodsFeaturesSource(daoFactory);
    }
}
