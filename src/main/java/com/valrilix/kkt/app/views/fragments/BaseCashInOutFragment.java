/*
 * Shared wiring for cash in/out screens. bindPresenter builds an InputWatcher whose callbacks read
 * the presenter's current input, derive the edited string and pass it back through onInput. The
 * presenter therefore owns the input state, and the fragment only transforms it. It then attaches
 * cancel, confirm and banknote buttons and the digit keypad. Subclasses must assign view before
 * calling bindPresenter, because every lookup searches that field. Afterwards the presenter fills
 * the three result rows and enables or disables OK.
 */
package com.valrilix.kkt.app.views.fragments;

import android.widget.Button;

import com.valrilix.kkt.R;
import com.valrilix.kkt.app.ViewHelper;
import com.valrilix.kkt.app.utils.KeypadController;
import com.valrilix.kkt.model.presenters.BaseCashInOutPresenter;
import com.valrilix.kkt.model.views.ICashInOutView;

public abstract class BaseCashInOutFragment extends BaseFragment implements ICashInOutView {

    protected void bindPresenter(final BaseCashInOutPresenter mPresenter) {

        // Created with the one-decimal mask flag, and assigned to the inherited field so that
        // onKeyEvent and setupKeypad's listeners reach this instance.
        inputWatcher = new InputWatcher(view, KeypadController.FLAG_ONE_DECIMAL_MASK) {

            @Override
            public void onConfirm() {
                mPresenter.onOk();
            }

            @Override
            public void onCancel() {
                mPresenter.back();
            }

            @Override
            public void pressClear() {
                mPresenter.onClickClear();
            }

            @Override
            public void pressDelete() {
                // Delete, comma and digit all follow the same round trip: get the current input
                // from the presenter, edit it here, then send it back with onInput.
                mPresenter.onInput(removeLastChar(mPresenter.getInput()));
            }

            @Override
            public void pressComma() {
                mPresenter.onInput(appendComma(mPresenter.getInput()));
            }

            @Override
            public void inputDigit(int digit) {
                mPresenter.onInput(appendDigit(mPresenter.getInput(), digit));
            }

        };

        attachClickByIds(R.id.q_panel_header, R.id.q_icon1, v -> inputWatcher.onCancel());
        attachClickByIds(R.id.q_panel_button, R.id.q_button1, v -> inputWatcher.onConfirm());

        int[] buttonIds = new int[]{
                R.id.q_button10,
                R.id.q_button50,
                R.id.q_button100,
                R.id.q_button500,
                R.id.q_button1000,
                R.id.q_button5000,
                R.id.q_button10000
        };

        for (int i = 0; i < buttonIds.length; i++) {
            // The banknote amount is parsed from the button's own label when it is clicked, so a
            // button labelled "500" calls onClickBanknote(500). This local view shadows the
            // fragment's view field.
            Button view = (Button) findViewByIds(R.id.q_panel_keypad, buttonIds[i]);
            ViewHelper.findAndSetOnClickQuietly(view,
                    v -> mPresenter.onClickBanknote(Integer.valueOf(view.getText().toString())));
        }

        // The keypad is wired after inputWatcher is set, because its listeners call the watcher.
        setupKeypad(R.id.q_panel_keypad);
    }

    @Override
    public void setResults(String line1, String line2, String line3) {
        setTextByIds(R.id.q_panel2, R.id.q_text2, line1);
        setTextByIds(R.id.q_panel3, R.id.q_text2, line2);
        setTextByIds(R.id.q_panel4, R.id.q_text2, line3);
    }

    @Override
    public void enableOkButton(boolean isEnabled) {
        setStateByIds(R.id.q_panel_button, R.id.q_button1, isEnabled);
    }
}
