/*
 * Shows the result of a correction cheque from the arguments' text list and sends the button, the
 * OK key and the cancel key to the correction presenter's onOk.
 */
package com.valrilix.kkt.app.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrilix.kkt.R;
import com.valrilix.kkt.app.utils.KeypadController;
import com.valrilix.kkt.model.presenters.CorrectionChequeClosePresenter;
import com.valrilix.kkt.model.views.ISuccessCloseChequeView;

import java.util.List;

/**
 * Success screen of a correction cheque, the twin of ErrorOperationFragment: "Texts" holds the
 * message and the button caption; the button returns to the main menu.
 */
public class SuccessCloseCorrectionChequeFragment extends BaseFragment implements ISuccessCloseChequeView {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            super.onCreateView(inflater, container, savedInstanceState);
            view = inflater.inflate(R.layout.screen_result3, null);

            presenter = presenterService.getCorrectionChequeClose();
            final CorrectionChequeClosePresenter p = (CorrectionChequeClosePresenter) presenter;
            p.onCreate(this);

            // Only indexes 0 and 1 are read; a list with fewer than two strings throws, and the
            // catch returns null instead of a view.
            List<String> texts = ((TextList) getArguments().getSerializable(BUNDLE_TEXTS)).getTexts();
            setTextByIds(R.id.q_panel1, R.id.q_text1, texts.get(0));
            setTextByIds(R.id.q_panel6, R.id.q_button1, texts.get(1));
            // The icon panel is hidden, as on the sale result screen.
            setFlagById(R.id.q_panel_icon, false);

            // Both keys call onOk, the same as the button, so cancel leaves this screen the same
            // way OK does.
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

            attachClickByIds(R.id.q_panel6, R.id.q_button1, SuccessCloseCorrectionClickHandler.create(p));
            return view;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A button click goes to onOk; the clicked view is ignored.
     */
    static void access$1300(CorrectionChequeClosePresenter presenter, View v) {
        presenter.onOk();
    }
}
