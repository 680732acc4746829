package com.valrilix.kkt.app.views.fragments;

import android.view.View;

/**
 * Forwards each click, with the fragment captured at creation, to access$1300; instances come only
 * from create.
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
        SettingsModesFragment.access$1300(fragment, v);
    }
}
