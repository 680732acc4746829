/*
 * Stateless singleton RxJava error callback: each Throwable it receives is passed to
 * ConnectionSettingsReceiver.logError, so all subscribers can share INSTANCE.
 */
package com.valrilix.kkt.app.settings;

import io.reactivex.functions.Consumer;

final class ConnectionErrorConsumer implements Consumer<Throwable> {
	private static final ConnectionErrorConsumer INSTANCE = new ConnectionErrorConsumer();
	
	private ConnectionErrorConsumer() {
	}

	public static Consumer<Throwable> instance() {
		return INSTANCE;
	}
	
	@Override
	public void accept(Throwable error) throws Exception {
		ConnectionSettingsReceiver.logError(error);
	}

}
