/*
 * An RxJava consumer that is bound to one camera presenter and passes each emitted value to
 * setLightNameSelection as a selection index.
 */
package com.valrilix.kkt.app.views.fragments;

import com.valrilix.kkt.model.presenters.SettingsDeviceCameraPresenter;

import io.reactivex.functions.Consumer;

final class SettingsDeviceCameraLightNameConsumer implements Consumer {
	private final SettingsDeviceCameraPresenter presenter;

	private SettingsDeviceCameraLightNameConsumer(SettingsDeviceCameraPresenter presenter) {
		this.presenter = presenter;
	}

	public static Consumer create(SettingsDeviceCameraPresenter presenter) {
		return new SettingsDeviceCameraLightNameConsumer(presenter);
	}

	@Override
	public void accept(Object value) {
		// The emission must be an Integer; any other type fails the cast with ClassCastException.
		this.presenter.setLightNameSelection((Integer)value);
	}
}
