package com.valrilix.kkt.app.settings.factory;

import com.valrilix.kkt.model.dao.IDAOFactory;

/**
 * Registry editor provider. Each createEditor call builds a new editor through SettingsRegistry.featureValuesEditor over the DAO factory
 * given here.
 */
final class FeatureValuesEditorProvider implements SettingsRegistry.EditorProvider {

    private final IDAOFactory daoFactory;

    private FeatureValuesEditorProvider(IDAOFactory daoFactory) {
        this.daoFactory = daoFactory;
    }

    public static SettingsRegistry.EditorProvider create(IDAOFactory daoFactory) {
        return new FeatureValuesEditorProvider(daoFactory);
    }

    @Override public RecordEditor createEditor() {
        return SettingsRegistry.featureValuesEditor(daoFactory);
    }
}
