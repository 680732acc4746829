package com.valrilix.kkt.app.views.fragments;

import android.view.View;

/**
 * Every click goes back through the presenter of the fragment captured at creation.
 */
final class SettingsAccessClickListener implements View.OnClickListener {
	private final SettingsAccessFragment fragment;

	private SettingsAccessClickListener(SettingsAccessFragment fragment) {
		this.fragment = fragment;
	}

	public static View.OnClickListener create(SettingsAccessFragment fragment) {
		return new SettingsAccessClickListener(fragment);
	}

	@Override
	public void onClick(View view) {
		this.fragment.presenter.back();
	}
}
