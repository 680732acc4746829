/*
 * Action that holds the connection values and the cache service for one reconnect. saveValuesAsync
 * wraps it in a Completable, so every retry reruns the whole reconnect with the same inputs.
 */
package com.valrilix.kkt.app.settings;

import com.valrilix.kkt.model.services.IAppSettingsCacheService;

import io.reactivex.functions.Action;

import java.util.Map;

final class ReconnectDeviceTask implements Action {
    private final SettingsManager settingsManager;
    private final Map values;
    private final IAppSettingsCacheService service;

    public static Action create(final SettingsManager settingsManager, Map values, IAppSettingsCacheService service) {
        return new ReconnectDeviceTask(settingsManager, values, service);
    }

    private ReconnectDeviceTask(final SettingsManager settingsManager, Map values, IAppSettingsCacheService service) {
        this.settingsManager = settingsManager;
        this.values = values;
        this.service = service;
    }

    /**
     * Goes through the static runReconnectDevice because reconnectDevice is private to
     * SettingsManager.
     */
    @Override
    public void run() throws Exception {
        SettingsManager.runReconnectDevice(settingsManager, values, service);
    }
}
