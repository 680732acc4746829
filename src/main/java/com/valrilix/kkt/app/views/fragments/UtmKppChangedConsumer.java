/*
 * Forwards each emitted value, cast to String, to onUTMKPPChanged of the captured
 * SettingsPresenter. A value of another type makes accept throw ClassCastException before the
 * presenter is reached.
 */
package com.valrilix.kkt.app.views.fragments;

import com.valrilix.kkt.model.presenters.SettingsPresenter;

final class UtmKppChangedConsumer implements io.reactivex.functions.Consumer {
    private final SettingsPresenter presenter;

    private UtmKppChangedConsumer(SettingsPresenter presenter) {
        this.presenter = presenter;
    }

    public static io.reactivex.functions.Consumer create(SettingsPresenter presenter) {
        return new UtmKppChangedConsumer(presenter);
    }

    @Override
    public void accept(Object s) {
        presenter.onUTMKPPChanged((String) s);
    }
}
