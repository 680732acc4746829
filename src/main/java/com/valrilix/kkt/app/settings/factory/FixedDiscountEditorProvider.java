package com.valrilix.kkt.app.settings.factory;

import com.valrilix.kkt.model.dao.IDAOFactory;

/**
 * Registry editor provider. Each createEditor call builds a new editor through SettingsRegistry.fixedDiscountEditor over this
 * DAO factory.
 */
final class FixedDiscountEditorProvider implements SettingsRegistry.EditorProvider {

    private final IDAOFactory daoFactory;

    private FixedDiscountEditorProvider(IDAOFactory daoFactory) {
        this.daoFactory = daoFactory;
    }

    public static SettingsRegistry.EditorProvider create(IDAOFactory daoFactory) {
        return new FixedDiscountEditorProvider(daoFactory);
    }

    @Override public RecordEditor createEditor() {
        return SettingsRegistry.fixedDiscountEditor(daoFactory);
    }
}
