/*
 * Dagger factory that builds AppResetter. It keeps one provider per constructor argument, and
 * get() turns them into the mixed forms the constructor takes: a raw provider, lazies and a
 * resolved Context.
 */
package com.valrilix.kkt.model.qiwi;

import android.content.Context;

import dagger.internal.Factory;

import com.valrilix.kkt.app.utils.EcrUinProvider;
import com.valrilix.kkt.data.network.api.AdminApi;
import com.valrilix.kkt.model.dao.IDAOFactory;
import com.valrilix.kkt.model.db.AppDB;
import com.valrilix.kkt.model.services.IEncryptionSafeService;

import javax.inject.Provider;

public final class AppResetter_Factory implements Factory<AppResetter> {

	/**
	 * Passed through as a Provider, so AppResetter resolves the AdminApi only when reset asks for
	 * it.
	 */
	private final Provider<AdminApi> csaProvider;

	private final Provider<EcrUinProvider> lfProvider;

	private final Provider<IDAOFactory> ldProvider;

	private final Provider<IEncryptionSafeService> leProvider;

	private final Provider<Context> contextProvider;

	private final Provider<AppDB> appDBLazyProvider;

	public AppResetter_Factory(
			Provider<AdminApi> csaProvider,
			Provider<EcrUinProvider> lfProvider,
			Provider<IDAOFactory> ldProvider,
			Provider<IEncryptionSafeService> leProvider,
			Provider<Context> contextProvider, Provider<AppDB> appDBLazyProvider) {
		this.csaProvider = csaProvider;
		this.lfProvider = lfProvider;
		this.ldProvider = ldProvider;
		this.leProvider = leProvider;
		this.contextProvider = contextProvider;
		this.appDBLazyProvider = appDBLazyProvider;
	}

	/**
	 * Each call builds a new AppResetter. Each lazy resolves its dependency on its first get() and
	 * caches it for that instance.
	 */
	@Override
	public AppResetter get() {
		// Only the Context is resolved here. The AdminApi provider is passed unchanged, and the
		// other providers go through dagger.internal.DoubleCheck.b.
		return newAppResetter(
				csaProvider,
				dagger.internal.DoubleCheck.lazy(lfProvider),
				dagger.internal.DoubleCheck.lazy(ldProvider),
				dagger.internal.DoubleCheck.lazy(leProvider),
				contextProvider.get(), dagger.internal.DoubleCheck.lazy(appDBLazyProvider));
	}

	/**
	 * Static entry point that only stores the providers; nothing is resolved until get().
	 */
	public static Factory<AppResetter> create(
			Provider<AdminApi> csaProvider,
			Provider<EcrUinProvider> lfProvider,
			Provider<IDAOFactory> ldProvider,
			Provider<IEncryptionSafeService> leProvider,
			Provider<Context> contextProvider, Provider<AppDB> appDBLazyProvider) {
		return new AppResetter_Factory(csaProvider,
				lfProvider,
				ldProvider,
				leProvider,
				contextProvider, appDBLazyProvider);
	}

	/**
	 * Takes arguments that are already wrapped, so a caller holding its own Lazy instances can
	 * build an AppResetter without the factory.
	 */
	public static AppResetter newAppResetter(
			Provider<AdminApi> csaProvider,
			dagger.Lazy<EcrUinProvider> lfLazy,
			dagger.Lazy<IDAOFactory> ldDao,
			dagger.Lazy<IEncryptionSafeService> leLazy,
			Context context, dagger.Lazy<AppDB> appDbLazy) {
		return new AppResetter(
				csaProvider,
				lfLazy,
				ldDao,
				leLazy,
				context,
				appDbLazy);
	}
}
