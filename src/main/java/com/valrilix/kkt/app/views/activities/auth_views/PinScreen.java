/*
 * Runs a two-step PIN setup on a numeric keypad: the user enters a five-digit PIN and then repeats
 * it. Key presses edit enteredPin and update the dot indicator. Once five digits are in,
 * PinEnteredAction is scheduled for this screen after a 100 ms timer on the main scheduler.
 * handleEnteredPin either keeps the first entry and asks for the confirmation, or compares the two
 * entries and, if they match, calls the presenter method for the current auth flow. On a mismatch,
 * pendingPin keeps the rejected entry so that backspace can resume editing it.
 */
package com.valrilix.kkt.app.views.activities.auth_views;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrilix.kkt.R;
import com.valrilix.kkt.app.ViewHelper;
import com.valrilix.kkt.app.customviews.NumericKeypad;
import com.valrilix.kkt.app.customviews.PinIndicator;
import com.valrilix.kkt.model.qiwi.presenters.Flow;

import java.util.concurrent.TimeUnit;

import io.reactivex.Completable;

public class PinScreen extends AuthBaseController {
    /**
     * Null while the first entry is being typed. The LEFT key uses it to choose between leaving
     * the screen and restarting the entry.
     */
    String firstPin;
    /**
     * Set only after a mismatch, to hold the rejected PIN while enteredPin is empty. The key
     * handler clears it after any handled key.
     */
    String pendingPin;
    /**
     * Holds between 0 and 5 digits. resetToFirstPin and showConfirmPinTitle empty it.
     */
    String enteredPin;

    private TextView pinTitle;
    PinIndicator pinIndicator;
    NumericKeypad numericKeypad;

    @NonNull
    @Override
    protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        View rv = inflater.inflate(R.layout.q_screen_auth_input_pin_with_numeric_keypad, container, false);
        pinTitle = (TextView) ViewHelper.findView(rv, R.id.q_panel1, R.id.q_text1);
        pinIndicator = (PinIndicator) ViewHelper.findView(rv, R.id.indicator_dots,-1);
        numericKeypad = (NumericKeypad) ViewHelper.findView(rv, R.id.numeric_keypad, -1);
        numericKeypad.setLeftText("НАЗАД");
        numericKeypad.setRightImg(R.drawable.ic_backspace);
        // Backspace starts disabled because there is nothing to delete yet.
        numericKeypad.setRightEnabled(false);

        numericKeypad.setOnKeyClickListener(new NumericKeypad.OnKeyClickListener() {
            @Override
            public void onKeyClick(NumericKeypad.Key key) {
                switch (key) {
                    case LEFT:
                        if (firstPin == null) {
                            back();
                        } else {
                            resetToFirstPin();
                        }
                        break;
                    case RIGHT:
                        // After a mismatch enteredPin is empty, so backspace edits the rejected
                        // PIN instead: a pending "12345" becomes "1234", four dots stay filled,
                        // and the user can retype the last digit.
                        if (pendingPin != null) {
                            enteredPin = pendingPin;
                        }
                        // RIGHT is disabled whenever enteredPin ends up empty without a pending
                        // PIN, which keeps this substring away from an empty string.
                        enteredPin = enteredPin.substring(0, enteredPin.length() - 1);
                        break;
                    default:
                        // A digit typed after a mismatch clears the error dots and starts a new
                        // entry from the empty enteredPin, so pressing 7 gives "7" and one dot.
                        if (pendingPin != null) {
                            pinIndicator.setFilledCount(0);
                        }
                        // The PIN is capped at five digits, so extra presses are ignored and leave
                        // the state unchanged.
                        if (enteredPin.length() >= 5) {
                            return;
                        }
                        enteredPin += key.toString();
                        break;
                }
                // The pending PIN is dropped after the first key that is handled, so a second
                // backspace works on enteredPin.
                pendingPin = null;

                pinIndicator.setFilledCount(enteredPin.length());
                if (enteredPin.length() == 0) {
                    numericKeypad.setRightEnabled(false);
                } else {
                    numericKeypad.setRightEnabled(true);
                }
                // Full PIN entered: handle it after a short delay
                if (enteredPin.length() == 5) {
                    // The timer lets the indicator draw all five dots before the entry is handled.
                    // observeOn brings the action back to the main scheduler, and errors go to the
                    // log consumer.
                    Completable.timer(100, TimeUnit.MILLISECONDS)
                            .observeOn(schedulers.getMainScheduler())
                            .subscribe(PinEnteredAction.create(PinScreen.this), ErrorLogConsumer.create(log));
                }

            }
        });

