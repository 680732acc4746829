package com.valrilix.kkt.model.qiwi;

import b.a.e_2;

import com.valrilix.kkt.data.network.api.AdminApi;
import com.valrilix.kkt.data.network.api.CashierApi;
import com.valrilix.kkt.data.network.api.CatalogUpdatesApi;
import com.valrilix.kkt.data.network.api.OAuthApi;
import com.valrilix.kkt.data.network.api.RegistrationApi;
import com.valrilix.kkt.data.network.api.TokenApi;
import com.valrilix.kkt.model.services.IEncryptionSafeService;

import javax.a.c_2;

/**
 * Creates a new AuthenticateInterractor on every get().
 */
public final class AuthenticateInterractor_Factory implements e_2<AuthenticateInterractor> {

	private final c_2<RegistrationApi> authApiProvider;

	private final c_2<OAuthApi> loginApiProvider;

	private final c_2<TokenApi> tokenApiProvider;

	private final c_2<AdminApi> companyStructureApiProvider;

	private final c_2<IEncryptionSafeService> encryptionSafeServiceProvider;

	private final c_2<CashierApi> cashiersApiProvider;

	private final c_2<CatalogUpdatesApi> syncApiProvider;

	/**
	 * The seven providers are kept in the order the AuthenticateInterractor constructor takes
	 * them.
	 */
	public AuthenticateInterractor_Factory(
			c_2<RegistrationApi> authApiProvider,
			c_2<OAuthApi> loginApiProvider,
			c_2<TokenApi> tokenApiProvider,
			c_2<AdminApi> companyStructureApiProvider,
			c_2<IEncryptionSafeService> encryptionSafeServiceProvider,
			c_2<CashierApi> cashiersApiProvider,
			c_2<CatalogUpdatesApi> syncApiProvider) {
		this.authApiProvider = authApiProvider;
		this.loginApiProvider = loginApiProvider;
		this.tokenApiProvider = tokenApiProvider;
		this.companyStructureApiProvider = companyStructureApiProvider;
		this.encryptionSafeServiceProvider = encryptionSafeServiceProvider;
		this.cashiersApiProvider = cashiersApiProvider;
		this.syncApiProvider = syncApiProvider;
	}

	@Override
	public AuthenticateInterractor get() {
		// Only the encryption service is resolved here, once per get(). The six API providers are
		// passed on unresolved.
		return newAuthenticateInterractor(
				authApiProvider,
				loginApiProvider,
				tokenApiProvider,
				companyStructureApiProvider,
				encryptionSafeServiceProvider.get(),
				cashiersApiProvider,
				syncApiProvider);
	}

	public static e_2<AuthenticateInterractor> create(
			c_2<RegistrationApi> authApiProvider,
			c_2<OAuthApi> loginApiProvider,
			c_2<TokenApi> tokenApiProvider,
			c_2<AdminApi> companyStructureApiProvider,
			c_2<IEncryptionSafeService> encryptionSafeServiceProvider,
			c_2<CashierApi> cashiersApiProvider,
			c_2<CatalogUpdatesApi> syncApiProvider) {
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
	 * All parameter types differ, so reordering fails to compile. Names do not match types:
	 * authApiProvider carries RegistrationApi and loginApiProvider carries OAuthApi.
	 */
	public static AuthenticateInterractor newAuthenticateInterractor(
			c_2<RegistrationApi> authApiProvider,
			c_2<OAuthApi> loginApiProvider,
			c_2<TokenApi> tokenApiProvider,
			c_2<AdminApi> companyStructureApiProvider,
			IEncryptionSafeService encryptionSafeService,
			c_2<CashierApi> cashiersApiProvider,
			c_2<CatalogUpdatesApi> syncApiProvider) {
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
