/*
 * Dagger factory that assembles the device manager from five providers. get resolves the printer,
 * component, scheduler pool and settings model at once. It wraps the app settings manager in
 * DoubleCheck.lazy, so that dependency is created only when the manager first asks for it and the
 * same value is returned on each later request.
 */
package com.valrilix.kkt.model.services;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import com.valrilix.kkt.app.MainComponent;
import com.valrilix.kkt.app.Schedulers;
import com.valrilix.kkt.app.settings.SettingsManager;
import com.valrilix.kkt.model.settings.SettingsModel;

import javax.inject.Provider;

public final class DefaultDeviceManager_Factory implements Factory<DefaultDeviceManager> {
	private final Provider<ECRPrinter> printerProvider;
	private final Provider<MainComponent> injectorProvider;
	private final Provider<SettingsManager> appSettingsManagerProvider;
	private final Provider<Schedulers> poolProvider;
	private final Provider<SettingsModel> smProvider;

	public DefaultDeviceManager_Factory(
		Provider<ECRPrinter> printerProvider,
		Provider<MainComponent> injectorProvider,
		Provider<SettingsManager> appSettingsManagerProvider,
		Provider<Schedulers> poolProvider,
		Provider<SettingsModel> smProvider
	) {
		this.printerProvider = printerProvider;
		this.injectorProvider = injectorProvider;
		this.appSettingsManagerProvider = appSettingsManagerProvider;
		this.poolProvider = poolProvider;
		this.smProvider = smProvider;
	}

	@Override
	public DefaultDeviceManager get() {
		return newDefaultDeviceManager(printerProvider.get(), injectorProvider.get(), DoubleCheck.lazy(appSettingsManagerProvider),
									   poolProvider.get(), smProvider.get());
	}

	/**
	 * Only stores the providers; none of them is resolved until get is called.
	 */
	public static Factory<DefaultDeviceManager> create(
		Provider<ECRPrinter> printerProvider,
		Provider<MainComponent> injectorProvider,
		Provider<SettingsManager> appSettingsManagerProvider,
		Provider<Schedulers> poolProvider,
		Provider<SettingsModel> smProvider
	) {
		return new DefaultDeviceManager_Factory(printerProvider, injectorProvider, appSettingsManagerProvider, poolProvider, smProvider);
	}

	/**
	 * Builds a manager from instances already in hand. The settings manager must be passed as a
	 * dagger.Lazy, not as a resolved value, so its creation can still be put off.
	 */
	public static DefaultDeviceManager newDefaultDeviceManager(
		ECRPrinter printer,
		MainComponent injector,
		dagger.Lazy<SettingsManager> appSettingsManager,
		Schedulers pool, SettingsModel sm
	) {
		return new DefaultDeviceManager(printer, injector, appSettingsManager, pool, sm);
	}
}