        resetToFirstPin();

        showKeyboardFor(null);
        return rv;
    }

    final void handleEnteredPin() {
        // The first complete entry is kept and the screen switches to confirmation, with the
        // digits cleared.
        if (firstPin == null) {
            firstPin = enteredPin;
            if (shouldRequirePin()) {
                analytics.addCoworkerCoworkerPin();
            }
            showConfirmPinTitle();
        } else {
            // On a mismatch the indicator shows an error and the rejected entry is parked in
            // pendingPin. firstPin stays, so only the confirmation has to be typed again.
            if (!firstPin.equals(enteredPin)) {
                pinIndicator.showError();
                pendingPin = enteredPin;
                enteredPin = "";
            } else{
                // Both entries match
                if (shouldRequirePin()) {
                    analytics.addCoworkerPinConfirmation();
                }
                if (getPresenter().getAuthFlow() == Flow.CREATE_ADMIN) {
                    analytics.createAccountPin();
                }
                // Only these four flows lead to a presenter call, and LOGIN or RESTORE make none.
                // Each call's disposable is registered so that it is tied to this controller.
                switch (getPresenter().getAuthFlow()) {
                    case CREATE_ADMIN:
                        addDisposable(getPresenter().createAdmin(this, enteredPin));
                        break;
                    case CREATE_USER:
                        addDisposable(getPresenter().createPinForUser(this, enteredPin));
                        break;
                    case CHANGE_PIN_ADMIN:
                        addDisposable(getPresenter().restorePin(this, enteredPin));
                        break;
                    case CHANGE_PIN_USER:
                        addDisposable(getPresenter().restorePinForUser(this, enteredPin));
                        break;
                }
            }
        }
    }

    /**
     * LEFT also calls this during confirmation. It leaves pendingPin untouched, and the key
     * handler clears it right afterwards.
     */
    final void resetToFirstPin() {
        firstPin = null;
        pinTitle.setText(getPresenter().getCreatePinTitle(false));
        pinIndicator.setFilledCount(0);
        numericKeypad.setRightEnabled(false);
        enteredPin = "";
    }

    /**
     * Unlike resetToFirstPin, this clears pendingPin itself, because it runs from handleEnteredPin
     * rather than from the key handler.
     */
    private void showConfirmPinTitle() {
        pinTitle.setText(getPresenter().getCreatePinTitle(true));
        pinIndicator.setFilledCount(0);
        numericKeypad.setRightEnabled(false);
        enteredPin = "";
        pendingPin = null;
    }

    /**
     * The error text is shown for as long as the controller's lifecycle lasts, and its result and
     * any failure are both ignored.
     */
    @Override
    public void error(String err) {
        showKeyboardFor(null);
        viewService.showErrorText(err)
                .compose(bindToLifecycle())
                .subscribe(ErrorMessageConsumer.getInstance(), ErrorThrowableConsumer.getInstance());
    }

    @Override
    public void next() {
        // Both change-PIN flows show a reminder before the base class moves on.
        if (getPresenter().getAuthFlow() == Flow.CHANGE_PIN_ADMIN || getPresenter().getAuthFlow() == Flow.CHANGE_PIN_USER){
            viewService.showMessage("Вы создали новый PIN-код! Не забывайте его!");
        }
        super.next();
    }


    /**
     * True only when the flow is neither CREATE_ADMIN nor LOGIN and the presenter reports that no
     * PIN is needed. It decides whether the coworker analytics events are sent.
     */
    private boolean shouldRequirePin() {
        return getPresenter().getAuthFlow() != Flow.CREATE_ADMIN && getPresenter().getAuthFlow() != Flow.LOGIN && !getPresenter().isNeedPin();
    }
}
