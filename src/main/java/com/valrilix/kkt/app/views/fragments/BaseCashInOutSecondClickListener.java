package com.valrilix.kkt.app.views.fragments;

import android.view.View;

/**
 * Each click confirms through the input watcher of the fragment given at creation.
 */
final class BaseCashInOutSecondClickListener implements View.OnClickListener {
  private final BaseCashInOutFragment fragment;

  private BaseCashInOutSecondClickListener(BaseCashInOutFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(BaseCashInOutFragment fragment) {
    return new BaseCashInOutSecondClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    fragment.inputWatcher.onConfirm();
  }
}
