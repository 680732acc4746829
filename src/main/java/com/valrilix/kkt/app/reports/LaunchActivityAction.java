/*
 * Starts the stored intent through the AppUpdater's context when run. AppUpdater wraps it in a
 * Completable on the main thread to launch the manager app.
 */
package com.valrilix.kkt.app.reports;

import android.content.Intent;

import io.reactivex.functions.Action;

final class LaunchActivityAction implements Action {

    private final AppUpdater updater;
    private final Intent intent;

    private LaunchActivityAction(AppUpdater updater, Intent intent) {
        this.updater = updater;
        this.intent = intent;
    }

    public static Action create(AppUpdater updater, Intent intent) {
        return new LaunchActivityAction(updater, intent);
    }
    @Override
    public void run() throws Exception {
        updater.context.startActivity(intent);
    }
}
