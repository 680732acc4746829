/*
 * Fills the main menu on creation with the section tiles, the lock and the current user;
 * onUpdateView refreshes only the user. Each tile is a Notification that pairs a code with its
 * caption. The user and lock clicks just raise a code through the notification service, which does
 * the rest.
 */
package com.valrilix.kkt.model.presenters;

import com.valrilix.kkt.model.notifications.INotification;
import com.valrilix.kkt.model.notifications.Notification;
import com.valrilix.kkt.model.views.ISupervisorView;
import com.valrilix.kkt.model.views.info.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Main menu: one tile per section (the sections that have a white icon in ViewHelper), the
 * current user in the header, the user menu and the lock.
 */
public class SupervisorPresenter extends BasePresenter {

    public void onCreate(ISupervisorView view) {
        super.onCreate(view);
        view.fillButtons(createButtons());
        view.enableLock(true);
        fillUser();
    }

    /**
     * The tiles are handed to the view in the order they are added here.
     */
    private List<Notification> createButtons() {
        List<Notification> buttons = new ArrayList<>();
        buttons.add(new Notification(INotification.Code.VIEW_REGISTRATION, "ПРОДАЖА"));
        buttons.add(new Notification(INotification.Code.VIEW_MENU_REFUND, "ВОЗВРАТ"));
        buttons.add(new Notification(INotification.Code.VIEW_MENU_CHEQUES, "ЧЕКИ"));
        buttons.add(new Notification(INotification.Code.VIEW_REPORTS, "ОТЧЕТЫ"));
        buttons.add(new Notification(INotification.Code.VIEW_CASH_IN_OUT, "ВНЕСЕНИЕ/ИЗЪЯТИЕ"));
        buttons.add(new Notification(INotification.Code.VIEW_MENU_GOODS, "ТОВАРЫ"));
        buttons.add(new Notification(INotification.Code.VIEW_SETTINGS, "НАСТРОЙКИ"));
        buttons.add(new Notification(INotification.Code.DIAGNOSTICS, "ДИАГНОСТИКА"));
        buttons.add(new Notification(INotification.Code.HELP, "ПОМОЩЬ"));
        return buttons;
    }

    private void fillUser() {
        UserInfo user = getViewService().getActiveUser();
        // With no active user, or once the view is gone, the header is left as it is.
        if (user != null && view != null) {
            ((ISupervisorView) view).fillUser(user);
        }
    }

    /**
     * The user may have been switched while another screen was shown.
     */
    @Override
    public void onUpdateView() {
        fillUser();
    }

    public void onClickUser() {
        // The user menu opens through the notification, not from here.
        mNotificationService.notify(INotification.Code.VIEW_MENU_USERS);
    }

    public void onClickLock() {
        // Locking is handled by whatever listens for LOCK.
        mNotificationService.notify(INotification.Code.LOCK);
    }
}
