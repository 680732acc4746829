/*
 * Serves the FeatureValuesDTO registry entry: of captures the DAO factory, and each createSource
 * call returns a new OwnerFilteredSource for the string FeatureValues over that factory.
 */
package com.valrilix.kkt.app.settings.factory;

import com.valrilix.kkt.model.dao.IDAOFactory;

final class FeatureValuesSourceProvider implements SettingsRegistry.SourceProvider {
    private final IDAOFactory daoFactory;

    private FeatureValuesSourceProvider(IDAOFactory _factory) {this.daoFactory = _factory;}

    public static SettingsRegistry.SourceProvider of(IDAOFactory _factory) {
        return new FeatureValuesSourceProvider(_factory);
    }

    @Override
    public RecordSource createSource() {
        return new OwnerFilteredSource("FeatureValues", daoFactory);
    }
}
