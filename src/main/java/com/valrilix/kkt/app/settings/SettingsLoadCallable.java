/*
 * Deferred task that captures a PageStore, connection details, a path and a cache service. When
 * called, it hands them all unchanged to PageStore.savePageAsync and returns that result. Nothing
 * runs at construction, and each call of call invokes savePageAsync again.
 */
package com.valrilix.kkt.app.settings;

import com.valrilix.kkt.model.services.IAppSettingsCacheService;

import java.util.concurrent.Callable;

final class SettingsLoadCallable implements Callable<Object> {
	private final PageStore store;
	private final String host;
	private final String user;
	private final String password;
	private final int port;
	private final String path;
	private final IAppSettingsCacheService cacheService;
	
	private SettingsLoadCallable(PageStore store, String host, String user, String password, int port, String path,
			IAppSettingsCacheService cacheService) {
		this.store = store;
		this.host = host;
		this.user = user;
		this.password = password;
		this.port = port;
		this.path = path;
		this.cacheService = cacheService;
	}

	public static Callable<Object> create(PageStore store, String host, String user, String password, int port,
			String path, IAppSettingsCacheService cacheService) {
		return new SettingsLoadCallable(store, host, user, password, port, path, cacheService);
	}
	
	@Override
	public Object call() throws Exception {
		return PageStore.savePageAsync(store, host, user, password, port, path, cacheService);
	}

}
