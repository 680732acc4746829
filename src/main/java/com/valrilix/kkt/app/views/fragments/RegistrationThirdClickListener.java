package com.valrilix.kkt.app.views.fragments;

import android.view.View;

/**
 * Bound to one RegistrationFragment. Every click goes to its presenter's onClickTitle, as
 * a tap on the header's title does.
 */
final class RegistrationThirdClickListener implements View.OnClickListener {
  private final RegistrationFragment fragment;

  private RegistrationThirdClickListener(RegistrationFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(RegistrationFragment fragment) {
    return new RegistrationThirdClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    fragment.registrationPresenter.onClickTitle();
  }
}
