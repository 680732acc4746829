package com.valrilix.kkt.app.views.fragments;

import android.widget.CompoundButton;

import com.valrilix.kkt.model.presenters.SettingsModesPresenter;

/**
 * Passes the new checked state to onModesDisableAutoLock of the captured presenter;
 * also fires when setChecked changes it.
 */
final class SettingsModesCheckedChangeHandlerD implements CompoundButton.OnCheckedChangeListener {
    private final SettingsModesPresenter presenter;

    private SettingsModesCheckedChangeHandlerD(SettingsModesPresenter presenter) {
        this.presenter = presenter;
    }

    public static CompoundButton.OnCheckedChangeListener create(SettingsModesPresenter presenter) {
        return new SettingsModesCheckedChangeHandlerD(presenter);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        presenter.onModesDisableAutoLock(isChecked);
    }
}
