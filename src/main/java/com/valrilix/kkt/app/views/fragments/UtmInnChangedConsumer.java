/*
 * Forwards each emitted value, cast to String, to onUTMINNChanged of the captured
 * SettingsPresenter. A value of another type makes accept throw ClassCastException before the
 * presenter is reached.
 */
package com.valrilix.kkt.app.views.fragments;

import com.valrilix.kkt.model.presenters.SettingsPresenter;

final class UtmInnChangedConsumer implements io.reactivex.functions.Consumer {
    private final SettingsPresenter presenter;

    private UtmInnChangedConsumer(SettingsPresenter presenter) {
        this.presenter = presenter;
    }

    public static io.reactivex.functions.Consumer create(SettingsPresenter presenter) {
        return new UtmInnChangedConsumer(presenter);
    }

    @Override
    public void accept(Object s) {
        presenter.onUTMINNChanged((String) s);
    }
}
