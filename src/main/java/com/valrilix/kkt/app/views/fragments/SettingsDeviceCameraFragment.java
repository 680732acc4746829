/*
 * Shows the camera barcode scanner's settings as ten checkboxes and one light spinner, each
 * passing user changes to a SettingsDeviceCameraPresenter. setupViews fetches that presenter from
 * the application component and stores it in the inherited presenter field. setupContent then
 * casts it, labels each panel, looks up its checkbox and attaches a listener, so setupContent must
 * run after setupViews. setData copies stored property values into the checkboxes, and the layout
 * id and title are fixed values handed back to the base fragment.
 */
package com.valrilix.kkt.app.views.fragments;

import android.annotation.SuppressLint;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Spinner;

import com.valrilix.kkt.R;
import com.valrilix.kkt.app.ShtrihCashApplication;
import com.valrilix.kkt.model.presenters.SettingsDeviceCameraPresenter;

import java.util.Map;

@SuppressLint("ValidFragment")
public class SettingsDeviceCameraFragment extends AbstractSettingsOneDeviceFragment {
    /**
     * The checkbox references are kept as fields because setData writes to them after setupContent
     * has found them in the layout; all ten stay null until setupContent runs.
     */
    private CheckBox barcode2d;
    private CheckBox beep;
    private CheckBox vibration;
    private CheckBox autofocus;
    private CheckBox inversion;
    private CheckBox noRotate;
    private CheckBox noFocus;
    private CheckBox noExposition;
    private CheckBox noMeasure;
    private CheckBox noBarcode;


