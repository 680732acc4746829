/*
 * Reuses the parent device settings screen with its own title, and after the parent builds the
 * content passes View.GONE through setIntByIds for the password, OFD, connection timeout and
 * response timeout panels.
 */
package com.valrilix.kkt.app.views.fragments;

import android.annotation.SuppressLint;
import android.view.View;

import com.valrilix.kkt.R;

@SuppressLint("ValidFragment")
public class SettingsDeviceAtolECRFragment extends SettingsDeviceShtrihECRIPFragment {

    @Override
    protected void setupContent() {
        super.setupContent();

        setIntByIds(R.id.q_panel_password, 0, View.GONE);
        setIntByIds(R.id.q_panel_ofd, 0, View.GONE);
        setIntByIds(R.id.q_panel_connection_timeout, 0, View.GONE);
        setIntByIds(R.id.q_panel_response_timeout, 0, View.GONE);
    }

    @Override
    protected String getTitle() {
        return "ККМ ATOL";
    }
}
