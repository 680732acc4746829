/*
 * Second password step, where the user retypes the password the create step stored as the
 * presenter's temporary password. The field's validator and submitPin both compare against that
 * stored value. On a match the temporary value is cleared and registerWithPassword starts, with
 * its disposable handed to addDisposable. Going back also clears it, so the create step must store
 * it again.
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

public class PasswordConfirmFragment extends AuthBaseController
{
    private PasswordEditText passwordField;

    @Override
    @NonNull
    protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container)
    {
        View view = inflater.inflate(R.layout.q_screen_auth_input_password, container, false);
        passwordField = ViewHelper.setupPasswordEditText((TextInputLayout)ViewHelper.findView(view, R.id.q_panel3, R.id.q_input1), "Введите пароль еще раз", InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT, null);
        passwordField.setOnEditorActionListener(this);
        passwordField.setValidator(ConfirmPasswordValidator.create(this));

        ViewHelper.setText(view, R.id.q_panel1, R.id.q_text1, "Подтвердите пароль");
        ViewHelper.setSpannedText(view, R.id.q_panel2, R.id.q_text1, Html.fromHtml("Пароль нужен для входа в личный кабинет <a href=\"https://cabinet.example/\">cabinet.example</a> и для привязки других касс."));

        TextView text_view = (TextView)ViewHelper.findView(view, R.id.q_panel2, R.id.q_text1);
        if (text_view != null)
        {
            text_view.setLinksClickable(true);
            text_view.setMovementMethod(LinkMovementMethod.getInstance());
        }

        // Panel 4's q_button1 is handed to the base class as the next button, while q_button2 of
        // the same panel triggers submitPin.
        setNextButton(ViewHelper.findView(view, R.id.q_panel4, R.id.q_button1));
        ViewHelper.findAndSetDebouncedClick(view, R.id.q_panel4, R.id.q_button2, ConfirmSubmitClickListener.create(this));

        passwordField.requestFocus();
        showKeyboardFor(passwordField);
        return view;
    }

    @Override
    public boolean canGoBack()
    {
        // The value is cleared before the base class is asked, so it is cleared even when the base
        // refuses to go back.
        getPresenter().setTmpPass(null);
        return super.canGoBack();
    }

    @Override
    protected boolean submitPin()
    {
        String pass = passwordField.getText().toString();

        // The match check runs first, so an empty entry reaches the empty check only when the
        // stored value is also empty.
        if (!pass.equals(getPresenter().getTmpPass()))
        {
            viewService.showError("Пароли не совпадают!");
            return false;
        }

        if (pass.length() == 0)
        {
            viewService.showError("Введите пароль!");
            return false;
        }

        // The temporary password is cleared before the request starts so it does not outlive this
        // step; every path returns false.
        analytics.createAccountPassword();
        getPresenter().setTmpPass(null);
        addDisposable(getPresenter().registerWithPassword(this, pass));
        return false;
    }
}
