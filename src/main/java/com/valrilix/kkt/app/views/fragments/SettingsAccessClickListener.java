package com.valrilix.kkt.app.views.fragments;

import android.view.View;

/**
 * Every click, with its view, goes to SettingsAccessFragment.lambda$onViewCreated$5 for the
 * fragment captured at creation.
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
		SettingsAccessFragment.lambda$onViewCreated$5(this.fragment, view);
	}
}
