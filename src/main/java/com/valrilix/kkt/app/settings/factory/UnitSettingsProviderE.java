package com.valrilix.kkt.app.settings.factory;

import com.valrilix.kkt.model.dao.IDAOFactory;

/**
 * Registry editor provider. Each createEditor call builds a new unit editor, variant E, over this
 * DAO factory.
 */
final class UnitSettingsProviderE implements SettingsRegistry.EditorProvider {

    private final IDAOFactory daoFactory;

    private UnitSettingsProviderE(IDAOFactory daoFactory) {
        this.daoFactory = daoFactory;
    }

    public static SettingsRegistry.EditorProvider create(IDAOFactory daoFactory) {
        return new UnitSettingsProviderE(daoFactory);
    }

    @Override public RecordEditor createEditor() {
        return SettingsRegistry.goodsExtraPropertiesEditor(daoFactory);
    }
}
