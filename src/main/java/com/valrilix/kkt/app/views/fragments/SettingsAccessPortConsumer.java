/*
 * An RxJava consumer that is bound to a single SettingsAccessPresenter and forwards each emitted
 * value to onPortChanged.
 */
package com.valrilix.kkt.app.views.fragments;

import com.valrilix.kkt.model.presenters.SettingsAccessPresenter;

import io.reactivex.functions.Consumer;

final class SettingsAccessPortConsumer implements Consumer {
	private final SettingsAccessPresenter presenter;

	private SettingsAccessPortConsumer(SettingsAccessPresenter presenter) {
		this.presenter = presenter;
	}

	public static Consumer create(SettingsAccessPresenter presenter) {
		return new SettingsAccessPortConsumer(presenter);
	}

	@Override
	public void accept(Object value) {
		// A value that is not a String fails this cast with ClassCastException; null passes
		// through.
		this.presenter.onPortChanged((String)value);
	}
}
