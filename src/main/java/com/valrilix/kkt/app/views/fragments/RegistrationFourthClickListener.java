package com.valrilix.kkt.app.views.fragments;

import android.view.View;

/**
 * Bound to one RegistrationFragment. Every click goes to its presenter's onClickDiscounts, as
 * the discount button does.
 */
final class RegistrationFourthClickListener implements View.OnClickListener {
  private final RegistrationFragment fragment;

  private RegistrationFourthClickListener(RegistrationFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(RegistrationFragment fragment) {
    return new RegistrationFourthClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    fragment.registrationPresenter.onClickDiscounts();
  }
}
