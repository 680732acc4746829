/*
 * Runs the card-payment screen around the first bank terminal the device manager lists. If that
 * terminal also implements IExtraViewImplementation, it gets an Updater that writes its messages
 * to four progress lines and toggles the two buttons, and it is told of resume, pause and cancel
 * clicks. Cancel reaches the terminal unless the terminal is autonomous or lacks view support; in
 * those cases the presenter goes back. For an autonomous terminal, the cashier confirms the
 * payment with the second button.
 */
package com.valrilix.kkt.app.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrilix.kkt.R;
import com.valrilix.kkt.app.ShtrihCashApplication;
import com.valrilix.kkt.app.utils.KeypadController;
import com.valrilix.kkt.model.pluggabledevices.IAutonomousBankTerminal;
import com.valrilix.kkt.model.pluggabledevices.IBankTerminal;
import com.valrilix.kkt.model.pluggabledevices.IPluggableDevice;
import com.valrilix.kkt.model.presenters.CloseChequePresenter;
import com.valrilix.kkt.model.services.IDeviceManager;
import com.valrilix.kkt.model.views.ICloseChequeView;
import com.valrilix.kkt.model.views.IExtraViewImplementation;

/**
 * Card payment: the presenter pays through the bank terminal; the terminal reports its progress
 * to this screen through an IViewUpdater, and the cancel button is passed back to it.
 */
public class CloseChequeByCardFragment extends BaseFragment implements ICloseChequeView {

    CloseChequePresenter closeChequePresenter;

    /**
     * Null when no bank terminal is found. Every use checks it with instanceof, which is false for
     * null, so cancel then falls back to the presenter.
     */
    private IBankTerminal terminal = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            super.onCreateView(inflater, container, savedInstanceState);
            ((ShtrihCashApplication) inflater.getContext().getApplicationContext()).getAppComponent().inject(this);
            view = inflater.inflate(R.layout.screen_pay_card, null);
            presenter = closeChequePresenter;

            setTextByIds(R.id.q_panel_header, R.id.q_text1, "Оплата картой");
            // The confirm-payment button starts hidden; only the terminal's updater can show it.
            setFlagByIds(R.id.q_panel_buttons, R.id.q_button2, false);

            inputWatcher = new InputWatcher(view, KeypadController.FLAG_ENTER_OR_CANCEL) {
                @Override
                public void onConfirm() {
                }

                @Override
                public void onCancel() {
                    cancelPayment();
                }
            };

            attachClickByIds(R.id.q_panel_header, R.id.q_icon1, CloseChequeByCardBackClickListener.create(this));
            attachClickByIds(R.id.q_panel_buttons, R.id.q_button1, CloseChequeByCardKeyboardClickListener.create(this));
            attachClickByIds(R.id.q_panel_buttons, R.id.q_button2, CloseChequeByCardClickListener.create(this));

            // The terminal is found and given its updater before closeChequePresenter.onCreate
            // runs.
            terminal = findBankTerminal();
            if (terminal instanceof IExtraViewImplementation) {
                ((IExtraViewImplementation) terminal).setViewUpdater(new Updater());
            }

            closeChequePresenter.onCreate(this);
            return view;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private IBankTerminal findBankTerminal() {
        // A one-slot array lets the anonymous processor store its result, because it may only
        // capture effectively final locals; breakLoop stops at the first match.
        final IBankTerminal[] found = {null};
        deviceManager.forEachDevice(new IDeviceManager.DeviceProcessor() {
            @Override
            protected void process(IPluggableDevice device) {
                if (device instanceof IBankTerminal) {
                    found[0] = (IBankTerminal) device;
                    breakLoop();
                }
            }
        });
        return found[0];
    }

    @Override
    public void onResume() {
        super.onResume();
        if (terminal instanceof IExtraViewImplementation) {
            ((IExtraViewImplementation) terminal).onResume();
        }
    }

    @Override
    public void onPause() {
        // The terminal is paused before the fragment's own pause, mirroring onResume, where it
        // resumes after the fragment.
        if (terminal instanceof IExtraViewImplementation) {
            ((IExtraViewImplementation) terminal).onPause();
        }
        super.onPause();
    }

