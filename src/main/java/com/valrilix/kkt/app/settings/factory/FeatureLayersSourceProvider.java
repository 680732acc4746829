/*
 * Serves the FeatureLayersDTO registry entry: of captures the DAO factory, and each createSource
 * call returns a new GoodsAttributeSource over it, so no source instance is shared.
 */
package com.valrilix.kkt.app.settings.factory;

import com.valrilix.kkt.model.dao.IDAOFactory;

final class FeatureLayersSourceProvider implements SettingsRegistry.SourceProvider {
    private final IDAOFactory daoFactory;

    private FeatureLayersSourceProvider(IDAOFactory _factory) {this.daoFactory = _factory;}

    public static SettingsRegistry.SourceProvider of(IDAOFactory _factory) {
        return new FeatureLayersSourceProvider(_factory);
    }

    @Override
    public RecordSource createSource() {
        return new GoodsAttributeSource(daoFactory);
    }
}
