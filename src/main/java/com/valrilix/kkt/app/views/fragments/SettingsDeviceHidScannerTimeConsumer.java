/*
 * An RxJava consumer that is bound to one HID scanner presenter and forwards each emitted value to
 * onTimeChanged as text.
 */
package com.valrilix.kkt.app.views.fragments;

import com.valrilix.kkt.model.presenters.SettingsDeviceHidScannerPresenter;

import io.reactivex.functions.Consumer;

final class SettingsDeviceHidScannerTimeConsumer implements Consumer {
	private final SettingsDeviceHidScannerPresenter presenter;

	private SettingsDeviceHidScannerTimeConsumer(SettingsDeviceHidScannerPresenter presenter) {
		this.presenter = presenter;
	}

	public static Consumer create(SettingsDeviceHidScannerPresenter presenter) {
		return new SettingsDeviceHidScannerTimeConsumer(presenter);
	}

	@Override
	public void accept(Object value) {
		// A non-String emission fails this cast with ClassCastException; null passes through
		// unchanged.
		this.presenter.onTimeChanged((String)value);
	}
}
