/*
 * Lets the user enter either an email address or a phone number for a cheque and reports the value
 * through a single-value callback. onCreate fills the labels from positional arguments and sets up
 * both fields. It then attaches an InputWatcher that keeps only one field editable and drives the
 * send button, pre-fills one field and installs SendDialogListener as keyHandler. Send, cancel and
 * back all go through that handler.
 */
package com.valrilix.kkt.app.views.dialogs;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.valrilix.kkt.R;
import com.valrilix.kkt.app.ViewHelper;
import com.valrilix.kkt.app.utils.KeypadController;
import com.valrilix.kkt.app.utils.phone.CountryPhoneTextWatcher;
import com.valrilix.kkt.model.utils.StrUtils;
import com.valrilix.kkt.model.views.IBaseView;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

import io.reactivex.SingleEmitter;

/**
 * Диалог отправки чека на электронную почту или телефон.
 */
public class SendChequeDialog extends BaseDialog {

    /**
     * Argument positions: 0 is the title, 1 the initial email or phone, 2 the cancel label and 3
     * the send label.
     */
    protected static final int ARG_FIRST_INDEX = 0;
    protected static final int ARG_SECOND_INDEX = 1;
    protected static final int ARG_THIRD_INDEX = 2;
    protected static final int ARG_FOURTH_INDEX = 3;

    /**
     * Package-visible so the listeners and actions can read the text and set errors; these fields
     * stay null until onCreate runs.
     */
    EditText emailField = null;
    EditText phoneField = null;
    TextInputLayout emailLayout = null;
    TextInputLayout phoneLayout = null;
    private InputWatcher inputWatcher;

    public SendChequeDialog(IBaseView baseView, List<Object> args, SingleEmitter<String> callback) {
        super(baseView, R.layout.dialog_send, callback, args);
    }

    boolean isValidEmail(String email) {
        String ePattern =
                "^[a-zA-Z0-9.!#$%&'*+/=?^_`{|}~-]+@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\])"
                        + "|(([a-zA-Z\\-0-9]+\\.)+[a-zA-Z]{2,}))$";
        return Pattern.compile(ePattern).matcher(email).matches();
    }

    final boolean isValidPhone(String phone) {
        // Expects digits only, which onConfirm ensures first; "+7 (912) 345-67-89" becomes
        // "79123456789", 11 digits starting with 7, and passes.
        if (StrUtils.isNullOrEmpty(phone)) {
            return false;
        }
        if (!phone.startsWith("7") && !phone.startsWith("8")) {
            return false;
        }
        return phone.length() == 11;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setGroupText(R.id.q_panel1, R.id.q_text1, (String) extras.get(ARG_FIRST_INDEX));
        setTextViewText(R.id.q_panel4, R.id.q_button1, (String) extras.get(ARG_FOURTH_INDEX));
        setTextViewText(R.id.q_panel4, R.id.q_button2, (String) extras.get(ARG_THIRD_INDEX));
        emailLayout = (TextInputLayout) findNestedView(R.id.q_panel2, R.id.q_input1);
        phoneLayout = (TextInputLayout) findNestedView(R.id.q_panel3, R.id.q_input1);

        emailField = ViewHelper.setupEditText((TextInputLayout) findNestedView(R.id.q_panel2, R.id.q_input1), "Электронная почта", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, null);
        phoneField = ViewHelper.setupEditText((TextInputLayout) findNestedView(R.id.q_panel3, R.id.q_input1), "Номер телефона", InputType.TYPE_CLASS_PHONE, null);

        TypedArray enabledCountries = getContext().getResources().obtainTypedArray(R.array.enabled_countries);
        int[] enabledCountriesInt = new int[enabledCountries.length()];
        for (int i = 0; i < enabledCountriesInt.length; i++) {
            enabledCountriesInt[i] = enabledCountries.getResourceId(i, 0);
        }
        // Recycled only after every id is copied, since a recycled TypedArray must not be read.
        enabledCountries.recycle();

        emailField.setImeOptions(EditorInfo.IME_ACTION_DONE);
        phoneField.setImeOptions(EditorInfo.IME_ACTION_DONE);

        phoneField.addTextChangedListener(new CountryPhoneTextWatcher(getContext(), enabledCountriesInt));

        // Detaches a watcher left from an earlier onCreate so two watchers never react to the same
        // fields.
        if (inputWatcher != null) {
            inputWatcher.removeListeners();
        }
        // Attached before the initial text is set, so those setText calls already settle the
        // fields' enabled state and the send button.
        inputWatcher = new InputWatcher(SendButtonStateListener.create(this), emailField, phoneField);

        String value;
        // Установка значений из переданных аргументов.
        value = (String) extras.get(ARG_SECOND_INDEX);
        if (value == null) {
            phoneField.setText("");
            emailField.setText("");
        } else {
            // A value starting with "+" or made only of digits goes to the phone field, and
            // anything else goes to the email field, with the cursor placed at its end.
            if (value.startsWith("+") || StrUtils.isDigitsOnly(value)) {
                phoneField.setText(value);
                phoneField.requestFocus();
                phoneField.setSelection(value.length());
            } else {
                emailField.setText(value);
                emailField.requestFocus();
                emailField.setSelection(value.length());
            }
        }

        keyHandler = new SendDialogListener(this, this, emailField, KeypadController.FLAG_DIGIT_MASK);

        setNestedClickListener(R.id.q_panel4, R.id.q_button1, SendOkClickListener.create(this));
        setNestedClickListener(R.id.q_panel4, R.id.q_button2, SendCancelClickListener.create(this));
    }

    @Override
    protected boolean usesFullscreenFlag() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // Back counts as cancel, so the dialog closes through the delayed cancel path.
        keyHandler.onCancel();
    }

    /**
     * Shared TextWatcher that makes the fields mutually exclusive by looking only at the length of
     * the edited text, not at which field changed.
     */
    static class InputWatcher implements TextWatcher {

        private final ValidityListener validityListener;
        private final List<EditText> fields;

        public InputWatcher(ValidityListener validityListener, EditText... fields) {
            this.validityListener = validityListener;
            this.fields = Collections.unmodifiableList(Arrays.asList(fields));
            for (EditText field : fields) {
                field.addTextChangedListener(this);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Typing "a" into email disables an empty phone field and reports valid. Clearing the
            // filled field re-enables every field and reports invalid.
            if (s.length() != 0) {
                for (EditText field : fields) {
                    field.setEnabled(field.length() != 0);
                }
                if (validityListener != null) {
                    validityListener.onValidityChanged(true);
                }
            } else {
                for (EditText field : fields) {
                    field.setEnabled(true);
                }
                if (validityListener != null) {
                    validityListener.onValidityChanged(false);
                }
            }
        }

        public void removeListeners() {
            for (EditText field : fields) {
                field.removeTextChangedListener(this);
            }
        }

        interface ValidityListener {
            void onValidityChanged(boolean isValid);
        }
    }

}
