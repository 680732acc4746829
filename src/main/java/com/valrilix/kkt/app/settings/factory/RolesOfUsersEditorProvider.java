package com.valrilix.kkt.app.settings.factory;

import com.valrilix.kkt.model.dao.IDAOFactory;

/**
 * Holds the DAO factory so the editor is built only on request; every createEditor call goes back
 * to SettingsRegistry.rolesOfUsersEditor.
 */
final class RolesOfUsersEditorProvider implements SettingsRegistry.EditorProvider {

    private final IDAOFactory daoFactory;

    private RolesOfUsersEditorProvider(IDAOFactory daoFactory) {
        this.daoFactory = daoFactory;
    }

    public static SettingsRegistry.EditorProvider create(IDAOFactory daoFactory) {
        return new RolesOfUsersEditorProvider(daoFactory);
    }

    @Override
    public RecordEditor createEditor() {
        return SettingsRegistry.rolesOfUsersEditor(this.daoFactory);
    }
}
