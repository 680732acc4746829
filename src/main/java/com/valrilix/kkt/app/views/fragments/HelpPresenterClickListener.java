/*
 * Turns a HelpPresenter into a click handler for a view. The clicked view argument is ignored.
 * Create is the only way to build one, because the constructor is private.
 */
package com.valrilix.kkt.app.views.fragments;

import android.view.View;

import com.valrilix.kkt.model.presenters.HelpPresenter;

/**
 * Keeps only the presenter, not a fragment. Each click calls presenter.back().
 */
final class HelpPresenterClickListener implements View.OnClickListener {
  private final HelpPresenter presenter;

  private HelpPresenterClickListener(HelpPresenter presenter) {
    this.presenter = presenter;
  }

  public static View.OnClickListener create(HelpPresenter presenter) {
    return new HelpPresenterClickListener(presenter);
  }

  @Override
  public void onClick(View view) {
    presenter.back();
  }
}
