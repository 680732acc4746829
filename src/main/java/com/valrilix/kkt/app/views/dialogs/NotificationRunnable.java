/*
 * Runnable that BaseDialog.onReceive posts to the top activity's UI thread; it holds one dialog
 * and one notification and, when run, passes that notification to the dialog's handleNotification.
 */
package com.valrilix.kkt.app.views.dialogs;

import com.valrilix.kkt.model.notifications.INotification;

final class NotificationRunnable implements Runnable {
    private final BaseDialog dialog;
    private final INotification notification;

    private NotificationRunnable(BaseDialog dialog, INotification notification){
        this.dialog = dialog;
        this.notification = notification;
    }

    public static Runnable create(BaseDialog dialog, INotification notification) {
        return new NotificationRunnable(dialog, notification);
    }

    @Override
    public void run() {
        dialog.handleNotification(notification);
    }
}
