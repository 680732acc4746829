package com.valrilix.kkt.app.views.fragments;

import android.view.View;

/**
 * Every click starts a cash payment, as its pay button does. The pay buttons of the fragment
 * captured at creation are disabled first, so a repeated tap cannot start a second payment.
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
		this.fragment.disablePayButtons();
		this.fragment.registrationPresenter.onClickPay("1");
	}
}
