/*
 * Builds a correction receipt form with two sum fields, a date, a base document number, a
 * description and a correction-type spinner, all wired to a CorrectionChequePresenter taken from
 * presenterService. Every text field's change callback runs updateButtonState, so the submit
 * button follows whether the form is complete. A spinner selection is pushed to the presenter at
 * once, and submit reads it back from there. Submit passes the field texts and that type to
 * setData, then calls onOk. Date text uses the dd.MM.yyyy form, which showDatePicker both writes
 * and parses back.
 */
package com.valrilix.kkt.app.views.fragments;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.valrilix.kkt.R;
import com.valrilix.kkt.app.ViewHelper;
import com.valrilix.kkt.app.views.adapters.CorrectionTypeAdapter;
import com.valrilix.kkt.model.presenters.CorrectionChequePresenter;
import com.valrilix.kkt.model.views.IBaseView;

import java.util.Calendar;
import java.util.Locale;

public class CorrectionChequeFragment extends BaseFragment implements IBaseView {

    /**
     * Refers to the same object as the inherited presenter field, kept with its concrete type.
     */
    CorrectionChequePresenter correctionChequePresenter;

    EditText cashSumEdit;
    EditText cardSumEdit;
    EditText correctionDateEdit;
    EditText baseDocNumberEdit;
    EditText descriptionEdit;
    Spinner correctionTypeSpinner;

