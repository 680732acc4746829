/*
 * Supplies SettingsRegistry with extra-property list sources: of wraps a DAO factory, and each
 * createSource call builds a fresh ExtraPropertyListProvider sharing that factory.
 */
package com.valrilix.kkt.app.settings.factory;

import com.valrilix.kkt.model.dao.IDAOFactory;

final class ExtraPropertiesSourceProvider implements SettingsRegistry.SourceProvider {
    private final IDAOFactory daoFactory;

    private ExtraPropertiesSourceProvider(IDAOFactory _factory) {this.daoFactory = _factory;}

    public static SettingsRegistry.SourceProvider of(IDAOFactory _factory) {
        return new ExtraPropertiesSourceProvider(_factory);
    }

    @Override
    public RecordSource createSource() {
        return new ExtraPropertyListProvider(daoFactory);
    }
}
