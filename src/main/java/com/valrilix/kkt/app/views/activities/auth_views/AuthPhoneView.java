/*
 * Phone entry screen that starts registration. The field is seeded with "+7" and formatted by
 * SimplePhoneTextWatcher. submitPin is reached from PhoneClickListener or the keyboard action. It
 * first checks connectivity, then checks the number, and only then calls the presenter's
 * startRegister with the number minus its first character.
 */
package com.valrilix.kkt.app.views.activities.auth_views;

import android.support.annotation.NonNull;
import android.support.design.widget.TextInputLayout;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.valrilix.kkt.R;
import com.valrilix.kkt.app.ViewHelper;
import com.valrilix.kkt.app.utils.NetworkUtils;
import com.valrilix.kkt.model.qiwi.SimplePhoneTextWatcher;
import com.valrilix.kkt.model.qiwi.presenters.QiwiAuth;
import com.valrilix.kkt.model.utils.StrUtils;

public class AuthPhoneView extends AuthBaseController implements QiwiAuth.StartRegisterView {

    private EditText phoneInput;

    @Override
    @NonNull
    protected View onCreateView(@NonNull final LayoutInflater inflater, @NonNull final ViewGroup container) {
        View view = inflater.inflate(R.layout.q_screen_auth_input, container, false);

        phoneInput = ViewHelper.setupEditText(
                (TextInputLayout) ViewHelper.findView(view, R.id.q_panel3, R.id.q_input1),
                "Номер телефона",
                InputType.TYPE_CLASS_PHONE,
                false,
                null);
        phoneInput.setOnEditorActionListener(this);
        phoneInput.addTextChangedListener(new SimplePhoneTextWatcher());
        phoneInput.setText("+7");
        // Places the cursor after the "+7" prefix.
        phoneInput.setSelection(2, 2);

        ViewHelper.setText(view, R.id.q_panel1, R.id.q_text1, "Укажите номер");
        ViewHelper.setText(view, R.id.q_panel2, R.id.q_text1, "Рекомендуем указать номер владельца аккаунта. На него придёт код подтверждения в SMS.");

        setNextButton(ViewHelper.findView(view, R.id.q_panel4, R.id.q_button1));
        ViewHelper.findAndSetDebouncedClick(view, R.id.q_panel4, R.id.q_button2, PhoneClickListener.create(this));
        showKeyboardFor(phoneInput);

        return view;

    }

    @Override
    protected boolean submitPin() {
        //before auth
        //check INTERNET connection
        if (!NetworkUtils.isOnline(getApplicationContext())) {
            viewService.showError("Пожалуйста, проверьте \n подлючение к интернету");
            return false;
        }

        //get phone number
        String phone = phoneInput.getText().toString();

        //check phone number
        if (phone.length() != 12 || !StrUtils.isDigitsOnly(phone.substring(1))) {
            error("Введите корректный телефон!");
            return false;
        }
        // The analytics event is logged only for numbers that pass the check, and before the
        // request is sent.
        analytics.createAccountPhone();
        //start register
        addDisposable(getPresenter().startRegister(this, phone.substring(1)));

        return false;
    }

    @Override
    public void back() {
        getRouter().popCurrentController();
    }

}
