package com.valrilix.kkt.app.views.fragments;

import android.widget.CompoundButton;

import com.valrilix.kkt.model.presenters.SettingsModesPresenter;

/**
 * Passes the new checked state to onModesNoCloseVisualSearchAfterSelect of the captured presenter;
 * also fires when setChecked changes it.
 */
final class SettingsModesCheckedChangeHandlerA implements CompoundButton.OnCheckedChangeListener {
    private final SettingsModesPresenter presenter;

    private SettingsModesCheckedChangeHandlerA(SettingsModesPresenter presenter) {
        this.presenter = presenter;
    }

    public static CompoundButton.OnCheckedChangeListener create(SettingsModesPresenter presenter) {
        return new SettingsModesCheckedChangeHandlerA(presenter);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        presenter.onModesNoCloseVisualSearchAfterSelect(isChecked);
    }
}
