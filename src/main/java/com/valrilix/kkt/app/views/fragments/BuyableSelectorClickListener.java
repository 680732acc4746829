/*
 * The clicked view is ignored. fragment.presenter is read at click time, not at creation, so a
 * presenter assigned later is the one used, and a null presenter throws NullPointerException.
 */
package com.valrilix.kkt.app.views.fragments;

import android.view.View;

/**
 * Click handler that sends the captured fragment's presenter back.
 */
final class BuyableSelectorClickListener implements View.OnClickListener {
  private final BuyableSelectorFragment fragment;
  private BuyableSelectorClickListener(BuyableSelectorFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(BuyableSelectorFragment fragment) {
    return new BuyableSelectorClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    fragment.presenter.back();
  }
}
