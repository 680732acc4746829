/*
 * An RxJava consumer that is bound to one Bluetooth device presenter and forwards every emitted
 * value to onNumberChanged as text, not as a parsed number.
 */
package com.valrilix.kkt.app.views.fragments;

import com.valrilix.kkt.model.presenters.SettingsDeviceGaltatraBluetoothPresenter;

import io.reactivex.functions.Consumer;

final class SettingsDeviceGaltatraBluetoothNumberConsumer implements Consumer {
	private final SettingsDeviceGaltatraBluetoothPresenter presenter;

	private SettingsDeviceGaltatraBluetoothNumberConsumer(SettingsDeviceGaltatraBluetoothPresenter presenter) {
		this.presenter = presenter;
	}

	public static Consumer create(SettingsDeviceGaltatraBluetoothPresenter presenter) {
		return new SettingsDeviceGaltatraBluetoothNumberConsumer(presenter);
	}

	@Override
	public void accept(Object value) {
		// A non-String emission fails this cast with ClassCastException before the presenter is
		// reached.
		this.presenter.onNumberChanged((String)value);
	}
}
