package com.valrilix.kkt.app.views.fragments;

import android.view.View;

/**
 * Each click hides both warning panels of the fragment given at creation and reruns its load.
 */
final class DiagnosticsClickListener2 implements View.OnClickListener {
  private final DiagnosticsFragment fragment;

  private DiagnosticsClickListener2(DiagnosticsFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(DiagnosticsFragment fragment) {
    return new DiagnosticsClickListener2(fragment);
  }

  @Override
  public void onClick(View view) {
    fragment.expiredFnPanel.setVisibility(View.GONE);
    fragment.notSentWarningPanel.setVisibility(View.GONE);
    fragment.diagnosticsPresenter.load(fragment.getContext());
  }
}
