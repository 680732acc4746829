/*
 * Wraps an AppSettingsActivity in a Callable whose call runs AppSettingsActivity.loadSettings for
 * that activity.
 */
package com.valrilix.kkt.app.views.activities;

import java.util.concurrent.Callable;

final class AppSettingsCallable implements Callable {
    private final AppSettingsActivity activity;

    private AppSettingsCallable(AppSettingsActivity activity) {
        this.activity = activity;
    }

    public static Callable create(AppSettingsActivity activity) {
        return new AppSettingsCallable(activity);
    }

    @Override
    public Object call() throws Exception {
        // The result and any exception from loadSettings pass straight through to whoever invokes
        // call.
        return AppSettingsActivity.loadSettings(activity);
    }
}
