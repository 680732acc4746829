package com.valrilix.kkt.app.views.fragments;

import android.view.View;
import android.widget.Button;

import com.valrilix.kkt.model.presenters.BaseCashInOutPresenter;

/**
 * The button given at creation is kept apart from the clicked view. onButtonClick receives both,
 * and they need not be the same widget.
 */
final class BaseCashInOutClickListener implements View.OnClickListener {
  private final BaseCashInOutPresenter presenter;

  private final Button button;

  private BaseCashInOutClickListener(BaseCashInOutPresenter presenter, Button button) {
    this.presenter = presenter;
    this.button = button;
  }

  public static View.OnClickListener create(BaseCashInOutPresenter presenter, Button button) {
    return new BaseCashInOutClickListener(presenter, button);
  }

  @Override
  public void onClick(View view) {
    BaseCashInOutFragment.onButtonClick(presenter, button, view);
  }
}
