package com.valrilix.kkt.app.views.fragments;

import android.view.View;

/**
 * Every click, with its view, is forwarded unchanged to
 * RegistrationFragment.lambda$onViewCreated$3 for the fragment captured at creation.
 */
final class RegistrationSecondClickListener2 implements View.OnClickListener {
	private final RegistrationFragment fragment;

	private RegistrationSecondClickListener2(RegistrationFragment fragment) {
		this.fragment = fragment;
	}

	public static View.OnClickListener create(RegistrationFragment fragment) {
		return new RegistrationSecondClickListener2(fragment);
	}

	@Override
	public void onClick(View view) {
		RegistrationFragment.lambda$onViewCreated$3(this.fragment, view);
	}
}
