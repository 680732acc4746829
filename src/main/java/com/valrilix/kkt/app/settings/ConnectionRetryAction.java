/*
 * RxJava Action that captures a receiver and a device manager when it is built. Each time it runs,
 * it passes both to the static ConnectionSettingsReceiver.checkConnection.
 */
package com.valrilix.kkt.app.settings;

import com.valrilix.kkt.model.services.IDeviceManager;

import io.reactivex.functions.Action;

final class ConnectionRetryAction implements Action {
	private final ConnectionSettingsReceiver receiver;
	private final IDeviceManager manager;
	
	private ConnectionRetryAction(ConnectionSettingsReceiver receiver, IDeviceManager manager) {
		this.receiver = receiver;
		this.manager = manager;
	}

	/**
	 * Returns a new instance on every call and stores both references as given, null included.
	 */
	public static Action create(ConnectionSettingsReceiver receiver, IDeviceManager manager) {
		return new ConnectionRetryAction(receiver, manager);
	}

	@Override
	public void run() throws Exception {
		ConnectionSettingsReceiver.checkConnection(receiver, manager);
	}

}
