package com.valrilix.kkt.app.views.fragments;

import android.view.View;

/**
 * Bound to one RegistrationFragment. Every click goes to the static
 * RegistrationFragment.handleClick along with the clicked view.
 */
final class RegistrationClickListener implements View.OnClickListener {
  private final RegistrationFragment fragment;

  private RegistrationClickListener(RegistrationFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(RegistrationFragment fragment) {
    return new RegistrationClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    RegistrationFragment.handleClick(fragment, view);
  }
}
