/*
 * An RxJava consumer that is bound to one bank-terminal presenter and forwards each emitted value
 * to onDeviceWidthChanged as text, not as a number.
 */
package com.valrilix.kkt.app.views.fragments;

import com.valrilix.kkt.model.presenters.SettingsDeviceBankTerminalIBoxPresenter;

import io.reactivex.functions.Consumer;

final class SettingsDeviceBankTerminalIBoxWidthConsumer implements Consumer {
	private final SettingsDeviceBankTerminalIBoxPresenter presenter;

	private SettingsDeviceBankTerminalIBoxWidthConsumer(SettingsDeviceBankTerminalIBoxPresenter presenter) {
		this.presenter = presenter;
	}

	public static Consumer create(SettingsDeviceBankTerminalIBoxPresenter presenter) {
		return new SettingsDeviceBankTerminalIBoxWidthConsumer(presenter);
	}

	@Override
	public void accept(Object value) {
		// The width arrives as a String; a non-String emission fails this cast with
		// ClassCastException.
		this.presenter.onDeviceWidthChanged((String)value);
	}
}
