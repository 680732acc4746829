package com.valrilix.kkt.app.views.fragments;

import android.view.View;

/**
 * Each system UI visibility change passes its flags to BaseFragment.lambda$enableFullScreenMode$2
 * for the captured fragment.
 */
final class BaseFragmentSystemUiListener implements View.OnSystemUiVisibilityChangeListener {
	private final BaseFragment fragment;

	private BaseFragmentSystemUiListener(BaseFragment fragment) {
		this.fragment = fragment;
	}

	public static View.OnSystemUiVisibilityChangeListener create(BaseFragment fragment) {
		return new BaseFragmentSystemUiListener(fragment);
	}

	@Override
	public void onSystemUiVisibilityChange(int visibility) {
		BaseFragment.lambda$enableFullScreenMode$2(this.fragment, visibility);
	}
}
