package com.valrilix.kkt.app.settings.factory;

import com.valrilix.kkt.model.dao.IDAOFactory;

/**
 * Registry editor provider. Each createEditor call builds a new unit editor over the DAO factory
 * given here.
 */
final class UnitSettingsProvider implements SettingsRegistry.EditorProvider {

    private final IDAOFactory daoFactory;

    private UnitSettingsProvider(IDAOFactory daoFactory) {
        this.daoFactory = daoFactory;
    }

    public static SettingsRegistry.EditorProvider create(IDAOFactory daoFactory) {
        return new UnitSettingsProvider(daoFactory);
    }

    @Override public RecordEditor createEditor() {
        return SettingsRegistry.featureValuesEditor(daoFactory);
    }
}
