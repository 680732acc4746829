/*
 * Forwards each emitted value, cast to String, to onUTMAddressChanged of the SettingsPresenter
 * given to create. Any value that is not a String makes accept throw ClassCastException.
 */
package com.valrilix.kkt.app.views.fragments;

import com.valrilix.kkt.model.presenters.SettingsPresenter;

final class UtmAddressChangedConsumer implements io.reactivex.functions.Consumer {
    private final SettingsPresenter presenter;

    private UtmAddressChangedConsumer(SettingsPresenter presenter) {
        this.presenter = presenter;
    }

    public static io.reactivex.functions.Consumer create(SettingsPresenter presenter) {
        return new UtmAddressChangedConsumer(presenter);
    }

    @Override
    public void accept(Object s) {
        presenter.onUTMAddressChanged((String) s);
    }
}
