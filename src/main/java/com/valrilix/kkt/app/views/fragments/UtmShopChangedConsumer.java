package com.valrilix.kkt.app.views.fragments;

import com.valrilix.kkt.model.presenters.SettingsPresenter;

final class UtmShopChangedConsumer implements c.b.f.g_2 {
    private final SettingsPresenter presenter;

    private UtmShopChangedConsumer(SettingsPresenter presenter) {
        this.presenter = presenter;
    }

    public static c.b.f.g_2 create(SettingsPresenter presenter) {
        return new UtmShopChangedConsumer(presenter);
    }

    @Override
    public void accept(Object s) {
        presenter.onUTMShopChanged((String) s);
    }
}
