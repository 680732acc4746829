package com.valrilix.kkt.app.settings.factory;

import com.valrilix.kkt.model.dao.IDAOFactory;

/**
 * Registry editor provider. Each createEditor call builds a new editor through SettingsRegistry.goodsExtraPropertiesEditor over this
 * DAO factory.
 */
final class GoodsExtraPropertiesEditorProvider implements SettingsRegistry.EditorProvider {

    private final IDAOFactory daoFactory;

    private GoodsExtraPropertiesEditorProvider(IDAOFactory daoFactory) {
        this.daoFactory = daoFactory;
    }

    public static SettingsRegistry.EditorProvider create(IDAOFactory daoFactory) {
        return new GoodsExtraPropertiesEditorProvider(daoFactory);
    }

    @Override public RecordEditor createEditor() {
        return SettingsRegistry.goodsExtraPropertiesEditor(daoFactory);
    }
}
