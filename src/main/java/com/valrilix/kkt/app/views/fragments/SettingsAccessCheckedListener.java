package com.valrilix.kkt.app.views.fragments;

import android.widget.CompoundButton;

import com.valrilix.kkt.model.presenters.SettingsAccessPresenter;

/**
 * Holds the presenter, not a fragment. Each checked change passes its new state to
 * onAllowExternalChanged.
 */
final class SettingsAccessCheckedListener implements CompoundButton.OnCheckedChangeListener {
	private final SettingsAccessPresenter presenter;

	private SettingsAccessCheckedListener(SettingsAccessPresenter presenter) {
		this.presenter = presenter;
	}

	public static CompoundButton.OnCheckedChangeListener create(SettingsAccessPresenter presenter) {
		return new SettingsAccessCheckedListener(presenter);
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		this.presenter.onAllowExternalChanged(isChecked);
	}
}
