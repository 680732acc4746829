/*
 * Copies a good on click. When no keyboard needed hiding, the fragment's navigator is told to copy
 * the product, and then the presenter's onClickCopyGood runs.
 */
package com.valrilix.kkt.app.views.fragments;

import android.view.View;

import com.valrilix.kkt.model.presenters.CreateGoodPresenter;

final class CreateGoodPresenterCancelClickListener implements View.OnClickListener {

    private final CreateGoodFragment fragment;
    private final CreateGoodPresenter presenter;

    private CreateGoodPresenterCancelClickListener(CreateGoodFragment fragment,
                                                   CreateGoodPresenter presenter) {
        this.fragment = fragment;
        this.presenter = presenter;
    }

    public static View.OnClickListener create(CreateGoodFragment fragment,
                                              CreateGoodPresenter presenter) {
        return new CreateGoodPresenterCancelClickListener(fragment, presenter);
    }

    @Override
    public void onClick(View v) {
        // The copy runs only when no keyboard had to be hidden first.
        if (!fragment.showKeyboardFor(null)) {
            // The navigator call comes before the presenter's. A click that only closed the
            // keyboard does neither, so the user has to click again.
            fragment.navigator.copyProduct();
            presenter.onClickCopyGood();
        }
    }
}
