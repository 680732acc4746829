/*
 * Serves the GoodsAttributesDTO source entry: of captures the DAO factory, and each createSource
 * call returns a new OwnerFilteredSource for the string GoodsAttributes, sharing that factory.
 */
package com.valrilix.kkt.app.settings.factory;

import com.valrilix.kkt.model.dao.IDAOFactory;

final class GoodsAttributesSourceProvider implements SettingsRegistry.SourceProvider {
    private final IDAOFactory daoFactory;

    private GoodsAttributesSourceProvider(IDAOFactory _factory) {this.daoFactory = _factory;}

    public static SettingsRegistry.SourceProvider of(IDAOFactory _factory) {
        return new GoodsAttributesSourceProvider(_factory);
    }

    @Override
    public RecordSource createSource() {
        return new OwnerFilteredSource("GoodsAttributes", daoFactory);
    }
}
