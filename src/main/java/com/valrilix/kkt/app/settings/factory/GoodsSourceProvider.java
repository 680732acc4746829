/*
 * Serves the GoodsDTO source entry: of captures the DAO factory, and each createSource call
 * returns a new GoodsHierarchySource over it.
 */
package com.valrilix.kkt.app.settings.factory;

import com.valrilix.kkt.model.dao.IDAOFactory;

final class GoodsSourceProvider implements SettingsRegistry.SourceProvider {
    private final IDAOFactory daoFactory;

    private GoodsSourceProvider(IDAOFactory _factory) {this.daoFactory = _factory;}

    public static SettingsRegistry.SourceProvider of(IDAOFactory _factory) {
        return new GoodsSourceProvider(_factory);
    }

    @Override
    public RecordSource createSource() {
        return new GoodsHierarchySource(daoFactory);
    }
}
