/*
 * An RxJava consumer that is bound to one HID scanner hub presenter and forwards every emitted
 * value to onStartFlagChanged as the new start-flag text.
 */
package com.valrilix.kkt.app.views.fragments;

import com.valrilix.kkt.model.presenters.SettingsDeviceHidScannerHubPresenter;

import io.reactivex.functions.Consumer;

final class SettingsDeviceHidScannerHubStartFlagConsumer implements Consumer {
	private final SettingsDeviceHidScannerHubPresenter presenter;

	private SettingsDeviceHidScannerHubStartFlagConsumer(SettingsDeviceHidScannerHubPresenter presenter) {
		this.presenter = presenter;
	}

	public static Consumer create(SettingsDeviceHidScannerHubPresenter presenter) {
		return new SettingsDeviceHidScannerHubStartFlagConsumer(presenter);
	}

	@Override
	public void accept(Object value) {
		// A non-String emission fails this cast with ClassCastException before the presenter is
		// reached.
		this.presenter.onStartFlagChanged((String)value);
	}
}
