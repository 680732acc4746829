/*
 * An RxJava consumer that is bound to one emulator presenter and forwards each emitted value to
 * onRegisterChanged.
 */
package com.valrilix.kkt.app.views.fragments;

import com.valrilix.kkt.model.presenters.SettingsDeviceEmulatorPresenter;

import io.reactivex.functions.Consumer;

final class SettingsDeviceEmulatorRegisterConsumer implements Consumer {
	private final SettingsDeviceEmulatorPresenter presenter;

	private SettingsDeviceEmulatorRegisterConsumer(SettingsDeviceEmulatorPresenter presenter) {
		this.presenter = presenter;
	}

	public static Consumer create(SettingsDeviceEmulatorPresenter presenter) {
		return new SettingsDeviceEmulatorRegisterConsumer(presenter);
	}

	@Override
	public void accept(Object value) {
		// A non-String emission fails this cast with ClassCastException; null passes through
		// unchanged.
		this.presenter.onRegisterChanged((String)value);
	}
}
