/*
 * Dagger factory that builds the authorization service from providers for the users repository and
 * the schedulers. get pulls a value from each provider on every call, while
 * newDefaultAuthorizationService builds a service directly from instances already in hand.
 */
package com.valrilix.kkt.model.services;

import dagger.internal.Factory;

import com.valrilix.kkt.app.Schedulers;
import com.valrilix.kkt.model.repositories.UsersRepository;

import javax.inject.Provider;

public final class DefaultAuthorizationService_Factory implements Factory<DefaultAuthorizationService> {
	private final Provider<UsersRepository> userRepositoryProvider;
	private final Provider<Schedulers> spProvider;

	public DefaultAuthorizationService_Factory(Provider<UsersRepository> userRepositoryProvider, Provider<Schedulers> spProvider) {
		this.userRepositoryProvider = userRepositoryProvider;
		this.spProvider = spProvider;
	}

	@Override
	public DefaultAuthorizationService get() {
		return newDefaultAuthorizationService(userRepositoryProvider.get(), spProvider.get());
	}

	/**
	 * Only stores the providers; nothing is obtained from them until get is called.
	 */
	public static Factory<DefaultAuthorizationService> create(Provider<UsersRepository> userRepositoryProvider, Provider<Schedulers> spProvider) {
		return new DefaultAuthorizationService_Factory(userRepositoryProvider, spProvider);
	}

	public static DefaultAuthorizationService newDefaultAuthorizationService(UsersRepository userRepository, Schedulers sp) {
		return new DefaultAuthorizationService(userRepository, sp);
	}
}
