/*
 * Reuses the IP cash-register screen for a Bluetooth link. After the parent builds every field,
 * the IP input is set up again as a plain-text Bluetooth-address field. The port panel is hidden
 * each time the screen resumes.
 */
package com.valrilix.kkt.app.views.fragments;

import android.annotation.SuppressLint;
import android.support.design.widget.TextInputLayout;
import android.text.InputType;
import android.view.View;

import com.valrilix.kkt.R;
import com.valrilix.kkt.app.ViewHelper;
import com.valrilix.kkt.model.presenters.SettingsDeviceShtrihECRIPPresenter;

@SuppressLint("ValidFragment")
public class SettingsDeviceJposShtrihECRBluetoothFragment extends SettingsDeviceShtrihECRIPFragment {

    @Override
    protected void setupContent() {
        // The parent must run first so this replacement of ipField comes last; edits still go to
        // onConnectionIPChanged, so the address is stored where the IP would be.
        super.setupContent();
        TextInputLayout ipPanel = (TextInputLayout) findViewByIds(R.id.q_panel_ip, R.id.q_input1);
        SettingsDeviceShtrihECRIPPresenter presenter = (SettingsDeviceShtrihECRIPPresenter) getPresenter();

        ipField = ViewHelper.setupEditText(ipPanel, "Bluetooth-адрес (XX:XX:XX:XX:XX:XX)", InputType.TYPE_CLASS_TEXT, presenter::onConnectionIPChanged);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Done after the parent's resume work, so the port panel is gone again whenever the screen
        // comes back.
        setIntByIds(0, R.id.q_panel_port, View.GONE);
    }

    @Override
    protected String getTitle() {
        return "ККМ Штрих-М (JPOS bluetooth)";
    }
}
