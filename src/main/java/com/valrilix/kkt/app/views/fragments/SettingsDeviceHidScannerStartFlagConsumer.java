/*
 * An RxJava consumer that is bound to one HID scanner presenter and forwards every emitted value
 * to onStartFlagChanged as the start-flag text.
 */
package com.valrilix.kkt.app.views.fragments;

import com.valrilix.kkt.model.presenters.SettingsDeviceHidScannerPresenter;

import io.reactivex.functions.Consumer;

final class SettingsDeviceHidScannerStartFlagConsumer implements Consumer {
	private final SettingsDeviceHidScannerPresenter presenter;

	private SettingsDeviceHidScannerStartFlagConsumer(SettingsDeviceHidScannerPresenter presenter) {
		this.presenter = presenter;
	}

	public static Consumer create(SettingsDeviceHidScannerPresenter presenter) {
		return new SettingsDeviceHidScannerStartFlagConsumer(presenter);
	}

	@Override
	public void accept(Object value) {
		// A non-String emission fails this cast with ClassCastException before the presenter is
		// reached.
		this.presenter.onStartFlagChanged((String)value);
	}
}
