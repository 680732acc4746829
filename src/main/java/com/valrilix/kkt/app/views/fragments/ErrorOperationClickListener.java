/*
 * Adapts a CorrectionChequeClosePresenter to Android's View.OnClickListener; the view passed to
 * onClick is never read.
 */
package com.valrilix.kkt.app.views.fragments;

import android.view.View;

import com.valrilix.kkt.model.presenters.CorrectionChequeClosePresenter;

/**
 * Holds a CorrectionChequeClosePresenter, not a fragment. Each click calls presenter.back().
 */
final class ErrorOperationClickListener implements View.OnClickListener {
  private final CorrectionChequeClosePresenter presenter;

  private ErrorOperationClickListener(CorrectionChequeClosePresenter presenter) {
    this.presenter = presenter;
  }

  /**
   * The private constructor makes this factory the only way to build one, returned as the bare
   * interface type.
   */
  public static View.OnClickListener create(CorrectionChequeClosePresenter presenter) {
    return new ErrorOperationClickListener(presenter);
  }

  @Override
  public void onClick(View view) {
    // The presenter was captured at creation, so the listener keeps calling that same presenter
    // for its whole life.
    presenter.back();
  }
}
