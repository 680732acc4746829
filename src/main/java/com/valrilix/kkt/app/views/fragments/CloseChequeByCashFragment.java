/*
 * Takes a cash payment whose received sum is held by the presenter. Each keypad key builds a new
 * string from the presenter's current input and hands it back through onInput. Banknote buttons
 * add their face value through onClickBanknote, and the presenter reports the figures back through
 * setResults. OK on the keypad or the pay button goes to the presenter's onOk; the header icon or
 * cancel goes back.
 */
package com.valrilix.kkt.app.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.valrilix.kkt.R;
import com.valrilix.kkt.app.ShtrihCashApplication;
import com.valrilix.kkt.app.ViewHelper;
import com.valrilix.kkt.app.utils.KeypadController;
import com.valrilix.kkt.model.presenters.CloseChequePresenter;
import com.valrilix.kkt.model.views.ICloseChequeView;

/**
 * Cash payment: the received sum is typed on the keypad or added by banknote buttons; the
 * presenter shows total, received and change, and closes the cheque on OK.
 */
public class CloseChequeByCashFragment extends BaseFragment implements ICloseChequeView {

    /**
     * Each id is looked up in the keypad panel; the button's label, not its position here, gives
     * the banknote value.
     */
    private static final int[] BANKNOTE_IDS = new int[]{
            R.id.q_button10, R.id.q_button50, R.id.q_button100, R.id.q_button500,
            R.id.q_button1000, R.id.q_button5000, R.id.q_button10000
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            super.onCreateView(inflater, container, savedInstanceState);
            // BaseFragment injects through inject(BaseFragment); this one also sets the presenter.
            ((ShtrihCashApplication) inflater.getContext().getApplicationContext()).getAppComponent().inject(this);
            view = inflater.inflate(R.layout.screen_pay1, null);

            // Read after inject(this), which is the step that fills presenter.
            final CloseChequePresenter p = (CloseChequePresenter) presenter;

            setTextByIds(R.id.q_panel_header, R.id.q_text1, "Оплата наличными");
            setTextByIds(R.id.q_panel_button, R.id.q_button1, "ОПЛАТИТЬ");

            // The overrides bypass the watcher's own display handling: every change is computed
            // from p.getInput() and pushed back with onInput, so the presenter holds the sum.
            inputWatcher = new InputWatcher(view, KeypadController.FLAG_ONE_DECIMAL_MASK) {
                @Override
                public void onConfirm() {
                    p.onOk();
                }

                @Override
                public void onCancel() {
                    p.back();
                }

                @Override
                public void pressClear() {
                    // Clearing is left entirely to the presenter.
                    p.onClickClear();
                }

                @Override
                public void pressDelete() {
                    p.onInput(removeLastChar(p.getInput()));
                }

                @Override
                public void pressComma() {
                    p.onInput(appendComma(p.getInput()));
                }

                @Override
                public void inputDigit(int digit) {
                    p.onInput(appendDigit(p.getInput(), digit));
                }
            };

            attachClickByIds(R.id.q_panel_header, R.id.q_icon1, CloseChequeByCashBackClickListener.create(this));
            attachClickByIds(R.id.q_panel_button, R.id.q_button1, CloseChequeByCashClickListener.create(this));

            for (int id : BANKNOTE_IDS) {
                Button button = (Button) findViewByIds(R.id.q_panel_keypad, id);
                // Each listener captures its own button so that the click handler can read that
                // button's label.
                ViewHelper.findAndSetOnClickQuietly(button, CloseChequeByCashButtonClickListener.create(this, button));
            }

            int[] keyIds = new int[]{R.id.q_button0, R.id.q_button1, R.id.q_button2, R.id.q_button3, R.id.q_button4,
                    R.id.q_button5, R.id.q_button6, R.id.q_button7, R.id.q_button8, R.id.q_button9,
                    R.id.q_button_ok, R.id.q_button_del, R.id.q_button_dot};
            for (int id : keyIds) {
                // Digits, OK, delete and comma all go to handleKeyboardClick, which tells them
                // apart by id.
                attachClickByIdsAlt(R.id.q_panel_keypad, id, CloseChequeByCashKeyboardClickListener.create(this));
            }

            p.onCreate(this);
            return view;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public String getPayTypeId() {
        return "1";
    }

    @Override
    public int getCancelButtonId() {
        // The header back icon; card payment reports its cancel button instead.
        return R.id.q_icon1;
    }

    @Override
    public void setResults(String str1, String str2, String str3, String str4, String str5, String str6) {
        setTextByIds(R.id.q_panel2, R.id.q_text1, str1);
        setTextByIds(R.id.q_panel2, R.id.q_text2, str2);
        setTextByIds(R.id.q_panel3, R.id.q_text1, str3);
        setTextByIds(R.id.q_panel3, R.id.q_text2, str4);
        setTextByIds(R.id.q_panel4, R.id.q_text1, str5);
        setTextByIds(R.id.q_panel4, R.id.q_text2, str6);
    }

    static void handleClick(CloseChequeByCashFragment fragment, View view) {
        // The pay button and the keypad's OK both end in onConfirm, which calls the presenter's
        // onOk.
        fragment.inputWatcher.onConfirm();
    }

    static void handleBackClick(CloseChequeByCashFragment fragment, View view) {
        fragment.inputWatcher.onCancel();
    }

    /**
     * A keypad key: digits by their position in setupKeypad's order, then OK, delete and comma.
     */
    static void handleKeyboardClick(CloseChequeByCashFragment fragment, View view) {
        int id = view.getId();
        if (id == R.id.q_button_ok) {
            fragment.inputWatcher.onConfirm();
        } else if (id == R.id.q_button_del) {
            fragment.inputWatcher.pressDelete();
        } else if (id == R.id.q_button_dot) {
            fragment.inputWatcher.pressComma();
        } else {
            // Any other key is a digit parsed from its label; for example, a key labelled "7"
            // gives 7. Digit keys must therefore show only their digit.
            fragment.inputWatcher.inputDigit(Integer.parseInt(((Button) view).getText().toString()));
        }
    }

    /**
     * The banknote value is its button's label, e.g. "500".
     */
    static void handleButtonClick(CloseChequeByCashFragment fragment, Button button, View view) {
        ((CloseChequePresenter) fragment.presenter).onClickBanknote(Integer.valueOf(button.getText().toString()));
    }
}
