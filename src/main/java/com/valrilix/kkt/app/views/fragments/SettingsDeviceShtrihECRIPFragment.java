/*
 * Builds the settings screen for a cash register reached over IP: operator password, address,
 * port, two timeouts, an OFD checkbox and a tax-system spinner, each reporting changes to the
 * presenter. setupViews fetches the presenter and setupContent casts it, so the presenter must be
 * set first. onResume checks whether a settings app is installed, stores the answer in
 * settingsAppInstalled and relabels the service button. The button's click handler reads that flag
 * to open either the app or its store page. The Bluetooth and JPOS subclasses inherit this form.
 */
package com.valrilix.kkt.app.views.fragments;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.TextInputLayout;
import android.text.InputType;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.valrilix.kkt.R;
import com.valrilix.kkt.app.ShtrihCashApplication;
import com.valrilix.kkt.app.ViewHelper;
import com.valrilix.kkt.model.presenters.SettingsDeviceShtrihECRIPPresenter;

import java.util.Map;

@SuppressLint("ValidFragment")
public class SettingsDeviceShtrihECRIPFragment extends AbstractSettingsOneDeviceFragment {

    private EditText passwordField;

    /**
     * Protected so the Bluetooth subclass can replace it with a Bluetooth-address field; setData
     * writes into whichever field is current.
     */
    protected EditText ipField;

    private EditText portField;

    private EditText connectionTimeoutField;

    private EditText responseTimeoutField;

    private CheckBox ofdCheckBox;
    /**
     * False until the first onResume; the click handler reads it at click time, so it follows the
     * latest resume.
     */
    boolean settingsAppInstalled = false;
    @Override
    protected void setupContent() {
        SettingsDeviceShtrihECRIPPresenter presenter = (SettingsDeviceShtrihECRIPPresenter) this.presenter;

        TextInputLayout panelPassword = (TextInputLayout) findViewByIds(R.id.q_panel_password, R.id.q_input1);
        passwordField = ViewHelper.setupEditText(panelPassword, "Пароль оператора", InputType.TYPE_CLASS_TEXT, presenter::onConnectionPasswordChanged);

        TextInputLayout panelIP = (TextInputLayout) findViewByIds(R.id.q_panel_ip, R.id.q_input1);
        // The phone class gives a numeric keyboard that accepts every dot needed in an address such as
        // 192.168.0.1.
        ipField = ViewHelper.setupEditText(panelIP, "IP-адрес", InputType.TYPE_CLASS_PHONE, presenter::onConnectionIPChanged);

        TextInputLayout panelPort = (TextInputLayout) findViewByIds(R.id.q_panel_port, R.id.q_input1);
        portField = ViewHelper.setupEditText(panelPort, "Порт", InputType.TYPE_CLASS_NUMBER, presenter::onConnectionPortChanged);

        TextInputLayout panelTimeout = (TextInputLayout) findViewByIds(R.id.q_panel_connection_timeout, R.id.q_input1);
        connectionTimeoutField = ViewHelper.setupEditText(panelTimeout, "Таймаут соединения", InputType.TYPE_CLASS_NUMBER, presenter::onConnectionTimeoutChanged);

        TextInputLayout panelResponseTimeout = (TextInputLayout) findViewByIds(R.id.q_panel_response_timeout, R.id.q_input1);
        responseTimeoutField = ViewHelper.setupEditText(panelResponseTimeout, "Таймаут ожидания ответа", InputType.TYPE_CLASS_NUMBER, presenter::onConnectionResponseTimeoutChanged);

        setTextByIds(R.id.q_panel_ofd, R.id.q_text1, "Работа с ОФД");
        setTextByIds(R.id.q_panel_device, R.id.q_text1, "Устройство");

        ofdCheckBox = (CheckBox) findViewByIds(R.id.q_panel_ofd, R.id.q_checkbox1);
        // Fires on taps and also on setChecked in setData when the state changes, so loading saved
        // values calls onConnectionOFDChanged too.
        ofdCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                presenter.onConnectionOFDChanged(isChecked);
            }
        });

        TextView snoLabel = (TextView) findViewByIds(R.id.q_panel_sno, R.id.q_text1);
        snoLabel.setText("Система налогообложения");

        Spinner snoPanel = (Spinner) findViewByIds(R.id.q_panel_sno, R.id.q_spinner1);
        bindChoices(snoPanel, presenter.getSNOList(), presenter::setSNO);
        // The service-app panel is passed to setVisibleOrGone only when that package is installed.
        if(((ShtrihCashApplication)(getContext().getApplicationContext()) )
                .isPackageInstalled("com.valrilix.telpo_kkt_man"))
            ViewHelper.setVisibleOrGone(view, R.id.q_panel_goto_service_app, View.VISIBLE, false);


        // Opens the settings app if installed, otherwise its store page
        attachClickByIds(R.id.q_panel_goto_service_app, R.id.q_button1, v -> {
            if (settingsAppInstalled) {
                Intent intent = new Intent("com.shtrih.airsettings.frompluscashier");
                // NEW_TASK starts the target activity in its own task, and from_plus_cashier is
                // sent as true.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("from_plus_cashier", true);
                startActivity(intent);
            } else {
                try {
                    // If no installed app handles the market scheme, ActivityNotFoundException is
                    // caught and the same page is opened as a web address.
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=com.shtrih.airsettings")));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=com.shtrih.airsettings")));
                }
            }
        });


    }

    @Override
    protected void setupViews() {
        presenter = ((ShtrihCashApplication) (this.viewService)
                .getFragmentService().getActivity().getApplication()).getComponent().getSettingsDeviceShtrihEcrIpPresenter();

    }

    @Override
    public void onResume() {
        super.onResume();

        // getLaunchIntentForPackage returns null when a package has no launchable activity, so
        // null for both names means neither is installed.
        Intent i  = getContext().getPackageManager()
                .getLaunchIntentForPackage("com.shtrih.airsettings");
        if(i == null) //Check for debug version
            i = getContext().getPackageManager()
                    .getLaunchIntentForPackage("com.shtrih.airsettings.debug");

        settingsAppInstalled = i != null;
        String buttonText = settingsAppInstalled?"АВТОМАТИЧЕСКАЯ НАСТРОЙКА" : "ЗАГРУЗИТЕ НА GOOGLE PLAY";
        setTextByIds(R.id.q_panel_goto_service_app, R.id.q_button1, buttonText);
         presenter.onUpdateView();

    }

    @Override
    public void setData(Map<String, String> params) {
        // A missing key leaves its field as it was, and WithOFD ticks the box only for exactly
        // "true", so "TRUE" or "1" leave it unticked.
        if(params.get("Password") != null)
            passwordField.setText(params.get("Password"));
        if(params.get("Device.IPAddress") != null)
            ipField.setText(params.get("Device.IPAddress"));
        if(params.get("Device.IPPort") != null)
            portField.setText(params.get("Device.IPPort"));
        if(params.get("Device.IPTimeout") != null)
            connectionTimeoutField.setText(params.get("Device.IPTimeout"));
        if(params.get("Device.WorkTimeout") != null)
            responseTimeoutField.setText(params.get("Device.WorkTimeout"));
        if(params.get("WithOFD") != null)
            ofdCheckBox.setChecked("true".equals(params.get("WithOFD")));

    }

    @Override
    protected int getLayoutId() {
        return R.layout.screen_settings_device_shtrih_ecr_ip;
    }

    @Override
    protected String getTitle() {
        return "ККМ Штрих-М (IP)";
    }


}
