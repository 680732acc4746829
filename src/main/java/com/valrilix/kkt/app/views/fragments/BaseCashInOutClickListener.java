package com.valrilix.kkt.app.views.fragments;

import android.view.View;
import android.widget.Button;

import com.valrilix.kkt.model.presenters.BaseCashInOutPresenter;

/**
 * The banknote amount is read from the label of the button given at creation, not from the
 * clicked view, and they need not be the same widget.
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
    presenter.onClickBanknote(Integer.valueOf(button.getText().toString()));
  }
}
