package com.valrilix.kkt.app.views.fragments;

import android.view.View;

/**
 * Bound to one RegistrationFragment. Every click goes to its presenter's onClickVisualSearch, as
 * the goods button does.
 */
final class RegistrationFifthClickListener implements View.OnClickListener {
  private final RegistrationFragment fragment;

  private RegistrationFifthClickListener(RegistrationFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(RegistrationFragment fragment) {
    return new RegistrationFifthClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    fragment.registrationPresenter.onClickVisualSearch();
  }
}
