package com.valrilix.kkt.app.views.fragments;

import android.view.View;

import com.valrilix.kkt.model.presenters.SettingsPresenter;

/**
 * Private constructor, so instances come only from create; each click goes to this presenter's
 * onClickDiscounts.
 */
final class SettingsMenuClickHandlerC implements View.OnClickListener {
    private final SettingsPresenter presenter;

    private SettingsMenuClickHandlerC(SettingsPresenter presenter) {
        this.presenter = presenter;
    }

    public static View.OnClickListener create(SettingsPresenter presenter) {
        return new SettingsMenuClickHandlerC(presenter);
    }

    @Override
    public void onClick(View v) {
        presenter.onClickDiscounts();
    }
}
