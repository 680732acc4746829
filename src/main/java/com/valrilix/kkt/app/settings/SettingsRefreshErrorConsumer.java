/*
 * Stateless singleton RxJava error callback: each Throwable it receives is passed to
 * SettingsHttpHandler.SettingsPageSource.onRefreshError, so every subscriber can reuse INSTANCE.
 */
package com.valrilix.kkt.app.settings;

import io.reactivex.functions.Consumer;

final class SettingsRefreshErrorConsumer implements Consumer<Throwable> {
	private static final SettingsRefreshErrorConsumer INSTANCE = new SettingsRefreshErrorConsumer();
	
	private SettingsRefreshErrorConsumer() {
	}

	public static Consumer<Throwable> instance() {
		return INSTANCE;
	}
	
	@Override
	public void accept(Throwable error) throws Exception {
		SettingsHttpHandler.SettingsPageSource.onRefreshError(error);
	}

}
