/*
 * Edits the clipboard scanner's start and stop flags through two text fields that pass each change
 * to a SettingsDeviceClipboardScannerPresenter. setupViews obtains the presenter from the
 * application component, setupContent wires the fields to it, and setData fills them from the
 * StartFlag and StopFlag keys.
 */
package com.valrilix.kkt.app.views.fragments;

import android.annotation.SuppressLint;
import android.support.design.widget.TextInputLayout;
import android.widget.EditText;

import com.valrilix.kkt.R;
import com.valrilix.kkt.app.ShtrihCashApplication;
import com.valrilix.kkt.app.ViewHelper;
import com.valrilix.kkt.model.presenters.SettingsDeviceClipboardScannerPresenter;

import java.util.Map;

@SuppressLint("ValidFragment")
public class SettingsDeviceClipboardScannerFragment extends AbstractSettingsOneDeviceFragment
{
    /**
     * Both fields are set by setupContent from what ViewHelper.setupEditText returns; setData
     * writes to them, so it must run after setupContent.
     */
    private EditText startFlag;
    private EditText stopFlag;

    @Override
    protected void setupContent()
    {
        final SettingsDeviceClipboardScannerPresenter presenter = (SettingsDeviceClipboardScannerPresenter) this.presenter;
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
    }

    @Override
    protected void setupViews()
    {
        // This must run before setupContent, which casts the stored presenter to the clipboard
        // scanner type.
        presenter = ((ShtrihCashApplication) viewService.getFragmentService().getActivity().getApplication())
                .getComponent().getSettingsDeviceClipboardScannerPresenter();
    }

    @Override
    public void setData(final Map<String, String> data)
    {
        String val;
        // An absent key leaves the field unchanged, but an empty-string value is still written and
        // clears it.
        val = data.get("StartFlag");
        if (val != null)
        {
            startFlag.setText(val);
        }
        val = data.get("StopFlag");
        if (val != null)
        {
            stopFlag.setText(val);
        }
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.screen_settings_device_clipboard_scanner;
    }

    @Override
    protected String getTitle()
    {
        return "Clipboard-сканер";
    }
}
