package com.valrilix.kkt.app.views.fragments;

import android.view.View;

/**
 * Routes every click to access$2400 together with the fragment it was created for.
 */
final class BaseFragmentClickHandler implements View.OnClickListener {
    private final BaseFragment fragment;

    private BaseFragmentClickHandler(BaseFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(BaseFragment fragment) {
        return new BaseFragmentClickHandler(fragment);
    }

    @Override
    public void onClick(View v) {
        BaseFragment.access$2400(fragment, v);
    }
}
