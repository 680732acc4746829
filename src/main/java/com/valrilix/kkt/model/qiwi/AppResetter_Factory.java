package com.valrilix.kkt.model.qiwi;

import android.content.Context;

import b.a.e_2;

import com.valrilix.kkt.app.utils.EcrUinProvider;
import com.valrilix.kkt.data.network.api.AdminApi;
import com.valrilix.kkt.model.dao.IDAOFactory;
import com.valrilix.kkt.model.db.AppDB;
import com.valrilix.kkt.model.services.IEncryptionSafeService;

import javax.a.c_2;

/**
 * Builds a new AppResetter on every get(). Arguments follow the order of the AppResetter
 * constructor.
 */
public final class AppResetter_Factory implements e_2<AppResetter> {

	private final c_2<AdminApi> csaProvider;

	private final c_2<EcrUinProvider> lfProvider;

	private final c_2<IDAOFactory> ldProvider;

	private final c_2<IEncryptionSafeService> leProvider;

	private final c_2<Context> contextProvider;

	private final c_2<AppDB> appDBLazyProvider;

	public AppResetter_Factory(
			c_2<AdminApi> csaProvider,
			c_2<EcrUinProvider> lfProvider,
			c_2<IDAOFactory> ldProvider,
			c_2<IEncryptionSafeService> leProvider,
			c_2<Context> contextProvider, c_2<AppDB> appDBLazyProvider) {
		this.csaProvider = csaProvider;
		this.lfProvider = lfProvider;
		this.ldProvider = ldProvider;
		this.leProvider = leProvider;
		this.contextProvider = contextProvider;
		this.appDBLazyProvider = appDBLazyProvider;
	}

	@Override
	public AppResetter get() {
		// Only the Context is resolved here. The AdminApi provider is passed unchanged, and the
		// other providers go through b.a.d_2.b.
		return newAppResetter(
				csaProvider,
				b.a.d_2.b(lfProvider),
				b.a.d_2.b(ldProvider),
				b.a.d_2.b(leProvider),
				contextProvider.get(), b.a.d_2.b(appDBLazyProvider));
	}

	public static e_2<AppResetter> create(
			c_2<AdminApi> csaProvider,
			c_2<EcrUinProvider> lfProvider,
			c_2<IDAOFactory> ldProvider,
			c_2<IEncryptionSafeService> leProvider,
			c_2<Context> contextProvider, c_2<AppDB> appDBLazyProvider) {
		return new AppResetter_Factory(csaProvider,
				lfProvider,
				ldProvider,
				leProvider,
				contextProvider, appDBLazyProvider);
	}

	/**
	 * Every parameter type differs, so swapped arguments fail to compile instead of miswiring.
	 */
	public static AppResetter newAppResetter(
			c_2<AdminApi> csaProvider,
			b.e_2<EcrUinProvider> lfLazy,
			b.e_2<IDAOFactory> ldDao,
			b.e_2<IEncryptionSafeService> leLazy,
			Context context, b.e_2<AppDB> appDbLazy) {
		return new AppResetter(
				csaProvider,
				lfLazy,
				ldDao,
				leLazy,
				context,
				appDbLazy);
	}
}
