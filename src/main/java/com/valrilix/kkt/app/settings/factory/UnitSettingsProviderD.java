package com.valrilix.kkt.app.settings.factory;

import com.valrilix.kkt.model.dao.IDAOFactory;

/**
 * Registry editor provider. Each createEditor call builds a new unit editor, variant D, over this
 * DAO factory.
 */
final class UnitSettingsProviderD implements SettingsRegistry.EditorProvider {

    private final IDAOFactory daoFactory;

    private UnitSettingsProviderD(IDAOFactory daoFactory) {
        this.daoFactory = daoFactory;
    }

    public static SettingsRegistry.EditorProvider create(IDAOFactory daoFactory) {
        return new UnitSettingsProviderD(daoFactory);
    }

    @Override public RecordEditor createEditor() {
        return SettingsRegistry.extraPropertiesEditor(daoFactory);
    }
}
