package com.valrilix.kkt.app.views.fragments;

import android.view.View;

/**
 * Every click cancels through the input watcher of the fragment given at creation.
 */
final class BaseCashInOutFirstClickListener implements View.OnClickListener {
  private final BaseCashInOutFragment fragment;

  private BaseCashInOutFirstClickListener(BaseCashInOutFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(BaseCashInOutFragment fragment) {
    return new BaseCashInOutFirstClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    fragment.inputWatcher.onCancel();
  }
}
