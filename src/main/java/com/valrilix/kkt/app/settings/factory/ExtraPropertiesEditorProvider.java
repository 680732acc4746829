package com.valrilix.kkt.app.settings.factory;

import com.valrilix.kkt.model.dao.IDAOFactory;

/**
 * Registry editor provider. Each createEditor call builds a new editor through SettingsRegistry.extraPropertiesEditor over this
 * DAO factory.
 */
final class ExtraPropertiesEditorProvider implements SettingsRegistry.EditorProvider {

    private final IDAOFactory daoFactory;

    private ExtraPropertiesEditorProvider(IDAOFactory daoFactory) {
        this.daoFactory = daoFactory;
    }

    public static SettingsRegistry.EditorProvider create(IDAOFactory daoFactory) {
        return new ExtraPropertiesEditorProvider(daoFactory);
    }

    @Override public RecordEditor createEditor() {
        return SettingsRegistry.extraPropertiesEditor(daoFactory);
    }
}
