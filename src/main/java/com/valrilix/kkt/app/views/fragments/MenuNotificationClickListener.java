package com.valrilix.kkt.app.views.fragments;

import android.view.View;

import com.valrilix.kkt.model.notifications.Notification;

/**
 * Keeps the same flag text and notification given at creation. Every click sends the notification,
 * after closing the menu if the flags contain X.
 */
final class MenuNotificationClickListener implements View.OnClickListener {
  private final MenuFragment fragment;

  private final String text;

  private final Notification notification;

  private MenuNotificationClickListener(MenuFragment fragment, String text,
      Notification notification) {
    this.fragment = fragment;
    this.text = text;
    this.notification = notification;
  }

  public static View.OnClickListener create(MenuFragment fragment, String text, Notification notification) {
    return new MenuNotificationClickListener(fragment, text, notification);
  }

  @Override
  public void onClick(View view) {
    if (text.contains("X")) {
      fragment.presenter.back();
    }
    fragment.notificationService.notify(notification);
  }
}
