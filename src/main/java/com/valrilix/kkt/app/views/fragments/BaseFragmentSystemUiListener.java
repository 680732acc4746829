package com.valrilix.kkt.app.views.fragments;

import android.view.View;

/**
 * When a system UI visibility change shows the navigation bar, the captured fragment hides it
 * again.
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
		if ((visibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0) {
			this.fragment.hideSystemUi();
		}
	}
}
