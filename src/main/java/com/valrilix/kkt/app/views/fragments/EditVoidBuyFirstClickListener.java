package com.valrilix.kkt.app.views.fragments;

import android.view.View;

/**
 * Forwards each click and its view to EditVoidBuyFragment.access$1300 for the fragment given at
 * creation.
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
    EditVoidBuyFragment.access$1300(fragment, view);
  }
}
