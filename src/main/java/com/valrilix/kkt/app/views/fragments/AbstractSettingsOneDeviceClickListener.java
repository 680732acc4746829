package com.valrilix.kkt.app.views.fragments;

import android.view.View;

/**
 * This listener holds the fragment for as long as the view keeps the listener attached. The
 * constructor is private.
 */
final class AbstractSettingsOneDeviceClickListener implements View.OnClickListener {

    private final AbstractSettingsOneDeviceFragment fragment;

    private AbstractSettingsOneDeviceClickListener(AbstractSettingsOneDeviceFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(AbstractSettingsOneDeviceFragment fragment) {
        return new AbstractSettingsOneDeviceClickListener(fragment);
    }

    @Override
    public void onClick(View v) {
        // Each click goes to the fragment's access$2200 along with the view.
        AbstractSettingsOneDeviceFragment.access$2200(fragment, v);
    }
}
