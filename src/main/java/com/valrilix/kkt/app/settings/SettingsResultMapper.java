package com.valrilix.kkt.app.settings;

import io.reactivex.functions.Function;

/**
 * Passes each parsed PageStore, with the captured controller, to
 * SettingsManager.applySettingsAsync. Its return value becomes the emitted item.
 */
final class SettingsResultMapper implements Function<PageStore, Object> {
	private final SettingsManager controller;

	private SettingsResultMapper(SettingsManager controller) {
		this.controller = controller;
	}

	public static Function<PageStore, Object> create(SettingsManager controller) {
		return new SettingsResultMapper(controller);
	}

	@Override
	public Object apply(PageStore result) throws Exception {
		return SettingsManager.applySettingsAsync(controller, result);
	}

}
