package com.valrilix.kkt.app.settings.factory;

import com.valrilix.kkt.model.dao.IDAOFactory;

/**
 * Registry editor provider. Each createEditor call builds a new editor through SettingsRegistry.goodsGroupEditor over this
 * DAO factory.
 */
final class GoodsGroupEditorProvider implements SettingsRegistry.EditorProvider {

    private final IDAOFactory daoFactory;

    private GoodsGroupEditorProvider(IDAOFactory daoFactory) {
        this.daoFactory = daoFactory;
    }

    public static SettingsRegistry.EditorProvider create(IDAOFactory daoFactory) {
        return new GoodsGroupEditorProvider(daoFactory);
    }

    @Override public RecordEditor createEditor() {
        return SettingsRegistry.goodsGroupEditor(daoFactory);
    }
}
