/*
 * An RxJava consumer that is bound to one bank-terminal presenter and forwards every emitted value
 * to onDeviceLoginChanged as the new login text.
 */
package com.valrilix.kkt.app.views.fragments;

import com.valrilix.kkt.model.presenters.SettingsDeviceBankTerminalIBoxPresenter;

import io.reactivex.functions.Consumer;

final class SettingsDeviceBankTerminalIBoxLoginConsumer implements Consumer {
	private final SettingsDeviceBankTerminalIBoxPresenter presenter;

	private SettingsDeviceBankTerminalIBoxLoginConsumer(SettingsDeviceBankTerminalIBoxPresenter presenter) {
		this.presenter = presenter;
	}

	public static Consumer create(SettingsDeviceBankTerminalIBoxPresenter presenter) {
		return new SettingsDeviceBankTerminalIBoxLoginConsumer(presenter);
	}

	@Override
	public void accept(Object value) {
		// A non-String emission fails this cast with ClassCastException before the presenter is
		// reached.
		this.presenter.onDeviceLoginChanged((String)value);
	}
}
