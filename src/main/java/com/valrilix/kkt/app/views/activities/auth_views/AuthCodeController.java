/*
 * Shows the PIN entry screen and checks the typed PIN through the auth service's temporary login.
 * On success it clears the presenter, shows the supervisor view and finishes the activity. Click
 * handlers reach the controller through static methods that take it as their first argument. Each
 * Rx subscription is either added as a disposable or bound to the lifecycle. The forgot-PIN link
 * branches on the temporary user's SETTINGS right: with it, a confirm dialog leads to a PIN
 * restore; without it, the presenter is switched to a PIN reset flow.
 */
package com.valrilix.kkt.app.views.activities.auth_views;

import android.support.annotation.NonNull;
import android.support.design.widget.TextInputLayout;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.valrilix.kkt.R;
import com.valrilix.kkt.app.ViewHelper;
import com.valrilix.kkt.model.qiwi.presenters.Flow;
import com.valrilix.kkt.model.qiwi.presenters.QiwiAuth;
import com.valrilix.kkt.user.Right;

public class AuthCodeController extends AuthBaseController implements QiwiAuth.NextView {
    EditText pinField;

    @NonNull
    @Override
    protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        View view = inflater.inflate(R.layout.q_screen_auth_input_pin, container, false);
        // The field takes digits with the password variation, and the masking transformation is
        // then set explicitly so the typed digits are hidden.
        this.pinField = ViewHelper.setupPasswordEditText((TextInputLayout) ViewHelper.findView(view, R.id.q_panel3, R.id.q_input1),
                "PIN-код", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD, null);
        // Keyboard editor actions from the PIN field are routed to this controller.
        this.pinField.setOnEditorActionListener(this);
        this.pinField.setTransformationMethod(PasswordTransformationMethod.getInstance());
        ViewHelper.setText(view, R.id.q_panel1, R.id.q_text1, "Введите PIN-код");
        // Panel 2 is hidden, while panel 3's second text is shown and serves as the forgot-PIN
        // link.
        ViewHelper.setVisibleOrGone(view, R.id.q_panel2, 0, false);
        ViewHelper.setVisibleOrGone(view, R.id.q_panel3, R.id.q_text2, true);
        ViewHelper.setText(view, R.id.q_panel3, R.id.q_text2, "Забыли PIN-код?");
        setNextButton(ViewHelper.findView(view, R.id.q_panel4, R.id.q_button1));
        ViewHelper.setTextColorRes(view, R.id.q_panel3, R.id.q_text2, R.color.q_blue);
        // Both panel 4 buttons end in submitPin, so either one starts the same PIN check.
        ViewHelper.findAndSetDebouncedClick(view, R.id.q_panel4, R.id.q_button1, ConfirmClickListener.create(this));
        ViewHelper.findAndSetDebouncedClick(view, R.id.q_panel4, R.id.q_button2, SecondButtonClickListener.create(this));
        ViewHelper.findAndSetDebouncedClick(view, R.id.q_panel3, R.id.q_text2, ForgotPinClickListener.create(this));
        showKeyboardFor(this.pinField);
        return view;
    }

    static void onConfirmClick(AuthCodeController controller, View view) {
        controller.submitPin();
    }

    static void onSecondButtonClick(AuthCodeController controller, View view) {
        controller.submitPin();
    }

    static void onForgotPinClick(AuthCodeController controller, View view) {
        // The temporary user's role decides the branch; only a role allowing SETTINGS gets the
        // in-place change dialog.
        if (controller.authService.getTemporaryUser().getRole().isAllow(Right.SETTINGS)) {
            controller.viewService.showNoYes("Забыли PIN-код?",
                    "Вы можете сменить PIN-код на этой кассе. PIN-код на других кассах будет изменен автоматически после выхода в сеть. Сменить PIN-код?",
                    "Отменить", "Сменить")
                    .compose(controller.bindToLifecycle()).subscribe(ForgotPinConfirmConsumer.create(controller), ForgotPinErrorConsumer.getInstance());
        } else {
            // Without the SETTINGS right no dialog is shown, and the strategy and flow are set on
            // the presenter before next() is called.
            controller.presenter.setStrategy(TemporaryLoginController.PinMode.RESET_PIN);
            controller.presenter.setFlow(Flow.CHANGE_PIN_USER);
            controller.next();
        }
    }

    static void onRestorePinConfirmed(AuthCodeController controller, String result) throws Exception {
        // The restore subscription is kept as a disposable of this controller; the dialog's result
        // string is not read.
        controller.addDisposable(controller.getPresenter().restorePin(controller));
    }

    @Override
    protected boolean submitPin() {
        String pin = this.pinField.getText().toString();
        // An empty field is rejected before any request is made, with the 'Enter PIN code' error.
        if (TextUtils.isEmpty(pin)) {
            error("Введите PIN-код");
            return false;
        } else {
            this.viewService.showWait("Проверяем PIN...");
            // Both branches return false; the login outcome arrives later through the success and
            // error subscribers.
            addDisposable(this.authService
                    .loginTemporaryUser(pin)
                    .subscribe(AuthAction.create(this), AuthErrorConsumer.create(this)));
            return false;
        }
    }

    /**
     * The wait message is cleared and the presenter reset before the supervisor view is shown and
     * the activity finished.
     */
    static void onLoginSuccess(AuthCodeController controller) throws Exception {
        controller.reportSyncService.restart();
        controller.analytics.successfulPinEntry();
        controller.viewService.showWait(null);
        controller.getPresenter().clear();
        controller.getPresenter().setCashierName();
        controller.viewService.showSupervisor();
        controller.getActivity().finish();
    }

    /**
     * The throwable is not inspected, so every login failure shows the same 'Wrong PIN' text.
     */
    static void onLoginError(AuthCodeController controller, Throwable e) throws Exception {
        controller.viewService.showWait(null);
        controller.error("Неверный PIN");
    }

    @Override
    public void error(String errorText) {
        // While the error is shown, null is passed to showKeyboardFor; onErrorShown later passes
        // the PIN field again.
        this.showKeyboardFor(null);
        this.viewService
                .showErrorText(errorText)
                .compose(bindToLifecycle())
                .subscribe(AuthResultConsumer.create(this), AuthErrorLogger.getInstance());
    }

    static void onErrorShown(AuthCodeController controller, String result) throws Exception {
        controller.showKeyboardFor(controller.pinField);
    }

    // Errors of the error dialog are ignored.
    static void ignoreErrorDialogError(Throwable e) throws Exception {}

    // Errors of the forgot-PIN dialog are ignored.
    static void ignoreForgotPinDialogError(Throwable e) throws Exception {}
}
