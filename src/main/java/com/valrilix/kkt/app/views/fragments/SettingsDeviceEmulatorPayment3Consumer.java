/*
 * An RxJava consumer that is bound to one emulator presenter and forwards each emitted value to
 * onPayment3Changed.
 */
package com.valrilix.kkt.app.views.fragments;

import com.valrilix.kkt.model.presenters.SettingsDeviceEmulatorPresenter;

import io.reactivex.functions.Consumer;

final class SettingsDeviceEmulatorPayment3Consumer implements Consumer {
	private final SettingsDeviceEmulatorPresenter presenter;

	private SettingsDeviceEmulatorPayment3Consumer(SettingsDeviceEmulatorPresenter presenter) {
		this.presenter = presenter;
	}

	public static Consumer create(SettingsDeviceEmulatorPresenter presenter) {
		return new SettingsDeviceEmulatorPayment3Consumer(presenter);
	}

	@Override
	public void accept(Object value) {
		// A non-String emission fails this cast with ClassCastException; null passes through
		// unchanged.
		this.presenter.onPayment3Changed((String)value);
	}
}
