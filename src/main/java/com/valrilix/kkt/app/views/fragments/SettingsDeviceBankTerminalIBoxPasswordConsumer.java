/*
 * An RxJava consumer that is bound to one bank-terminal presenter and forwards every emitted value
 * to onDevicePasswordChanged as the new password text.
 */
package com.valrilix.kkt.app.views.fragments;

import com.valrilix.kkt.model.presenters.SettingsDeviceBankTerminalIBoxPresenter;

import io.reactivex.functions.Consumer;

final class SettingsDeviceBankTerminalIBoxPasswordConsumer implements Consumer {
	private final SettingsDeviceBankTerminalIBoxPresenter presenter;

	private SettingsDeviceBankTerminalIBoxPasswordConsumer(SettingsDeviceBankTerminalIBoxPresenter presenter) {
		this.presenter = presenter;
	}

	public static Consumer create(SettingsDeviceBankTerminalIBoxPresenter presenter) {
		return new SettingsDeviceBankTerminalIBoxPasswordConsumer(presenter);
	}

	@Override
	public void accept(Object value) {
		// A non-String emission fails this cast with ClassCastException, so the presenter never
		// sees it.
		this.presenter.onDevicePasswordChanged((String)value);
	}
}
