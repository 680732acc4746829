package com.valrilix.kkt.app.views.fragments;

import android.view.View;

/**
 * Each click goes to inputWatcher.onCancel() of the fragment given at creation, so it acts
 * exactly like the cancel key.
 */
final class EditBuyFirstClickListener implements View.OnClickListener {
  private final EditBuyFragment fragment;

  private EditBuyFirstClickListener(EditBuyFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(EditBuyFragment fragment) {
    return new EditBuyFirstClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    fragment.inputWatcher.onCancel();
  }
}
