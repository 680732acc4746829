/*
 * Packs a BaseActivity and one notification into a Runnable, so that
 * BaseActivity.dispatchNotification can be run later by whatever executes the Runnable.
 */
package com.valrilix.kkt.app.views.activities;

import com.valrilix.kkt.model.notifications.INotification;

final class BaseActivityNotificationRunnable implements Runnable {
    private final BaseActivity activity;
    private final INotification notification;

    private BaseActivityNotificationRunnable(BaseActivity activity, INotification notification) {
        this.activity = activity;
        this.notification = notification;
    }

    public static Runnable create(BaseActivity activity, INotification notification) {
        return new BaseActivityNotificationRunnable(activity, notification);
    }

    @Override
    public void run() {
        // Both values are captured at creation, so every run dispatches the same notification to
        // the same activity.
        BaseActivity.dispatchNotification(activity, notification);
    }
}
