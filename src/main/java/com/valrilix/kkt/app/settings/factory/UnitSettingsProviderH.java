package com.valrilix.kkt.app.settings.factory;

import com.valrilix.kkt.model.dao.IDAOFactory;

/**
 * Registry editor provider. Each createEditor call builds a new unit editor, variant H, over this
 * DAO factory.
 */
final class UnitSettingsProviderH implements SettingsRegistry.EditorProvider {

    private final IDAOFactory daoFactory;

    private UnitSettingsProviderH(IDAOFactory daoFactory) {
        this.daoFactory = daoFactory;
    }

    public static SettingsRegistry.EditorProvider create(IDAOFactory daoFactory) {
        return new UnitSettingsProviderH(daoFactory);
    }

    @Override public RecordEditor createEditor() {
        return SettingsRegistry.taxesInGroupsEditor(daoFactory);
    }
}
