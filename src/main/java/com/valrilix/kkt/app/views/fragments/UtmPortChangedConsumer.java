/*
 * Forwards each emitted value, cast to String, to onUTMPortChanged of the captured
 * SettingsPresenter. The value stays text here, and a value of another type makes accept throw
 * ClassCastException.
 */
package com.valrilix.kkt.app.views.fragments;

import com.valrilix.kkt.model.presenters.SettingsPresenter;

final class UtmPortChangedConsumer implements io.reactivex.functions.Consumer {
    private final SettingsPresenter presenter;

    private UtmPortChangedConsumer(SettingsPresenter presenter) {
        this.presenter = presenter;
    }

    public static io.reactivex.functions.Consumer create(SettingsPresenter presenter) {
        return new UtmPortChangedConsumer(presenter);
    }

    @Override
    public void accept(Object s) {
        presenter.onUTMPortChanged((String) s);
    }
}
