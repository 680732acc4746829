package com.valrilix.kkt.app.views.fragments;

import android.view.View;

/**
 * Every click goes back through the presenter of the fragment this listener was created for.
 */
final class SettingsUtmClickHandler implements View.OnClickListener {
    private final SettingsUTMFragment fragment;

    private SettingsUtmClickHandler(SettingsUTMFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(SettingsUTMFragment fragment) {
        return new SettingsUtmClickHandler(fragment);
    }

    @Override
    public void onClick(View v) {
        fragment.presenter.back();
    }
}
