/*
 * Edits a HID scanner's settings through a device-name spinner and text fields for the start flag,
 * the stop flag and the buffer lifetime in milliseconds, each passing changes to a
 * SettingsDeviceHidScannerPresenter. setupViews fetches the presenter from the application
 * component before setupContent casts it and wires the views. setData then fills the three text
 * fields from the StartFlag, StopFlag and BufferLifetime keys.
 */
package com.valrilix.kkt.app.views.fragments;

import android.annotation.SuppressLint;
import android.support.design.widget.TextInputLayout;
import android.widget.EditText;
import android.widget.Spinner;

import com.valrilix.kkt.R;
import com.valrilix.kkt.app.ShtrihCashApplication;
import com.valrilix.kkt.app.ViewHelper;
import com.valrilix.kkt.model.presenters.SettingsDeviceHidScannerPresenter;

import java.util.Map;

@SuppressLint("ValidFragment")
public class SettingsDeviceHidScannerFragment extends AbstractSettingsOneDeviceFragment {
    /**
     * These fields stay null until setupContent runs, and setData writes through them.
     */
    EditText startFlag;
    EditText stopFlag;
    EditText bufferLifetime;

    @Override
    protected void setupContent() {
        final SettingsDeviceHidScannerPresenter presenter = (SettingsDeviceHidScannerPresenter) this.presenter;
        // The name spinner is not stored in a field, so setData never changes it; bindChoices
        // fills it from getNames and reports picks to setName.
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
        // setupContent casts this stored presenter, so this assignment has to happen first.
        presenter = ((ShtrihCashApplication) viewService.getFragmentService().getActivity().getApplication())
                .getComponent().getSettingsDeviceHidScannerPresenter();
    }

    @Override
    public void setData(final Map<String, String> data) {
        String val;
        val = data.get("StartFlag");
        if (val != null) {
            startFlag.setText(val);
        }
        val = data.get("StopFlag");
        if (val != null) {
            stopFlag.setText(val);
        }
        // BufferLifetime is shown as the raw stored string; nothing here checks that it is a
        // number of milliseconds.
        val = data.get("BufferLifetime");
        if (val != null) {
            bufferLifetime.setText(val);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.screen_settings_device_hid_scanner;
    }

    @Override
    protected String getTitle() {
        return "Сканер HID";
    }
}
