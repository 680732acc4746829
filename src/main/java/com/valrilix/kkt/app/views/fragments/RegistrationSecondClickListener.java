package com.valrilix.kkt.app.views.fragments;

import android.view.View;

/**
 * Bound to one RegistrationFragment. Every click goes to its presenter's onClickMenuService, as
 * the header's service icon does.
 */
final class RegistrationSecondClickListener implements View.OnClickListener {
  private final RegistrationFragment fragment;

  private RegistrationSecondClickListener(RegistrationFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(RegistrationFragment fragment) {
    return new RegistrationSecondClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    fragment.registrationPresenter.onClickMenuService();
  }
}
