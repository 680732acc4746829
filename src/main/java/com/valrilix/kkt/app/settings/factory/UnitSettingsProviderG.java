package com.valrilix.kkt.app.settings.factory;

import com.valrilix.kkt.model.dao.IDAOFactory;

/**
 * Registry editor provider. Each createEditor call builds a new unit editor, variant G, over this
 * DAO factory.
 */
final class UnitSettingsProviderG implements SettingsRegistry.EditorProvider {

    private final IDAOFactory daoFactory;

    private UnitSettingsProviderG(IDAOFactory daoFactory) {
        this.daoFactory = daoFactory;
    }

    public static SettingsRegistry.EditorProvider create(IDAOFactory daoFactory) {
        return new UnitSettingsProviderG(daoFactory);
    }

    @Override public RecordEditor createEditor() {
        return SettingsRegistry.taxGroupsEditor(daoFactory);
    }
}
