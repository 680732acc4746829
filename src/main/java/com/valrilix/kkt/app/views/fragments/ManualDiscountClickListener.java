package com.valrilix.kkt.app.views.fragments;

import android.view.View;

/**
 * Bound to one ManualDiscountFragment. Every click goes to the keypad's cancel, as the header's
 * back icon does.
 */
final class ManualDiscountClickListener implements View.OnClickListener {
  private final ManualDiscountFragment fragment;

  private ManualDiscountClickListener(ManualDiscountFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(ManualDiscountFragment fragment) {
    return new ManualDiscountClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    fragment.inputWatcher.onCancel();
  }
}
