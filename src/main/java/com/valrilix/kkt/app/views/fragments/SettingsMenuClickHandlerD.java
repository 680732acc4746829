package com.valrilix.kkt.app.views.fragments;

import android.view.View;

import com.valrilix.kkt.model.presenters.SettingsPresenter;

/**
 * Private constructor, so instances come only from create; each click goes to this presenter's
 * onClickLimits.
 */
final class SettingsMenuClickHandlerD implements View.OnClickListener {
    private final SettingsPresenter presenter;

    private SettingsMenuClickHandlerD(SettingsPresenter presenter) {
        this.presenter = presenter;
    }

    public static View.OnClickListener create(SettingsPresenter presenter) {
        return new SettingsMenuClickHandlerD(presenter);
    }

    @Override
    public void onClick(View v) {
        presenter.onClickLimits();
    }
}
