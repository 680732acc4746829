/*
 * Dagger factory for the device event service: create always returns one shared factory instance,
 * while get builds a new service on every call.
 */
package com.valrilix.kkt.model.services;

import dagger.internal.Factory;

public final class DefaultDeviceEventService_Factory implements Factory<DefaultDeviceEventService> {
	private static final DefaultDeviceEventService_Factory INSTANCE = new DefaultDeviceEventService_Factory();

	@Override
	public DefaultDeviceEventService get() {
		return new DefaultDeviceEventService();
	}

	public static Factory<DefaultDeviceEventService> create() {
		return INSTANCE;
	}
}