    /**
     * The terminal stops the exchange; its payment stream then ends in an error for the presenter.
     */
    private void cancelPayment() {
        // A terminal with view support that is not autonomous receives a click on
        // getCancelButtonId, which is q_button1. Every other case, including no terminal, goes
        // straight back through the presenter.
        if (terminal instanceof IExtraViewImplementation && !(terminal instanceof IAutonomousBankTerminal)) {
            ((IExtraViewImplementation) terminal).onButtonClick(getCancelButtonId());
        } else {
            closeChequePresenter.back();
        }
    }

    @Override
    public String getPayTypeId() {
        // Card payments report type "2"; the cash screen reports "1".
        return "2";
    }

    @Override
    public int getCancelButtonId() {
        // Also the id that cancelPayment passes to the terminal, and the button the updater
        // enables or disables.
        return R.id.q_button1;
    }

    @Override
    public void setResults(String str1, String str2, String str3, String str4, String str5, String str6) {
        // The six strings fill three label and value rows, two per panel.
        setTextByIds(R.id.q_panel2, R.id.q_text1, str1);
        setTextByIds(R.id.q_panel2, R.id.q_text2, str2);
        setTextByIds(R.id.q_panel3, R.id.q_text1, str3);
        setTextByIds(R.id.q_panel3, R.id.q_text2, str4);
        setTextByIds(R.id.q_panel4, R.id.q_text1, str5);
        setTextByIds(R.id.q_panel4, R.id.q_text2, str6);
    }

    /**
     * "Paid on the terminal": an autonomous terminal has no link, so the cashier confirms.
     */
    static void handleClick(CloseChequeByCardFragment fragment, View view) {
        // Does nothing for a terminal that is not autonomous or is null.
        if (fragment.terminal instanceof IAutonomousBankTerminal) {
            ((IAutonomousBankTerminal) fragment.terminal).successClose();
        }
    }

    static void handleBackClick(CloseChequeByCardFragment fragment, View view) {
        // The header icon reaches cancelPayment through the watcher's onCancel.
        fragment.inputWatcher.onCancel();
    }

    static void handleKeyboardClick(CloseChequeByCardFragment fragment, View view) {
        // Calls cancelPayment directly, without going through the watcher.
        fragment.cancelPayment();
    }

    /**
     * Terminal texts go to the progress lines (order 0-3); every update runs on the UI thread.
     */
    private class Updater implements IExtraViewImplementation.IViewUpdater {
        private final int[] lines = {R.id.q_text1, R.id.q_text2, R.id.q_text3, R.id.q_text4};

        /**
         * Every view change is posted through the activity's runOnUiThread; when the fragment has
         * no activity, the change is dropped.
         */
        private void ui(Runnable runnable) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(runnable);
            }
        }

        @Override
        public void update(int order, String str) {
            ui(() -> setTextByIds(R.id.q_panel_progress, lines[Math.max(0, Math.min(order, lines.length - 1))], str));
        }

        @Override
        public void update(int order, int progress, String tt) {
            // The percentage is appended to the text; for example, "Connecting" with 40 becomes
            // "Connecting 40%".
            update(order, tt + " " + progress + "%");
        }

        @Override
        public void setCancelButtonEnabled(boolean enable) {
            ui(() -> setStateByIds(R.id.q_panel_buttons, R.id.q_button1, enable));
        }

        @Override
        public void updateProgressMessage(String tt) {
            // Free messages always go to the last line, index 3.
            update(lines.length - 1, tt);
        }

        @Override
        public void setAutonomousTerminalPayButton(boolean show) {
            ui(() -> setFlagByIds(R.id.q_panel_buttons, R.id.q_button2, show));
        }

        @Override
        public void close() {
            // Closing only disables the cancel button; the progress texts stay.
            ui(() -> setStateByIds(R.id.q_panel_buttons, R.id.q_button1, false));
        }
    }
}
