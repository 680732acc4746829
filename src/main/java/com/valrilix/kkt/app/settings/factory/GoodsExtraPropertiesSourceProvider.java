/*
 * Serves the GoodsExtraPropertiesDTO entry with a new ExtraPropertySource per createSource call, a
 * different class from the ExtraPropertyListProvider behind ExtraPropertiesDTO.
 */
package com.valrilix.kkt.app.settings.factory;

import com.valrilix.kkt.model.dao.IDAOFactory;

final class GoodsExtraPropertiesSourceProvider implements SettingsRegistry.SourceProvider {
    private final IDAOFactory daoFactory;

    private GoodsExtraPropertiesSourceProvider(IDAOFactory _factory) {this.daoFactory = _factory;}

    public static SettingsRegistry.SourceProvider of(IDAOFactory _factory) {
        return new GoodsExtraPropertiesSourceProvider(_factory);
    }

    @Override
    public RecordSource createSource() {
        return new ExtraPropertySource(daoFactory);
    }
}
