/*
 * Dagger Factory that builds a new SettingsManager on each get call. The settings model is
 * resolved immediately. The application and cache services are each wrapped with DoubleCheck.lazy,
 * so each is fetched from its provider at most once, when that Lazy's get is first called. The
 * static create method only calls the constructor.
 */
package com.valrilix.kkt.app.settings;

import com.valrilix.kkt.model.services.IAppSettingsCacheService;
import com.valrilix.kkt.model.services.IApplicationService;
import com.valrilix.kkt.model.settings.SettingsModel;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SettingsControllerFactory implements Factory<SettingsManager> {
	private final Provider<SettingsModel> modelProvider;
	private final Provider<IApplicationService> applicationServiceProvider;
	private final Provider<IAppSettingsCacheService> cacheServiceProvider;

	public SettingsControllerFactory(Provider<SettingsModel> modelProvider,
			Provider<IApplicationService> applicationServiceProvider,
			Provider<IAppSettingsCacheService> cacheServiceProvider) {
		this.modelProvider = modelProvider;
		this.applicationServiceProvider = applicationServiceProvider;
		this.cacheServiceProvider = cacheServiceProvider;
	}

	/**
	 * Each call builds a new manager with fresh Lazy wrappers, so two managers from this factory
	 * resolve the services separately unless the providers themselves are scoped.
	 */
	@Override
	public SettingsManager get() {
		// Only the model provider is resolved here with get(). The two service providers are
		// handed to dagger.internal.DoubleCheck.b as providers, not as resolved instances.
		return new SettingsManager(modelProvider.get(), dagger.internal.DoubleCheck.lazy(applicationServiceProvider),
				dagger.internal.DoubleCheck.lazy(cacheServiceProvider));
	}

	public static Factory<SettingsManager> create(Provider<SettingsModel> modelProvider,
			Provider<IApplicationService> applicationServiceProvider,
			Provider<IAppSettingsCacheService> cacheServiceProvider) {
		return new SettingsControllerFactory(modelProvider, applicationServiceProvider, cacheServiceProvider);
	}
}
