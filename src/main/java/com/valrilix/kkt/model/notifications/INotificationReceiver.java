/*
 * Listener contract covering subscribe, unsubscribe and per-notification handling.
 */
package com.valrilix.kkt.model.notifications;

public interface INotificationReceiver {
    void subscribe();
    void unsubscribe();
    void onReceive(INotification notification);
}
