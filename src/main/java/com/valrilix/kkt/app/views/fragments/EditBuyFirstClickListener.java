package com.valrilix.kkt.app.views.fragments;

import android.view.View;

/**
 * Forwards each click and its view to EditBuyFragment.access$1300 for the fragment given at
 * creation.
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
    EditBuyFragment.access$1300(fragment, view);
  }
}
