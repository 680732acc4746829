/*
 * On click, hides the keyboard and then calls onClickEdit on the good presenter captured by
 * create.
 */
package com.valrilix.kkt.app.views.fragments;

import android.view.View;

import com.valrilix.kkt.model.presenters.CreateGoodPresenter;

final class CreateGoodPresenterEditClickListener implements View.OnClickListener {

    private final CreateGoodFragment fragment;
    private final CreateGoodPresenter presenter;

    private CreateGoodPresenterEditClickListener(CreateGoodFragment fragment,
                                                 CreateGoodPresenter presenter) {
        this.fragment = fragment;
        this.presenter = presenter;
    }

    public static View.OnClickListener create(CreateGoodFragment fragment,
                                              CreateGoodPresenter presenter) {
        return new CreateGoodPresenterEditClickListener(fragment, presenter);
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden before the captured presenter's onClickEdit runs.
        fragment.showKeyboardFor(null);
        // The fragment is used only for the keyboard. The edit goes to the captured presenter, not
        // to one read from the fragment.
        presenter.onClickEdit();
    }
}
