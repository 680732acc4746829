/*
 * Lets the temporary user enter a numeric PIN to switch the active cashier. onCreate reads the
 * temporary user from the authorization service and builds a masked number field labelled with
 * that user's name. IME Done and the second button call submitPin, and the first button calls
 * finish. submitPin checks the input locally and then asks the service to log the user in. Success
 * restarts data exchange and opens the supervisor; failure shows an error that puts focus back on
 * the field.
 */
package com.valrilix.kkt.app.views.activities.auth_views;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.valrilix.kkt.R;
import com.valrilix.kkt.app.ViewHelper;
import com.valrilix.kkt.app.views.activities.BaseActivity;
import com.valrilix.kkt.model.domainobjects.User;

public class FastChangeUserInputPinActivity extends BaseActivity {

    EditText pinInput;
    private User temporaryUser;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.q_screen_auth_input_pin);

        View rootView = getMainView();

        // A temporary user must already be set in the authorization service, because getName is
        // called on it right away.
        temporaryUser = mAuthorizationService.getTemporaryUser();

        TextInputLayout pinLayout = (TextInputLayout) ViewHelper.findView(rootView,
            R.id.q_panel3,
            R.id.q_input1);
        pinInput = ViewHelper.setupPasswordEditText(
            pinLayout,
            "PIN-код для " + temporaryUser.getName(),
            InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD,
            null);
        pinInput.setOnEditorActionListener((TextView view, int actionId, KeyEvent event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                submitPin();
            }
            // Returning false leaves the event unconsumed, so the keyboard's default Done handling
            // still runs after submitPin.
            return false;
        });
        pinInput.setTransformationMethod(PasswordTransformationMethod.getInstance());

        ViewHelper.setText(rootView,
            R.id.q_panel1,
            R.id.q_text1,
            "Введите PIN-код");

        ViewHelper.setVisibleOrGone(rootView, R.id.q_panel2, 0, false);

        ViewHelper.findAndSetDebouncedClick(rootView,
            R.id.q_panel4,
            R.id.q_button1,
            (View view) -> finish());

        ViewHelper.findAndSetDebouncedClick(rootView,
            R.id.q_panel4,
            R.id.q_button2,
            (View view) -> submitPin());

        focusPinInput(pinInput);
    }

    protected void submitPin() {
        String pin = pinInput.getText().toString();
        String hashedPassword = temporaryUser.getHashedPassword();
        // The checks run in order: empty input first, then a missing stored hash, and only after
        // that the service call. If either check fails, its message is shown and the service is
        // never contacted.
        if (TextUtils.isEmpty(pin)) {
            showPinError("Введите PIN-код");
        } else if (TextUtils.isEmpty(hashedPassword)) {
            showPinError("Ошибка проверки PIN-кода");
        } else {
            mViewService.showWait("Проверяем PIN...");
            mAuthorizationService.loginTemporaryUser(pin).subscribe(
                    () -> {
                        mQiwiDataExchangeService.restart();
                        mViewService.showWait(null);
                        // finish runs before showSupervisor, so this screen is already closing
                        // when the supervisor view is shown.
                        finish();
                        mViewService.showSupervisor();
                        mAnalytics.successfulPinEntry();
                    },
                    (Throwable error) -> {
                        mViewService.showWait(null);
                        showPinError("Неверный PIN");
                    });
        }
    }

    public void showPinError(String errorText) {
        showSystemKeyboardFor(null);
        // The refocus runs on the main thread once the error text observable emits. Its errors are
        // ignored and leave focus unchanged.
        mViewService.showErrorText(errorText)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((String text) -> focusPinInput(pinInput),
                   (Throwable error) -> { }
            );
    }

    protected final void focusPinInput(final View pinInput) {
        // Waits 200 ms, then focuses the view and asks the input method to show the keyboard. The
        // parameter shadows the field, so any view can be passed.
        pinInput.postDelayed(() -> {
            pinInput.requestFocus();
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                .showSoftInput(pinInput, InputMethodManager.SHOW_IMPLICIT);
        }, 200);
    }
}
