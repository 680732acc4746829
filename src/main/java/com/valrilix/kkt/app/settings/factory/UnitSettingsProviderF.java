package com.valrilix.kkt.app.settings.factory;

import com.valrilix.kkt.model.dao.IDAOFactory;

/**
 * Registry editor provider. Each createEditor call builds a new unit editor, variant F, over this
 * DAO factory.
 */
final class UnitSettingsProviderF implements SettingsRegistry.EditorProvider {

    private final IDAOFactory daoFactory;

    private UnitSettingsProviderF(IDAOFactory daoFactory) {
        this.daoFactory = daoFactory;
    }

    public static SettingsRegistry.EditorProvider create(IDAOFactory daoFactory) {
        return new UnitSettingsProviderF(daoFactory);
    }

    @Override public RecordEditor createEditor() {
        return SettingsRegistry.goodsGroupEditor(daoFactory);
    }
}
