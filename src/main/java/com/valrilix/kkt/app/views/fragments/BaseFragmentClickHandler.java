package com.valrilix.kkt.app.views.fragments;

import android.view.View;

/**
 * The keypad's dot key: every click enters a comma through the fragment's inputWatcher.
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
        fragment.inputWatcher.pressComma();
    }
}
