/*
 * An RxJava consumer that is bound to one clipboard-scanner presenter and forwards every emitted
 * value to onStartFlagChanged as the new start-flag text.
 */
package com.valrilix.kkt.app.views.fragments;

import com.valrilix.kkt.model.presenters.SettingsDeviceClipboardScannerPresenter;

import io.reactivex.functions.Consumer;

final class SettingsDeviceClipboardScannerStartFlagConsumer implements Consumer {
	private final SettingsDeviceClipboardScannerPresenter presenter;

	private SettingsDeviceClipboardScannerStartFlagConsumer(SettingsDeviceClipboardScannerPresenter presenter) {
		this.presenter = presenter;
	}

	public static Consumer create(SettingsDeviceClipboardScannerPresenter presenter) {
		return new SettingsDeviceClipboardScannerStartFlagConsumer(presenter);
	}

	@Override
	public void accept(Object value) {
		// A non-String emission fails this cast with ClassCastException before the presenter is
		// reached.
		this.presenter.onStartFlagChanged((String)value);
	}
}
