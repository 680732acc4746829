/*
 * SMS confirmation screen. It shows a masked copy of the phone number, takes a numeric code hidden
 * like a password, and sends it to the presenter's confirmSms. The confirm button (through
 * CodeClickListener) and the keyboard action both reach submitPin. error() puts a message under
 * the field, and the field's watcher clears it on the next edit. The login flow's analytics event
 * fires on submit, while the registration flow's event fires only when next() runs.
 */
package com.valrilix.kkt.app.views.activities.auth_views;

import android.support.annotation.NonNull;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.valrilix.kkt.R;
import com.valrilix.kkt.app.ViewHelper;
import com.valrilix.kkt.model.qiwi.presenters.Flow;
import com.valrilix.kkt.model.utils.StrUtils;

public class AuthCodeView extends AuthBaseController {

    private EditText codeInput;

    @Override
    @NonNull
    protected View onCreateView(@NonNull final LayoutInflater inflater, @NonNull final ViewGroup container) {
        View view = inflater.inflate(R.layout.q_screen_auth_input_password, container, false);

        // The watcher clears and disables the field error on every change, looking the layout up
        // again through getView().
        codeInput = ViewHelper.setupPasswordEditText(
                (TextInputLayout) ViewHelper.findView(view, R.id.q_panel3, R.id.q_input1),
                "Код из SMS",
                InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD,
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(final CharSequence sequence, final int start, final int count, final int after) {
                        //do nothing
                    }

                    @Override
                    public void onTextChanged(final CharSequence sequence, final int start, final int before, final int count) {
                        //do nothing
                    }

                    @Override
                    public void afterTextChanged(final Editable editable) {
                        //hide error
                        ((TextInputLayout) ViewHelper.findView(getView(), R.id.q_panel3, R.id.q_input1)).setError(null);
                        ((TextInputLayout) ViewHelper.findView(getView(), R.id.q_panel3, R.id.q_input1)).setErrorEnabled(false);
                    }
                });
        // Keyboard actions on the field are handled by this controller.
        codeInput.setOnEditorActionListener(this);
        codeInput.setTransformationMethod(PasswordTransformationMethod.getInstance());

        ViewHelper.setText(view, R.id.q_panel1, R.id.q_text1, "Подтвердите номер");
        // The presenter's phone is used first, with the owner phone from encryptionService as the
        // fallback.
        String phone = getPresenter().getPhone();
        if (phone == null) {
            phone = encryptionService.getOwnerPhone();
        }
        StringBuilder text = new StringBuilder();
        // Shows the first digit, the next three, five stars and the last two: "71234567890"
        // becomes "+7 123*****90". It needs at least four characters, or substring throws.
        text.append("Введите код из SMS, который мы отправили на номер <strong>")
                .append("+").append(phone.substring(0,1)).append(" ")
                .append(phone.substring(1,4)).append("*****")
                .append(phone.substring(phone.length()-2))
                .append("</strong>");
        Html.fromHtml(text.toString());

        ViewHelper.setSpannedText(
                view,
                R.id.q_panel2,
                R.id.q_text1,
                Html.fromHtml(text.toString())
        );

        setNextButton(ViewHelper.findView(view, R.id.q_panel4, R.id.q_button1));
        ViewHelper.findAndSetDebouncedClick(view, R.id.q_panel4, R.id.q_button2, CodeClickListener.create(this));
        showKeyboardFor(codeInput);

        return view;
    }

    @Override
    protected boolean submitPin() {
        String code = codeInput.getText().toString();
        // An empty code shows an error under the field and sends nothing.
        if (StrUtils.isNullOrEmpty(code)) {
            error("Введите код из СМС");
            return false;
        }

        // The login flow is reported to analytics before the code is sent; the registration flow
        // is reported only in next().
        if (getPresenter().getAuthFlow() == Flow.LOGIN) {
            analytics.attachRegisterSmsCode();
        }

        // The request's disposable is kept by the controller through addDisposable.
        addDisposable(getPresenter().confirmSms(this, code));

        return false;
    }

    @Override
    public void next() {
        if (getPresenter().getAuthFlow() == Flow.REGISTRATION) {
            analytics.createAccountSmsCode();
        }
        super.next();
    }

    @Override
    public void error(String errorText) {
        ((TextInputLayout) ViewHelper.findView(getView(), R.id.q_panel3, R.id.q_input1)).setError(errorText);
    }
}
