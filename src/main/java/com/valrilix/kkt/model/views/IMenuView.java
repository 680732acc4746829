package com.valrilix.kkt.model.views;

import com.valrilix.kkt.model.notifications.Notification;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Экран меню из списка пунктов-уведомлений
 */
public interface IMenuView extends IBaseView {

    /**
     * Список пунктов меню для передачи в аргументах экрана
     */
    class NotificationList implements Serializable {
        private final ArrayList<Notification> notifications;

        public NotificationList(List<Notification> notifications) {
            this.notifications = new ArrayList<>(notifications);
        }

        public List<Notification> getNotifications() {
            return notifications;
        }
    }
}
