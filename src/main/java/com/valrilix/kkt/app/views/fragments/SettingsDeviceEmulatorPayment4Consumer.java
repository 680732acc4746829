/*
 * An RxJava consumer that is bound to one emulator presenter and forwards each emitted value to
 * onPayment4Changed.
 */
package com.valrilix.kkt.app.views.fragments;

import com.valrilix.kkt.model.presenters.SettingsDeviceEmulatorPresenter;

import io.reactivex.functions.Consumer;

final class SettingsDeviceEmulatorPayment4Consumer implements Consumer {
	private final SettingsDeviceEmulatorPresenter presenter;

	private SettingsDeviceEmulatorPayment4Consumer(SettingsDeviceEmulatorPresenter presenter) {
		this.presenter = presenter;
	}

	public static Consumer create(SettingsDeviceEmulatorPresenter presenter) {
		return new SettingsDeviceEmulatorPayment4Consumer(presenter);
	}

	@Override
	public void accept(Object value) {
		// A non-String emission fails this cast with ClassCastException; null passes through
		// unchanged.
		this.presenter.onPayment4Changed((String)value);
	}
}
