/*
 * Shows the access settings screen with a port number field and a checkbox allowing external
 * connections, passing each edit straight to a SettingsAccessPresenter taken from the application
 * component. The presenter is registered in onCreateView, and afterCreate is called only once both
 * inputs and their listeners exist; stored values come back through setData. Leaving the screen
 * through onBack restarts the settings HTTP server before the base back handling runs.
 */
package com.valrilix.kkt.app.views.fragments;

import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.valrilix.kkt.R;
import com.valrilix.kkt.app.ShtrihCashApplication;
import com.valrilix.kkt.app.ViewHelper;
import com.valrilix.kkt.model.presenters.SettingsAccessPresenter;
import com.valrilix.kkt.model.views.ISettingsAccessView;

public class SettingsAccessFragment extends BaseFragment implements ISettingsAccessView {
    private EditText portInput;
    private CheckBox externalCheckBox;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            super.onCreateView(inflater, container, savedInstanceState);
            view = inflater.inflate(R.layout.screen_settings_access, null);
            // The presenter comes from the application component reached through the activity, not
            // by field injection.
            presenter = ((ShtrihCashApplication) viewService.getFragmentService().getActivity().getApplication()).getAppComponent().getSettingsAccessPresenter();
            presenter.onCreate(this);
            SettingsAccessPresenter settingsAccessPresenter = (SettingsAccessPresenter) presenter;
            setTextByIds(R.id.q_panel_header, R.id.q_text1, "Параметры доступа");
            attachClickByIds(R.id.q_panel_header, R.id.q_icon1, v -> presenter.back());
            portInput = ViewHelper.setupEditText((TextInputLayout) findViewByIds(R.id.q_panel_port, R.id.q_input1), "Номер порта", InputType.TYPE_CLASS_NUMBER, settingsAccessPresenter::onPortChanged);
            setTextByIds(R.id.q_panel_external, R.id.q_text1, "Разрешить внешнее поключение");
            externalCheckBox = (CheckBox) findViewByIds(R.id.q_panel_external, R.id.q_checkbox1);
            externalCheckBox.setOnCheckedChangeListener((button, isChecked) -> settingsAccessPresenter.onAllowExternalChanged(isChecked));
            // Called last, after portInput and externalCheckBox are assigned, which setData needs.
            settingsAccessPresenter.afterCreate();
            return view;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    @Override
    public void setData(Integer port, Boolean allowExternalClients) {
        // A null argument leaves its field unchanged; port 0 clears the input, and port 8080 shows
        // "8080".
        if (port != null) {
            if (port == 0)
                portInput.setText("");
            else
                portInput.setText(port.toString());
        }
        if (allowExternalClients != null) {
            // The checkbox listener is already attached, so a state change here is also reported
            // to onAllowExternalChanged.
            externalCheckBox.setChecked(allowExternalClients);
        }
    }

    /**
     * Restarts the settings HTTP server first, then runs the base back handling.
     */
    @Override
    public void onBack() {
        ((SettingsAccessPresenter) presenter).restartAppSettingsHttpServer();
        super.onBack();
    }
}
