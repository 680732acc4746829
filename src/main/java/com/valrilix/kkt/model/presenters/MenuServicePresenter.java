/*
 * Shows a list of notifications passed in at construction. A click closes this screen with back,
 * then posts the notification at the clicked position, and the user button posts
 * VIEW_SMALL_MENU_USERS.
 */
package com.valrilix.kkt.model.presenters;

import com.valrilix.kkt.model.notifications.INotification;
import com.valrilix.kkt.model.notifications.Notification;

import java.util.ArrayList;
import java.util.List;

public class MenuServicePresenter extends BasePresenter {
    private List<Notification> items = new ArrayList<>();

    public MenuServicePresenter(List<Notification> items) {
        this.items = items;
    }

    public void onClickUser() {
        mNotificationService.notify(INotification.Code.VIEW_SMALL_MENU_USERS);
    }

    @Override
    public void onListItemClick(final int position) {
        back();
        mNotificationService.notify(items.get(position));
    }
}
