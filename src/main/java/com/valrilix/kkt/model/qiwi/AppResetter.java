/*
 * Resets the app. Given an identifier, it first asks the admin API to delete that record and wipes
 * local data only when the result code is 0; given null, it wipes at once. The wipe clears the DAO
 * data, the stored UIN and the encryption store, and deletes and recreates the files, cache,
 * shared_prefs and app_webview directories. It then clears three database tables in the
 * background, opens the first-login screen in a fresh task and ends the process.
 */
package com.valrilix.kkt.model.qiwi;

import android.content.Context;
import android.content.Intent;

import dagger.Lazy;

import io.reactivex.Single;

import com.valrilix.kkt.app.utils.EcrUinProvider;
import com.valrilix.kkt.app.views.activities.auth_views.QiwiFirstLoginActivity;
import com.valrilix.kkt.data.network.api.AdminApi;
import com.valrilix.kkt.model.IReset;
import com.valrilix.kkt.model.dao.IDAOFactory;
import com.valrilix.kkt.model.db.AppDB;
import com.valrilix.kkt.model.services.IEncryptionSafeService;
import com.valrilix.kkt.model.utils.IoUtils;

import java.io.File;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

@Singleton
public class AppResetter implements IReset {

	@SuppressWarnings("CanBeFinal")
	private final Lazy<EcrUinProvider> mFrIdLazy;

	@SuppressWarnings("CanBeFinal")
	private final Lazy<IDAOFactory> mDAOFactory;

	@SuppressWarnings("CanBeFinal")
	private final Lazy<IEncryptionSafeService> mEncryptionSafeService;

	@SuppressWarnings("CanBeFinal")
	private final Context mContext;

	@SuppressWarnings("CanBeFinal")
	private final Lazy<AppDB> mAppDb;

	@SuppressWarnings("CanBeFinal")
	private final Provider<AdminApi> mCompanyStructureApi;


	@Inject
	AppResetter(Provider<AdminApi> companyStructureApi,
				Lazy<EcrUinProvider> frIdLazy,
				Lazy<IDAOFactory> DAOFactory,
				Lazy<IEncryptionSafeService> encryptionSafeService,
				Context context,
				Lazy<AppDB> appDbLazy) {
		mCompanyStructureApi = companyStructureApi;
		mFrIdLazy = frIdLazy;
		mDAOFactory = DAOFactory;
		mEncryptionSafeService = encryptionSafeService;
		mContext = context;
		mAppDb = appDbLazy;
	}

	@Override
	public Single<Boolean> reset(String frId) {
		// A null frId skips the server and resolves to true right after the local wipe.
		if (frId == null) {
			localClear();
			return Single.just(true);
		}

		// Emits true only for result code 0; any other code leaves local data untouched and emits
		// false.
		return mCompanyStructureApi.get().deleteFr(frId)
				.map(resultWithCode -> resultWithCode.getResultCode() == 0)
				.doOnSuccess((deleted) -> {
					//нас сбросили!
					if (deleted) {
						localClear();
						// FLAG_ACTIVITY_NEW_TASK lets a non-Activity Context start the screen, and
						// CLEAR_TASK drops the current back stack.
						mContext.startActivity(new Intent(mContext.getApplicationContext(), QiwiFirstLoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
					}
				});

	}

	public void localClear() {
		mDAOFactory.get().clear();
		mFrIdLazy.get().clearUin();
		mEncryptionSafeService.get().clear();

		// Each directory is removed and then recreated empty, so the paths still exist for later
		// file access; shared_prefs and app_webview are siblings of the files directory.
		IoUtils.remove(mContext.getFilesDir());
		IoUtils.checkPathAndCreate(new File(mContext.getFilesDir().getParent().concat("/shared_prefs")));
		IoUtils.remove(mContext.getCacheDir());
		IoUtils.checkPathAndCreate(mContext.getCacheDir());
		IoUtils.remove(new File(mContext.getFilesDir().getParent().concat("/shared_prefs")));
		IoUtils.checkPathAndCreate(new File(mContext.getFilesDir().getParent().concat("/shared_prefs")));
		IoUtils.remove(new File(mContext.getFilesDir().getParent().concat("/app_webview")));
		IoUtils.checkPathAndCreate(new File(mContext.getFilesDir().getParent().concat("/app_webview")));

		// The tables are cleared on the computation scheduler. Only after all three are cleared
		// does the main thread launch the login screen and call System.exit(0).
		io.reactivex.Completable.create((emitter) -> {
			mAppDb.get().getUserDao().clear();
			mAppDb.get().getTempTxnDao().clear();
			mAppDb.get().getGoodsDao().clear();
			emitter.onComplete();
		})
				.subscribeOn(io.reactivex.schedulers.Schedulers.computation())
				.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(() -> {
					mContext.startActivity(new Intent(mContext.getApplicationContext(), QiwiFirstLoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
					System.exit(0);
				});
	}
}
