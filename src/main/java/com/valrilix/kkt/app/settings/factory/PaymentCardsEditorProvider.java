package com.valrilix.kkt.app.settings.factory;

import com.valrilix.kkt.model.dao.IDAOFactory;

/**
 * Holds the DAO factory so the editor is built only on request; every createEditor call goes back
 * to SettingsRegistry.paymentCardsEditor.
 */
final class PaymentCardsEditorProvider implements SettingsRegistry.EditorProvider {

    private final IDAOFactory daoFactory;

    private PaymentCardsEditorProvider(IDAOFactory daoFactory) {
        this.daoFactory = daoFactory;
    }

    public static SettingsRegistry.EditorProvider create(IDAOFactory daoFactory) {
        return new PaymentCardsEditorProvider(daoFactory);
    }

    @Override
    public RecordEditor createEditor() {
        return SettingsRegistry.paymentCardsEditor(this.daoFactory);
    }
}
