package com.valrilix.kkt.app.views.fragments;

import android.widget.CompoundButton;

final class RegistrationCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
  private final RegistrationFragment fragment;

  private RegistrationCheckedChangeListener(RegistrationFragment fragment) {
    this.fragment = fragment;
  }

  public static CompoundButton.OnCheckedChangeListener create(RegistrationFragment fragment) {
    return new RegistrationCheckedChangeListener(fragment);
  }

  /**
   * Forwards the button and its new checked state. Android calls this for programmatic setChecked
   * changes as well as for user taps.
   */
  @Override
  public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
    RegistrationFragment.handleCheckedChanged(fragment, compoundButton, b);
  }
}
