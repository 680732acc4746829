/*
 * An RxJava consumer that is bound to one clipboard-scanner presenter and forwards every emitted
 * value to onStopFlagChanged as the new stop-flag text.
 */
package com.valrilix.kkt.app.views.fragments;

import com.valrilix.kkt.model.presenters.SettingsDeviceClipboardScannerPresenter;

import io.reactivex.functions.Consumer;

final class SettingsDeviceClipboardScannerStopFlagConsumer implements Consumer {
	private final SettingsDeviceClipboardScannerPresenter presenter;

	private SettingsDeviceClipboardScannerStopFlagConsumer(SettingsDeviceClipboardScannerPresenter presenter) {
		this.presenter = presenter;
	}

	public static Consumer create(SettingsDeviceClipboardScannerPresenter presenter) {
		return new SettingsDeviceClipboardScannerStopFlagConsumer(presenter);
	}

	@Override
	public void accept(Object value) {
		// A non-String emission fails this cast with ClassCastException before the presenter is
		// reached.
		this.presenter.onStopFlagChanged((String)value);
	}
}
