package com.valrilix.kkt.app.views.fragments;

import android.view.View;

/**
 * Each click goes to inputWatcher.onCancel() of the fragment given at creation, so it acts
 * exactly like the cancel key.
 */
final class EditVoidBuyFirstClickListener implements View.OnClickListener {
  private final EditVoidBuyFragment fragment;

  private EditVoidBuyFirstClickListener(EditVoidBuyFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(EditVoidBuyFragment fragment) {
    return new EditVoidBuyFirstClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    fragment.inputWatcher.onCancel();
  }
}
