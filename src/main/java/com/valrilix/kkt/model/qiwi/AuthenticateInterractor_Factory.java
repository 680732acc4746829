/*
 * Dagger factory for AuthenticateInterractor. It stores seven providers, and on each get() it
 * resolves only the encryption service. The six API providers are handed through unchanged, so
 * building the interactor here creates none of those APIs.
 */
package com.valrilix.kkt.model.qiwi;

import dagger.internal.Factory;

import com.valrilix.kkt.data.network.api.AdminApi;
import com.valrilix.kkt.data.network.api.CashierApi;
import com.valrilix.kkt.data.network.api.CatalogUpdatesApi;
import com.valrilix.kkt.data.network.api.OAuthApi;
import com.valrilix.kkt.data.network.api.RegistrationApi;
import com.valrilix.kkt.data.network.api.TokenApi;
import com.valrilix.kkt.model.services.IEncryptionSafeService;

import javax.inject.Provider;

public final class AuthenticateInterractor_Factory implements Factory<AuthenticateInterractor> {

	/**
	 * Carries the RegistrationApi provider into the constructor's first argument.
	 */
	private final Provider<RegistrationApi> authApiProvider;

	private final Provider<OAuthApi> loginApiProvider;

	private final Provider<TokenApi> tokenApiProvider;

	private final Provider<AdminApi> companyStructureApiProvider;

	/**
	 * The only dependency that get() resolves eagerly.
	 */
	private final Provider<IEncryptionSafeService> encryptionSafeServiceProvider;

	private final Provider<CashierApi> cashiersApiProvider;

	/**
	 * Carries the CatalogUpdatesApi provider, the last constructor argument.
	 */
	private final Provider<CatalogUpdatesApi> syncApiProvider;

	public AuthenticateInterractor_Factory(
			Provider<RegistrationApi> authApiProvider,
			Provider<OAuthApi> loginApiProvider,
			Provider<TokenApi> tokenApiProvider,
			Provider<AdminApi> companyStructureApiProvider,
			Provider<IEncryptionSafeService> encryptionSafeServiceProvider,
			Provider<CashierApi> cashiersApiProvider,
			Provider<CatalogUpdatesApi> syncApiProvider) {
		this.authApiProvider = authApiProvider;
		this.loginApiProvider = loginApiProvider;
		this.tokenApiProvider = tokenApiProvider;
		this.companyStructureApiProvider = companyStructureApiProvider;
		this.encryptionSafeServiceProvider = encryptionSafeServiceProvider;
		this.cashiersApiProvider = cashiersApiProvider;
		this.syncApiProvider = syncApiProvider;
	}

	/**
	 * Builds a new interactor on each call. The encryption service is fetched now, so any failure
	 * in creating it shows up here rather than on first use.
	 */
	@Override
	public AuthenticateInterractor get() {
		return newAuthenticateInterractor(
				authApiProvider,
				loginApiProvider,
				tokenApiProvider,
				companyStructureApiProvider,
				encryptionSafeServiceProvider.get(),
				cashiersApiProvider,
				syncApiProvider);
	}

	/**
	 * Only stores the providers; nothing is resolved until get().
	 */
	public static Factory<AuthenticateInterractor> create(
			Provider<RegistrationApi> authApiProvider,
			Provider<OAuthApi> loginApiProvider,
			Provider<TokenApi> tokenApiProvider,
			Provider<AdminApi> companyStructureApiProvider,
			Provider<IEncryptionSafeService> encryptionSafeServiceProvider,
			Provider<CashierApi> cashiersApiProvider,
			Provider<CatalogUpdatesApi> syncApiProvider) {
		return new AuthenticateInterractor_Factory(
				authApiProvider,
				loginApiProvider,
				tokenApiProvider,
				companyStructureApiProvider,
				encryptionSafeServiceProvider,
				cashiersApiProvider,
				syncApiProvider);
	}

	/**
	 * Accepts the encryption service already resolved, so a caller can supply its own instance
	 * without a provider.
	 */
	public static AuthenticateInterractor newAuthenticateInterractor(
			Provider<RegistrationApi> authApiProvider,
			Provider<OAuthApi> loginApiProvider,
			Provider<TokenApi> tokenApiProvider,
			Provider<AdminApi> companyStructureApiProvider,
			IEncryptionSafeService encryptionSafeService,
			Provider<CashierApi> cashiersApiProvider,
			Provider<CatalogUpdatesApi> syncApiProvider) {
		return new AuthenticateInterractor(
				authApiProvider,
				loginApiProvider,
				tokenApiProvider,
				companyStructureApiProvider,
				encryptionSafeService,
				cashiersApiProvider,
				syncApiProvider);
	}
}
