/*
 * Starts the stored intent through the AppUpdater's context when run. AppUpdater wraps it in a
 * Completable on the main thread to open the package installer for the downloaded APK.
 */
package com.valrilix.kkt.app.reports;

import android.content.Intent;

import io.reactivex.functions.Action;

final class InstallActivityAction implements Action {

    private final AppUpdater updater;
    private final Intent intent;

    private InstallActivityAction(AppUpdater updater, Intent intent) {
        this.updater = updater;
        this.intent = intent;
    }

    public static Action create(AppUpdater updater, Intent intent) {
        return new InstallActivityAction(updater, intent);
    }

    @Override
    public void run() throws Exception {
        updater.context.startActivity(intent);
    }
}
