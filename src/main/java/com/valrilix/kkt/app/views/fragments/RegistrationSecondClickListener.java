package com.valrilix.kkt.app.views.fragments;

import android.view.View;

/**
 * Bound to one RegistrationFragment. Every click goes to the static
 * RegistrationFragment.handleSecondClick along with the clicked view.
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
    RegistrationFragment.handleSecondClick(fragment, view);
  }
}
