package com.valrilix.kkt.app.views.fragments;

import android.view.View;

/**
 * Each click goes back through the presenter of the fragment captured at creation; instances come
 * only from create.
 */
final class SettingsRightFragmentClickHandler implements View.OnClickListener {
    private final SettingsRightFragment fragment;

    private SettingsRightFragmentClickHandler(SettingsRightFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(SettingsRightFragment fragment) {
        return new SettingsRightFragmentClickHandler(fragment);
    }

    @Override
    public void onClick(View v) {
        fragment.presenter.back();
    }
}