    @Override
    protected void setupContent() {
        // The presenter is cast once into a final local so the anonymous listeners below can
        // capture it; a ClassCastException here means setupViews stored a presenter of another
        // type.
        final SettingsDeviceCameraPresenter presenter = (SettingsDeviceCameraPresenter) this.presenter;
        // Every panel reuses the same inner ids, q_text1 for the label and q_checkbox1 for the
        // box, so only the outer panel id tells the rows apart.
        setTextByIds(R.id.q_panel_barcode_2d, R.id.q_text1, "2D-штрихкоды");
        barcode2d = (CheckBox) findViewByIds(R.id.q_panel_barcode_2d, R.id.q_checkbox1);
        // Each listener hands just the new state to the presenter; the fragment keeps no copy of
        // the value itself.
        barcode2d.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                presenter.onBarcode2dChanged(isChecked);
            }
        });

        setTextByIds(R.id.q_panel_beep, R.id.q_text1, "Звуковой сигнал");
        beep = (CheckBox) findViewByIds(R.id.q_panel_beep, R.id.q_checkbox1);
        beep.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                presenter.onBeepChanged(isChecked);
            }
        });

        setTextByIds(R.id.q_panel_vibration, R.id.q_text1, "Вибрация");
        vibration = (CheckBox) findViewByIds(R.id.q_panel_vibration, R.id.q_checkbox1);
        vibration.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                presenter.onVibrationChanged(isChecked);
            }
        });

        setTextByIds(R.id.q_panel_autofocus, R.id.q_text1, "Использовать автофокус");
        autofocus = (CheckBox) findViewByIds(R.id.q_panel_autofocus, R.id.q_checkbox1);
        autofocus.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                presenter.onAutofocusChanged(isChecked);
            }
        });

        setTextByIds(R.id.q_panel_inversion, R.id.q_text1, "Инвертировать");
        inversion = (CheckBox) findViewByIds(R.id.q_panel_inversion, R.id.q_checkbox1);
        inversion.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                presenter.onInversionChanged(isChecked);
            }
        });

        setTextByIds(R.id.q_panel_no_rotate, R.id.q_text1, "Не поворачивать автоматически");
        noRotate = (CheckBox) findViewByIds(R.id.q_panel_no_rotate, R.id.q_checkbox1);
        noRotate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                presenter.onNoRotateChanged(isChecked);
            }
        });

        // This panel only gets a heading for the four checkboxes that follow, whose setData keys
        // all carry the ErrorDevice. prefix.
        setTextByIds(R.id.q_panel_fix, R.id.q_text1, "Исправление ошибок устройства");

        setTextByIds(R.id.q_panel_no_focus, R.id.q_text1, "Не использовать непрерывную фокусировку");
        noFocus = (CheckBox) findViewByIds(R.id.q_panel_no_focus, R.id.q_checkbox1);
        noFocus.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                presenter.onNoFocusChanged(isChecked);
            }
        });

        setTextByIds(R.id.q_panel_no_exposition, R.id.q_text1, "Не использовать экспозицию");
        noExposition = (CheckBox) findViewByIds(R.id.q_panel_no_exposition, R.id.q_checkbox1);
        noExposition.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                presenter.onNoExpositionChanged(isChecked);
            }
        });

        setTextByIds(R.id.q_panel_no_measure, R.id.q_text1, "Не использовать измерение");
        noMeasure = (CheckBox) findViewByIds(R.id.q_panel_no_measure, R.id.q_checkbox1);
        noMeasure.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                presenter.onNoMeasureChanged(isChecked);
            }
        });

        setTextByIds(R.id.q_panel_no_barcode, R.id.q_text1, "Не использовать режим съемки 'штрих-код'");
        noBarcode = (CheckBox) findViewByIds(R.id.q_panel_no_barcode, R.id.q_checkbox1);
        noBarcode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                presenter.onNoBarcodeChanged(isChecked);
            }
        });

        // The light spinner is not stored in a field, so setData cannot update it; its items come
        // from getLightNames and picks go to setLightNameSelection through bindChoices.
        final Spinner light = (Spinner) findViewByIds(R.id.q_panel_light, R.id.q_spinner1);
        bindChoices(light, presenter.getLightNames(), presenter::setLightNameSelection);

        // Passing false keeps the connection test hidden on this device page.
        showTestConnection(false);
    }

    @Override
    protected void setupViews() {
        // The presenter is reached through the activity's Application object cast to
        // ShtrihCashApplication; setupContent depends on this assignment having happened first.
        presenter = ((ShtrihCashApplication) viewService.getFragmentService().getActivity().getApplication())
                .getComponent().getSettingsDeviceCameraPresenter();
    }

    @Override
    public void setData(Map<String, String> data) {
        // The checkboxes are assigned in setupContent, so calling this earlier throws
        // NullPointerException. A missing key leaves its checkbox as it is. Keys are the camera
        // scanner's property ids ("ErrorDevice." for the error-fix group).
        String val;
        // Only the exact lowercase string "true" checks a box: "true" gives checked, while "True",
        // "1" or an empty string all give unchecked.
        val = data.get("Barcode2D");
        if (val != null) {
            final boolean checked = "true".equals(val);
            // Android also calls the OnCheckedChangeListener when setChecked changes the state
            // from code, so each box whose state changes here also reports to its presenter
            // callback, not only user taps.
            barcode2d.setChecked(checked);
        }
        val = data.get("WithBeep");
        if (val != null) {
            final boolean checked = "true".equals(val);
            beep.setChecked(checked);
        }

        val = data.get("WithVibrate");
        if (val != null) {
            final boolean checked = "true".equals(val);
            vibration.setChecked(checked);
        }

        val = data.get("AutoFocus");
        if (val != null) {
            final boolean checked = "true".equals(val);
            autofocus.setChecked(checked);
        }

        val = data.get("InvertScan");
        if (val != null) {
            final boolean checked = "true".equals(val);
            inversion.setChecked(checked);
        }

        val = data.get("DisableAutoOrientation");
        if (val != null) {
            final boolean checked = "true".equals(val);
            noRotate.setChecked(checked);
        }
        // The four ErrorDevice keys fill noFocus, noExposition, noMeasure and noBarcode in that
        // order, matching the rows under the error-fix heading.
        val = data.get("ErrorDevice.DisableContinuousFocus");
        if (val != null) {
            final boolean checked = "true".equals(val);
            noFocus.setChecked(checked);
        }
        val = data.get("ErrorDevice.DisableExposure");
        if (val != null) {
            final boolean checked = "true".equals(val);
            noExposition.setChecked(checked);
        }
        val = data.get("ErrorDevice.DisableMetering");
        if (val != null) {
            final boolean checked = "true".equals(val);
            noMeasure.setChecked(checked);
        }
        val = data.get("ErrorDevice.DisableBarcodeSceneMode");
        if (val != null) {
            final boolean checked = "true".equals(val);
            noBarcode.setChecked(checked);
        }
    }

    @Override
    protected int getLayoutId() {
        // The layout id handed to the base fragment must contain every q_panel_* id that
        // setupContent looks up.
        return R.layout.screen_settings_device_camera;
    }

    @Override
    protected String getTitle() {
        // The screen title is hard-coded in Russian, like every label on this page.
        return "Сканер-камера";
    }
}
