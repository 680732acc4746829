package com.valrilix.kkt.app.views.fragments;

import android.widget.CompoundButton;

import com.valrilix.kkt.model.presenters.SettingsModesPresenter;

/**
 * Passes the new checked state to onModesUnionGoodsInBuy of the captured presenter;
 * also fires when setChecked changes it.
 */
final class SettingsModesCheckedChangeHandlerB implements CompoundButton.OnCheckedChangeListener {
    private final SettingsModesPresenter presenter;

    private SettingsModesCheckedChangeHandlerB(SettingsModesPresenter presenter) {
        this.presenter = presenter;
    }

    public static CompoundButton.OnCheckedChangeListener create(SettingsModesPresenter presenter) {
        return new SettingsModesCheckedChangeHandlerB(presenter);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        presenter.onModesUnionGoodsInBuy(isChecked);
    }
}
