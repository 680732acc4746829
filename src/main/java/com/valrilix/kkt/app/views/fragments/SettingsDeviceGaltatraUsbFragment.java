/*
 * Builds the USB variant of the terminal screen, with a numeric terminal-number field and a single
 * currency-code spinner; it has no name spinner. The presenter comes from the application
 * component in setupViews and is cast in setupContent, so setupViews must run first. setData
 * copies "trmid" into the number field only when that key is present.
 */
package com.valrilix.kkt.app.views.fragments;

import android.annotation.SuppressLint;
import android.support.design.widget.TextInputLayout;
import android.text.InputType;
import android.widget.EditText;
import android.widget.Spinner;

import com.valrilix.kkt.R;
import com.valrilix.kkt.app.ShtrihCashApplication;
import com.valrilix.kkt.app.ViewHelper;
import com.valrilix.kkt.model.presenters.SettingsDeviceGaltatraUsbPresenter;

import java.util.Map;

@SuppressLint("ValidFragment")
public class SettingsDeviceGaltatraUsbFragment extends AbstractSettingsOneDeviceFragment {

    private EditText terminalField;

    @Override
    protected void setupContent() {
        SettingsDeviceGaltatraUsbPresenter presenter = (SettingsDeviceGaltatraUsbPresenter) this.presenter;

        TextInputLayout numberPanel = (TextInputLayout) findViewByIds(R.id.q_panel_number, R.id.q_input1);
        terminalField = ViewHelper.setupEditText(numberPanel, "Номер терминала", InputType.TYPE_CLASS_NUMBER, presenter::onNumberChanged);

        // The code panel gets its label in code before its spinner is bound to the presenter's
        // codes.
        setTextByIds(R.id.q_panel_code, R.id.q_text1, "Код валюты");
        Spinner codePanel = (Spinner) findViewByIds(R.id.q_panel_code, R.id.q_spinner1);
        bindChoices(codePanel, presenter.getCodes(), presenter::setCode);

        showTestConnection(false);

    }

    @Override
    protected void setupViews() {
        presenter = ((ShtrihCashApplication)viewService.getFragmentService().getActivity().getApplication())
                .getComponent().getSettingsDeviceGaltatraUsbPresenter();

    }

    @Override
    public void setData(Map<String, String> params) {
        // As in the Bluetooth variant, an absent key leaves the field unchanged.
        if(params.get("trmid") != null)
            terminalField.setText(params.get("trmid"));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.screen_settings_device_galtatra_usb;
    }

    @Override
    protected String getTitle() {
        return "Терминал Galtatra";
    }
}
