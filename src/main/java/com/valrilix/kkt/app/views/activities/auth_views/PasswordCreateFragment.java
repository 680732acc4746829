/*
 * First password step: the field is checked with the shared strength validator, and a hint line
 * states the rules. On submit, an empty entry and a weak one each get their own error. A valid
 * password is stored as the presenter's temporary password, and next() moves on to the step that
 * reads it. Back from here performs two base back steps.
 */
package com.valrilix.kkt.app.views.activities.auth_views;

import android.support.annotation.NonNull;
import android.support.design.widget.TextInputLayout;
import android.text.Html;
import android.text.InputType;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrilix.kkt.R;
import com.valrilix.kkt.app.ViewHelper;
import com.valrilix.kkt.app.utils.PasswordEditText;

public class PasswordCreateFragment extends AuthBaseController
{
    private PasswordEditText            passwordField;
    /**
     * Holds the same singleton given to the field, so submitPin applies exactly the rule the field
     * uses.
     */
    private PasswordEditText.PasswordValidator validator;

    @Override
    @NonNull
    protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container)
    {
        View view = inflater.inflate(R.layout.q_screen_auth_input_password, container, false);
        passwordField = ViewHelper.setupPasswordEditText((TextInputLayout)ViewHelper.findView(view, R.id.q_panel3, R.id.q_input1), "Введите пароль", InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT, null);
        passwordField.setOnEditorActionListener(this);
        passwordField.setValidator(validator = PasswordStrengthValidator.getInstance());

        ViewHelper.setText(view, R.id.q_panel1, R.id.q_text1, "Придумайте пароль");
        ViewHelper.setSpannedText(view, R.id.q_panel2, R.id.q_text1, Html.fromHtml("Пароль нужен для входа в личный кабинет <a href=\"https://cabinet.example/\">cabinet.example</a> и для привязки других касс."));

        TextView text_view = (TextView)ViewHelper.findView(view, R.id.q_panel2, R.id.q_text1);
        if (text_view != null)
        {
            text_view.setLinksClickable(true);
            text_view.setMovementMethod(LinkMovementMethod.getInstance());
        }

        // The hint line under the field in panel 3 is made visible before its text is set.
        ViewHelper.setVisibleOrGone(view, R.id.q_panel3, R.id.q_text2, true);
        ViewHelper.setText(view, R.id.q_panel3, R.id.q_text2, "Минимум 7 символов. Используйте только буквы латинского алфавита, большие и маленькие буквы, добавьте цифры");

        setNextButton(ViewHelper.findView(view, R.id.q_panel4, R.id.q_button1));
        ViewHelper.findAndSetDebouncedClick(view, R.id.q_panel4, R.id.q_button2, CreateSubmitClickListener.create(this));

        passwordField.requestFocus();
        showKeyboardFor(passwordField);
        return view;
    }

    /**
     * Calls the base back twice, so one back press from this screen steps back two times.
     */
    @Override
    public void back()
    {
        super.back();
        super.back();
    }

    @Override
    protected boolean submitPin()
    {
        String pass = passwordField.getText().toString();
        // The empty check runs first so an empty field gets the missing-password message rather
        // than the strength message.
        if (pass.length() == 0)
        {
            viewService.showError("Введите пароль!");
            return false;
        }

        if (!validator.validate(pass))
        {
            viewService.showError("Пароль не удовлетворяет требованиям безопасности");
            return false;
        }

        // The value stays in the presenter only until the confirm step submits or goes back, and
        // both of those clear it.
        getPresenter().setTmpPass(pass);
        next();
        return false;
    }
}
