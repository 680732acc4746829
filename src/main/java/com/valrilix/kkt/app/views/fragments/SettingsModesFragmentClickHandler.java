package com.valrilix.kkt.app.views.fragments;

import android.view.View;

/**
 * Each click goes back through the presenter of the fragment captured at creation; instances come
 * only from create.
 */
final class SettingsModesFragmentClickHandler implements View.OnClickListener {
    private final SettingsModesFragment fragment;

    private SettingsModesFragmentClickHandler(SettingsModesFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(SettingsModesFragment fragment) {
        return new SettingsModesFragmentClickHandler(fragment);
    }

    @Override
    public void onClick(View v) {
        fragment.presenter.back();
    }
}
