/*
 * Configures the cash-register emulator: file names for the register and the receipt tape,
 * characters per line, TIN, two header lines and four payment-type names, each in a text field
 * that reports edits to a SettingsDeviceEmulatorPresenter. setupViews takes the presenter from the
 * application component. setupContent builds the ten fields with ViewHelper.setupEditText, pairing
 * each with its own presenter callback. setData later copies stored values into them by key, and
 * since the map keys differ from the field names, the key-to-field pairing lives in setData alone.
 */
package com.valrilix.kkt.app.views.fragments;

import android.annotation.SuppressLint;
import android.support.design.widget.TextInputLayout;
import android.widget.EditText;

import com.valrilix.kkt.R;
import com.valrilix.kkt.app.ShtrihCashApplication;
import com.valrilix.kkt.app.ViewHelper;
import com.valrilix.kkt.model.presenters.SettingsDeviceEmulatorPresenter;

import java.util.Map;

@SuppressLint("ValidFragment")
public class SettingsDeviceEmulatorFragment extends AbstractSettingsOneDeviceFragment {
    /**
     * setupContent assigns these fields in a different order from their declaration; all ten are
     * null until it runs, so setData must come after it.
     */
    private EditText charsInLine;
    private EditText tin;
    private EditText headText1;
    private EditText headText2;
    private EditText paymentType1;
    private EditText paymentType2;
    private EditText paymentType3;
    private EditText paymentType4;
    private EditText registerFileName;
    private EditText receiptFileName;


    @Override
    protected void setupContent() {
        // The presenter is cast once so each method reference below binds to the emulator
        // presenter's own callbacks.
        final SettingsDeviceEmulatorPresenter presenter = (SettingsDeviceEmulatorPresenter) this.presenter;
        final TextInputLayout registerLayout = (TextInputLayout) findViewByIds(R.id.q_panel_register, R.id.q_input1);
        registerFileName = ViewHelper.setupEditText(
                registerLayout,
                "Имя файла регистра эмулятора",
                1,
                presenter::onRegisterChanged);

        final TextInputLayout tapeLayout = (TextInputLayout) findViewByIds(R.id.q_panel_tape, R.id.q_input1);
        receiptFileName = ViewHelper.setupEditText(
                tapeLayout,
                "Имя файла чековой ленты",
                1,
                presenter::onTapeChanged);

        // The characters-per-line and TIN fields pass 2 where the name and text fields pass 1;
        // ViewHelper.setupEditText decides what that argument does.
        final TextInputLayout charsLayout = (TextInputLayout) findViewByIds(R.id.q_panel_chars, R.id.q_input1);
        charsInLine = ViewHelper.setupEditText(
                charsLayout,
                "Символов в строке чека",
                2,
                presenter::onCharsChanged);

        final TextInputLayout innLayout = (TextInputLayout) findViewByIds(R.id.q_panel_inn, R.id.q_input1);
        tin = ViewHelper.setupEditText(
                innLayout,
                "ИНН",
                2,
                presenter::onTINChanged);

        // The header and payment panels get plain labels only and hold no input of their own.
        setTextByIds(R.id.q_panel_header_text, R.id.q_text1, "Фиксированный текст заголовка");
        final TextInputLayout string1Layout = (TextInputLayout) findViewByIds(R.id.q_panel_string1, R.id.q_input1);
        headText1 = ViewHelper.setupEditText(
                string1Layout,
                "Строка заготовка 1",
                1,
                presenter::onString1Changed);

        final TextInputLayout string2Layout = (TextInputLayout) findViewByIds(R.id.q_panel_string2, R.id.q_input1);
        headText2 = ViewHelper.setupEditText(
                string2Layout,
                "Строка заголовка 2",
                1,
                presenter::onString2Changed);
        setTextByIds(R.id.q_panel_payments, R.id.q_text1, "Названия видов оплат");
        final TextInputLayout payment1Layout = (TextInputLayout) findViewByIds(R.id.q_panel_payment1, R.id.q_input1);
        paymentType1 = ViewHelper.setupEditText(
                payment1Layout,
                "Вид оплаты 1",
                1,
                presenter::onPayment1Changed);

        final TextInputLayout payment2Layout = (TextInputLayout) findViewByIds(R.id.q_panel_payment2, R.id.q_input1);
        paymentType2 = ViewHelper.setupEditText(
                payment2Layout,
                "Вид оплаты 2",
                1,
                presenter::onPayment2Changed);

        final TextInputLayout payment3Layout = (TextInputLayout) findViewByIds(R.id.q_panel_payment3, R.id.q_input1);
        paymentType3 = ViewHelper.setupEditText(
                payment3Layout,
                "Вид оплаты 3",
                1,
                presenter::onPayment3Changed);

        final TextInputLayout payment4Layout = (TextInputLayout) findViewByIds(R.id.q_panel_payment4, R.id.q_input1);
        paymentType4 = ViewHelper.setupEditText(
                payment4Layout,
                "Вид оплаты 4",
                1,
                presenter::onPayment4Changed);
    }

    @Override
    protected void setupViews() {
        // This must run before setupContent, which casts this field to the emulator presenter
        // type.
        presenter = ((ShtrihCashApplication) viewService.getFragmentService().getActivity().getApplication())
                .getComponent().getSettingsDeviceEmulatorPresenter();
    }

    @Override
    public void setData(Map<String, String> data) {
        String val;
        // The register-file field is filled from the MemoryFileName key, while the tape field
        // below reads ReceiptFileName.
        val = data.get("MemoryFileName");
        if (val != null) {
            registerFileName.setText(val);
        }
        val = data.get("ReceiptFileName");
        if (val != null) {
            receiptFileName.setText(val);
        }
        // Values are written as raw strings, so CharsInLine and TIN appear exactly as stored, with
        // no number check here.
        val = data.get("CharsInLine");
        if (val != null) {
            charsInLine.setText(val);
        }

        val = data.get("TIN");
        if (val != null) {
            tin.setText(val);
        }

        // The header lines come from HeadText.Line_1 and HeadText.Line_2 and fill headText1 and
        // headText2.
        val = data.get("HeadText.Line_1");
        if (val != null) {
            headText1.setText(val);
        }

        val = data.get("HeadText.Line_2");
        if (val != null) {
            headText2.setText(val);
        }

        // Keys pt.n_1 to pt.n_4 fill paymentType1 to paymentType4 in order; a missing key leaves
        // that field's text as it was.
        val = data.get("pt.n_1");
        if (val != null) {
            paymentType1.setText(val);
        }
        val = data.get("pt.n_2");
        if (val != null) {
            paymentType2.setText(val);
        }
        val = data.get("pt.n_3");
        if (val != null) {
            paymentType3.setText(val);
        }
        val = data.get("pt.n_4");
        if (val != null) {
            paymentType4.setText(val);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.screen_settings_device_emulator;
    }

    @Override
    protected String getTitle() {
        // The title string is returned to the base fragment for this page.
        return "Эмулятор ККМ";
    }
}
