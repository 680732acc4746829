package com.valrilix.kkt.app.settings.factory;

import com.valrilix.kkt.model.dao.IDAOFactory;

/**
 * Registry editor provider. Each createEditor call builds a new unit editor, variant B, over this
 * DAO factory.
 */
final class UnitSettingsProviderB implements SettingsRegistry.EditorProvider {

    private final IDAOFactory daoFactory;

    private UnitSettingsProviderB(IDAOFactory daoFactory) {
        this.daoFactory = daoFactory;
    }

    public static SettingsRegistry.EditorProvider create(IDAOFactory daoFactory) {
        return new UnitSettingsProviderB(daoFactory);
    }

    @Override public RecordEditor createEditor() {
        return SettingsRegistry.goodsFeaturesEditor(daoFactory);
    }
}
