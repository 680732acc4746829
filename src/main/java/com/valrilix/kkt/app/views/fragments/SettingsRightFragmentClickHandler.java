package com.valrilix.kkt.app.views.fragments;

import android.view.View;

/**
 * Forwards each click, with the fragment captured at creation, to access$1300; instances come only
 * from create.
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
        SettingsRightFragment.access$1300(fragment, v);
    }
}
