/*
 * Shows the result of a closed cheque from a text list passed in the arguments, and sends every
 * way out (the button, the OK key and the cancel key) to the presenter's onOk. The presenter is
 * started with onCreate before the texts are placed and the handlers attached.
 */
package com.valrilix.kkt.app.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrilix.kkt.R;
import com.valrilix.kkt.app.utils.KeypadController;
import com.valrilix.kkt.model.presenters.SuccessCloseChequePresenter;
import com.valrilix.kkt.model.views.ISuccessCloseChequeView;

import java.util.List;

/**
 * Result of a closed cheque. "Texts" holds nine strings: title, hint, three label/value pairs
 * (total, paid, change; an empty pair is hidden) and the button caption.
 */
public class SuccessCloseChequeFragment extends BaseFragment implements ISuccessCloseChequeView {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            super.onCreateView(inflater, container, savedInstanceState);
            view = inflater.inflate(R.layout.screen_result1, null);

            presenter = presenterService.getSuccessCloseCheque();
            final SuccessCloseChequePresenter p = (SuccessCloseChequePresenter) presenter;
            p.onCreate(this);

            // Throws, so that the catch returns null, if the arguments or the "Texts" entry are
            // missing or if the list has fewer than nine strings, since index 8 is read below.
            List<String> texts = ((TextList) getArguments().getSerializable(BUNDLE_TEXTS)).getTexts();
            setTextByIds(R.id.q_panel1, R.id.q_text1, texts.get(0));
            setTextByIds(R.id.q_panel1, R.id.q_text2, texts.get(1));
            int[] panels = {R.id.q_panel2, R.id.q_panel3, R.id.q_panel4};
            // Pair i takes its label from index 2+2i and its value from 3+2i: i=0 reads 2 and 3,
            // and i=2 reads 6 and 7, which leaves 8 for the button.
            for (int i = 0; i < panels.length; i++) {
                String label = texts.get(2 + 2 * i);
                setTextByIds(panels[i], R.id.q_text1, label);
                setTextByIds(panels[i], R.id.q_text2, texts.get(3 + 2 * i));
                // Only the label decides visibility, so a null or empty label hides the panel even
                // when its value is set.
                setFlagById(panels[i], label != null && !label.isEmpty());
            }
            setTextByIds(R.id.q_panel6, R.id.q_button1, texts.get(8));
            // The result icon is hidden on this screen whatever the texts are.
            setFlagById(R.id.q_panel_icon, false);

            // OK and cancel both lead to the next sale, as the button does.
            inputWatcher = new InputWatcher(view, KeypadController.FLAG_ENTER_OR_CANCEL) {
                @Override
                public void onConfirm() {
                    p.onOk();
                }

                @Override
                public void onCancel() {
                    p.onOk();
                }
            };

            attachClickByIds(R.id.q_panel6, R.id.q_button1, SuccessCloseChequeClickHandler.create(p));
            return view;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Sends a button click to onOk, the same action as both keys; the clicked view is not used.
     */
    static void access$1300(SuccessCloseChequePresenter presenter, View v) {
        presenter.onOk();
    }
}
