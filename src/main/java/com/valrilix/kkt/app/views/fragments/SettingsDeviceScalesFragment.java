/*
 * Builds a settings screen for scales with two numeric fields, password and channel number, each
 * sending edits to the presenter's change handlers. setupViews fetches the presenter from the
 * application component and setupContent casts it, so setupViews must run first. setData writes
 * the "password" and "channel" map values straight into the fields.
 */
package com.valrilix.kkt.app.views.fragments;

import android.annotation.SuppressLint;
import android.support.design.widget.TextInputLayout;
import android.text.InputType;
import android.widget.EditText;

import com.valrilix.kkt.R;
import com.valrilix.kkt.app.ShtrihCashApplication;
import com.valrilix.kkt.app.ViewHelper;
import com.valrilix.kkt.model.presenters.SettingsDeviceScalesPresenter;

import java.util.Map;

@SuppressLint("ValidFragment")
public class SettingsDeviceScalesFragment extends AbstractSettingsOneDeviceFragment {

    EditText passwordField;

    EditText channelField;

    @Override
    protected void setupContent() {
        SettingsDeviceScalesPresenter presenter = (SettingsDeviceScalesPresenter) this.presenter;

        TextInputLayout panelPassword = (TextInputLayout) findViewByIds(R.id.scales_password, R.id.q_input1);
        passwordField = ViewHelper.setupEditText(panelPassword, "Пароль весов", InputType.TYPE_CLASS_NUMBER, false, presenter::onChangePassword);

        TextInputLayout panelChannel = (TextInputLayout) findViewByIds(R.id.channel_number, R.id.q_input1);
        channelField = ViewHelper.setupEditText(panelChannel, "Номер канала", InputType.TYPE_CLASS_NUMBER, false, presenter::onChangeChannel);
    }

    @Override
    protected void setupViews() {
        presenter = ((ShtrihCashApplication)viewService.getFragmentService().getActivity().getApplication())
                .getComponent().getSettingsDeviceScalesPresenter();
    }

    @Override
    public void setData(Map<String, String> params) {
        // There is no null check here, so a missing key passes null to setText, which shows an
        // empty field.
        passwordField.setText(params.get("password"));
        channelField.setText(params.get("channel"));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.screen_settings_device_usb_scales;
    }

    @Override
    protected String getTitle() {
        return "Весы Штрих (USB)";
    }
}
