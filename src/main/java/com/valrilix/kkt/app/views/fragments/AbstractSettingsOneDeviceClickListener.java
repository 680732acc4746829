/*
 * Forwards a view click to the settings fragment's presenter as a connection test. It holds only
 * the fragment and reads its presenter again at each click.
 */
package com.valrilix.kkt.app.views.fragments;

import android.view.View;

import com.valrilix.kkt.model.presenters.AbstractSettingsOneDevicePresenter;

final class AbstractSettingsOneDeviceClickListener implements View.OnClickListener {

    private final AbstractSettingsOneDeviceFragment fragment;

    private AbstractSettingsOneDeviceClickListener(AbstractSettingsOneDeviceFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(AbstractSettingsOneDeviceFragment fragment) {
        return new AbstractSettingsOneDeviceClickListener(fragment);
    }

    /**
     * The cast needs fragment.presenter to be an AbstractSettingsOneDevicePresenter at click time;
     * any other type throws ClassCastException.
     */
    @Override
    public void onClick(View v) {
        // Each click asks the fragment's presenter to test the connection.
        ((AbstractSettingsOneDevicePresenter) fragment.presenter).onClickTestConnection();
    }
}
