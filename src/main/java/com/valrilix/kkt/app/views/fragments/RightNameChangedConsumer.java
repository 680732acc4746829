/*
 * Forwards each emitted value, cast to String, to onRightNameChanged of the SettingsPresenter
 * captured by create; a value of any other type makes accept throw ClassCastException.
 */
package com.valrilix.kkt.app.views.fragments;

import com.valrilix.kkt.model.presenters.SettingsPresenter;

final class RightNameChangedConsumer implements io.reactivex.functions.Consumer {
    private final SettingsPresenter presenter;

    private RightNameChangedConsumer(SettingsPresenter presenter) {
        this.presenter = presenter;
    }

    public static io.reactivex.functions.Consumer create(SettingsPresenter presenter) {
        return new RightNameChangedConsumer(presenter);
    }

    @Override
    public void accept(Object s) {
        // The cast is the only check on the value, so the observable this consumer subscribes to
        // must emit Strings.
        presenter.onRightNameChanged((String) s);
    }
}
