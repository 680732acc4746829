/*
 * An RxJava consumer that is bound to one HID scanner presenter and passes each emitted value to
 * setName as an Integer selection.
 */
package com.valrilix.kkt.app.views.fragments;

import com.valrilix.kkt.model.presenters.SettingsDeviceHidScannerPresenter;

import io.reactivex.functions.Consumer;

final class SettingsDeviceHidScannerNameConsumer implements Consumer {
	private final SettingsDeviceHidScannerPresenter presenter;

	private SettingsDeviceHidScannerNameConsumer(SettingsDeviceHidScannerPresenter presenter) {
		this.presenter = presenter;
	}

	public static Consumer create(SettingsDeviceHidScannerPresenter presenter) {
		return new SettingsDeviceHidScannerNameConsumer(presenter);
	}

	@Override
	public void accept(Object value) {
		// The emission must be an Integer; any other type fails the cast with ClassCastException.
		this.presenter.setName((Integer)value);
	}
}
