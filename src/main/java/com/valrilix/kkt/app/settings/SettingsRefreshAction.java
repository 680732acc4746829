/*
 * Shared stateless RxJava Action; each run calls the static
 * SettingsHttpHandler.SettingsPageSource.refresh, so subscribers can reuse INSTANCE.
 */
package com.valrilix.kkt.app.settings;

import io.reactivex.functions.Action;

final class SettingsRefreshAction implements Action {
	private static final SettingsRefreshAction INSTANCE = new SettingsRefreshAction();
	
	private SettingsRefreshAction() {
	}

	public static Action instance() {
		return INSTANCE;
	}
	
	@Override
	public void run() throws Exception {
		SettingsHttpHandler.SettingsPageSource.refresh();
	}

}
