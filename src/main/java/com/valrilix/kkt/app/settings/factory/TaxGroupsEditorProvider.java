package com.valrilix.kkt.app.settings.factory;

import com.valrilix.kkt.model.dao.IDAOFactory;

/**
 * Registry editor provider. Each createEditor call builds a new editor through SettingsRegistry.taxGroupsEditor over this
 * DAO factory.
 */
final class TaxGroupsEditorProvider implements SettingsRegistry.EditorProvider {

    private final IDAOFactory daoFactory;

    private TaxGroupsEditorProvider(IDAOFactory daoFactory) {
        this.daoFactory = daoFactory;
    }

    public static SettingsRegistry.EditorProvider create(IDAOFactory daoFactory) {
        return new TaxGroupsEditorProvider(daoFactory);
    }

    @Override public RecordEditor createEditor() {
        return SettingsRegistry.taxGroupsEditor(daoFactory);
    }
}
