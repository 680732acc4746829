/*
 * RxJava mapping function, suited to flatMapCompletable, that turns each Boolean result into a
 * CompletableSource. It does so by passing the result, together with the SettingsManager captured
 * at creation, to the static SettingsManager.applyCurrentSettings.
 */
package com.valrilix.kkt.app.settings;

import io.reactivex.CompletableSource;
import io.reactivex.functions.Function;

final class SettingsToggleMapper implements Function<Boolean, CompletableSource> {
    private final SettingsManager controller;

    private SettingsToggleMapper(SettingsManager controller) {
        this.controller = controller;
    }

    public static Function<Boolean, CompletableSource> create(SettingsManager controller) {
        return new SettingsToggleMapper(controller);
    }

    @Override
    public CompletableSource apply(Boolean result) throws Exception {
        return SettingsManager.applyCurrentSettings(controller, result);
    }

}
