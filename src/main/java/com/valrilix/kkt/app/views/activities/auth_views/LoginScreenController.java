/*
 * Builds a login screen with a phone field and a password field, then validates them and starts a
 * login through the presenter. onCreateView inflates the layout and prefills the phone as "+7". It
 * attaches a validator to the password field and, for each field, a watcher that clears that
 * field's error on every edit. It wires the submit button to submitPin and gives focus to the
 * phone field. submitPin reads the two fields that onCreateView stores, so it needs the view to be
 * created first. It checks connectivity, then the phone, then the password, and only then asks the
 * presenter to log in. Errors reported back to error are shown through viewService.
 */
package com.valrilix.kkt.app.views.activities.auth_views;

import android.support.annotation.NonNull;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.valrilix.kkt.R;
import com.valrilix.kkt.app.ViewHelper;
import com.valrilix.kkt.app.utils.NetworkUtils;
import com.valrilix.kkt.app.utils.PasswordEditText;
import com.valrilix.kkt.model.qiwi.SimplePhoneTextWatcher;
import com.valrilix.kkt.model.qiwi.presenters.Flow;
import com.valrilix.kkt.model.utils.StrUtils;

public class LoginScreenController extends AuthBaseController {

    /**
     * Set in onCreateView and read in submitPin; it stays null until the view has been created.
     */
    private EditText phoneInput;
    private PasswordEditText passwordInput;

    @NonNull @Override protected View onCreateView(
        @NonNull LayoutInflater inflater,
        @NonNull ViewGroup container
    ) {
        // attachToRoot is false: the screen is returned as an unattached view.
        View view = inflater.inflate(R.layout.q_screen_auth_login, container, false);
        phoneInput = ViewHelper.setupEditText(
            (TextInputLayout) ViewHelper.findView(view, R.id.q_panel2, R.id.q_input1),
            "Номер телефона",
            InputType.TYPE_CLASS_PHONE,
            false,
            null
        );
        // The formatting watcher is added before setText, so the initial "+7" also passes through
        // it.
        phoneInput.addTextChangedListener(new SimplePhoneTextWatcher());
        phoneInput.setText("+7");
        // Places the cursor after the two-character "+7" prefix, so typing continues the number
        // instead of going in front of it.
        phoneInput.setSelection(2, 2);
        // Clears and disables the phone field's error on every edit, so the "wrong number" message
        // set by submitPin disappears as soon as the user changes the number.
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(
                CharSequence text,
                int start,
                int count,
                int after
            ) {
            }

            @Override public void onTextChanged(
                CharSequence text,
                int start,
                int before,
                int count
            ) {
            }

            @Override public void afterTextChanged(Editable editable) {
                ((TextInputLayout) ViewHelper.findView(
                    view,
                    R.id.q_panel2,
                    R.id.q_input1
                )).setError(null);
                ((TextInputLayout) ViewHelper.findView(
                    view,
                    R.id.q_panel2,
                    R.id.q_input1
                )).setErrorEnabled(false);
            }
        });
        // The input type combines the text class with the password variation, so the entered
        // characters are hidden.
        passwordInput = ViewHelper.setupPasswordEditText(
            (TextInputLayout) ViewHelper.findView(view, R.id.q_panel3, R.id.q_input1),
            "Пароль",
            InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT,
            null
        );
        passwordInput.setOnEditorActionListener(this);
        // submitPin's passwordInput.isValid() check relies on this validator.
        passwordInput.setValidator(LoginPasswordValidator.getInstance());
        // Clears and disables the password field's error on every edit, so the message set by
        // submitPin disappears once the password changes.
        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(
                CharSequence text,
                int start,
                int count,
                int after
            ) {
            }

            @Override public void onTextChanged(
                CharSequence text,
                int start,
                int before,
                int count
            ) {
            }

            @Override public void afterTextChanged(Editable editable) {
                ((TextInputLayout) ViewHelper.findView(
                    view,
                    R.id.q_panel3,
                    R.id.q_input1
                )).setError(null);
                ((TextInputLayout) ViewHelper.findView(
                    view,
                    R.id.q_panel3,
                    R.id.q_input1
                )).setErrorEnabled(false);
            }
        });
        ViewHelper.setText(
            view,
            R.id.q_panel1,
            R.id.q_text1,
            "Введите логин и пароль"
        );
        ViewHelper.setVisibleOrGone(view, R.id.q_panel2, R.id.q_text2, true);
        // Hides the helper text under the password field, while the phone field's helper text
        // stays visible.
        ViewHelper.setVisibleOrGone(
            view, R.id.q_panel3, R.id.q_text2, false);
        ViewHelper.setText(
            view,
            R.id.q_panel2,
            R.id.q_text2,
            "Номер телефона, под которым вы регистрировались"
        );
        ViewHelper.setVisibleOrGone(view, R.id.q_panel2, R.id.q_text2, true);
        setNextButton(
            ViewHelper.findView(
                view,
                R.id.q_panel4,
                R.id.q_button1
            )
        );
        // The submit button runs submitPin through LoginSubmitClickListener, which ignores the
        // boolean that submitPin returns.
        ViewHelper.findAndSetDebouncedClick(
            view,
            R.id.q_panel4,
            R.id.q_button2,
            LoginSubmitClickListener.create(this)
        );
        // The phone field gets keyboard focus first because the user starts by entering the
        // number.
        showKeyboardFor(phoneInput);
        return view;
    }

    /**
     * Returns false on every path, whether validation fails, the device is offline or a login is
     * started.
     */
    @Override protected boolean submitPin() {
        // When offline, the method stops before reading or validating any field, so no field error
        // is set.
        if (!NetworkUtils.isOnline(getApplicationContext())) {
            viewService.showError("Пожалуйста, проверьте \n подлючение к интернету");
            return false;
        }
        // Example: "+79991234567" has length 12 and substring(1) "79991234567" is all digits, so
        // it passes. "+7999123456" has length 11 and fails.
        String phoneStr = phoneInput.getText().toString();
        String password = passwordInput.getText().toString();
        boolean valid = true;
        // the phone is "+" followed by 11 digits
        if (phoneStr.length() != 12 || !StrUtils.isDigitsOnly(phoneStr.substring(1))) {
            ((TextInputLayout) ViewHelper.findView(
                getView(),
                R.id.q_panel2,
                R.id.q_input1
            )).setError("Неверный номер телефона");
            // The password is checked only if the phone passes, so at most one field shows an
            // error after one submit.
            valid = false;
        } else if (!passwordInput.isValid()) {
            ((TextInputLayout) ViewHelper.findView(
                getView(),
                R.id.q_panel3,
                R.id.q_input1
            )).setError(
                "Пароль не удовлетворяет требованиям безопасности"
            );
            valid = false;
        }
        if (valid) {
            // The analytics call happens only in the LOGIN flow and precedes the login request.
            if (getPresenter().getAuthFlow() == Flow.LOGIN) {
                analytics.attachRegisterPhoneAndPassword();
            }
            // The presenter's admin-pin flag is set before the login request is made.
            getPresenter().setAdminPin(true);
            // The login disposable is registered with the controller. The number is sent without
            // its first character, for example "79991234567".
            addDisposable(
                getPresenter().login(
                    this,
                    phoneStr.substring(1),
                    password
                )
            );
        }
        return false;
    }

    /**
     * Messages reported back by the presenter are shown as a general error through viewService,
     * not on a field.
     */
    @Override public void error(String message) {
        viewService.showError(message);
    }
}
