/*
 * An RxJava consumer that is bound to one HID scanner hub presenter and passes each emitted value
 * to setName as an Integer selection.
 */
package com.valrilix.kkt.app.views.fragments;

import com.valrilix.kkt.model.presenters.SettingsDeviceHidScannerHubPresenter;

import io.reactivex.functions.Consumer;

final class SettingsDeviceHidScannerHubNameConsumer implements Consumer {
	private final SettingsDeviceHidScannerHubPresenter presenter;

	private SettingsDeviceHidScannerHubNameConsumer(SettingsDeviceHidScannerHubPresenter presenter) {
		this.presenter = presenter;
	}

	public static Consumer create(SettingsDeviceHidScannerHubPresenter presenter) {
		return new SettingsDeviceHidScannerHubNameConsumer(presenter);
	}

	@Override
	public void accept(Object value) {
		// The emission must be an Integer; any other type fails the cast with ClassCastException
		// before the presenter is called.
		this.presenter.setName((Integer)value);
	}
}
