package com.valrilix.kkt.app.settings;

import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

/**
 * Passes each parsed PageStore, with the captured controller, to
 * SettingsManager.loadIndexValues, which fills it with the stored values.
 */
final class SettingsResultMapper implements Function<PageStore, SingleSource<Object>> {
	private final SettingsManager controller;

	private SettingsResultMapper(SettingsManager controller) {
		this.controller = controller;
	}

	public static Function<PageStore, SingleSource<Object>> create(SettingsManager controller) {
		return new SettingsResultMapper(controller);
	}

	@Override
	public SingleSource<Object> apply(PageStore result) throws Exception {
		return SettingsManager.loadIndexValues(controller, result);
	}

}