    // The button is enabled once a sum (cash or card) and all other fields are filled in
    final void updateButtonState() {
        // Because && binds tighter than ||, the two sum checks form one group. The button is
        // disabled only when both sums are empty, or when any of date, number or description is
        // empty. For example, cash "100" with card empty and the rest filled enables it.
        if (cashSumEdit.getText().toString().isEmpty() && cardSumEdit.getText().toString().isEmpty()
                || correctionDateEdit.getText().toString().isEmpty()
                || baseDocNumberEdit.getText().toString().isEmpty()
                || descriptionEdit.getText().toString().isEmpty()) {
            setStateByIds(R.id.q_panel_button, R.id.q_button1, false);
        } else {
            setStateByIds(R.id.q_panel_button, R.id.q_button1, true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try{
            super.onCreateView(inflater, container, savedInstanceState);
            view= inflater.inflate(R.layout.screen_correction_cheque,null);
            presenter = presenterService.getCorrectionCheque();
            correctionChequePresenter = (CorrectionChequePresenter)presenter;
            correctionChequePresenter.onCreate(this);

            // Each setupEditText call gets updateButtonState as its text callback, so editing any
            // of these fields rechecks the button.
            cashSumEdit = ViewHelper.setupEditText((TextInputLayout)findViewByIds(R.id.q_input1,0), "Сумма наличными, рубли",
                    InputType.TYPE_CLASS_NUMBER, true, text -> updateButtonState(),R.id.q_edit1);
            cardSumEdit = ViewHelper.setupEditText((TextInputLayout)findViewByIds(R.id.q_input2,0), "Сумма по карте, рубли",
                    InputType.TYPE_CLASS_NUMBER, true, text -> updateButtonState(),R.id.q_edit2);
            correctionDateEdit = ViewHelper.setupEditText((TextInputLayout)findViewByIds(R.id.q_input3,0), "Дата документа коррекции",
                    InputType.TYPE_CLASS_DATETIME,
                    true, text -> updateButtonState(),R.id.q_edit3);
            baseDocNumberEdit = ViewHelper.setupEditText((TextInputLayout)findViewByIds(R.id.q_input4,0), "Номер документа основания для коррекции",
                    InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_NORMAL, true,
                    text -> updateButtonState(), R.id.q_edit4);
            TextView panel3nametext = (TextView) findViewByIds(R.id.q_panel_spinner1,R.id.q_text1);
            panel3nametext.setText("Тип коррекции");
            descriptionEdit = ViewHelper.setupEditText((TextInputLayout)findViewByIds(R.id.q_input5,0), "Описание коррекции",
                    InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_NORMAL, true,
                    text -> updateButtonState(),R.id.q_edit5);
            // With no key listener the date cannot be typed; its value comes only from the picker
            // opened by the click and focus listeners below.
            correctionDateEdit.setKeyListener(null);

            correctionTypeSpinner = (Spinner) findViewByIds(R.id.q_panel_spinner1,R.id.q_spinner1);

            setTextByIds(R.id.q_panel_header,R.id.q_text1,"Чек коррекции");
            setTextByIds(R.id.q_panel_button,R.id.q_button1,"СФОРМИРОВАТЬ");
            // Starts disabled because every field is still empty here.
            setStateByIds(R.id.q_panel_button,R.id.q_button1,false);
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            int monthOfYear = calendar.get(Calendar.MONTH);
            int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
            // Calendar months are zero-based, hence the +1. Day 5 with month index 2 gives
            // "05.03." followed by the year.
            String nowDateTime = String.format("%02d", dayOfMonth) + "." + String.format("%02d", monthOfYear + 1) + "." + year;
            setTextByIds(R.id.q_panel3,R.id.q_edit1, nowDateTime);
            // Only digits and a dot are accepted, so a fractional amount such as "150.50" can be
            // entered.
            cashSumEdit.setKeyListener(DigitsKeyListener.getInstance("0123456789."));
            cardSumEdit.setKeyListener(DigitsKeyListener.getInstance("0123456789."));


            final CorrectionChequePresenter finalPresenter = (CorrectionChequePresenter)presenter;
            finalPresenter.onCreate(this);
            // Spinner positions are indexes into getTypes(), and that index is what
            // setCorrectionType receives.
            CorrectionTypeAdapter adapter = new CorrectionTypeAdapter(getContext(),
                    finalPresenter.getTypes());
            correctionTypeSpinner.setAdapter(adapter);
            correctionTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // Stores the chosen index in the presenter; the submit handler reads it back
                    // through getCorrectionType rather than from the spinner.
                    finalPresenter.setCorrectionType(i);
                }
                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {}
            });

            // The header icon hides the keyboard via showKeyboardFor(null) before the presenter
            // navigates back.
            attachClickByIds(R.id.q_panel_header,R.id.q_icon1, v -> {
                showKeyboardFor(null);
                finalPresenter.back();
            });
            attachClickByIds(R.id.q_panel_spinner1,R.id.q_icon1, v -> openSpinner(correctionTypeSpinner));
            correctionDateEdit.setOnClickListener(v -> showDatePicker());
            // Opens the picker when focus reaches the field without a click; losing focus does
            // nothing.
            correctionDateEdit.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    showDatePicker();
                }
            });
            attachClickByIds(R.id.q_panel_button,R.id.q_button1, v -> {
                // Field texts are read at click time, while the correction type is the value last
                // stored by the spinner listener.
                finalPresenter.setData(cashSumEdit.getText().toString(), cardSumEdit.getText().toString(),
                        correctionDateEdit.getText().toString(), baseDocNumberEdit.getText().toString(),
                        finalPresenter.getCorrectionType(), descriptionEdit.getText().toString());
                finalPresenter.onOk();
            });
            return view;
        } catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Seeds the dialog from the field's current text, or from today if the text is empty or has
     * fewer than two dots, and writes the chosen date back as dd.MM.yyyy.
     */
    final void showDatePicker() {
        Calendar calendar = Calendar.getInstance();
        int initialYear = calendar.get(Calendar.YEAR);
        int initialMonth = calendar.get(Calendar.MONTH);
        int initialDay = calendar.get(Calendar.DAY_OF_MONTH);
        String prevdata = correctionDateEdit.getText().toString();
        if (!prevdata.isEmpty()) {
            // Splits on the first two dots. For "07.11.YYYY", pos1 is 2 and pos2 is 5, giving day
            // 7, month index 10 and the remainder as the year.
            int pos1 = prevdata.indexOf(".", 0);
            int pos2 = prevdata.indexOf(".", pos1 + 1);
            if (pos1 != -1  && pos2 != -1)
            {
                initialDay = Integer.parseInt(prevdata.substring(0,pos1));
                initialMonth = Integer.parseInt(prevdata.substring(pos1 + 1,pos2)) - 1;
                initialYear = Integer.parseInt(prevdata.substring(pos2 + 1));
            }
        }
        DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(),
                (picker, year, month, dayOfMonth) -> correctionDateEdit.setText(
                        String.format(Locale.getDefault(), "%02d.%02d.%d", dayOfMonth, month + 1, year)),
                initialYear, initialMonth, initialDay);
        // calendar still holds the moment it was created, so today is the latest date that can be
        // picked.
        datePickerDialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());
        datePickerDialog.show();
    }

    /**
     * A disabled spinner ignores the panel icon, since performClick is only called when it is
     * enabled.
     */
    void openSpinner(Spinner spinner) {
        if(spinner.isEnabled())
            spinner.performClick();
    }

}
