/*
 * Wraps a call to ViewServiceImpl.startActivityById with a fixed activity and id so it can run
 * later as a Runnable; each run() repeats the same call with the same pair.
 */
package com.valrilix.kkt.app;

import android.app.Activity;

final class ActivityRunnable implements Runnable {

    private final Activity activity;

    private final int id;

    private ActivityRunnable(final Activity activity, final int id) {
        this.activity = activity;
        this.id = id;
    }

    public static Runnable create(final Activity activity, final int id) {
        return new ActivityRunnable(activity, id);
    }

    @Override
    public void run() {
        ViewServiceImpl.startActivityById(activity, id);
    }
}
