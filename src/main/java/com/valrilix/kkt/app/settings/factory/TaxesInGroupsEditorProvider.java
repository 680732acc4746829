package com.valrilix.kkt.app.settings.factory;

import com.valrilix.kkt.model.dao.IDAOFactory;

/**
 * Registry editor provider. Each createEditor call builds a new editor through SettingsRegistry.taxesInGroupsEditor over this
 * DAO factory.
 */
final class TaxesInGroupsEditorProvider implements SettingsRegistry.EditorProvider {

    private final IDAOFactory daoFactory;

    private TaxesInGroupsEditorProvider(IDAOFactory daoFactory) {
        this.daoFactory = daoFactory;
    }

    public static SettingsRegistry.EditorProvider create(IDAOFactory daoFactory) {
        return new TaxesInGroupsEditorProvider(daoFactory);
    }

    @Override public RecordEditor createEditor() {
        return SettingsRegistry.taxesInGroupsEditor(daoFactory);
    }
}
