package com.valrilix.kkt.app.settings.factory;

import com.valrilix.kkt.model.dao.IDAOFactory;

/**
 * Registry editor provider. Each createEditor call builds a new unit editor, variant I, over this
 * DAO factory.
 */
final class UnitSettingsProviderI implements SettingsRegistry.EditorProvider {

    private final IDAOFactory daoFactory;

    private UnitSettingsProviderI(IDAOFactory daoFactory) {
        this.daoFactory = daoFactory;
    }

    public static SettingsRegistry.EditorProvider create(IDAOFactory daoFactory) {
        return new UnitSettingsProviderI(daoFactory);
    }

    @Override public RecordEditor createEditor() {
        return SettingsRegistry.taxesEditor(daoFactory);
    }
}
