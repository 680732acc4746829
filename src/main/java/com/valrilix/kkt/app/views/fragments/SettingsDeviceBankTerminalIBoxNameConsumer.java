/*
 * An RxJava consumer that is bound to one bank-terminal presenter and passes each emitted value to
 * setDeviceNameSelection as a selection index.
 */
package com.valrilix.kkt.app.views.fragments;

import com.valrilix.kkt.model.presenters.SettingsDeviceBankTerminalIBoxPresenter;

import io.reactivex.functions.Consumer;

final class SettingsDeviceBankTerminalIBoxNameConsumer implements Consumer {
	private final SettingsDeviceBankTerminalIBoxPresenter presenter;

	private SettingsDeviceBankTerminalIBoxNameConsumer(SettingsDeviceBankTerminalIBoxPresenter presenter) {
		this.presenter = presenter;
	}

	public static Consumer create(SettingsDeviceBankTerminalIBoxPresenter presenter) {
		return new SettingsDeviceBankTerminalIBoxNameConsumer(presenter);
	}

	@Override
	public void accept(Object value) {
		// The emission must be an Integer; any other type fails the cast with ClassCastException
		// before the presenter is called.
		this.presenter.setDeviceNameSelection((Integer)value);
	}
}
