/*
 * Edits a HID scanner hub's settings with the same views as the single HID scanner page: a name
 * spinner and start-flag, stop-flag and buffer-lifetime fields. All of them are bound to a
 * SettingsDeviceHidScannerHubPresenter and a separate layout. setupViews must store the presenter
 * before setupContent casts it and wires each view to a presenter callback. setData, which needs
 * setupContent to have run, copies stored strings into the three text fields.
 */
package com.valrilix.kkt.app.views.fragments;

import android.annotation.SuppressLint;
import android.support.design.widget.TextInputLayout;
import android.widget.EditText;
import android.widget.Spinner;

import com.valrilix.kkt.R;
import com.valrilix.kkt.app.ShtrihCashApplication;
import com.valrilix.kkt.app.ViewHelper;
import com.valrilix.kkt.model.presenters.SettingsDeviceHidScannerHubPresenter;

import java.util.Map;

@SuppressLint("ValidFragment")
public class SettingsDeviceHidScannerHubFragment extends AbstractSettingsOneDeviceFragment {
    /**
     * These fields are null until setupContent assigns them from ViewHelper.setupEditText.
     */
    EditText startFlag;
    EditText stopFlag;
    EditText bufferLifetime;

    @Override
    protected void setupContent() {
        final SettingsDeviceHidScannerHubPresenter presenter = (SettingsDeviceHidScannerHubPresenter) this.presenter;
        // setData leaves the spinner alone, so its choices and selection reach the presenter only
        // through bindChoices and setName.
        final Spinner names = (Spinner) findViewByIds(R.id.q_panel_name, R.id.q_spinner1);
        bindChoices(names, presenter.getNames(), presenter::setName);

        final TextInputLayout startFlagLayout = (TextInputLayout) findViewByIds(R.id.q_panel_start_flag, R.id.q_input1);
        startFlag = ViewHelper.setupEditText(
                startFlagLayout,
                "Старт-флаг",
                1,
                presenter::onStartFlagChanged);

        final TextInputLayout stopFlagLayout = (TextInputLayout) findViewByIds(R.id.q_panel_stop_flag, R.id.q_input1);
        stopFlag = ViewHelper.setupEditText(
                stopFlagLayout,
                "Стоп-флаг",
                1,
                presenter::onStopFlagChanged);

        final TextInputLayout timeLayout = (TextInputLayout) findViewByIds(R.id.q_panel_time, R.id.q_input1);
        bufferLifetime = ViewHelper.setupEditText(
                timeLayout,
                "Время хранения событий в буфере, мс",
                2,
                presenter::onTimeChanged);
    }

    @Override
    protected void setupViews() {
        // This takes the hub presenter, not the plain HID scanner presenter, from the application
        // component.
        presenter = ((ShtrihCashApplication) viewService.getFragmentService().getActivity().getApplication())
                .getComponent().getSettingsDeviceHidScannerHubPresenter();
    }

    @Override
    public void setData(Map<String, String> data) {
        String val;
        // Each key that is present overwrites its field, even with an empty string; an absent key
        // keeps the current text.
        val = data.get("StartFlag");
        if (val != null) {
            startFlag.setText(val);
        }
        val = data.get("StopFlag");
        if (val != null) {
            stopFlag.setText(val);
        }
        val = data.get("BufferLifetime");
        if (val != null) {
            bufferLifetime.setText(val);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.screen_settings_device_hid_scanner_hub;
    }

    @Override
    protected String getTitle() {
        // The title reads as a generic scanner-settings heading rather than naming the hub.
        return "Настройки сканера";
    }
}
