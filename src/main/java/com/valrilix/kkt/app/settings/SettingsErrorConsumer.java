/*
 * Stateless singleton RxJava error callback: each Throwable it receives goes to
 * SettingsManager.ignoreError, so every subscriber can reuse the same INSTANCE.
 */
package com.valrilix.kkt.app.settings;

import io.reactivex.functions.Consumer;

final class SettingsErrorConsumer implements Consumer<Throwable> {
	private static final SettingsErrorConsumer INSTANCE = new SettingsErrorConsumer();
	
	private SettingsErrorConsumer() {
	}

	public static Consumer<Throwable> instance() {
		return INSTANCE;
	}
	
	@Override
	public void accept(Throwable error) throws Exception {
		SettingsManager.ignoreError(error);
	}

}
