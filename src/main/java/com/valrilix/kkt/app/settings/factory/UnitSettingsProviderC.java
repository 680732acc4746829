package com.valrilix.kkt.app.settings.factory;

import com.valrilix.kkt.model.dao.IDAOFactory;

/**
 * Registry editor provider. Each createEditor call builds a new unit editor, variant C, over this
 * DAO factory.
 */
final class UnitSettingsProviderC implements SettingsRegistry.EditorProvider {

    private final IDAOFactory daoFactory;

    private UnitSettingsProviderC(IDAOFactory daoFactory) {
        this.daoFactory = daoFactory;
    }

    public static SettingsRegistry.EditorProvider create(IDAOFactory daoFactory) {
        return new UnitSettingsProviderC(daoFactory);
    }

    @Override public RecordEditor createEditor() {
        return SettingsRegistry.fixedDiscountEditor(daoFactory);
    }
}
