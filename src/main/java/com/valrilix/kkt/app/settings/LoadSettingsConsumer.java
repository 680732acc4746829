/*
 * Success callback for SettingsManager.loadSettingValue that takes the map of stored values and
 * loads it into one settings element under the given value path.
 */
package com.valrilix.kkt.app.settings;

import com.valrilix.kkt.app.settings.PageStore.SettingsElement;

import io.reactivex.functions.Consumer;

import java.util.Map;

final class LoadSettingsConsumer implements Consumer {
    private final SettingsElement settingItem;
    private final String valuePath;

    public static Consumer create(final SettingsElement settingItem, final String valuePath) {
        return new LoadSettingsConsumer(settingItem, valuePath);
    }

    private LoadSettingsConsumer(final SettingsElement settingItem, final String valuePath) {
        this.settingItem = settingItem;
        this.valuePath = valuePath;
    }

    /**
     * The cast to a raw Map is unchecked, so a value that is not a Map raises ClassCastException
     * and fails the Single.
     */
    @Override
    public void accept(Object values) throws Exception {
        settingItem.loadValues((Map) values, valuePath);
    }
}
