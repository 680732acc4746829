/*
 * Collects the person's first and last name, checks it, stores it in the presenter as the local
 * login and moves to the next screen. The title and hint depend on the auth flow: the texts for
 * adding an employee are the default, and CREATE_ADMIN asks the administrator for their own name
 * instead. Button 2 of panel 4 calls submitPin, and the controller itself receives the keyboard's
 * editor actions.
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
import com.valrilix.kkt.model.qiwi.presenters.Flow;
import com.valrilix.kkt.model.utils.NameValidateUtil;

import io.reactivex.functions.Consumer;

public class AuthNameScreen extends AuthBaseController {
    /**
     * Kept as a field so that submitPin can read the typed text after the view has been built.
     */
    private EditText nameInput;

    @NonNull
    @Override
    protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        View rv = inflater.inflate(R.layout.q_screen_auth_input, container, false);
        TextInputLayout tilName = (TextInputLayout) ViewHelper.findView(rv, R.id.q_panel3, R.id.q_input1);
        nameInput = ViewHelper.setupEditText(tilName, "Имя и фамилия", InputType.TYPE_CLASS_TEXT, null);
        nameInput.setOnEditorActionListener(this);

        String name = "Добавление сотрудника";
        String confirm = "Введите имя и фамилию сотрудника, который будет пользоваться кассой";

        // Under CREATE_ADMIN both texts are replaced and the first button of panel 4 is removed
        // from the layout, although it is still registered as the next button below.
        if (getPresenter().getAuthFlow() == Flow.CREATE_ADMIN) {
            name = "Представьтесь";
            confirm = "Укажите имя и фамилию администратора кассы";
            ViewHelper.setVisibleOrGone(rv, R.id.q_panel4, R.id.q_button1, false);
        }

        ViewHelper.setText(rv, R.id.q_panel1, R.id.q_text1, name);
        ViewHelper.setText(rv, R.id.q_panel2, R.id.q_text1, confirm);

        setNextButton(ViewHelper.findView(rv, R.id.q_panel4, R.id.q_button1));
        ViewHelper.findAndSetDebouncedClick(rv, R.id.q_panel4, R.id.q_button2, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitPin();
            }
        });

        showKeyboardFor(nameInput);
        return rv;
    }

    @Override
    protected boolean submitPin() {
        // Trimming keeps outer spaces out of validation and out of the stored login, so "  Ann Lee
        // " becomes "Ann Lee".
        final String name = nameInput.getText().toString().trim();

        // Validation errors are shown to the user as a message
        if (!NameValidateUtil.validateNameAndAccept(name, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                viewService.showMessage((String) o);
            }
        })) {
            return false;
        }

        // Stored before next() so that later screens of the flow can read the login.
        getPresenter().setLocalLogin(name);

        next();
        return false;
    }
}
