package com.valrilix.kkt.app.views.fragments;

import android.view.View;

import com.valrilix.kkt.model.notifications.INotification;
import com.valrilix.kkt.model.notifications.Notification;
import com.valrilix.kkt.model.presenters.MenuUsersPresenter;

/**
 * Keeps only the presenter, with no fragment instance. Every click asks it to lock the cash
 * register, as the lock button does.
 */
final class MenuUsersPresenterClickListener implements View.OnClickListener {
  private final MenuUsersPresenter presenter;

  private MenuUsersPresenterClickListener(MenuUsersPresenter presenter) {
    this.presenter = presenter;
  }

  public static View.OnClickListener create(MenuUsersPresenter presenter) {
    return new MenuUsersPresenterClickListener(presenter);
  }

  @Override
  public void onClick(View view) {
    presenter.onClickButton(new Notification(INotification.Code.LOCK, ""));
  }
}
