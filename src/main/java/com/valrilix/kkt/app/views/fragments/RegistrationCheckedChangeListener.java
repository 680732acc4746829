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
   * Passes the new checked state to the presenter; the box follows its answer and unchecks on an
   * error. Android calls this for programmatic setChecked changes as well as for user taps.
   */
  @Override
  public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
    fragment.registrationPresenter.onSendChequeChecked(b).subscribe(RegistrationBooleanConsumer.create(fragment),
        error -> fragment.setSendToChecked(false));
  }
}
