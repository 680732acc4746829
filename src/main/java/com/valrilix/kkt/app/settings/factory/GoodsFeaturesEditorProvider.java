package com.valrilix.kkt.app.settings.factory;

import com.valrilix.kkt.model.dao.IDAOFactory;

/**
 * Registry editor provider. Each createEditor call builds a new editor through SettingsRegistry.goodsFeaturesEditor over this
 * DAO factory.
 */
final class GoodsFeaturesEditorProvider implements SettingsRegistry.EditorProvider {

    private final IDAOFactory daoFactory;

    private GoodsFeaturesEditorProvider(IDAOFactory daoFactory) {
        this.daoFactory = daoFactory;
    }

    public static SettingsRegistry.EditorProvider create(IDAOFactory daoFactory) {
        return new GoodsFeaturesEditorProvider(daoFactory);
    }

    @Override public RecordEditor createEditor() {
        return SettingsRegistry.goodsFeaturesEditor(daoFactory);
    }
}
