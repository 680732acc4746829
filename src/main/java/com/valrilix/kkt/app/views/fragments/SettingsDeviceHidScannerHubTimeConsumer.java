/*
 * An RxJava consumer that is bound to one HID scanner hub presenter and forwards each emitted
 * value to onTimeChanged as text, not as a number.
 */
package com.valrilix.kkt.app.views.fragments;

import com.valrilix.kkt.model.presenters.SettingsDeviceHidScannerHubPresenter;

import io.reactivex.functions.Consumer;

final class SettingsDeviceHidScannerHubTimeConsumer implements Consumer {
	private final SettingsDeviceHidScannerHubPresenter presenter;

	private SettingsDeviceHidScannerHubTimeConsumer(SettingsDeviceHidScannerHubPresenter presenter) {
		this.presenter = presenter;
	}

	public static Consumer create(SettingsDeviceHidScannerHubPresenter presenter) {
		return new SettingsDeviceHidScannerHubTimeConsumer(presenter);
	}

	@Override
	public void accept(Object value) {
		// A non-String emission fails this cast with ClassCastException before the presenter is
		// reached.
		this.presenter.onTimeChanged((String)value);
	}
}
