/*
 * Builds the UTM settings screen from seven labelled inputs, each wired when it is created to its
 * own consumer on the settings presenter, so edits flow from the view to the presenter one field
 * at a time. Values come back through setData, which writes only to the host, port and INN inputs
 * kept in fields. The presenter is started with onCreate before the inputs exist and is called
 * again through afterCreateUTM once every input is in place.
 */
package com.valrilix.kkt.app.views.fragments;

import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.valrilix.kkt.R;
import com.valrilix.kkt.app.ShtrihCashApplication;
import com.valrilix.kkt.app.ViewHelper;
import com.valrilix.kkt.model.presenters.SettingsPresenter;
import com.valrilix.kkt.model.views.ISettingsUTMView;

/**
 * UTM connection parameters: one input per field, each change goes to the settings presenter.
 */
public class SettingsUTMFragment extends BaseFragment implements ISettingsUTMView {
    /**
     * Kept in a field, like the port and INN inputs, because setData writes to them; setData uses
     * all three without a null check, so it must not run before onCreateView has assigned them.
     */
    private EditText hostInput;
    private EditText portInput;
    private EditText innInput;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            super.onCreateView(inflater, container, savedInstanceState);
            view = inflater.inflate(R.layout.screen_settings_utm, null);
            // The presenter comes from the application's component rather than from
            // presenterService; if the activity's application is not a ShtrihCashApplication the
            // cast throws, and the catch below returns null.
            presenter = ((ShtrihCashApplication) viewService.getFragmentService().getActivity().getApplication())
                    .getAppComponent().getSettingsPresenter();
            presenter.onCreate(this);
            // The same presenter object, cast once so the field consumers and afterCreateUTM can
            // reach SettingsPresenter methods.
            SettingsPresenter settingsPresenter = (SettingsPresenter) presenter;
            setTextByIds(R.id.q_panel_header, R.id.q_text1, "Параметры УТМ");
            attachClickByIds(R.id.q_panel_header, R.id.q_icon1, v -> presenter.back());
            ViewHelper.setupEditText((TextInputLayout) findViewByIds(R.id.q_panel_address, R.id.q_input1), "Адрес",
                    InputType.TYPE_CLASS_TEXT, UtmAddressChangedConsumer.create(settingsPresenter));
            hostInput = ViewHelper.setupEditText((TextInputLayout) findViewByIds(R.id.q_panel_host, R.id.q_input1), "Хост",
                    InputType.TYPE_CLASS_TEXT, UtmHostChangedConsumer.create(settingsPresenter));
            // Port, INN and KPP use the number input type, so the keyboard offers digits; address,
            // host, KKM and shop take free text.
            portInput = ViewHelper.setupEditText((TextInputLayout) findViewByIds(R.id.q_panel_port, R.id.q_input1), "Порт",
                    InputType.TYPE_CLASS_NUMBER, UtmPortChangedConsumer.create(settingsPresenter));
            innInput = ViewHelper.setupEditText((TextInputLayout) findViewByIds(R.id.q_panel_inn, R.id.q_input1), "ИНН",
                    InputType.TYPE_CLASS_NUMBER, UtmInnChangedConsumer.create(settingsPresenter));
            ViewHelper.setupEditText((TextInputLayout) findViewByIds(R.id.q_panel_kkm, R.id.q_input1), "ККМ",
                    InputType.TYPE_CLASS_TEXT, UtmKkmChangedConsumer.create(settingsPresenter));
            ViewHelper.setupEditText((TextInputLayout) findViewByIds(R.id.q_panel_kpp, R.id.q_input1), "КПП",
                    InputType.TYPE_CLASS_NUMBER, UtmKppChangedConsumer.create(settingsPresenter));
            ViewHelper.setupEditText((TextInputLayout) findViewByIds(R.id.q_panel_shop, R.id.q_input1), "Магазин",
                    InputType.TYPE_CLASS_TEXT, UtmShopChangedConsumer.create(settingsPresenter));
            // Runs after every input is wired, so whatever the presenter does from here finds
            // hostInput, portInput and innInput already set.
            settingsPresenter.afterCreateUTM();
            return view;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Only the values this screen has inputs for are shown; a null value leaves its input as it is.
     */
    @Override
    public void setData(String inn, String password, String port, String ip,
                        String pingInterval, String limit, String apitimeout, Boolean enabled) {
        // Each value is applied only when it is non-null, so a partial update leaves the other
        // inputs as typed; the ip value goes to the host input.
        if (inn != null) {
            innInput.setText(inn);
        }
        if (port != null) {
            portInput.setText(port);
        }
        if (ip != null) {
            hostInput.setText(ip);
        }
    }
}
