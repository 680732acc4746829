/*
 * Hides the keyboard and passes the click to the good presenter's onClickBarcode.
 * CreateGoodPresenterClickListener makes the same pair of calls.
 */
package com.valrilix.kkt.app.views.fragments;

import android.view.View;

import com.valrilix.kkt.model.presenters.CreateGoodPresenter;

final class CreateGoodPresenterDeleteClickListener implements View.OnClickListener {

    private final CreateGoodFragment fragment;
    private final CreateGoodPresenter presenter;

    private CreateGoodPresenterDeleteClickListener(CreateGoodFragment fragment,
                                                   CreateGoodPresenter presenter) {
        this.fragment = fragment;
        this.presenter = presenter;
    }

    public static View.OnClickListener create(CreateGoodFragment fragment,
                                              CreateGoodPresenter presenter) {
        return new CreateGoodPresenterDeleteClickListener(fragment, presenter);
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden before the captured presenter's onClickBarcode runs.
        fragment.showKeyboardFor(null);
        // Runs on every click, whether or not showKeyboardFor closed a keyboard, and uses the
        // presenter captured at creation.
        presenter.onClickBarcode();
    }
}
