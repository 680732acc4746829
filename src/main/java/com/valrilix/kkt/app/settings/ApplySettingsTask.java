/*
 * Action that copies the current settings tree into the settings model when it runs.
 * SettingsManager wraps it in Completable.fromAction, so nothing happens until that Completable is
 * subscribed.
 */
package com.valrilix.kkt.app.settings;

import io.reactivex.functions.Action;

import java.util.HashMap;

final class ApplySettingsTask implements Action {
    private final SettingsManager settingsManager;
    private final PageStore settings;

    public static Action create(final SettingsManager settingsManager, final PageStore settings) {
        return new ApplySettingsTask(settingsManager, settings);
    }

    private ApplySettingsTask(final SettingsManager settingsManager, final PageStore settings) {
        this.settingsManager = settingsManager;
        this.settings = settings;
    }

    @Override
    public void run() throws Exception {
        final HashMap<String, String> map = new HashMap<>();
        // The index page adds its values into a fresh map, starting from the root path "".
        settings.getIndexPage().addValues(map, "");
        // settingsModel is package-private so that this task can hand it the collected map.
        settingsManager.settingsModel.setMap(map);
    }
}
