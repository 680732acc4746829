/*
 * On a click, copies the correction fragment's five text fields into the presenter and then asks
 * it to confirm with onOk.
 */
package com.valrilix.kkt.app.views.fragments;

import android.view.View;

import com.valrilix.kkt.model.presenters.CorrectionChequePresenter;

final class CorrectionChequePresenterClickListener implements View.OnClickListener {

    private final CorrectionChequeFragment fragment;
    /**
     * Captured at creation and used instead of any presenter the fragment holds later.
     */
    private final CorrectionChequePresenter presenter;

    private CorrectionChequePresenterClickListener(CorrectionChequeFragment fragment,
                                                   CorrectionChequePresenter presenter) {
        this.fragment = fragment;
        this.presenter = presenter;
    }

    public static View.OnClickListener create(CorrectionChequeFragment fragment,
                                              CorrectionChequePresenter presenter) {
        return new CorrectionChequePresenterClickListener(fragment, presenter);
    }

    /**
     * setData runs before onOk, so the presenter acts on the fields as they are at the click. An
     * empty field arrives as an empty string. The correction type comes back from the presenter
     * itself, not from a widget.
     */
    @Override
    public void onClick(View v) {
        // The fragment's fields go to the captured presenter as unparsed strings.
        presenter.setData(fragment.cashSumEdit.getText().toString(), fragment.cardSumEdit.getText().toString(),
                fragment.correctionDateEdit.getText().toString(), fragment.baseDocNumberEdit.getText().toString(),
                presenter.getCorrectionType(), fragment.descriptionEdit.getText().toString());
        presenter.onOk();
    }
}
