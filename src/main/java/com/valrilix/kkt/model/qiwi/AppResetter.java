package com.valrilix.kkt.model.qiwi;

import android.content.Context;
import android.content.Intent;

import b.e_2;

import c.b.ag;

import com.valrilix.kkt.app.utils.EcrUinProvider;
import com.valrilix.kkt.app.views.activities.auth_views.QiwiFirstLoginActivity;
import com.valrilix.kkt.data.network.api.AdminApi;
import com.valrilix.kkt.model.IReset;
import com.valrilix.kkt.model.dao.IDAOFactory;
import com.valrilix.kkt.model.db.AppDB;
import com.valrilix.kkt.model.services.IEncryptionSafeService;
import com.valrilix.kkt.model.utils.IoUtils;

import java.io.File;

import javax.a.a_2;
import javax.a.c_2;
import javax.a.f_2;

@f_2
public class AppResetter implements IReset {

	@SuppressWarnings("CanBeFinal")
	private final e_2<EcrUinProvider> mFrIdLazy;

	@SuppressWarnings("CanBeFinal")
	private final e_2<IDAOFactory> mDAOFactory;

	@SuppressWarnings("CanBeFinal")
	private final e_2<IEncryptionSafeService> mEncryptionSafeService;

	@SuppressWarnings("CanBeFinal")
	private final Context mContext;

	@SuppressWarnings("CanBeFinal")
	private final e_2<AppDB> mAppDb;

	@SuppressWarnings("CanBeFinal")
	private final c_2<AdminApi> mCompanyStructureApi;


	@a_2
	AppResetter(c_2<AdminApi> companyStructureApi,
				e_2<EcrUinProvider> frIdLazy,
				e_2<IDAOFactory> DAOFactory,
				e_2<IEncryptionSafeService> encryptionSafeService,
				Context context,
				e_2<AppDB> appDbLazy) {
		mCompanyStructureApi = companyStructureApi;
		mFrIdLazy = frIdLazy;
		mDAOFactory = DAOFactory;
		mEncryptionSafeService = encryptionSafeService;
		mContext = context;
		mAppDb = appDbLazy;
	}

	@Override
	public ag<Boolean> reset(String frId) {
		// With no device id nothing is sent to the server. Only local data is wiped, and true is
		// returned at once.
		if (frId == null) {
			localClear();
			return ag.a(true);
		}

		// Only a result code of 0 counts as success. Only then is local state wiped and the
		// first-login screen opened.
		return mCompanyStructureApi.get().deleteFr(frId)
				.h(resultWithCode -> resultWithCode.getResultCode() == 0)
				.c((b1) -> {
					//нас сбросили!
					if (b1) {
						localClear();
						// NEW_TASK lets this start from a non-Activity context. CLEAR_TASK drops
						// the existing back stack, so Back cannot reach old screens.
						mContext.startActivity(new Intent(mContext.getApplicationContext(), QiwiFirstLoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
					}
				});

	}

	/**
	 * Order: in-process stores first, then the app's directories, then the database tables.
	 */
	public void localClear() {
		mDAOFactory.get().clear();
		mFrIdLazy.get().clearUin();
		mEncryptionSafeService.get().clear();

		IoUtils.remove(mContext.getFilesDir());
		// If the files directory is <base>/files, this builds <base>/shared_prefs. app_webview is
		// found the same way.
		IoUtils.checkPathAndCreate(new File(mContext.getFilesDir().getParent().concat("/shared_prefs")));
		IoUtils.remove(mContext.getCacheDir());
		IoUtils.checkPathAndCreate(mContext.getCacheDir());
		IoUtils.remove(new File(mContext.getFilesDir().getParent().concat("/shared_prefs")));
		IoUtils.checkPathAndCreate(new File(mContext.getFilesDir().getParent().concat("/shared_prefs")));
		IoUtils.remove(new File(mContext.getFilesDir().getParent().concat("/app_webview")));
		IoUtils.checkPathAndCreate(new File(mContext.getFilesDir().getParent().concat("/app_webview")));

		c.b.c_2.a((emitter) -> {
			mAppDb.get().getUserDao().clear();
			mAppDb.get().getTempTxnDao().clear();
			mAppDb.get().getGoodsDao().clear();
			emitter.c();
		})
				.b(c.b.m.a_2.a())
				.a(c.b.a.b.a_2.a())
				.g(() -> {
					mContext.startActivity(new Intent(mContext.getApplicationContext(), QiwiFirstLoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
					// Ends the process, so nothing after this line runs and in-memory copies of
					// the wiped data are gone.
					System.exit(0);
				});
	}
}
