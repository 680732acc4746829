package com.valrilix.kkt.app.settings.factory;

import com.valrilix.kkt.model.dao.IDAOFactory;

/**
 * Holds the DAO factory so the editor is built only on request; every createEditor call goes back
 * to SettingsRegistry.goodsBarcodesEditor.
 */
final class GoodsBarcodesEditorProvider implements SettingsRegistry.EditorProvider {

    private final IDAOFactory daoFactory;

    private GoodsBarcodesEditorProvider(IDAOFactory daoFactory) {
        this.daoFactory = daoFactory;
    }

    public static SettingsRegistry.EditorProvider create(IDAOFactory daoFactory) {
        return new GoodsBarcodesEditorProvider(daoFactory);
    }

    @Override
    public RecordEditor createEditor() {
        return SettingsRegistry.goodsBarcodesEditor(this.daoFactory);
    }
}
