/*
 * Builds the manual discount entry screen and binds it to a ManualDiscountPresenter chosen by the
 * DiscountsPosition argument. The presenter owns the typed text: each keypad handler reads it with
 * getInput, derives a new string and sends it back through onInput. In return, the presenter
 * drives the screen through setTitle, setResults and setKind. These fill the four value rows and
 * mark whether the percent row or the rubles row is active.
 */
package com.valrilix.kkt.app.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrilix.kkt.R;
import com.valrilix.kkt.model.domainobjects.IDiscount;
import com.valrilix.kkt.model.presenters.ManualDiscountPresenter;
import com.valrilix.kkt.model.views.IManualDiscountView;

/**
 * Фрагмент для ввода пользовательской скидки.
 */
public class ManualDiscountFragment extends BaseFragment implements IManualDiscountView {

    /**
     * Создаёт представление фрагмента.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {

            super.onCreateView(inflater, container, savedInstanceState);

            this.view = inflater.inflate(R.layout.screen_discount, null);

            // Заполняем начальные значения
            int discountsPosition = this.getArguments().getInt("DiscountsPosition");
            // getInt returns 0 when the key is absent. A missing arguments Bundle throws instead,
            // which ends in the catch below with a null view.
            this.presenter = this.presenterService.getManualDiscount(discountsPosition);
            final ManualDiscountPresenter manualPresenter = (ManualDiscountPresenter) this.presenter;
            manualPresenter.onCreate(this);

            // The handlers keep no text of their own: every edit reads from the presenter, changes
            // the string with an InputWatcher helper and writes it back, so the presenter holds
            // the only copy. For example, with input "12", digit 5 passes "12" and 5 to
            // appendDigit, and whatever that returns goes to onInput.
            this.inputWatcher = new InputWatcher(this.view, 655455) {

                @Override
                public void onConfirm() {
                    manualPresenter.onOk();
                }

                @Override
                public void onCancel() {
                    manualPresenter.back();
                }

                @Override
                public void pressClear() {
                    // Clear sends the empty string in one step rather than removing characters one
                    // at a time.
                    manualPresenter.onInput("");
                }

                @Override
                public void pressDelete() {
                    // Delete, comma and digit all follow the same read, change, write-back order.
                    // Reading first means each key works on the presenter's current value, even if
                    // the presenter changed it since the last key.
                    String oldText = manualPresenter.getInput();
                    String newText = this.removeLastChar(oldText);
                    manualPresenter.onInput(newText);
                }

                @Override
                public void pressComma() {
                    String oldText = manualPresenter.getInput();
                    String newText = this.appendComma(oldText);
                    manualPresenter.onInput(newText);
                }

                @Override
                public void inputDigit(int digit) {
                    String oldText = manualPresenter.getInput();
                    String newText = this.appendDigit(oldText, digit);
                    manualPresenter.onInput(newText);
                }
            };

            setTextByIds(R.id.q_panel2, R.id.q_text1, "Скидка, %");
            setTextByIds(R.id.q_panel3, R.id.q_text1, "Скидка, рубли");
            setTextByIds(R.id.q_panel4, R.id.q_text1, "Без скидки");
            setTextByIds(R.id.q_panel5, R.id.q_text1, "Со скидкой");

            // The header icon goes through the watcher's onCancel, so it ends in the same back
            // call as the keypad's cancel key.
            attachClickByIds(R.id.q_panel_header, R.id.q_icon1, v -> this.inputWatcher.onCancel());
            // The label and the value of each row both switch the mode, giving every row two tap
            // targets.
            attachClickByIds(R.id.q_panel2, R.id.q_text1, v -> manualPresenter.onClickPercent());
            attachClickByIds(R.id.q_panel2, R.id.q_text2, v -> manualPresenter.onClickPercent());
            attachClickByIds(R.id.q_panel3, R.id.q_text1, v -> manualPresenter.onClickSum());
            attachClickByIds(R.id.q_panel3, R.id.q_text2, v -> manualPresenter.onClickSum());

            setupKeypad(R.id.q_panel_keypad);

            return this.view;
        } catch (Exception ex) {
            ex.printStackTrace();
            // Any exception while building returns null, leaving the fragment without a view.
            return null;
        }
    }

    @Override
    public void setTitle(String value) {
        // Runs on the calling thread, unlike setResults, which posts its work to the UI thread.
        setTextByIds(R.id.q_panel_header, R.id.q_text1, value);
    }

    @Override
    public void setResults(final String percent, final String rubles, final String totalWithoutDiscount, final String totalWithDiscount) {
        // All four texts are posted in one runnable on the activity's UI thread. The presenter can
        // therefore call this from a background thread, and the rows change together.
        this.viewService.getFragmentService().getActivity().runOnUiThread(() -> {
            setTextByIds(R.id.q_panel2, R.id.q_text2, percent);
            setTextByIds(R.id.q_panel3, R.id.q_text2, rubles);
            setTextByIds(R.id.q_panel4, R.id.q_text2, totalWithoutDiscount);
            setTextByIds(R.id.q_panel5, R.id.q_text2, totalWithDiscount);
        });
    }

    @Override
    public void setKind(IDiscount.Kind kind) {
        // Скидка в %
        int percentShapeRes = R.drawable.shape_edit3;
        // Скидка в рублях
        int rublesShapeRes = R.drawable.shape_edit3;

        // Exactly one row gets shape_edit2 while the other keeps shape_edit3. PERCENT marks the
        // percent row; any other kind, null included, marks the rubles row.
        if (kind == IDiscount.Kind.PERCENT) {
            percentShapeRes = R.drawable.shape_edit2;
        } else {
            rublesShapeRes = R.drawable.shape_edit2;
        }

        setDrawableByIds(R.id.q_panel2, R.id.q_text2, percentShapeRes);
        setDrawableByIds(R.id.q_panel3, R.id.q_text2, rublesShapeRes);
    }
}
