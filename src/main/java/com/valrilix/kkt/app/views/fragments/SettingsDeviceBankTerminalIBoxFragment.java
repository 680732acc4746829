/*
 * Builds the settings screen for a bank terminal: two spinners for device name and type plus text
 * inputs for login, password and receipt width, each reporting changes to a
 * SettingsDeviceBankTerminalIBoxPresenter. setupViews fetches that presenter from the application
 * component, and setupContent casts and uses it, so it relies on setupViews having stored it.
 * setData copies the saved Login, Password and WidthSleep values into the inputs, and the
 * test-connection control is hidden.
 */
package com.valrilix.kkt.app.views.fragments;

import android.support.design.widget.TextInputLayout;
import android.text.InputType;
import android.widget.EditText;
import android.widget.Spinner;

import com.valrilix.kkt.R;
import com.valrilix.kkt.app.ShtrihCashApplication;
import com.valrilix.kkt.app.ViewHelper;
import com.valrilix.kkt.model.presenters.SettingsDeviceBankTerminalIBoxPresenter;

import java.util.Map;

/**
 * Окно настроек устройства приема платежей при помощи Электронного терминала IBox.
 */
public class SettingsDeviceBankTerminalIBoxFragment extends AbstractSettingsOneDeviceFragment {

    private EditText loginInput;
    private EditText passwordInput;
    private EditText widthInput;

    @Override
    protected void setupViews() {
        presenter = ((ShtrihCashApplication) viewService.getFragmentService().getActivity().getApplication())
                .getAppComponent().getSettingsDeviceBankTerminalIBoxPresenter();
    }

    @Override
    protected void setupContent() {
        // The local variable shadows the field with the cast presenter.
        SettingsDeviceBankTerminalIBoxPresenter presenter = (SettingsDeviceBankTerminalIBoxPresenter) this.presenter;
        // Each spinner gets its presenter-supplied choices and a selection callback.
        bindChoices((Spinner) findViewByIds(R.id.q_panel_name, R.id.q_spinner1),
                presenter.getDeviceNames(), presenter::setDeviceNameSelection);
        bindChoices((Spinner) findViewByIds(R.id.q_panel_type, R.id.q_spinner1),
                presenter.getDeviceTypes(), presenter::setDeviceTypeSelection);

        loginInput = ViewHelper.setupEditText((TextInputLayout) findViewByIds(R.id.q_panel_login, R.id.q_input1),
                "Логин",
                InputType.TYPE_CLASS_TEXT,
                presenter::onDeviceLoginChanged);
        passwordInput = ViewHelper.setupEditText((TextInputLayout) findViewByIds(R.id.q_panel_password, R.id.q_input1),
                "Пароль",
                InputType.TYPE_CLASS_TEXT,
                presenter::onDevicePasswordChanged);
        // The width input accepts digits only.
        widthInput = ViewHelper.setupEditText((TextInputLayout) findViewByIds(R.id.q_panel_width, R.id.q_input1),
                "Ширина чека",
                InputType.TYPE_CLASS_NUMBER,
                presenter::onDeviceWidthChanged);

        // No test-connection action is offered for this device.
        showTestConnection(false);
    }

    @Override
    public void setData(Map<String, String> data) {

        // A missing or null key leaves its input as it is; the width input is filled from the
        // WidthSleep key.
        if (data.get("Login") != null) {
            loginInput.setText(data.get("Login"));
        }
        if (data.get("Password") != null) {
            passwordInput.setText(data.get("Password"));
        }
        if (data.get("WidthSleep") != null) {
            widthInput.setText(data.get("WidthSleep"));
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.screen_settings_device_bank_terminal_ibox;
    }

    @Override
    protected String getTitle() {
        return "Терминал 2can";
    }
}
