/*
 * Builds a settings screen for a terminal reached over Bluetooth, with a numeric terminal-number
 * field and two spinners. The spinners take their choices from the presenter and write each
 * selection back through setName and setCode. setupViews fetches the presenter from the
 * application component, and setupContent casts that same field, so setupContent needs setupViews
 * to have run first. setData later fills the number field from the "trmid" entry of a parameter
 * map.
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
import com.valrilix.kkt.model.presenters.SettingsDeviceGaltatraBluetoothPresenter;

import java.util.Map;

@SuppressLint("ValidFragment")
public class SettingsDeviceGaltatraBluetoothFragment extends AbstractSettingsOneDeviceFragment {

    /**
     * Null until setupContent assigns it, so setData only works after the content has been built.
     */
    private EditText terminalField;

    @Override
    protected void setupContent() {
        SettingsDeviceGaltatraBluetoothPresenter presenter = (SettingsDeviceGaltatraBluetoothPresenter) this.presenter;

        TextInputLayout numberPanel = (TextInputLayout) findViewByIds(R.id.q_panel_number, R.id.q_input1);
        terminalField = ViewHelper.setupEditText(numberPanel, "Номер терминала", InputType.TYPE_CLASS_NUMBER, presenter::onNumberChanged);

        Spinner namePanel = (Spinner) findViewByIds(R.id.q_panel_name, R.id.q_spinner1);
        bindChoices(namePanel, presenter.getNames(), presenter::setName);

        Spinner codePanel = (Spinner) findViewByIds(R.id.q_panel_code, R.id.q_spinner1);
        bindChoices(codePanel, presenter.getCodes(), presenter::setCode);

        showTestConnection(false);

    }

    @Override
    protected void setupViews() {
        presenter = ((ShtrihCashApplication)viewService.getFragmentService().getActivity().getApplication())
                .getComponent().getSettingsDeviceGaltatraBluetoothPresenter();

    }

    @Override
    public void setData(Map<String, String> params) {
        // A missing key leaves whatever is already in the field in place instead of clearing it.
        if(params.get("trmid") != null)
            terminalField.setText(params.get("trmid"));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.screen_settings_device_galtatra_bluetooth;
    }

    @Override
    protected String getTitle() {
        return "Терминал Galtatra";
    }
}
