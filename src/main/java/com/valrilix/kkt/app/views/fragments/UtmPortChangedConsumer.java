package com.valrilix.kkt.app.views.fragments;

import com.valrilix.kkt.model.presenters.SettingsPresenter;

final class UtmPortChangedConsumer implements c.b.f.g_2 {
    private final SettingsPresenter presenter;

    private UtmPortChangedConsumer(SettingsPresenter presenter) {
        this.presenter = presenter;
    }

    public static c.b.f.g_2 create(SettingsPresenter presenter) {
        return new UtmPortChangedConsumer(presenter);
    }

    @Override
    public void accept(Object s) {
        presenter.onUTMPortChanged((String) s);
    }
}
