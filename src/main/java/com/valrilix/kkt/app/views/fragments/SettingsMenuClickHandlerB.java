package com.valrilix.kkt.app.views.fragments;

import android.view.View;

import com.valrilix.kkt.model.presenters.SettingsPresenter;

/**
 * Private constructor, so instances come only from create; each click goes to this presenter's
 * onClickEGAIS.
 */
final class SettingsMenuClickHandlerB implements View.OnClickListener {
    private final SettingsPresenter presenter;

    private SettingsMenuClickHandlerB(SettingsPresenter presenter) {
        this.presenter = presenter;
    }

    public static View.OnClickListener create(SettingsPresenter presenter) {
        return new SettingsMenuClickHandlerB(presenter);
    }

    @Override
    public void onClick(View v) {
        presenter.onClickEGAIS();
    }
}
