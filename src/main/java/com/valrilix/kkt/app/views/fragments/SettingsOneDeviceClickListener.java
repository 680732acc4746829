package com.valrilix.kkt.app.views.fragments;

import android.view.View;

/**
 * Every click goes back through the presenter of the fragment given at creation.
 */
final class SettingsOneDeviceClickListener implements View.OnClickListener {
    private final AbstractSettingsOneDeviceFragment fragment;

    private SettingsOneDeviceClickListener(AbstractSettingsOneDeviceFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(AbstractSettingsOneDeviceFragment fragment) {
        return new SettingsOneDeviceClickListener(fragment);
    }

    @Override
    public void onClick(final View view) {
        fragment.presenter.back();
    }
}
