package com.valrilix.kkt.app.views.fragments;

import android.view.View;

/**
 * Forwards each click and its view to DiagnosticsFragment.access$2200 for the fragment given at
 * creation.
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
    DiagnosticsFragment.access$2200(fragment, view);
  }
}
