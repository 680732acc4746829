/*
 * Adapts FeatureBarcodeRepository to the registry's SourceProvider contract: of captures the DAO
 * factory, and every createSource call returns a new repository over that same factory.
 */
package com.valrilix.kkt.app.settings.factory;

import com.valrilix.kkt.model.dao.IDAOFactory;

final class FeatureBarcodesSourceProvider implements SettingsRegistry.SourceProvider {
    private final IDAOFactory daoFactory;

    private FeatureBarcodesSourceProvider(IDAOFactory _factory) {this.daoFactory = _factory;}

    public static SettingsRegistry.SourceProvider of(IDAOFactory _factory) {
        return new FeatureBarcodesSourceProvider(_factory);
    }

    @Override
    public RecordSource createSource() {
        return new FeatureBarcodeRepository(daoFactory);
    }
}
