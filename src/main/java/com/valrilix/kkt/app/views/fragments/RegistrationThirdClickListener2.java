package com.valrilix.kkt.app.views.fragments;

import android.view.View;

/**
 * Every click, with its view, is forwarded unchanged to
 * RegistrationFragment.lambda$onViewCreated$4 for the fragment captured at creation.
 */
final class RegistrationThirdClickListener2 implements View.OnClickListener {
	private final RegistrationFragment fragment;

	private RegistrationThirdClickListener2(RegistrationFragment fragment) {
		this.fragment = fragment;
	}

	public static View.OnClickListener create(RegistrationFragment fragment) {
		return new RegistrationThirdClickListener2(fragment);
	}

	@Override
	public void onClick(View view) {
		RegistrationFragment.lambda$onViewCreated$4(this.fragment, view);
	}
}
